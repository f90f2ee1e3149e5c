/*
 * Binds and releases EnlargeImageActivity's ImageView: the constructor finds R.id.enlarged under
 * the given root view and fails if it is missing or not an ImageView, and unbind nulls the field.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class EnlargeImageActivity_ViewBinding implements Unbinder {
  private EnlargeImageActivity target;

  public EnlargeImageActivity_ViewBinding(EnlargeImageActivity target, View source) {
    this.target = target;

    target.enlargedImageView = Utils.findRequiredViewAsType(source, R.id.enlarged, "field 'enlargedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnlargeImageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enlargedImageView = null;
  }
}
