/*
 * Writes the view with id web_view into GsManualSearchFragment.webView as soon as it is built from
 * the fragment and its root view, throwing if that id is absent or is not a WebView; unbind nulls
 * the field again.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * Binds the manual search fragment's web view; unbind clears it and may run only once.
 */
public class GsManualSearchFragment_ViewBinding implements Unbinder {
  private GsManualSearchFragment target;

  public GsManualSearchFragment_ViewBinding(GsManualSearchFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GsManualSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
