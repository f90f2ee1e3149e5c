/*
 * Shows one scanned or searched product. A barcode or product code goes through
 * launchKeepaProductsRequest to a remote product lookup. handleKeepaProductObjectsResponse drops
 * digital items, then either draws a single result with updateUiWithKeepaData or hands several
 * results to the product list screen. Drawing a product then starts a restriction check, a
 * category lookup and a profit calculation, whose results return through local broadcasts that are
 * registered between onResume and onPause. The current product, offers and list live in the shared
 * productsInstance, prices live in injected preferences, and in-progress flags keep duplicate
 * lookups and calculations from overlapping.
 */
package com.SolveDex.fragments.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.SolveDex.R;
import com.SolveDex.adapters.greatScout.GsOffersOrChartPagerAdapter;
import com.SolveDex.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance;
import com.SolveDex.fragments.BaseGsFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.FilterOutDigitalProductsListener;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnUserCanScanCallback;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.listeners.greatScout.GsKeepaCategoryLookupCallback;
import com.SolveDex.listeners.greatScout.GsKeepaProductsCallback;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.BaseGsActivity;
import com.SolveDex.main.BaseKtActivity;
import com.SolveDex.main.GreatScoutActivity;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsDataObject;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsOffersHolder;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.GsBuyCostPrefs;
import com.SolveDex.sharedPreferences.data.GsCountryPrefs;
import com.SolveDex.sharedPreferences.data.GsCurrencyPrefs;
import com.SolveDex.sharedPreferences.data.GsSellPricePrefs;
import com.SolveDex.sharedPreferences.data.NonProPromptDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.RestrictedCookiesPrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.GsProductUtil;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RestrictedItemDetector;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.NavigationInstance;
import com.SolveDex.util.instances.OldDataInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.util.instances.SellPriceInstance;
import com.SolveDex.views.CustomViewPager;
import com.squareup.picasso.Picasso;
import com.visionsmarts.pic2shop.client.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * The injected fields are package-visible so the injection adapter in this package can assign
 * them. They stay null until onActivityCreated calls inject.
 */
@SuppressWarnings("ConstantConditions")
public class GsProductFragment extends BaseGsFragment implements OnLoginToAmazonActionListener {
    private Unbinder unbinder;
    @Inject
    GsProductRequestServiceInstance gsProductRequestServiceInstance;
    @Inject
    GsCategoryLookupRequestServiceInstance gsCategoryLookupRequestServiceInstance;
    @Inject
    Picasso picasso;
    @Inject
    ProductPrefsInstance productPrefsInstance;
    @Inject
    GsProductsInstance productsInstance;
    @Inject
    RestrictionsInstance restrictionsInstance;
    @Inject
    SellPriceInstance sellPriceInstance;
    /**
     * Currency formatter for the stored country. It is rebuilt in updateUiWithKeepaData and again
     * when a profit result arrives, so it is null until one of those has run.
     */
    private NumberFormat numberFormat;
    @Inject
    @GsCountryPrefs
    StringPreference gsCountryPrefs;
    @Inject
    @GsCurrencyPrefs
    StringPreference gsCurrencyPrefs;
    @Inject
    @GsSellPricePrefs
    FloatPreference gsSellPricePrefs;
    @Inject
    @GsBuyCostPrefs
    FloatPreference gsBuyCostPrefs;
    @Inject
    @RestrictedCookiesPrefs
    StringPreference restrictedCookiesPrefs;
    @Inject
    OldDataInstance oldDataInstance;
    @Inject
    NavigationInstance navigationInstance;
    @Inject
    @UserActivePrefs
    BooleanPreference userActivePrefs;
    @Inject
    @ScansRemainingPrefs
    IntPreference scansRemainingPrefs;
    @Inject
    @NonProPromptDisplayedPrefs
    BooleanPreference nonProPromptDisplayedPrefs;
    @Inject
    ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;
    @Inject
    UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;
    /**
     * Latest result from the profit service. It stays null until the first broadcast arrives, and
     * while it is null onProfitButtonClicked does nothing.
     */
    private ProfitCalculationResult profitCalculationResult;
    /**
     * Set when a calculation is sent, and cleared when its result arrives or in onPause. A result
     * that is broadcast while paused is never received, so the onPause reset keeps later
     * calculations from being blocked.
     */
    private boolean isProfitCalculationInProgress;
    private GsOffersOrChartPagerAdapter offersOrChartPagerAdapter;
    @BindView(R.id.restrictedItemBannerWrapper)
    RelativeLayout restrictedItemBannerWrapper;
    @BindView(R.id.restrictedItemBanner)
    LinearLayout restrictedItemBanner;
    @BindView(R.id.keepaProductTitleTextView)
    TextView keepaProductTitleTextView;
    @BindView(R.id.keepaProductCategoryTextView)
    TextView keepaProductCategoryTextView;
    @BindView(R.id.keepaProductImageImageView)
    ImageView keepaProductImageImageView;
    @BindView(R.id.keepaProductWeightTextView)
    TextView keepaProductWeightTextView;
    @BindView(R.id.keepaProductSalesRankTextView)
    TextView keepaProductSalesRankTextView;
    @BindView(R.id.keepaProductAmazonPriceTextView)
    TextView keepaProductAmazonPriceTextView;
    @BindView(R.id.sellPriceCurrencyTextViewTextView)
    TextView sellPriceCurrencyTextViewTextView;
    @BindView(R.id.sellPriceEditText)
    EditText sellPriceEditText;
    @BindView(R.id.buyCostCurrencyTextViewTextView)
    TextView buyCostCurrencyTextViewTextView;
    @BindView(R.id.buyCostEditText)
    EditText buyCostEditText;
    @BindView(R.id.profitButton)
    Button profitButton;
    @BindView(R.id.cameraImageButton)
    ImageButton cameraImageButton;
    @BindView(R.id.fbaOfferHeaderTextView)
    TextView fbaOfferHeaderTextView;
    @BindView(R.id.newOfferHeaderTextView)
    TextView newOfferHeaderTextView;
    @BindView(R.id.usedOfferHeaderTextView)
    TextView usedOfferHeaderTextView;
    @BindView(R.id.layoutOffersHeaderRow)
    LinearLayout layoutOffersHeaderRow;
    @BindView(R.id.offersWrapper)
    FrameLayout offersWrapper;
    @BindView(R.id.pagerIndicatorFirstImageView)
    ImageView pagerIndicatorFirstImageView;
    @BindView(R.id.pagerIndicatorSecondImageView)
    ImageView pagerIndicatorSecondImageView;
    @BindView(R.id.pagerIndicatorThirdImageView)
    ImageView pagerIndicatorThirdImageView;
    @BindView(R.id.firstLaunchWrapper)
    LinearLayout firstLaunchWrapper;
    @BindView(R.id.offersChartViewPager)
    CustomViewPager offersChartViewPager;
    /**
     * Code the screen was opened with. Once a single product is drawn, it is replaced by that
     * product's code. A null or empty value means no product was loaded, and the start screen is
     * shown.
     */
    private String asinOrBarcode;
    /**
     * Cached copies of default shared-preference values, refreshed by
     * initAndGetUpToDatePreferences. Other methods read these copies without going back to the
     * preferences, so they can be stale until that method runs again.
     */
    private String profitOrRoiPrefsValue;
    private String sellPriceEqualToPrefsValue;
    private String scannerAppPrefsValue;
    private boolean restrictedItemAlertsOn;
    /**
     * Makes launchKeepaProductsRequest ignore a second lookup while one is running. Each path that
     * ends a lookup has to clear it, or later scans are dropped.
     */
    private boolean isKeepaRequestInProgress = false;
    /**
     * Set in onDestroyView so late callbacks skip drawing into unbound views.
     */
    private boolean isViewDestroyed = false;

