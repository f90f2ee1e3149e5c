/*
 * Connects a GsProductsArrayAdapter.ViewHolder to the views of one item_product row. The
 * constructor finds the wrapper, image, description and title views by id in the source view,
 * checks their types and stores them in the holder. unbind, which may run once, drops the holder
 * reference and nulls the four fields.
 */
package com.SolveDex.adapters.greatScout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class GsProductsArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GsProductsArrayAdapter.ViewHolder target;

  public GsProductsArrayAdapter$ViewHolder_ViewBinding(GsProductsArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the source view lacks this id or the view there is not a LinearLayout,
    // so rows must come from a layout with all four ids.
    target.productWrapper = Utils.findRequiredViewAsType(source, R.id.product_wrapper, "field 'productWrapper'", LinearLayout.class);
    target.productImageImageView = Utils.findRequiredViewAsType(source, R.id.product_image_image_view, "field 'productImageImageView'", ImageView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.product_description_text_view, "field 'productDescriptionTextView'", TextView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.product_title_text_view, "field 'productTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsProductsArrayAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productWrapper = null;
    target.productImageImageView = null;
    target.productDescriptionTextView = null;
    target.productTitleTextView = null;
  }
}
