/*
 * Shows GsProductData items in a list widget using the item_product row layout, reading the list
 * supplied through setProductDataList. For each row, getView builds a summary of sales rank, total
 * seller count and product group, shows the title, and loads the first image name through Picasso.
 * The new and used counts fall back to counting the product's own non-FBA offers when
 * GsProductUtil reports none. The image URL is built from the getImageLocation string resource. A
 * click handler passes the row's product to the GsKeepaProductClickListener. Rows are recycled
 * through a ViewHolder kept in each row's tag.
 */
package com.SolveDex.adapters.greatScout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.listeners.greatScout.GsKeepaProductClickListener;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.util.GsProductUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GsProductsArrayAdapter extends ArrayAdapter<GsProductData> {

    private GsKeepaProductClickListener keepaProductClickListener;
    private List<GsProductData> productDataList;
    private LayoutInflater layoutInflater;
    private Picasso picasso;
    private Context context;

    public GsProductsArrayAdapter(
            Context context,
            LayoutInflater layoutInflater,
            Picasso picasso,
            GsKeepaProductClickListener keepaProductClickListener
    ) {
        super(context, R.layout.item_product);
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.picasso = picasso;
        this.keepaProductClickListener = keepaProductClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_product, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        GsProductData gsProductData = getItem(position);
        if (gsProductData != null) {

            // LinkedHashSets keep the offer set's iteration order and drop offers that GsOffer
            // equality treats as duplicates, so the fallback counts below count distinct offers.
            Set<GsOffer> newOfferSet = new LinkedHashSet<GsOffer>();
            Set<GsOffer> usedOfferSet = new LinkedHashSet<GsOffer>();
            Set<GsOffer> gsOfferSet = gsProductData.getOfferSet();
            if(gsOfferSet != null) {
                for(GsOffer gsOffer:gsOfferSet) {
                    // FBA offers are skipped. Condition 1 goes to the new set, conditions 2 to 5
                    // go to the used set, and any other condition is ignored.
                    if(!gsOffer.isFba()) {
                        if(gsOffer.getCondition() == 1) {
                            newOfferSet.add(gsOffer);
                        } else if(gsOffer.getCondition() == 2 ||
                                gsOffer.getCondition() == 3 ||
                                gsOffer.getCondition() == 4 ||
                                gsOffer.getCondition() == 5) {
                            usedOfferSet.add(gsOffer);
                        }
                    }
                }
            }

            int salesRank = GsProductUtil.getMostRecentKeepaSalesRank(gsProductData);
            int numberOfNewOffers = GsProductUtil.getNumberOfNewOffers(gsProductData);
            // A reported count of zero or less is replaced by the tally from the offer set.
            // Example: getNumberOfNewOffers returns 0 and the set holds 3 non-FBA condition-1
            // offers, so 3 is used.
            if(numberOfNewOffers <= 0) {
                numberOfNewOffers = newOfferSet.size();
            }
            int numberOfUsedOffers = GsProductUtil.getNumberOfUsedOffers(gsProductData);
            if(numberOfUsedOffers <= 0 ) {
                numberOfUsedOffers = usedOfferSet.size();
            }
            int numberOfFbaOffers = GsProductUtil.getNumberOfFbaoffers(gsProductData);
            // FBA offers have no fallback. Example: 3 new, 2 used and 4 FBA offers give 9 sellers,
            // shown as "#1500 -- 9 sellers (Book)" for rank 1500 and group Book.
            int producOffers = numberOfNewOffers + numberOfUsedOffers + numberOfFbaOffers;

            String description = String.format(Locale.getDefault(), "#%s -- %d sellers (%s)",
                    salesRank,
                    producOffers,
                    gsProductData.getProductGroup());
            viewHolder.productDescriptionTextView.setText(description);

            viewHolder.productTitleTextView.setText(gsProductData.getTitle());

            Set<String> imageList = gsProductData.getImageList();
            // Comparing with Collections.emptySet() is true only for an empty set. The first
            // element in the set's iteration order is taken as the thumbnail name.
            if (imageList != null && !imageList.equals(Collections.emptySet())) {

                List<String> apiImageUrlList = new ArrayList<>(imageList);
                String apiImageUrl = apiImageUrlList.get(0);
                if (apiImageUrl != null) {
                    // The image name is substituted into the getImageLocation format string to
                    // build the URL. The picture is then scaled to fit within 80 by 80 pixels.
                    picasso.load(context.getString(R.string.getImageLocation, apiImageUrl)).centerInside().resize(80, 80).into(viewHolder.productImageImageView);
                }
            } else {
                // Cancelling and clearing stop a recycled row from showing the previous product's
                // image when this product has none.
                picasso.cancelRequest(viewHolder.productImageImageView);
                viewHolder.productImageImageView.setImageDrawable(null);
            }

            // The listener is rebound on every call so that a recycled row's click reports its
            // current product.
            viewHolder.productWrapper.setOnClickListener(new OnKeepaProductDataClickListener(gsProductData));
        }

        return convertView;
    }

    /**
     * Stores the caller's list reference without copying it and triggers a redraw. A null list
     * makes the adapter empty.
     */
    public void setProductDataList(List<GsProductData> productDataList) {
        this.productDataList = productDataList;
        notifyDataSetChanged();
    }

    @Override
    public GsProductData getItem(int pos) {
        // Positions past the end, or a list not yet set, yield null, and getView then leaves the
        // row as it was.
        return productDataList != null && pos < productDataList.size() ? productDataList.get(pos) : null;
    }

    @Override
    public int getCount() {
        return productDataList != null ? productDataList.size() : 0;
    }

    static class ViewHolder {
        @BindView(R.id.product_wrapper)        LinearLayout productWrapper;
        @BindView(R.id.product_image_image_view)        ImageView productImageImageView;
        @BindView(R.id.product_description_text_view)        TextView productDescriptionTextView;
        @BindView(R.id.product_title_text_view)        TextView productTitleTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnKeepaProductDataClickListener implements View.OnClickListener {

        private GsProductData productData;

        public OnKeepaProductDataClickListener(GsProductData productData) {
            this.productData = productData;
        }

        @Override
        public void onClick(View v) {
            // The listener comes from the outer adapter, and when it is null the click does
            // nothing.
            if (keepaProductClickListener != null) {
                keepaProductClickListener.onKeepaProductClicked(productData);
            }
        }
    }
}