    /**
     * Stores the code under extra_asin, the key that onCreate reads back. onCreate calls getString
     * on the arguments without a null check, so the arguments must be present.
     */
    public static GsProductFragment newInstance(String asinOrBarcode) {
        GsProductFragment fragment = new GsProductFragment();
        Bundle args = new Bundle();
        args.putString("extra_asin", asinOrBarcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the host deliver options menu callbacks to this fragment.
        setHasOptionsMenu(true);

        Bundle mBundle = getArguments();
        asinOrBarcode = mBundle.getString("extra_asin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_gs_product, container, false);
        unbinder = ButterKnife.bind(this, view);

        isViewDestroyed = false;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection happens right after the super call, before any preference or service is read.
        // Every step below assumes that the injected fields and the views bound in onCreateView
        // are present.
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).inject(this);

        // Marks no restriction check as running, so the first product drawn can start one.
        // launchRestrictedItemsLogic does nothing while this flag is false.
        setFullRestrictionCallDone(true);
        // Preferences are loaded before updateUi, because drawing a product reads
        // sellPriceEqualToPrefsValue and restrictedItemAlertsOn.
        initAndGetUpToDatePreferences();
        setCurrencyValues();
        addSellPriceBuyCostListeners();
        configureRestrictedItemDetector(this);
        updateUi();
        enableSettingsMenuItem(new WeakReference<>((GreatScoutActivity) getActivity()));

        // The dialog is shown only once. Dismissing it stores true, so later launches skip it.
        if (!nonProPromptDisplayedPrefs.get()) {
            displaySimpleTextDialogFragment(getString(R.string.app_is_informational_only), new SimpleAlertInfoDialogListener() {
                @Override
                public void onDialogDismissed() {
                    nonProPromptDisplayedPrefs.set(true);
                    hideTheKeyboardDelayed();
                }
            });
        }

        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        } else {
            if (cameraImageButton != null) {
                cameraImageButton.requestFocus();
            }
        }

        // Runs 100 ms later, after the focus requests above, and closes any keyboard they raised.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeKeyboard();
                Util.hideKeyboard(getActivity(), GsProductFragment.this);
            }
        }, 100);
    }

    /**
     * isMultiple true means one chosen product is being fetched, and a successful fetch consumes
     * one scan. False means a first lookup of a typed or scanned code, which may match several
     * products. A null code or a detached fragment does nothing.
     */
    private void launchKeepaProductsRequest(String barcode, boolean isMultiple) {
        if (getActivity() != null && barcode != null) {

            // While another lookup is running, the call is dropped silently. Each callback below
            // clears the flag.
            if (isKeepaRequestInProgress) {
                return;
            }

            if (!Util.isInternetConnectionAvailable(getActivity())) {
                isKeepaRequestInProgress = false;
                displaySimpleAlertInfoDialogFragment("", getString(R.string.internet_connection_is_unavailable), true, null);
                return;
            }

            isKeepaRequestInProgress = true;
            displayOrHideProgressBar(true);

            // The stored country string is mapped to the numeric id that the request service
            // takes.
            int localeId = Utilities.getCountryIdForLocaleStringForGs(gsCountryPrefs.get());

            gsProductRequestServiceInstance.launchProductRequestService(getActivity(), barcode, localeId, oldDataInstance, isMultiple, new GsKeepaProductsCallback() {
                @Override
                public void onKeepaProductServiceDone(GsDataObject keepaDataObject) {
                    // A scan is consumed only for isMultiple fetches. A first lookup that ends in
                    // a list or in a re-fetch consumes none itself.
                    if (isMultiple) {
                        UserUtil.consumeOneScan(userActivePrefs, scansRemainingPrefs);
                    }
                    handleKeepaProductObjectsResponse(keepaDataObject, barcode, isMultiple);
                    isKeepaRequestInProgress = false;
                }

                @Override
                public void onKeepaProductServiceError(RetrofitError error, String errorMessage) {
                    if (getActivity() == null) {
                        isKeepaRequestInProgress = false;
                        return;
                    }

                    displayOrHideProgressBar(false);

                    // Message choice works in steps. A null message falls back to the generic
                    // text. If an error has a response body, the body is lower-cased and searched
                    // for the invalid-parameter phrase; a match shows the no-product text, and
                    // anything else shows the error's localized message. An error with no response
                    // also shows its localized message.
                    String defaultErrorMessage = getString(R.string.something_went_wrong);
                    if (errorMessage == null) {
                        errorMessage = defaultErrorMessage;
                    }

                    if (error != null) {
                        if (error.getResponse() != null) {
                            // The response body is cast to a byte-array body, and its bytes are
                            // decoded with the platform default charset. A null body keeps the
                            // message chosen so far.
                            TypedByteArray body = (TypedByteArray) error.getResponse().getBody();
                            if (body != null) {
                                String actualErrorMessage = new String(body.getBytes()).toLowerCase();

                                if (actualErrorMessage.contains("you used invalid parameter for this api call")) {
                                    errorMessage = getString(R.string.no_product_was_found_so);
                                } else {
                                    errorMessage = error.getLocalizedMessage();
                                }
                            }
                        } else {
                            errorMessage = error.getLocalizedMessage();
                        }
                    }

                    displaySimpleAlertInfoDialogFragment(getString(R.string.error), errorMessage, true, null);
                    isKeepaRequestInProgress = false;
                    displayStartScreenUiIfNoProductWasPreviouslyLoaded();
                }

                // The service asks for a manual search. The product list is removed, and when the
                // code can be URL-encoded, the activity replaces the product details with a manual
                // search page built from google_search_url.
                @Override
                public void onKeepaProductServiceManualSearchDetected() {
                    if (getActivity() != null) {
                        isKeepaRequestInProgress = false;
                        displayOrHideProgressBar(false);

                        String manualSearchQuery = null;
                        try {
                            // UTF-8 is a charset that every Java platform must support, so the
                            // catch exists only to satisfy the checked exception.
                            manualSearchQuery = getString(R.string.google_search_url, URLEncoder.encode(barcode, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        removeKeepaProductListFragment();

                        if (manualSearchQuery != null) {
                            ((BaseGsActivity) getActivity()).removeProductDetailsFragment();
                            ((BaseGsActivity) getActivity()).displayManualSearchFragment(manualSearchQuery);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null response ends the lookup with a no-product alert. Otherwise digital products are
     * filtered out first, and the outcome depends on how many remain. None gives the same alert,
     * and more than one goes to the list screen. Exactly one is drawn only when isMultiple is
     * true. A single hit from a first lookup is fetched again with isMultiple true, so that second
     * fetch is the one that consumes a scan.
     */
    private void handleKeepaProductObjectsResponse(GsDataObject gsDataObject, String barcode, final boolean isMultiple) {
        if (gsDataObject == null) {
            isKeepaRequestInProgress = false;
            displayOrHideProgressBar(false);
            displaySimpleAlertInfoDialogFragment(getString(R.string.error), getString(R.string.no_product_was_found_so), true, null);
            displayStartScreenUiIfNoProductWasPreviouslyLoaded();
            return;
        }

        // When the fragment is detached or the activity is finishing, nothing is drawn, and the
        // in-progress flag is left for the calling callback to clear.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Util.filterOutDigitalGsProducts(gsDataObject.getProductDataList(), new FilterOutDigitalProductsListener() {
            @Override
            public void onFilterOutDigitalProductsDone(List<Product> nonDigitalProductList, List<GsProductData> nonDigitalGsProductList) {
                // An empty list equals Collections.emptyList, so both a null list and an empty one
                // fall through to the no-product branch.
                if (nonDigitalGsProductList != null && !nonDigitalGsProductList.equals(Collections.emptyList())) {

                    // Shared product state is reset before every outcome, so stale offers or list
                    // data from the previous product cannot leak into the new screen.
                    productsInstance.clearAllData();
                    productsInstance.setOffersHolder(null);

                    if (nonDigitalGsProductList.size() == 1) {
                        if (isMultiple) {
                            GsProductData productData = nonDigitalGsProductList.get(0);
                            if (productData != null) {
                                productsInstance.setCurrentProductData(productData);
                                productsInstance.setProductDataList(null);
                                productPrefsInstance.saveAsinOrBarcodeToPrefs(productData.getAsin());
                                asinOrBarcode = productData.getAsin();
                                updateUiWithKeepaData(productData);
                            }
                        } else {
                            // The flag is cleared first because launchKeepaProductsRequest returns
                            // early while it is set.
                            isKeepaRequestInProgress = false;
                            launchKeepaProductsRequest(barcode, true);
                        }
                    } else {
                        // With several results the current product is cleared, and the list screen
                        // reads the results from productsInstance.
                        productsInstance.setCurrentProductData(null);
                        productsInstance.setProductDataList(nonDigitalGsProductList);

                        displayKeepaProductListFragment();
                        displayOrHideProgressBar(false);
                    }

                    displayStartScreenUiIfNoProductWasPreviouslyLoaded();

                } else {
                    isKeepaRequestInProgress = false;
                    displayOrHideProgressBar(false);
                    displaySimpleAlertInfoDialogFragment(getString(R.string.error), getString(R.string.no_product_was_found_so), true, null);
                    displayStartScreenUiIfNoProductWasPreviouslyLoaded();
                }
            }
        });
    }

    /**
     * A null argument falls back to the current product in productsInstance. Nothing is drawn when
     * detached or after the view is destroyed. Fields are filled first; then the offer pager, the
     * sell price and buy cost, the restriction check, and last the category lookup. Both outcomes
     * of the lookup start the profit calculation, except a category that arrives after the
     * product was replaced or cleared.
     */
    private void updateUiWithKeepaData(GsProductData keepaProductData) {
        if (getActivity() != null
                && !getActivity().isFinishing()
                && !isViewDestroyed) {

            if (keepaProductData == null) {
                keepaProductData = productsInstance.getCurrentProductData();
            }

            if (keepaProductData != null) {
                String title = keepaProductData.getTitle();
                // A missing category falls back to the product group. When both are missing, the
                // no-title text is shown in the category field.
                String category = GsProductUtil.getProductDataCorrectCategory(keepaProductData);
                String productGroup = GsProductUtil.getProductDataProductGroup(keepaProductData);
                if (category == null) {
                    category = productGroup;
                }
                int packageWeight = keepaProductData.getPackageWeight();
                Set<String> imageList = keepaProductData.getImageList();

                keepaProductTitleTextView.setText(title == null ? getString(R.string.no_title_found) : title);
                keepaProductCategoryTextView.setText(category == null ? getString(R.string.no_title_found) : category);

                numberFormat = Utilities.initNumberFormatForLocaleStringForGs(gsCountryPrefs.get());

                // Only the first image in the set's iteration order is loaded. A null or empty set
                // shows the placeholder drawable, and a null first entry leaves the image view
                // unchanged.
                if (imageList == null || imageList.equals(Collections.emptySet())) {
                    picasso.load(R.drawable.ic_empty_product).into(keepaProductImageImageView);
                } else {
                    String imageUrl = new ArrayList<>(imageList).get(0);
                    if (imageUrl != null) {
                        picasso.load(Utilities.serverUrl(getString(R.string.getImageLocation, imageUrl))).placeholder(R.drawable.ic_empty_product).into(keepaProductImageImageView);
                    }
                }

                // A weight above 0 is shown after Util.gramsToPounds; a weight of 0 or below shows
                // the not-available text.
                keepaProductWeightTextView.setText(packageWeight > 0 ? getString(R.string.number_of_pounds, Util.gramsToPounds(packageWeight)) : getString(R.string.weight_not_available));

                int mostRecentSalesRank = GsProductUtil.getMostRecentKeepaSalesRank(keepaProductData);

                // Any rank above -1, including 0, is shown. -1 or lower shows the not-available
                // text.
                keepaProductSalesRankTextView.setText(Float.compare(mostRecentSalesRank, -1) > 0 ? getString(R.string.sales_rank_number, mostRecentSalesRank) : getString(R.string.sales_rank_not_available));

                float mostRecentAmazonPriceWithShipping = GsProductUtil.getLowestOfferPriceIncludingShipping(keepaProductData.getOfferSet(), true);

                if (Float.compare(mostRecentAmazonPriceWithShipping, -1) > 0) {
                    keepaProductAmazonPriceTextView.setText(getString(R.string.amazon_price_value, numberFormat.format(mostRecentAmazonPriceWithShipping)));
                } else {
                    keepaProductAmazonPriceTextView.setText(getString(R.string.amazon_price_not_available));
                }

                // Offers are sorted by the first rule that matches. Any offer with isFba goes to
                // the FBA set whatever its condition. Otherwise condition 1 goes to new,
                // conditions 2 to 5 go to used, and anything else is dropped. For example, an FBA
                // offer in condition 3 lands only in fbaOfferSet. LinkedHashSet keeps the source
                // iteration order.
                Set<GsOffer> fbaOfferSet = new LinkedHashSet<>();
                Set<GsOffer> newOfferSet = new LinkedHashSet<>();
                Set<GsOffer> usedOfferSet = new LinkedHashSet<>();
                Set<GsOffer> allOffers = keepaProductData.getOfferSet();

                if (allOffers != null) {
                    for (GsOffer offer : allOffers) {
                        if (offer.isFba()) {
                            fbaOfferSet.add(offer);
                        } else if (offer.getCondition() == 1) {
                            newOfferSet.add(offer);
                        } else if (offer.getCondition() == 2 || offer.getCondition() == 3 || offer.getCondition() == 4 || offer.getCondition() == 5) {
                            usedOfferSet.add(offer);
                        }
                    }
                }

                // The adapter is detached before the new offers holder is stored, and attached
                // again afterwards, so the pager rebuilds its pages from the new holder.
                offersChartViewPager.setAdapter(null);

                GsOffersHolder offersHolder = new GsOffersHolder(fbaOfferSet, newOfferSet, usedOfferSet);
                productsInstance.setOffersHolder(offersHolder);

                // The adapter is created once and then reused. For later products,
                // notifyDataSetChanged tells it that the holder changed.
                if (offersOrChartPagerAdapter == null) {
                    offersOrChartPagerAdapter = new GsOffersOrChartPagerAdapter(getChildFragmentManager());
                } else {
                    offersOrChartPagerAdapter.notifyDataSetChanged();
                }

                offersChartViewPager.setAdapter(offersOrChartPagerAdapter);

                // Keeps the three page dots in step with the pager. Position 0 selects the first
                // dot, position 1 the second, and any other position the third. Each selection
                // while attached also logs a Swipe analytics event with the position and the
                // current user's email.
                offersChartViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == 0) {
                            pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.ic_page_indicator_selected);
                            pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                            pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                        } else if (position == 1) {
                            pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                            pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.ic_page_indicator_selected);
                            pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                        } else {
                            pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                            pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                            pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.ic_page_indicator_selected);
                        }

                        if (getActivity() != null) {
                            Pair<String, String> param1 = new Pair<>("Swipe position", Integer.toString(position));
                            Pair<String, String> param2 = new Pair<>("Non Pro", PBUser.getCurrentUser().getEmail());
                            List<Pair<String, String>> params = new ArrayList<>();
                            params.add(param1);
                            params.add(param2);
                            FirebaseAnalyticsUtilKt.logFirebaseEvent(((BaseKtActivity) getActivity()).firebaseAnalytics(), PBUser.getCurrentUser(), "Swipe", params);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });

                // The dots are reset to the first page for the newly drawn product.
                pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.ic_page_indicator_selected);
                pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);
                pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.ic_page_indicator_not_selected);

                // The helper's offer count is used when it is positive. Otherwise the size of the
                // set built above is used; for example, a helper count of 0 with 3 used offers in
                // the set shows 3.
                int numberOfNewOffers = GsProductUtil.getNumberOfNewOffers(keepaProductData);
                if (numberOfNewOffers <= 0) {
                    numberOfNewOffers = newOfferSet.size();
                }

                int numberOfUsedOffers = GsProductUtil.getNumberOfUsedOffers(keepaProductData);
                if (numberOfUsedOffers <= 0) {
                    numberOfUsedOffers = usedOfferSet.size();
                }

                newOfferHeaderTextView.setText(getString(R.string.new_offer_count, numberOfNewOffers > -1 ? numberOfNewOffers : 0));
                usedOfferHeaderTextView.setText(getString(R.string.used_offer_count, numberOfUsedOffers > -1 ? numberOfUsedOffers : 0));

                // Preferences are read again so the sell price choice and the alert setting from
                // settings are current. The price fields, the best sell price and the restriction
                // check below all depend on them.
                initAndGetUpToDatePreferences();
                // The fields are filled after the offers holder is stored. calculateBestSellPrice
                // reads the current product from productsInstance, and that product was set before
                // this method was called.
                setSellPriceEditTextValue();
                setBuyCostEditTextValue();
                hideRestrictedBannerAndLaunchRestrictionLogic();

                int countryId = Utilities.getCountryIdForLocaleStringForGs(gsCountryPrefs.get());
                // The product is captured so the callback can tell whether it is still the one on
                // screen when the category returns.
                final GsProductData lookedUpProductData = keepaProductData;
                gsCategoryLookupRequestServiceInstance.launchCategoryLookupRequestService(getActivity(), keepaProductData.getRootCategory(), countryId, new GsKeepaCategoryLookupCallback() {
                    @Override
                    public void onKeepaCategoryLookupServiceDoneWithCategory(String category) {
                        GsProductData currentProductData = productsInstance.getCurrentProductData();
                        // The category is written onto the looked-up product even when that
                        // product is no longer current.
                        lookedUpProductData.setCategory(category);
                        // The product was replaced or cleared while the lookup ran, so the screen
                        // and the profit calculation now belong to what replaced it.
                        if (currentProductData != lookedUpProductData) {
                            return;
                        }
                        productsInstance.setCurrentProductData(currentProductData);

                        // A null or empty category leaves the text that was drawn from the product
                        // data.
                        if (category != null && !TextUtils.isEmpty(category)) {
                            if (getActivity() != null) {
                                keepaProductCategoryTextView.setText(category);
                            }
                        }

                        // startProfitCalculationService returns early while a calculation is
                        // pending, so the two start points in this callback cannot send
                        // duplicates.
                        startProfitCalculationService();
                    }

                    @Override
                    public void onKeepaCategoryLookupServiceError(RetrofitError error) {
                        startProfitCalculationService();
                    }
                });
            }

            // Mirrors the shown product's code in the activity's search view.
            if (getActivity() != null) {
                ((GreatScoutActivity) getActivity()).setSearchViewQuery(keepaProductData.getAsin(), true);
            }

            hideTheKeyboardDelayed();
            displayOrHideProgressBar(false);
        }
    }

    /**
     * Sends a calculation request to ProfitCalculationIntentService. The request holds the stored
     * sell price, or the computed best price when the stored value is -1 or lower, together with
     * the stored buy cost, a condition and a country id. The result returns through
     * profitCalculatedReceiver. Nothing is sent while the fragment is detached or an earlier
     * request is pending.
     */
    private void startProfitCalculationService() {
        if (getActivity() == null || isProfitCalculationInProgress) {
            return;
        }

        float sellPrice = gsSellPricePrefs.get();

        if (Float.compare(sellPrice, -1.0f) <= 0) {
            sellPrice = calculateBestSellPrice();
        }

        String productConditionType;

        // The two lowest-new choices map to the NEW condition; every other choice maps to USED.
        if (sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString())) {
            productConditionType = ProductUtil.ProductConditionType.NEW.toString();
        } else {
            productConditionType = ProductUtil.ProductConditionType.USED.toString();
        }

        isProfitCalculationInProgress = true;

        Intent mIntent = new Intent(getActivity(), ProfitCalculationIntentService.class);
        mIntent.putExtra("extra_sell_price", sellPrice);
        mIntent.putExtra("extra_buy_cost", gsBuyCostPrefs.get());
        mIntent.putExtra("extra_condition", productConditionType);
        mIntent.putExtra("extra_locale", Utilities.getCountryIdForLocaleString(gsCountryPrefs.get()));
        getActivity().startService(mIntent);
    }

    /**
     * A captured code switches scanning off and starts a first lookup. When the code differs from
     * the last saved one, ignoring case, the stored sell price is deleted so the new product gets
     * its computed best price. If no code was saved, the stored price is kept.
     */
    public void doOnBarcodeCapturedLogic(String barcodeValue) {
        ((GreatScoutActivity) getActivity()).setScannerActive(false);

        if (barcodeValue != null) {
            launchKeepaProductsRequest(barcodeValue, false);

            String currentBarcode = productPrefsInstance.getAsinOrBarcodeFromPrefs();
            if (currentBarcode != null && !currentBarcode.equalsIgnoreCase(barcodeValue)) {
                gsSellPricePrefs.delete();
            }
        }
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. Nothing happens once the
     * fragment is detached.
     */
    private void displayOrHideProgressBar(final boolean isDisplay) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDisplay) {
                        displayProgressDialogFragment();
                    } else {
                        dismissProgressDialogFragment();
                    }
                }
            });
        }
    }

    /**
     * Takes the FBA offer count from a caller outside this class. A count of 0 or below shows the
     * not-available text.
     */
    public void updateFbaOffersHeaderWithFbaOfferCount(int fbaOfferCount) {
        if (fbaOfferCount > 0) {
            fbaOfferHeaderTextView.setText(getString(R.string.fba_offer_count, fbaOfferCount));
        } else {
            fbaOfferHeaderTextView.setText(getString(R.string.fba_offer_count_na));
        }
    }

    /**
     * When returning from settings after a plan switch, the switch flag is cleared and the
     * activity clears all screens instead of drawing. When returning from settings with a current
     * product, that product is redrawn and the settings flag is cleared. In every other case the
     * start screen is shown first. If the fragment has a code, a first lookup starts and the
     * product layout is shown while it loads.
     */
    public void updateUi() {

        if (comesFromSettingsPrefsUtil.getComesFromSettingsPrefs()) {

            if (userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs()) {
                userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(false);

                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((GreatScoutActivity) getActivity()).clearAllActivities();
                    return;
                }
            }

            if (productsInstance.getCurrentProductData() != null) {
                updateUiWithKeepaData(productsInstance.getCurrentProductData());
                comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(false);
                return;
            }
        }

        displayStartScreenUiAndHideProductUi();

        productPrefsInstance.getAsinOrBarcodeFromPrefs();
        // The back-from-list flag is cleared so the next return is not treated as one.
        if (navigationInstance.isBackPressedFromProductList()) {
            oldDataInstance.getOldBarcodeSearchQuery();
            navigationInstance.setBackPressedFromProductList(false);
        }

        if (asinOrBarcode != null) {
            launchKeepaProductsRequest(asinOrBarcode, false);
            displayProductUiAndHideStartScreenUi();
        } else {
            displayStartScreenUiAndHideProductUi();
        }

        enableSettingsMenuItem(new WeakReference<>((GreatScoutActivity) getActivity()));
        hideTheKeyboardDelayed();
    }

    /**
     * Waits 400 ms, then calls both hideKeyboard helpers, one with this fragment and one with only
     * the activity. Nothing is scheduled while the fragment is detached.
     */
    private void hideTheKeyboardDelayed() {
        if (getActivity() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.hideKeyboard(getActivity(), GsProductFragment.this);
                    Util.hideKeyboard(getActivity());
                }
            }, 400);
        }
    }

    /**
     * Runs when a reload broadcast asks for it. The cached product is redrawn only when returning
     * from settings. Otherwise a first lookup repeats for the last saved code, and with no saved
     * code nothing happens.
     */
    public void reloadLastProductIfAvailable() {
        if (comesFromSettingsPrefsUtil.getComesFromSettingsPrefs() && productsInstance.getCurrentProductData() != null) {
            updateUiWithKeepaData(productsInstance.getCurrentProductData());
            comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(false);
        } else {
            String lastBarcodeUsed = productPrefsInstance.getAsinOrBarcodeFromPrefs();
            if (lastBarcodeUsed != null) {
                launchKeepaProductsRequest(lastBarcodeUsed, false);
            }
        }
    }

    /**
     * The inherited preferences handle and editor are created once, then four settings are read
     * again on every call. The defaults are Lowest New FBA price, restriction alerts on, Profit,
     * and Native scanner.
     */
    private void initAndGetUpToDatePreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPreferencesEditor = sharedPreferences.edit();
        }

        sellPriceEqualToPrefsValue = sharedPreferences.getString("sell_price_equal_to", "Lowest New FBA price");
        restrictedItemAlertsOn = sharedPreferences.getBoolean("restricted_item_alerts", true);
        profitOrRoiPrefsValue = sharedPreferences.getString("profitOrRoi", "Profit");
        scannerAppPrefsValue = sharedPreferences.getString("scanner_app", "Native scanner");
    }

    /**
     * The order of choice is a stored price above -1, then a computed best price above -1, then
     * 0.00. Locale.US keeps a dot as the decimal separator, so 12.5 shows as 12.50 in every
     * locale.
     */
    private void setSellPriceEditTextValue() {
        float sellPrice = gsSellPricePrefs.get();
        float bestSellPrice = calculateBestSellPrice();

        if (Float.compare(sellPrice, -1.0f) > 0) {
            sellPriceEditText.setText(String.format(Locale.US, "%.2f", sellPrice));
        } else {
            if (Float.compare(bestSellPrice, -1.0f) > 0) {
                sellPriceEditText.setText(String.format(Locale.US, "%.2f", bestSellPrice));
            } else {
                sellPriceEditText.setText(String.format(Locale.US, "%.2f", 0.0f));
            }
        }
    }

    /**
     * A stored buy cost above -1 is shown, otherwise 0.00. Unlike the sell price, there is no
     * computed fallback.
     */
    private void setBuyCostEditTextValue() {
        float buyCost = gsBuyCostPrefs.get();

        if (Float.compare(buyCost, -1.0f) > 0) {
            buyCostEditText.setText(String.format(Locale.US, "%.2f", buyCost));
        } else {
            buyCostEditText.setText(String.format(Locale.US, "%.2f", 0.0f));
        }
    }

    /**
     * A null currency leaves both labels with the text they already had.
     */
    private void setCurrencyValues() {
        String currency = gsCurrencyPrefs.get();
        if (currency == null) {
            return;
        }

        sellPriceCurrencyTextViewTextView.setText(currency);
        buyCostCurrencyTextViewTextView.setText(currency);
    }

    /**
     * Configures both price fields the same way. The selection action menu is refused and long
     * press is disabled. A tap clears the field, and the editor action listener commits the typed
     * value. The boolean passed to the listener picks which field and which preference it writes.
     */
    private void addSellPriceBuyCostListeners() {
        sellPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buyCostEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false from onCreateActionMode cancels the selection action mode, so no cut,
        // copy or paste menu appears.
        sellPriceEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        buyCostEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        sellPriceEditText.setLongClickable(false);
        sellPriceEditText.setTextIsSelectable(false);

        buyCostEditText.setLongClickable(false);
        buyCostEditText.setTextIsSelectable(false);

        // A tap empties only the visible text. The stored preference changes only when the editor
        // action commits a value.
        sellPriceEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) view).setText("");
            }
        });

        buyCostEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) view).setText("");
            }
        });

        sellPriceEditText.setOnEditorActionListener(new OnCustomEditorActionListener(true));
        buyCostEditText.setOnEditorActionListener(new OnCustomEditorActionListener(false));
    }

    private void displayStartScreenUiAndHideProductUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The null checks cover calls that arrive after the views were unbound.
        if (layoutOffersHeaderRow != null) {
            layoutOffersHeaderRow.setVisibility(View.GONE);
        }

        if (offersWrapper != null) {
            offersWrapper.setVisibility(View.GONE);
        }

        if (firstLaunchWrapper != null) {
            firstLaunchWrapper.setVisibility(View.VISIBLE);
        }
    }

    private void displayProductUiAndHideStartScreenUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (layoutOffersHeaderRow != null) {
            layoutOffersHeaderRow.setVisibility(View.VISIBLE);
        }

        if (offersWrapper != null) {
            offersWrapper.setVisibility(View.VISIBLE);
        }

        if (firstLaunchWrapper != null) {
            firstLaunchWrapper.setVisibility(View.GONE);
        }
    }

    private void displayStartScreenUiIfNoProductWasPreviouslyLoaded() {
        // A non-empty asinOrBarcode counts as a loaded product, so the product layout is kept.
        if (asinOrBarcode != null && !TextUtils.isEmpty(asinOrBarcode)) {
            displayProductUiAndHideStartScreenUi();
        } else {
            displayStartScreenUiAndHideProductUi();
        }
    }

    /**
     * One instance is created per price field, and isSellPrice decides which field is read and
     * which preference is written on commit.
     */
    @SuppressWarnings("all")
    private class OnCustomEditorActionListener implements TextView.OnEditorActionListener {
        private boolean isSellPrice;

        public OnCustomEditorActionListener(boolean isSellPrice) {
            this.isSellPrice = isSellPrice;
        }

        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Commits on the search, done, go or send actions. With a key event present, it also
            // commits on any key-down event or on the Enter key. Returning true consumes the
            // action; any other action returns false and is left to the default handling.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (actionId == EditorInfo.IME_ACTION_GO)
                    || (actionId == EditorInfo.IME_ACTION_SEND)
                    || ((event != null)
                    && ((event.getAction() == KeyEvent.ACTION_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))) {

                closeKeyboard();
                handleUserInsertedSellPriceOrBuyCost(isSellPrice);

                return true;
            }

            return false;
        }
    }

    /**
     * Closes the product list and scanner screens, then opens the amazon_url page for the stored
     * country code. An empty code is used when none is stored.
     */
    @Override
    public void onLoginToAmazonPositiveAction() {
        removeKeepaProductListFragment();
        removeBarcodeCaptureFragment();

        String countryCode = gsCountryPrefs.get();
        displayWebViewFragment(getString(R.string.amazon_url, countryCode == null ? "" : countryCode), true, false);
    }

    @Override
    public void onLoginToAmazonNegativeAction() {
        // Turns restriction alerts off and reads the preferences again, so restrictedItemAlertsOn
        // is false immediately. apply updates the in-memory values at once, even though its disk
        // write is asynchronous.
        sharedPreferencesEditor.putBoolean("restricted_item_alerts", false);
        sharedPreferencesEditor.apply();
        initAndGetUpToDatePreferences();
    }

    /**
     * The field's text is passed through
     * Util.reduceUnrealSellPriceBuyCostValuesToTenDigitsForStringValue, written back with two
     * decimals and stored. Profit is then recalculated. From then on, a stored sell price
     * overrides the computed best price when products are drawn.
     */
    private void handleUserInsertedSellPriceOrBuyCost(boolean isSellPrice) {
        String enteredNumberAsString = isSellPrice ? sellPriceEditText.getText().toString() : buyCostEditText.getText().toString();

        float finalNumber = Util.reduceUnrealSellPriceBuyCostValuesToTenDigitsForStringValue(enteredNumberAsString);

        if (isSellPrice) {
            sellPriceEditText.setText(String.format(Locale.US, "%.2f", finalNumber));
            gsSellPricePrefs.set(finalNumber);
        } else {
            buyCostEditText.setText(String.format(Locale.US, "%.2f", finalNumber));
            gsBuyCostPrefs.set(finalNumber);
        }

        startProfitCalculationService();
    }

    /**
     * Gets the helper's price for the current sell price setting and lowers anything above 1.0 by
     * one cent. For example, 19.99 becomes 19.98, while 1.00 stays 1.00 and -1 stays -1.
     */
    private float calculateBestSellPrice() {
        float bestSellPrice = GsProductUtil.getBestSellPriceToSetBasedOnUserPreferences(productsInstance.getCurrentProductData(), sellPriceEqualToPrefsValue, sellPriceInstance);

        if (Float.compare(bestSellPrice, 1.0f) > 0) {
            bestSellPrice = bestSellPrice - 0.01f;
        }

        return bestSellPrice;
    }

    /**
     * Returns the result's getProfit value when the setting is one of the two FBA choices, and
     * getProfitMfn for any other choice. Returns -1 when no result has arrived.
     */
    private float getProfitToBeDisplayed() {
        if (profitCalculationResult != null) {
            float profitFba = profitCalculationResult.getProfit();
            float profitMfn = profitCalculationResult.getProfitMfn();

            if (!sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                    && !sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString())) {
                return profitMfn;
            }

            return profitFba;
        }

        return -1.0f;
    }

    /**
     * Allows one restriction check at a time. The done flag is cleared before the check starts,
     * and set again right away when there is no product or no detector. Otherwise it stays false
     * until setFullRestrictionCallDone(true) is called again, and while it is false the
     * restrictions receiver shows no banner.
     */
    private void launchRestrictedItemsLogic() {
        if (!isFullRestrictionCallDone()) {
            return;
        }

        setFullRestrictionCallDone(false);

        GsProductData keepaProductData = productsInstance.getCurrentProductData();
        RestrictedItemDetector restrictedItemDetector = getRestrictedItemDetector();

        if (keepaProductData != null && restrictedItemDetector != null) {
            restrictedItemDetector.checkIfItemIsRestricted(getActivity(), keepaProductData.getAsin(), restrictedItemAlertsOn);
        } else {
            setFullRestrictionCallDone(true);
        }
    }

    private void displayAmazonWebViewForOfferConditionType(int amazonOfferConditionType) {
        // The URL comes from an inherited helper. A null URL opens nothing.
        String urlForAmazonOfferType = getUrlForAmazonOfferType(amazonOfferConditionType);

        if (urlForAmazonOfferType != null) {
            displayWebViewFragment(urlForAmazonOfferType, false, false);
        }
    }

    @OnClick(R.id.keepaProductTitleTextView)
    void onKeepaProductTitleTap() {
        GsProductData gsProductData = productsInstance.getCurrentProductData();

        if (gsProductData != null) {
            displaySimpleAlertInfoDialogFragment("", gsProductData.getTitle(), false, null);
        }
    }

    @OnClick(R.id.fbaOfferHeaderTextView)
    void onFbaOfferHeaderTextViewTap() {
        // The offer header taps pass 0, 1 and 2 for the FBA, new and used headers.
        displayAmazonWebViewForOfferConditionType(0);
    }

    @OnClick(R.id.newOfferHeaderTextView)
    void onNewOfferHeaderTextViewTap() {
        displayAmazonWebViewForOfferConditionType(1);
    }

    @OnClick(R.id.usedOfferHeaderTextView)
    void onUsedOfferHeaderTextView() {
        displayAmazonWebViewForOfferConditionType(2);
    }

    @OnClick(R.id.restrictedItemBannerWrapper)
    void onRestrictedItemWrapperClick() {
        // Tapping the banner hides it with the same call that
        // hideRestrictedBannerAndLaunchRestrictionLogic uses.
        animateRestrictedBannerDown(restrictedItemBannerWrapper, restrictedItemBanner, 2000, true, false, null);
    }

    @OnClick(R.id.cameraImageButton)
    void onCameraButtonClicked() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A scan requires a connection and the activity's scan allowance. Scanning is then marked
        // active, and the scanner preference picks one of three things: the built-in capture
        // fragment, an external scanner app or its install page when the app is missing, or a
        // scanner launched by the activity. An unrecognised value starts nothing.
        if (ensureInternetConnectionIsAvailableAndInformIfNot()) {
            ((GreatScoutActivity) getActivity()).ensureScanIsAllowed(new OnUserCanScanCallback() {
                @Override
                public void onUserCanScan() {
                    if (getActivity() != null) {
                        ((GreatScoutActivity) getActivity()).setScannerActive(true);

                        switch (scannerAppPrefsValue) {
                            case "Native scanner":
                                displayBarcodeCaptureFragment();
                                break;
                            case "Pic2Shop":
                                if (Utils.isFreeScannerAppInstalled(getActivity())) {
                                    ((BaseActivity) getActivity()).launchPic2SopScanner();
                                } else {
                                    Utils.launchMarketToInstallFreeScannerApp(getActivity());
                                }
                                break;
                            case "ZXing":
                                ((BaseActivity) getActivity()).launchZXingScanner();
                                break;
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.profitButton)
    void onProfitButtonClicked() {
        // Profit details open only after a result has arrived. The flag tells the dialog whether
        // one of the two FBA sell price choices is active.
        if (getActivity() == null || profitCalculationResult == null) {
            return;
        }

        boolean fbaOptionSelected = sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString());

        FragmentHelper.displayProfitDetailsDialogFragment(new WeakReference<AppCompatActivity>((BaseGsActivity) getActivity()), fbaOptionSelected);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (offersOrChartPagerAdapter != null) {
            offersOrChartPagerAdapter.notifyDataSetChanged();
        }

        enableSettingsMenuItem(new WeakReference<>((GreatScoutActivity) getActivity()));

        // Receivers are registered here and removed in onPause, so broadcasts sent while the
        // fragment is paused are not delivered to it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profitCalculatedReceiver, new IntentFilter("intent_profit_calculation_intent_service"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restrictionsBroadcastReceiver, new IntentFilter("intent_restrictions_done"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reloadDataBroadcastReceiver, new IntentFilter("intent_reload_data"));

        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        } else {
            if (cameraImageButton != null) {
                cameraImageButton.requestFocus();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending result would be lost while the receivers are off, so the flag is reset to let
        // the next draw start a new calculation.
        isProfitCalculationInProgress = false;

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profitCalculatedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restrictionsBroadcastReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadDataBroadcastReceiver);
        }
    }

    /**
     * Shows either profit or ROI on the profit button. ROI is profit divided by the stored buy
     * cost, times 100, with up to two decimals; for example, a profit of 5 on a cost of 20 shows
     * ROI: 25%. A zero buy cost shows the locale's infinity symbol instead. The button turns green
     * when profit is 0 or more and red when it is below 0.
     */
    private BroadcastReceiver profitCalculatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();

            if (action != null && action.equals("intent_profit_calculation_intent_service") && extras != null) {
                // Settings, the number format and the currency labels are refreshed before the
                // result is shown, so the display follows the current settings.
                initAndGetUpToDatePreferences();
                numberFormat = Utilities.initNumberFormatForLocaleStringForGs(gsCountryPrefs.get());
                setCurrencyValues();

                profitCalculationResult = (ProfitCalculationResult) extras.getSerializable("extra_profit_calculation_result");
                float profitToBeDisplayed = getProfitToBeDisplayed();

                if (profitOrRoiPrefsValue.equalsIgnoreCase("Profit")) {
                    profitButton.setText(numberFormat.format(profitToBeDisplayed));
                } else {
                    float buyCost = gsBuyCostPrefs.get();

                    if (Float.compare(buyCost, 0.0f) != 0) {
                        // %% in the format produces a literal percent sign after the number.
                        profitButton.setText(String.format("ROI: %s%%", new DecimalFormat("#.##").format((profitToBeDisplayed / buyCost) * 100)));
                    } else {
                        profitButton.setText(String.format("ROI: %s%%", DecimalFormatSymbols.getInstance().getInfinity()));
                    }
                }

                if (Float.compare(profitToBeDisplayed, 0.0f) >= 0) {
                    profitButton.setBackgroundResource(R.drawable.custom_green_view_background);
                } else {
                    profitButton.setBackgroundResource(R.drawable.custom_red_view_background);
                }

                isProfitCalculationInProgress = false;
            }
        }
    };

    /**
     * Shows the banner only after a finished check, and only when the restriction type is 2000 and
     * alerts are on. Any other case leaves the banner as it is.
     */
    private BroadcastReceiver restrictionsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (getActivity() == null || action == null || !action.equals("intent_restrictions_done")) {
                return;
            }

            if (isFullRestrictionCallDone()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int restrictionListType = restrictionsInstance.getRestrictionType();
                        restrictionsInstance.getRestrictedData();

                        RelativeLayout relativeLayout = null;
                        LinearLayout linearLayout = null;

                        if (restrictionListType == 2000 && restrictedItemAlertsOn) {
                            relativeLayout = restrictedItemBannerWrapper;
                            linearLayout = restrictedItemBanner;
                        }

                        if (relativeLayout == null || linearLayout == null) {
                            return;
                        }

                        animateRestrictedBannerUp(relativeLayout, linearLayout);
                    }
                });
            }
        }
    };

    /**
     * Reloads only when the extra_reload_data extra is true; a missing extra counts as false.
     */
    private BroadcastReceiver reloadDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals("intent_reload_data")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    boolean isTimeToReloadData = extras.getBoolean("extra_reload_data", false);
                    if (isTimeToReloadData) {
                        reloadLastProductIfAvailable();
                    }
                }
            }
        }
    };

    /**
     * A product picked from the list is fetched as a single product, which draws it and consumes a
     * scan.
     */
    public void onKeepaProductClicked(GsProductData keepaData) {
        if (keepaData != null) {
            launchKeepaProductsRequest(keepaData.getAsin(), true);
        }
    }

    public void enableDisableScanButton(boolean enable) {
        if (cameraImageButton != null) {
            cameraImageButton.setEnabled(enable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are cleared, and isViewDestroyed makes later
        // updateUiWithKeepaData calls skip drawing.
        unbinder.unbind();
        isViewDestroyed = true;
    }

    @Override
    public void onUpdateUi() {
        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        displayStartScreenUiIfNoProductWasPreviouslyLoaded();

        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        }
    }

    /**
     * The banner is hidden each time a product is drawn. A new check starts only when alerts are
     * on.
     */
    private void hideRestrictedBannerAndLaunchRestrictionLogic() {
        animateRestrictedBannerDown(restrictedItemBannerWrapper, restrictedItemBanner, 2000, true, false, null);

        if (restrictedItemAlertsOn) {
            launchRestrictedItemsLogic();
        }
    }

    /**
     * With a keyboard connected, both fields are always enabled, focusable and set for decimal
     * number input, and disableInput is ignored. Without one, disableInput true disables both
     * fields, removes focus and sets TYPE_NULL. disableInput false makes them editable decimal
     * number fields again.
     */
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean connectionStatus, boolean disableInput) {
        if (connectionStatus) {

            sellPriceEditText.setEnabled(true);
            buyCostEditText.setEnabled(true);

            sellPriceEditText.setFocusable(true);
            buyCostEditText.setFocusable(true);

            sellPriceEditText.setFocusableInTouchMode(true);
            buyCostEditText.setFocusableInTouchMode(true);

            sellPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            buyCostEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        } else {

            sellPriceEditText.setEnabled(!disableInput);
            buyCostEditText.setEnabled(!disableInput);

            sellPriceEditText.setInputType(disableInput ? InputType.TYPE_NULL : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            buyCostEditText.setInputType(disableInput ? InputType.TYPE_NULL : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            if (disableInput) {
                sellPriceEditText.setFocusable(false);
                buyCostEditText.setFocusable(false);

                sellPriceEditText.setFocusableInTouchMode(false);
                buyCostEditText.setFocusableInTouchMode(false);
            } else {
                sellPriceEditText.setFocusable(true);
                buyCostEditText.setFocusable(true);

                sellPriceEditText.setFocusableInTouchMode(true);
                buyCostEditText.setFocusableInTouchMode(true);
            }

        }

    }

}
