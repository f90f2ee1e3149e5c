/*
 * Connects a BarcodeCaptureFragment to its inflated view: the constructor puts the preview frame
 * into the fragment and routes close button taps to onCloseButtonClicked, and unbind undoes both,
 * so the fragment holds no views after onDestroyView.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * Binds the camera stand-in and the close button; both ids must exist in the inflated layout.
 */
public class BarcodeCaptureFragment_ViewBinding implements Unbinder {
  private BarcodeCaptureFragment target;

  private View closeButtonView;

  @UiThread
  public BarcodeCaptureFragment_ViewBinding(final BarcodeCaptureFragment target, View source) {
    this.target = target;

    View view;
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", FrameLayout.class);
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
    BarcodeCaptureFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;

    // With the listener gone, a late tap on the button can no longer call into a fragment whose
    // view is destroyed.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
