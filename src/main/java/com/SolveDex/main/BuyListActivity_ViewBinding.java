/*
 * Looks up the list view and the total text view by id in the given root view and assigns them to
 * the activity. unbind nulls both and the stored target, so a second call throws.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class BuyListActivity_ViewBinding implements Unbinder {
  private BuyListActivity target;

  public BuyListActivity_ViewBinding(BuyListActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, and the message names the field.
    target.buyListListView = Utils.findRequiredViewAsType(source, R.id.buy_list_list_view, "field 'buyListListView'", ListView.class);
    target.profitTotalTextView = Utils.findRequiredViewAsType(source, R.id.profit_total, "field 'profitTotalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyListListView = null;
    target.profitTotalTextView = null;
  }
}
