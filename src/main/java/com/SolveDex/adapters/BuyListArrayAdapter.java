/*
 * Renders buy-list entries as rows showing a quantity-prefixed title, a weight, and a sell price
 * with total profit, and reports row taps to a callback. Data arrives through
 * setBuyListObjectList, which replaces the list and asks the list view to redraw. getCount and
 * getItem read that list rather than ArrayAdapter's own storage. getView recycles row views
 * through a tagged ViewHolder and attaches a fresh click listener on every bind, so a reused row
 * reports the entry and position it now shows.
 */
package com.SolveDex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.BuyListItemCallback;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.util.Util;

import java.text.NumberFormat;
import java.util.List;

public class BuyListArrayAdapter extends ArrayAdapter<BuyListObject> {

    private List<BuyListObject> buyListObjectList;
    private LayoutInflater layoutInflater;
    private BuyListItemCallback buyListItemCallback;

    public BuyListArrayAdapter(Context context, BuyListItemCallback buyListItemCallback, LayoutInflater layoutInflater) {
        super(context, R.layout.item_buy_list);

        this.layoutInflater = layoutInflater;
        this.buyListItemCallback = buyListItemCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled row carries the ViewHolder stored by setTag below, so its views are not
        // looked up again; the cast relies on every row having been inflated here.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_buy_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        BuyListObject buyListObject = getItem(position);
        if (buyListObject != null) {
            NumberFormat numberFormat = Util.initNumberFormat(buyListObject.getLocale());

            final int quantity = buyListObject.getQuantity();
            String title = buyListObject.getTitle();

            // Quantity 1 shows the title alone, while quantity 3 turns "Widget" into "[3] Widget
            // ". The text passes through Html.fromHtml, so markup in the title is rendered.
            viewHolder.buyListItemTitleTextView.setText(Html.fromHtml((quantity == 1 ? "" : "[" + quantity + "] ") + title + " "));
            // Uses the default locale with two decimals, so a weight of 1.5 is shown as 1.50, or
            // as 1,50 where the decimal mark is a comma.
            viewHolder.buyListItemWeightTextView.setText(String.format("%.2f", buyListObject.getWeight()));
            // Shows the unit sell price, then the profit times the quantity. The red colour is
            // chosen from the sign of the unit profit, so a profit of -0.5 with quantity 4 shows a
            // formatted -2.0 in red.
            viewHolder.buyListItemProfitTextView.setText(Html.fromHtml(
                    numberFormat.format(buyListObject.getSellPrice()) + "/" +
                            "\n<" + (buyListObject.getProfit() < 0.0f ? "font color='red'" : "font") + ">" +
                            numberFormat.format(buyListObject.getProfit() * (float) buyListObject.getQuantity()) +
                            "</font>"));

            viewHolder.buyListItemContainer.setOnClickListener(new BuyListItemClickListener(buyListObject, position, buyListItemCallback));
        }

        return convertView;
    }

    public void setBuyListObjectList(List<BuyListObject> buyListObjectList) {
        this.buyListObjectList = buyListObjectList;
        notifyDataSetChanged();
    }

    @Override
    public BuyListObject getItem(int position) {
        // Returns null when no list has been set or the position is past its end, and getView then
        // leaves the row's views untouched.
        return buyListObjectList != null && position < buyListObjectList.size() ?
                buyListObjectList.get(position) : null;
    }

    @Override
    public int getCount() {
        return buyListObjectList != null ? buyListObjectList.size() : 0;
    }

    static class ViewHolder {
        @BindView(R.id.buy_list_item_container) LinearLayout buyListItemContainer;
        @BindView(R.id.shipment_title) TextView buyListItemTitleTextView;
        @BindView(R.id.shipment_weight) TextView buyListItemWeightTextView;
        @BindView(R.id.shipment_profit) TextView buyListItemProfitTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class BuyListItemClickListener implements View.OnClickListener {

        private BuyListObject buyListObject;
        private int position;
        private BuyListItemCallback buyListItemCallback;

        public BuyListItemClickListener(BuyListObject buyListObject, int position, BuyListItemCallback buyListItemCallback) {
            this.buyListObject = buyListObject;
            this.position = position;
            this.buyListItemCallback = buyListItemCallback;
        }

        @Override
        public void onClick(View view) {
            if (buyListObject != null && buyListItemCallback != null) {
                buyListItemCallback.onBuyListItemClicked(buyListObject, position);
            }
        }
    }
}
