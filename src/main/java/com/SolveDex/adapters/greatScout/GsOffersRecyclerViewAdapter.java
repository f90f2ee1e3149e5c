/*
 * Lays out offer prices as a table in a RecyclerView: one row per rank, with columns for FBA or
 * Amazon offers, new offers and used offers. The constructor sorts each list, so row n pairs the
 * n-th entry of every sorted list. The row count is the length of the longest list, and shorter
 * columns are left blank. onBindViewHolder resets a recycled row's colours, formats prices with a
 * number format built from the locale string, and picks the Amazon or third-party icon and
 * background for the FBA column.
 */
package com.SolveDex.adapters.greatScout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.util.GsProductUtil;
import com.SolveDex.util.Utilities;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class GsOffersRecyclerViewAdapter extends RecyclerView.Adapter<GsOffersRecyclerViewAdapter.ViewHolder> {

    /**
     * The constructor sorts the caller's lists in place rather than copying them, so the caller
     * sees the new order too.
     */
    List<GsOffer> amazonOfferList;
    List<GsOffer> newOfferList;
    List<GsOffer> usedOfferList;

    private String locale;
    private Context context;

    public GsOffersRecyclerViewAdapter(Context context, List<GsOffer> amazonOfferList, List<GsOffer> newOfferList, List<GsOffer> usedOfferList, String locale) {
        this.context = context;
        this.amazonOfferList = amazonOfferList;
        this.newOfferList = newOfferList;
        this.usedOfferList = usedOfferList;
        this.locale = locale;
        // Sorting uses GsOffer's natural ordering. Each of the three lists must be non-null here,
        // and again in getItemCount.
        Collections.sort(this.amazonOfferList);
        Collections.sort(this.newOfferList);
        Collections.sort(this.usedOfferList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate the custom layout
        View offerView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gs_offer_row, viewGroup, false);
        // Return a new holder instance
        return new ViewHolder(offerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Reset the colors to avoid duplicate voodoo color accidents
        viewHolder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        viewHolder.fbaOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.fba_offer_text));

        viewHolder.newOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        viewHolder.newOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.new_offer_text));

        viewHolder.usedOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        viewHolder.usedOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.used_offer_text));

        // Format the offer prices
        NumberFormat format = Utilities.initNumberFormatForLocaleStringForGs(locale);

        // Amazon
        GsOffer amazonOffer = null;
        // position can exceed this column's length when another list is longer. amazonOffer then
        // stays null and the cell shows blank padding.
        if(amazonOfferList != null && position < amazonOfferList.size()) {
            amazonOffer = amazonOfferList.get(position);
        }

        // -1 marks a missing price. Any price that is not positive is shown blank, the same as a
        // missing offer.
        float amazonPrice = -1;
        if (amazonOffer != null) {

            amazonPrice = amazonOffer.getPriceIncludingShipping();
            int amazonCondition = -1;
            if(amazonOfferList != null && position < amazonOfferList.size()) {
                amazonCondition = amazonOfferList.get(position).getCondition();
            }
            // Float.compare(price, 0.0F) > 0 passes positive prices and rejects zero and the -1
            // marker.
            if(Float.compare(amazonPrice, 0.0F) > 0) {
                // The FBA text comes from GsProductUtil.generateFbaOfferText with the offer's
                // condition. The used column reuses this helper, while new offers show only the
                // formatted price.
                viewHolder.fbaOfferTextView.setText(GsProductUtil.generateFbaOfferText(amazonPrice, format, amazonCondition));

                // Amazon's own offers get the Amazon icon and the amazon_offer_background colour.
                // Other FBA sellers get the third-party icon on white.
                if (amazonOffer.isAmazon()) {
                    viewHolder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fba_amazon_offer_icon, 0, 0, 0);//image drawable
                    viewHolder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.amazon_offer_background));
                } else {
                    viewHolder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_party_fba_icon, 0, 0, 0);//image drawable
                    viewHolder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }
            } else {
                // Spaces overwrite any earlier text so a recycled row does not keep the previous
                // price. The third-party icon is still shown.
                viewHolder.fbaOfferTextView.setText("          ");
                viewHolder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_party_fba_icon, 0, 0, 0);//image drawable

            }
        } else {
            viewHolder.fbaOfferTextView.setText("          ");
            viewHolder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_party_fba_icon, 0, 0, 0);//image drawable

        }

        float newPrice = -1;
        if(newOfferList != null && position < newOfferList.size()) {
            GsOffer newOffer = newOfferList.get(position);
            newPrice = newOffer.getPriceIncludingShipping();
        }

        float usedPrice = -1;
        if(usedOfferList != null && position < usedOfferList.size()) {
            GsOffer usedOffer = usedOfferList.get(position);
            usedPrice = usedOffer.getPriceIncludingShipping();
        }

        // A positive new price is printed with the locale format alone, with no condition text.
        if(Float.compare(newPrice, 0.0F) > 0) {
            viewHolder.newOfferTextView.setText(format.format(newPrice));
        } else {
            viewHolder.newOfferTextView.setText("          ");
        }

        // The used cell adds condition text through the same helper as the FBA cell. Its condition
        // stays -1 only if the bounds check below fails.
        if(Float.compare(usedPrice, 0.0F) > 0) {
            int usedCondition = -1;
            if(usedOfferList != null && position < usedOfferList.size()) {
                usedCondition = usedOfferList.get(position).getCondition();
            }
            viewHolder.usedOfferTextView.setText(GsProductUtil.generateFbaOfferText(usedPrice, format, usedCondition));
        } else {
            viewHolder.usedOfferTextView.setText("          ");
        }

    }

    @Override
    public int getItemCount() {

        // Example: 2 Amazon, 5 new and 0 used offers give max(max(2, 5), 0) = 5 rows. Rows 2 to 4
        // leave the FBA column blank, and all five rows leave the used column blank.
        if(amazonOfferList.size() == 0 && newOfferList.size() == 0 && usedOfferList.size() == 0) {
            return 0;
        } else {
            int max1 = Math.max(amazonOfferList.size(), newOfferList.size());
            return Math.max(max1, usedOfferList.size());
        }
    }

    /**
     * The holder's public fields are bound by ButterKnife from the item_gs_offer_row views.
     * onCreateViewHolder creates one holder per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fba_offer_text_view)        public TextView fbaOfferTextView;
        @BindView(R.id.fbm_new_offer_text_view)        public TextView newOfferTextView;
        @BindView(R.id.fbm_used_offer_text_view)        public TextView usedOfferTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
