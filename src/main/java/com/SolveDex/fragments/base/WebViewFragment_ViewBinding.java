/*
 * Puts the inflated layout's web view into the fragment's webView field, and unbind clears it
 * again, throwing on a second call.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * Binds the web view from the fragment's view; the layout must contain it.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // WebViewFragment.onDestroyView copies webView before calling unbind, because the field is
    // null from here on but the view still has to be destroyed.
    target.webView = null;
  }
}
