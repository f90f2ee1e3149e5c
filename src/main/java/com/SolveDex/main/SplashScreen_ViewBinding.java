package com.SolveDex.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

/**
 * Binds splashImageView. The lookup is required, so a layout without this id throws at bind time.
 */
public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.splashImageView = Utils.findRequiredViewAsType(source, R.id.splashImageView, "field 'splashImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImageView = null;
  }
}
