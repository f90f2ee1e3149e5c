/*
 * Shows one of three views of the current product held by GsProductsInstance, chosen by the
 * "extra_page" argument: a list of offers, a custom Keepa line chart with the lowest FBA and FBM
 * new and used prices, or a Keepa graph image loaded by Picasso. onCreate reads the page, and
 * onCreateView inflates and binds the views. onActivityCreated injects dependencies, loads the
 * product data and offer sets and, if product data exists, calls one of the three update methods.
 * Each of those makes its own view visible and hides the other two. Tapping the graph image opens
 * a full-screen graph dialog.
 */
package com.SolveDex.fragments.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.adapters.greatScout.GsOffersRecyclerViewAdapter;
import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.BaseGsActivity;
import com.SolveDex.main.BaseKtActivity;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsOfferLandedPriceAmazonConditionIndex;
import com.SolveDex.models.greatScout.GsOffersHolder;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.GsCountryPrefs;
import com.SolveDex.util.GsProductUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.GsProductsInstance;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class GsOffersOrChartFragment extends BaseGsFragment {
    @BindView(R.id.gs_offers_recycler_view)
    RecyclerView offersRecyclerView;

    @BindView(R.id.fba_offer_text_view)
    TextView fbaNewOfferTextView;
    @BindView(R.id.fba_second_offer_text_view)
    TextView fbaUsedOfferTextView;
    @BindView(R.id.fbm_new_offer_text_view)
    TextView fbmNewOfferTextView;
    @BindView(R.id.fbm_used_offer_text_view)
    TextView fbmUsedOfferTextView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.keepa_graph_image_view)
    PhotoView keepaGraphImageView;
    @BindView(R.id.lowest_offers_and_charts_wrapper)
    LinearLayout lowestOffersAndChartsWrapper;

    private RecyclerView.Adapter offersRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;

    private GsProductData productData;
    /**
     * Offer sets come from the GsOffersHolder; all three stay null when the holder is null, which
     * copyOfferSet and the null checks in the update methods handle.
     */
    private Set<GsOffer> amazonOfferSet;
    private Set<GsOffer> newOfferSet;
    private Set<GsOffer> usedOfferSet;
    private GsOffersHolder offersHolder;

    /**
     * Each holds either the object returned by GsProductUtil, possibly overwritten in place with a
     * lower product price, or a new one built from the product price alone.
     */
    private GsOfferLandedPriceAmazonConditionIndex lowestNewFbaOfferLandedPriceAndAmazon;
    private GsOfferLandedPriceAmazonConditionIndex lowestUsedFbaOfferLandedPriceAndAmazon;

    private String keepaGraphImageUrlString;

    /**
     * 0 shows the custom chart, 1 the offers list, and any other value the graph image; it stays 0
     * when no arguments or no "extra_page" key were given.
     */
    private int page;

    /**
     * Package-private so the inject adapter can assign it; it is null until onActivityCreated has
     * the activity inject this fragment.
     */
    @Inject
    GsProductsInstance productsInstance;

    @Inject
    @GsCountryPrefs
    StringPreference gsCountryPrefs;

    @Inject
    Picasso picasso;

    public static GsOffersOrChartFragment newInstance() {
        return new GsOffersOrChartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("extra_page", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_gs_offers_or_chart, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity)getActivity()).inject(this);

        // productsInstance is usable here only because the activity injected this fragment just
        // before; the host must be a BaseActivity or that cast throws.
        productData = productsInstance.getCurrentProductData();

        // Without product data no page is filled in, the views keep their inflated state, and
        // onKeepaGraphTap ignores taps.
        if (productData == null) return;

        offersHolder = productsInstance.getOffersHolder();

        if (offersHolder != null) {
            amazonOfferSet = offersHolder.getAmazonOfferSet();
            newOfferSet = offersHolder.getNewOfferSet();
            usedOfferSet = offersHolder.getUsedOfferSet();
        }

        if (page == 0) {
            updateUiForCustomKeepaChart(true);
        } else if (page == 1) {
            updateUiForOffers();
        } else {
            updateUiForKeepaPngChart();
        }
    }

    /**
     * Shows the offer list: broadcasts the FBA offer count locally, then gives the adapter list
     * copies of the three offer sets together with the country preference value.
     */
    private void updateUiForOffers() {
        // display recycler view, hide charts
        offersRecyclerView.setVisibility(View.VISIBLE);
        lowestOffersAndChartsWrapper.setVisibility(View.GONE);
        // make sure keepa png chart is invisible
        keepaGraphImageView.setVisibility(View.GONE);

        // for better performance
        offersRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        offersRecyclerView.setLayoutManager(layoutManager);

        // broadcast the fba offers count
        Intent intentFbaOffers = new Intent("intent_fba_offers_count");
        // A null Amazon offer set broadcasts a count of 0.
        intentFbaOffers.putExtra("extra_fba_offer_count", amazonOfferSet != null ? amazonOfferSet.size() : 0);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentFbaOffers);

        offersRecyclerViewAdapter = new GsOffersRecyclerViewAdapter(getActivity(), copyOfferSet(amazonOfferSet),
                copyOfferSet(newOfferSet), copyOfferSet(usedOfferSet),
                gsCountryPrefs.get());
        offersRecyclerView.setAdapter(offersRecyclerViewAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(offersRecyclerView.getContext(),
                layoutManager.getOrientation());
        offersRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * A fresh ArrayList means the adapter's lists are independent of the holder's sets; null
     * becomes an empty list, so the adapter never receives null.
     */
    private static ArrayList<GsOffer> copyOfferSet(Set<GsOffer> offerSet) {
        return offerSet != null ? new ArrayList<GsOffer>(offerSet) : new ArrayList<GsOffer>();
    }

    /**
     * Fills the four lowest-price text views and plots the product's Keepa data on lineChart. Each
     * price is displayed only when greater than 0, otherwise the not-available string is shown.
     * The host activity must be a BaseKtActivity for the plotting cast to succeed.
     */
    private void updateUiForCustomKeepaChart(boolean updateProductData) {
        // make sure offers recycler view is invisible
        offersRecyclerView.setVisibility(View.GONE);
        // display custom chart wrapper
        lowestOffersAndChartsWrapper.setVisibility(View.VISIBLE);
        // make sure keepa png chart is invisible
        keepaGraphImageView.setVisibility(View.GONE);

        // FOLLOWING, CALCULATE THE FBA/FBM OFFERS and SET THE CUSTOM CHART
        // ===============================================================================

        // scan the fba offers to find the lowest new fba offer; a lower positive product price wins
        float lowestNewFbaLandedPrice = GsProductUtil.getLowestNewFbaLandedPrice(productData);
        lowestNewFbaOfferLandedPriceAndAmazon = GsProductUtil.getLowestFbaOfferLandedPriceAndAmazon(productData.getOfferSet(),
                GsProductUtil.GsProductConditionType.NEW);
        if (lowestNewFbaOfferLandedPriceAndAmazon != null) {
            // The product's own lowest new FBA price replaces the offer's price only when it is
            // positive and strictly lower; it is then marked as non-Amazon with condition index 1.
            // Example: offer 12.50 and product price 10.00 give 10.00, non-Amazon; a product price
            // of -1 or 0 leaves the offer untouched.
            if (Float.compare(lowestNewFbaLandedPrice, lowestNewFbaOfferLandedPriceAndAmazon.getLandedPrice()) < 0 &&
                    Float.compare(lowestNewFbaLandedPrice, 0.0f) > 0) {
                lowestNewFbaOfferLandedPriceAndAmazon.setLandedPrice(lowestNewFbaLandedPrice);
                lowestNewFbaOfferLandedPriceAndAmazon.setAmazon(false);
                lowestNewFbaOfferLandedPriceAndAmazon.setConditionIndex(1);
            }
        } else {
            // With no qualifying offer the product price is used as is, even when not positive, in
            // which case it shows as not available.
            lowestNewFbaOfferLandedPriceAndAmazon = new GsOfferLandedPriceAmazonConditionIndex(
                    lowestNewFbaLandedPrice, false, 1);
        }


        // same for fbm; if a new offer exists and the fbm price is greater than it (or missing),
        // use the new offer
        float lowestNewFbmLandedPrice = GsProductUtil.getLowestNewFbmLandedPrice(productData);

        // -1 marks that no new-offer price was computed.
        float lowestNewOfferLandedPriceIncludingShipping = -1.0f;
        // equals compares set contents, so any empty set is skipped, not only the
        // Collections.emptySet() instance.
        if (newOfferSet != null && !newOfferSet.equals(Collections.emptySet())) {
            lowestNewOfferLandedPriceIncludingShipping =
                    GsProductUtil.getLowestOfferPriceIncludingShipping(newOfferSet, false);
        }
        if (Float.compare(lowestNewOfferLandedPriceIncludingShipping, -1.0f) > 0) {
            // The new-offer price wins when the FBM price is higher or is -1 or lower. Example:
            // FBM 15.00 with offers at 13.00 gives 13.00; FBM -1 with offers at 13.00 gives 13.00;
            // FBM 11.00 stays 11.00.
            if (Float.compare(lowestNewFbmLandedPrice, lowestNewOfferLandedPriceIncludingShipping) > 0 ||
                    Float.compare(lowestNewFbmLandedPrice, -1.0f) <= 0) {
                lowestNewFbmLandedPrice = lowestNewOfferLandedPriceIncludingShipping;
            }
        }

        // find lowest used fba landed price and its sub condition
        float lowestUsedFbaLandedPrice = -1.0f;
        // Stays 0, and the price stays -1, when the map is null or empty.
        int lowestUsedFbaOfferConditionIndex = 0;
        Map<Float,Integer> lowestOfferLandedPriceSubConditionIdexMap =
                GsProductUtil.getLowestOfferLandedPriceSubConditionIdexMap(amazonOfferSet,
                        GsProductUtil.GsProductConditionType.USED, true);

        if (lowestOfferLandedPriceSubConditionIdexMap != null &&
                !lowestOfferLandedPriceSubConditionIdexMap.equals(Collections.emptyMap())) {
            // The loop keeps the last key the map yields, so a single-entry map gives its one
            // price and index; with more entries the result follows the map's iteration order.
            for (Float key : lowestOfferLandedPriceSubConditionIdexMap.keySet()) {
                lowestUsedFbaLandedPrice = key;
                lowestUsedFbaOfferConditionIndex = lowestOfferLandedPriceSubConditionIdexMap.get(key);
            }

        }

        // compare with the lowest used fba offer of the product's offer set
        lowestUsedFbaOfferLandedPriceAndAmazon = GsProductUtil.getLowestFbaOfferLandedPriceAndAmazon(productData.getOfferSet(),
                GsProductUtil.GsProductConditionType.USED);
        if (lowestUsedFbaOfferLandedPriceAndAmazon != null) {
            // Same rule as for new FBA, except the replacing price carries the sub-condition index
            // found in the Amazon offer set rather than 1.
            if (Float.compare(lowestUsedFbaLandedPrice, lowestUsedFbaOfferLandedPriceAndAmazon.getLandedPrice()) < 0 &&
                    Float.compare(lowestUsedFbaLandedPrice, 0.0f) > 0) {
                lowestUsedFbaOfferLandedPriceAndAmazon.setLandedPrice(lowestUsedFbaLandedPrice);
                lowestUsedFbaOfferLandedPriceAndAmazon.setAmazon(false);
                lowestUsedFbaOfferLandedPriceAndAmazon.setConditionIndex(lowestUsedFbaOfferConditionIndex);
            }
        } else {
            // Built from the map result, which may still be -1 with index 0 when no used FBA price
            // was found.
            lowestUsedFbaOfferLandedPriceAndAmazon = new GsOfferLandedPriceAmazonConditionIndex(
                    lowestUsedFbaLandedPrice, false, lowestUsedFbaOfferConditionIndex);
        }

        // find lowest used fbm landed price and its sub condition
        float lowestUsedFbmLandedPrice = -1.0f;
        // This index is only read when the used FBM price ends up positive.
        int lowestUsedFbmOfferConditionIndex = -1;
        Map<Float,Integer> lowestOfferLandedPriceSubConditionIdexMapUsedFbm =
                GsProductUtil.getLowestOfferLandedPriceSubConditionIdexMap(usedOfferSet,
                        GsProductUtil.GsProductConditionType.USED, false);
        if (lowestOfferLandedPriceSubConditionIdexMapUsedFbm != null &&
                !lowestOfferLandedPriceSubConditionIdexMapUsedFbm.equals(Collections.emptyMap())) {
            // Same last-key rule as the used FBA loop, here over the used offer set with the FBA
            // flag false.
            for (Float key : lowestOfferLandedPriceSubConditionIdexMapUsedFbm.keySet()) {
                lowestUsedFbmLandedPrice = key;
                lowestUsedFbmOfferConditionIndex = lowestOfferLandedPriceSubConditionIdexMapUsedFbm.get(key);
            }
        }

        // The formatter follows the selected country preference and is shared by all four price
        // texts.
        NumberFormat format = Utilities.initNumberFormatForLocaleStringForGs(gsCountryPrefs.get());

        // fba new offer
        float newLowestFbaLandedPrice = lowestNewFbaOfferLandedPriceAndAmazon.getLandedPrice();
        boolean fbaNewOfferIsAmazon = lowestNewFbaOfferLandedPriceAndAmazon.isAmazon();

        // generate our offer prices
        if (Float.compare(newLowestFbaLandedPrice, 0.0F) > 0) {

            // New FBA text always passes condition index 1, whatever index the merged object
            // holds.
            fbaNewOfferTextView.setText(GsProductUtil.generateFbaOfferText(newLowestFbaLandedPrice,format,1));
            // Amazon offers get the Amazon icon and background; others get the third-party icon on
            // white.
            if (fbaNewOfferIsAmazon) {
                fbaNewOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fba_amazon_offer_icon, 0, 0, 0);
                fbaNewOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.amazon_offer_background));
            } else {
                fbaNewOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_party_fba_icon, 0, 0, 0);
                fbaNewOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            }
        } else {
            fbaNewOfferTextView.setText(getString(R.string.not_available));
        }

        if (Float.compare(lowestNewFbmLandedPrice, 0.0F) > 0) {
            // New FBM shows only the formatted price, with no condition text.
            fbmNewOfferTextView.setText(format.format(lowestNewFbmLandedPrice));
        } else {
            fbmNewOfferTextView.setText(getString(R.string.not_available));
        }

        // fba used offer
        float useLowestFbaLandedPrice = lowestUsedFbaOfferLandedPriceAndAmazon.getLandedPrice();
        boolean fbaSecondOfferIsAmazon = lowestUsedFbaOfferLandedPriceAndAmazon.isAmazon();
        if(Float.compare(useLowestFbaLandedPrice, 0.0F) > 0) {
            fbaUsedOfferTextView.setText(GsProductUtil.generateFbaOfferText(useLowestFbaLandedPrice,format,
                    lowestUsedFbaOfferLandedPriceAndAmazon.getConditionIndex()));
            if (fbaSecondOfferIsAmazon) {
                fbaUsedOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fba_amazon_offer_icon, 0, 0, 0);
                fbaUsedOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.amazon_offer_background));
            } else {
                fbaUsedOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_party_fba_icon, 0, 0, 0);
                fbaUsedOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            }
        } else {
            fbaUsedOfferTextView.setText(getString(R.string.not_available));
        }

        if (Float.compare(lowestUsedFbmLandedPrice,0.0F) > 0) {
            // Used FBM goes through generateOfferText with its sub-condition index, while both FBA
            // texts use generateFbaOfferText.
            fbmUsedOfferTextView.setText(GsProductUtil.generateOfferText(lowestUsedFbmLandedPrice,format,
                    lowestUsedFbmOfferConditionIndex));
        } else {
            fbmUsedOfferTextView.setText(getString(R.string.not_available));
        }

        // PLOT CHART
        ((BaseKtActivity)(getActivity())).plotKeepaDataOnChart(productData, lineChart, false);
    }

    /**
     * Shows only the graph image and loads it after a layout pass, when the view's measured width
     * and height are known and can be passed into the graph URL.
     */
    private void updateUiForKeepaPngChart() {
        offersRecyclerView.setVisibility(View.GONE);
        lowestOffersAndChartsWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.VISIBLE);

        // load the graph once layout is done, so the view size is known
        ViewTreeObserver viewTreeObserver = keepaGraphImageView.getViewTreeObserver();
        // A dead observer cannot take listeners; in that case no image is loaded.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before loading so the request runs once rather
                    // than on every later layout; API 16 renamed the removal method.
                    if (Build.VERSION.SDK_INT >= 16) {
                        keepaGraphImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        keepaGraphImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int targetWidth = keepaGraphImageView.getWidth();
                    int targetHeight = keepaGraphImageView.getHeight();

                    // Height comes before width in this call's argument order; the activity must
                    // be a BaseGsActivity and is passed through a WeakReference.
                    keepaGraphImageUrlString = Util.getKeepaGraphApiUrl(new WeakReference<AppCompatActivity>
                                    ((BaseGsActivity) getActivity()),
                            productData.getAsin(), true, targetHeight, targetWidth, false, false);

                    // fit() scales the image to the view's size, which is why loading waits for
                    // layout.
                    picasso.load(keepaGraphImageUrlString)
                            .fit()
                            .into(keepaGraphImageView);
                }
            });
        }
    }

    @OnClick(R.id.keepa_graph_image_view)
    void onKeepaGraphTap() {
        // Ignores taps when onActivityCreated returned early without product data or when the
        // fragment is no longer attached.
        if (productData == null || getActivity() == null) return;
        FragmentHelper.displayGsFullScreenKeepaGraphDialogFragment(new WeakReference<AppCompatActivity>((BaseActivity)
                        getActivity()), productData.getAsin(), true);
    }
}
