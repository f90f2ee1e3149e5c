/*
 * Fills the full-screen graph dialog's fields from its content view: the PhotoView that Picasso
 * loads the graph into, the progress indicator, and the close button, whose clicks call
 * onCloseButtonClicked to dismiss the dialog. unbind nulls both fields and removes the click
 * listener, throwing if the bindings were already cleared.
 */
package com.SolveDex.fragments.dialogs.greatScout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binds the graph view, the loading indicator and the close button from the dialog's view; each id
 * must exist in the inflated layout.
 */
public class GsFullScreenKeepaGraphDialogFragment_ViewBinding implements Unbinder {
  private GsFullScreenKeepaGraphDialogFragment target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View closeButtonView;

  @UiThread
  public GsFullScreenKeepaGraphDialogFragment_ViewBinding(final GsFullScreenKeepaGraphDialogFragment target, View source) {
    this.target = target;

    View view;
    target.keepaGraphImageView = Utils.findRequiredViewAsType(source, R.id.keepa_graph_image_view, "field 'keepaGraphImageView'", PhotoView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    // Rapid repeated taps collapse into one call to onCloseButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GsFullScreenKeepaGraphDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keepaGraphImageView = null;
    // The fragment's Picasso callback and onKeepaGraphNotLoaded both check progressBar for null,
    // so a load that finishes after this line does not fail.
    target.progressBar = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
