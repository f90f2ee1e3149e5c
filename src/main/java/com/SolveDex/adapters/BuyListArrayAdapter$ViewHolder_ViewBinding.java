/*
 * Fills a BuyListArrayAdapter.ViewHolder with the four row views found in an inflated item view,
 * and clears them again on unbind. The constructor must run first, and unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package com.SolveDex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class BuyListArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BuyListArrayAdapter.ViewHolder target;

    /**
     * Each lookup fails with an exception naming the field when the id is missing from source or
     * the view has another type, so the item layout must hold all four ids.
     */
    public BuyListArrayAdapter$ViewHolder_ViewBinding(BuyListArrayAdapter.ViewHolder target, View source) {
        this.target = target;

        target.buyListItemContainer = Utils.findRequiredViewAsType(source, R.id.buy_list_item_container, "field 'buyListItemContainer'", LinearLayout.class);
        target.buyListItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.shipment_title, "field 'buyListItemTitleTextView'", TextView.class);
        target.buyListItemWeightTextView = Utils.findRequiredViewAsType(source, R.id.shipment_weight, "field 'buyListItemWeightTextView'", TextView.class);
        target.buyListItemProfitTextView = Utils.findRequiredViewAsType(source, R.id.shipment_profit, "field 'buyListItemProfitTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyListArrayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buyListItemContainer = null;
        target.buyListItemTitleTextView = null;
        target.buyListItemWeightTextView = null;
        target.buyListItemProfitTextView = null;
    }
}
