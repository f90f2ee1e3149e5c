/*
 * Connects a ProductsArrayAdapter.ViewHolder to the views of one inflated row, and later detaches
 * it. The constructor looks up each of the four row views by id in the source view, checks its
 * type and stores it in the holder's fields. unbind drops the reference to the holder and then
 * nulls those fields, and it may run only once.
 */
package com.SolveDex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ProductsArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsArrayAdapter.ViewHolder target;

  public ProductsArrayAdapter$ViewHolder_ViewBinding(ProductsArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing or has the wrong view type,
    // so the row layout must contain all four views.
    target.productWrapper = Utils.findRequiredViewAsType(source, R.id.product_wrapper, "field 'productWrapper'", LinearLayout.class);
    target.productImageImageView = Utils.findRequiredViewAsType(source, R.id.product_image_image_view, "field 'productImageImageView'", ImageView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.product_description_text_view, "field 'productDescriptionTextView'", TextView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.product_title_text_view, "field 'productTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsArrayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productWrapper = null;
    target.productImageImageView = null;
    target.productDescriptionTextView = null;
    target.productTitleTextView = null;
  }
}
