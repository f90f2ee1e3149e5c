/*
 * Connects a GsOffersRecyclerViewAdapter.ViewHolder to one offer row. The constructor finds the
 * FBA, new and used offer TextViews by id in the source view and stores them in the holder.
 * unbind, permitted only once, drops the holder reference and nulls all three fields.
 */
package com.SolveDex.adapters.greatScout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class GsOffersRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GsOffersRecyclerViewAdapter.ViewHolder target;

  public GsOffersRecyclerViewAdapter$ViewHolder_ViewBinding(
      GsOffersRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fbaOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_offer_text_view, "field 'fbaOfferTextView'", TextView.class);
    // The new and used fields read the fbm_new and fbm_used ids. A row lacking any of the three
    // views makes the lookup throw.
    target.newOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_new_offer_text_view, "field 'newOfferTextView'", TextView.class);
    target.usedOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_used_offer_text_view, "field 'usedOfferTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsOffersRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbaOfferTextView = null;
    target.newOfferTextView = null;
    target.usedOfferTextView = null;
  }
}
