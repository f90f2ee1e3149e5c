/*
 * Fragment that shows one of three pages for the current product, picked by the "extra_page"
 * argument: a table of offer counts and offer rows, a line chart drawn by the host activity, or a
 * Keepa graph image loaded with Picasso. Injection runs in onActivityCreated, after ButterKnife
 * has bound the views in onCreateView, and only then is the product read and the page built. A
 * touch listener stores the tap's x position, which the long-click listener then reads to flip
 * between screens. A local broadcast, registered only between onResume and onPause, redraws the
 * line chart when new Keepa data arrives.
 */
package com.SolveDex.fragments.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.fragments.BaseKtFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.fragments.PopulateOffersTableKt;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.BaseKtActivity;
import com.SolveDex.main.SolveDex;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.LowestPrice;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.ConditionPrefs;
import com.SolveDex.sharedPreferences.data.LocalePrefs;
import com.SolveDex.util.ActivityUtil;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ProductsInstance;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The host activity is cast to BaseActivity, SolveDex and BaseKtActivity in different methods, so
 * it has to be all three.
 */
public class ProOffersOrChartFragment extends BaseKtFragment {
    @BindView(R.id.offers_chart_wrapper)
    FrameLayout offersChartWrapper;
    @BindView(R.id.offers_table)
    TableLayout offersTable;
    @BindView(R.id.line_chart_wrapper)
    LinearLayout lineChartWrapper;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.keepa_graph_image_view)
    PhotoView keepaGraphImageView;

    @Inject
    ProductsInstance productsInstance;
    @Inject
    Picasso picasso;
    @Inject
    OffersTableInstance offersTableInstance;
    @Inject
    @ConditionPrefs
    StringPreference conditionPrefs;
    @Inject
    @LocalePrefs
    IntPreference localePrefs;

    /**
     * 0 selects the offers table, 1 the custom line chart and 2 the PNG graph; any other value
     * builds no page, and the views keep their layout-defined visibility.
     */
    private int page;
    private NumberFormat numberFormat;

    /**
     * No arguments are set here, so page stays 0 and the fragment shows the offers table.
     */
    public static ProOffersOrChartFragment newInstance() {
        return new ProOffersOrChartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key also gives 0, the offers page.
            page = arguments.getInt("extra_page", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pro_offers_or_chart, container, false);
        // Fills the @BindView fields and wires the image's click handler to onKeepaGraphTap.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).inject(this);

        // Needs the injection above, since productsInstance is only set by it.
        product = productsInstance.getCurrentProduct();
        // Without a product, no listeners are installed and no page is built.
        if (product == null) {
            return;
        }

        // Long clicks are used to flip between screens
        offersChartWrapper.setLongClickable(true);

        // Grab and store the x co-ordinate from the user's click.
        offersChartWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the event go on to the view, so long-click detection still
                // runs.
                globalX = event.getX();
                return false;
            }
        });

        // A long click event will either move to the previous screen
        // or advance to the next screen, depending on where the initial
        // tap came from on the screen.
        offersChartWrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getActivity() != null) {
                    // getX is in view pixels; for a 1080-pixel-wide wrapper, x ≤ 100 goes to
                    // screen 0, x ≥ 980 goes to screen 2, and anything between does nothing.
                    if (globalX <= 100) {
                        ((SolveDex) getActivity()).flipToScreen(0, null);
                    } else {
                        if (globalX >= (offersChartWrapper.getWidth() - 100)) {
                            ((SolveDex) getActivity()).flipToScreen(2, null);
                        }
                    }

                    // The click counts as handled even when the tap fell in the middle band and no
                    // flip happened.
                    return true;
                }

                return false;
            }
        });

        if (page == 0) {
            updateUiForOffers();
        } else if (page == 1) {
            updateUiForCustomKeepaChart(true);
        } else if (page == 2) {
            updateUiForKeepaPngChart();
        }
    }

    @Override
    public void onUpdateUi() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateUiForOffers() {
        offersTable.setVisibility(View.VISIBLE);
        lineChartWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.GONE);

        // Reused below for every price shown in the offer rows.
        numberFormat = Util.initNumberFormat(localePrefs.get());

        TableRow.LayoutParams rowParams =
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                );
        rowParams.setMargins(0, 2, 2, 2);

        // Clears any rows from an earlier build, so the header is never added twice.
        offersTable.removeAllViews();
        offersTable.setVisibility(View.VISIBLE);

        // The host must be a SolveDex activity; getActivity() is not null-checked here.
        ProductUtil.ProductConditionType userRequestedCondition =
                ProductUtil.getProductConditionTypeForConditionString(((SolveDex) getActivity()).getCondition());
        // Records whether the product's offers match the condition the host activity reports; the
        // flag is passed on to the row builder.
        boolean hasOffersForRequestedCondition =
                ProductUtil.isOffersBelongsToRequesterForCondition(product, userRequestedCondition);

        ProductUtil.ProductConditionType requesterCondition =
                ProductUtil.getRequesterConditionForCondition(product, userRequestedCondition);

        int totalNumberOfFbaOffers = ProductUtil.getTotalNumberOfFbaOffers(product);
        int newListingsCount = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.NEW);
        // Used and refurbished listings share one column; for example, 3 used and 1 refurbished
        // are shown as "4" followed by the used_condition string.
        int usedRefurbishedListingsCount = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.USED) +
                ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.REFURBISHED);
        int collectibleListingsCount = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.COLLECTIBLE);

        Set<LowestPrice> mainListingLowestPricedSet = ProductUtil.getLowestPriceList(product, false);
        List<Offer> offerList = ProductUtil.getAllLowestPricedOfferList(product);
        Set<LowestOfferListing> allLowestOfferListings = ProductUtil.getAllLowestOfferListingList(product);

        String strFbaCount = "FBA";
        // A count of 0 leaves the bare "FBA" label. With 5 FBA offers, no offer list and a
        // non-null listing set, the label becomes the listings_at_least string followed by "5
        // FBA"; otherwise it is just "5 FBA".
        if (totalNumberOfFbaOffers > 0) {
            if ((offerList == null) && (allLowestOfferListings != null)) {
                strFbaCount = String.format("%s %d FBA", getString(R.string.listings_at_least), totalNumberOfFbaOffers);
            } else {
                strFbaCount = String.format("%d FBA", totalNumberOfFbaOffers);
            }
        }
        String strNewCount = String.format("%d %s", newListingsCount, getString(R.string.new_condition));
        String strUsedCount = String.format("%d %s", usedRefurbishedListingsCount, getString(R.string.used_condition));
        String strCollectibleCount = String.format("%d %s", collectibleListingsCount, getString(R.string.collectible_condition));

        // Header row with four count cells, in column order FBA, new, used/refurbished and
        // collectible.
        final TableRow row = new TableRow(getActivity());

        TextView txtFbaCount = (TextView) getLayoutInflater().inflate(R.layout.header_cell_fba, null);
        txtFbaCount.setText(strFbaCount);
        // Returning true for every event, down included, keeps the following events coming to this
        // cell so ACTION_UP arrives. Only ACTION_UP opens the page. The index (0 here, then 1, 2
        // and 3 for the other cells) is passed to getUrlForAmazonOfferType.
        txtFbaCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openAmazonWebView(0);
                }

                return true;
            }
        });
        row.addView(txtFbaCount);

        TextView txtNewCount = (TextView) getLayoutInflater().inflate(R.layout.header_cell_new, null);
        txtNewCount.setText(strNewCount);
        txtNewCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openAmazonWebView(1);
                }

                return true;
            }
        });
        row.addView(txtNewCount);

        TextView txtUsedCount = (TextView) getLayoutInflater().inflate(R.layout.header_cell_used, null);
        txtUsedCount.setText(strUsedCount);
        txtUsedCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openAmazonWebView(2);
                }

                return true;
            }
        });
        row.addView(txtUsedCount);

        TextView txtCollectibleCount = (TextView) getLayoutInflater().inflate(R.layout.header_cell_collectible, null);
        txtCollectibleCount.setText(strCollectibleCount);
        txtCollectibleCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openAmazonWebView(3);
                }

                return true;
            }
        });
        row.addView(txtCollectibleCount);

        offersTable.addView(row);

        // Allow all four columns to expand, when necessary
        offersTable.setColumnCollapsed(0, false);
        offersTable.setColumnCollapsed(1, false);
        offersTable.setColumnCollapsed(2, false);
        offersTable.setColumnCollapsed(3, false);

        // Offer rows arrive through a Kotlin suspend-style callback (a Function2 that takes a
        // Continuation) and are appended under the header row. The suspend function runs at once
        // here, since the callback does not suspend; offersTableCompletion is its completion.
        PopulateOffersTableKt.populateOffersTable(
                this,
                getActivity(),
                offersTableInstance,
                offerList,
                product,
                showMoreSellers(),
                isUserFba(),
                conditionPrefs.get(),
                mainListingLowestPricedSet,
                allLowestOfferListings,
                totalNumberOfFbaOffers,
                newListingsCount,
                usedRefurbishedListingsCount,
                collectibleListingsCount,
                numberFormat,
                (requesterCondition != null) ? requesterCondition.toString() : null,
                hasOffersForRequestedCondition,
                new Function2<ArrayList<TableRow>, Continuation<? super Unit>, Object>() {
                    @Override
                    public Object invoke(ArrayList<TableRow> tableRows, Continuation<? super Unit> continuation) {
                        // A null list adds nothing; each row is stretched to the table's width and
                        // added under the header.
                        if (tableRows != null) {
                            for (TableRow amazonTableRow : tableRows) {
                                offersTable.addView(amazonTableRow, new TableLayout.LayoutParams(
                                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            }
                        }
                        // The Continuation is never resumed; the plain null return is the whole
                        // result.
                        return null;
                    }
                },
                offersTableCompletion);
    }

    /**
     * Hands lineChart to the host activity, which draws the chart; nothing is drawn if the
     * fragment is detached. It also runs again from the broadcast receiver when new data arrives.
     */
    private void updateUiForCustomKeepaChart(boolean debug) {
        offersTable.setVisibility(View.GONE);
        lineChartWrapper.setVisibility(View.VISIBLE);
        keepaGraphImageView.setVisibility(View.GONE);

        if (getActivity() != null) {
            ((BaseKtActivity) getActivity()).plotKeepaDataOnChart(null, lineChart, true);
        }
    }

    /**
     * The graph URL needs the image view's pixel size, which is 0 before layout, so loading waits
     * for a global layout pass.
     */
    private void updateUiForKeepaPngChart() {
        offersTable.setVisibility(View.GONE);
        lineChartWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.VISIBLE);

        ViewTreeObserver observer = keepaGraphImageView.getViewTreeObserver();
        // An observer that is no longer alive throws on use, so in that case no listener is added
        // and no image loads.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The layout process may call this method several times, so the listener
                // removes itself on the first call; only the first measured size is needed.
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16; older levels use the
                    // deprecated method of the other name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        keepaGraphImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        keepaGraphImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int width = keepaGraphImageView.getWidth();
                    int height = keepaGraphImageView.getHeight();

                    // Asks for an image of exactly the measured height and width, and fit() makes
                    // Picasso scale it to the view's bounds. The URL is kept in
                    // keepaGraphImageUrlString.
                    keepaGraphImageUrlString = Util.getKeepaGraphApiUrl(new WeakReference<>((BaseActivity) getActivity()),
                            ProductUtil.getProductAsin(product), false, height, width, false, false);

                    picasso.load(keepaGraphImageUrlString)
                            .fit()
                            .into(keepaGraphImageView);
                }
            });
        }
    }

    @OnClick(R.id.keepa_graph_image_view)
    void onKeepaGraphTap() {
        // Ignores the tap if there is no product or the fragment is detached; a full-screen graph
        // dialog is shown for the product's ASIN.
        if ((product != null) && (getActivity() != null)) {
            FragmentHelper.displayGsFullScreenKeepaGraphDialogFragment(new WeakReference<>((BaseActivity) getActivity()),
                    ProductUtil.getProductAsin(product), false);
        }
    }

    private void openAmazonWebView(int offerType) {
        String keepaGraphWebViewUrlString = getUrlForAmazonOfferType(offerType);
        // Opens the web view only if the offer type yields a URL and the fragment is attached.
        if ((keepaGraphWebViewUrlString != null) && (getActivity() != null)) {
            ActivityUtil.launchWebViewActivity(new WeakReference<>((SolveDex) getActivity()), keepaGraphWebViewUrlString, false, false);
        }
    }

    /**
     * When the fragment is detached, this and isUserFba return false instead of asking the host.
     */
    private boolean showMoreSellers() {
        if (getActivity() == null) {
            return false;
        } else {
            return ((SolveDex) getActivity()).showMoreSellers();
        }
    }

    private boolean isUserFba() {
        if (getActivity() == null) {
            return false;
        } else {
            return ((SolveDex) getActivity()).isUserFba();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get notified when custom Keepa graph is available or updated...
        if (getActivity() != null) {
            // Paired with the unregister call in onPause, so the receiver only listens while the
            // fragment is resumed.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    keepaDataAvailableReceiver,
                    new IntentFilter("intent_keepa_data_available"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null) {
            // Stop listening for broadcasts...
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keepaDataAvailableReceiver);
        }
    }

    /**
     * Only page 1 redraws; other pages ignore the broadcast.
     */
    private BroadcastReceiver keepaDataAvailableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ((action != null) && action.equals("intent_keepa_data_available") && (page == 1)) {
                updateUiForCustomKeepaChart(true);
            }
        }
    };

    private String keepaGraphImageUrlString;
    private Product product;
    /**
     * Written by the wrapper's touch listener and read by its long-click listener; starts at 0.
     */
    private float globalX = 0;
}
