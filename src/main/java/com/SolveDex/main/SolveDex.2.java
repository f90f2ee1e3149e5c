package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import com.SolveDex.R;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.CompetitivePricingForAsinSalesRankingsCallback;
import com.SolveDex.listeners.GetCompetitivePricingForAsinCallback;
import com.SolveDex.listeners.LowestOfferListingsCallback;
import com.SolveDex.listeners.LowestPricedOffersCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.WebViewUtils;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ResearchScreensInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Main screen activity. It wires product lookup callbacks, restriction banners, keyboard state and
 * the ViewFlipper of research screens. DefaultLocale is suppressed because the class calls
 * toLowerCase() without a Locale.
 */
@SuppressLint("DefaultLocale")

public class SolveDex extends
        BasePbActivity
        implements
        TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener,
        ActionBarListener,
        AddToBuyListListener,
        BarcodeCaptureFragmentCallback,
        MatchingProductsServicesCallback,
        MenuListener,
        MyFeesEstimateServiceCallback,
        OnLoginToAmazonActionListener,
        ProductsListListener,
        RestrictionsSelectListener,
        SelleryCheckTokenListener,
        SelleryTokenAndUrlListener {

    @BindView(R.id.restrictedItemBanner)
    LinearLayout restrictedItemBanner;

    @BindView(R.id.restrictedItemBannerConditions)
    LinearLayout restrictedItemBannerConditions;

    @BindView(R.id.restrictedItemBannerConditionsWrapper)
    RelativeLayout restrictedItemBannerConditionsWrapper;

    @BindView(R.id.restrictedItemBannerWrapper)
    RelativeLayout restrictedItemBannerWrapper;

    @BindView(R.id.logInToAmazonWebView)
    WebView logInToAmazonWebView;

    @Inject
    ActionBarInstance actionBarInstance;

    @Inject
    StringPreference conditionPrefs;

    @Inject
    StringPreference currencyCodePrefs;

    @Inject
    FloatPreference sellPricePrefs;

    @Inject
    IntPreference localePrefs;

    @Inject
    OffersTableInstance offersTableInstance;

    @Inject
    ProductConditionRequestInstance productConditionRequestInstance;

    @Inject
    ProductPrefsInstance productPrefsInstance;

    @Inject
    ProductsInstance productsInstance;

    @Inject
    ResearchScreensInstance researchScreensInstance;

    @Inject
    RestrictionsInstance restrictionsInstance;

    @BindView(R.id.researchWebView1)
    WebView researchWebView1;

    @BindView(R.id.researchWebView2)
    WebView researchWebView2;

    @BindView(R.id.researchWebView3)
    WebView researchWebView3;

    @BindView(R.id.sellPriceBuyCostEditText)
    EditText sellPriceBuyCostEditText;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * These four values are passed to WebViewUtils when a research screen URL has to be built.
     */
    String condition;
    String domain;
    String researchScreen1;
    String researchScreen2;

    /**
     * Paired by direction: out-to-left with in-from-right moves forward, out-to-right with
     * in-from-left moves back.
     */
    Animation inFromLeft;
    Animation outToRight;
    Animation inFromRight;
    Animation outToLeft;

    private boolean isProductLookupInProgress = false;
    /**
     * flipToMainScreen clears this flag and reloads product data, so the reload happens once per
     * time it is set.
     */
    private boolean isUserRequiredToLoginForRestrictedItemDetector = false;
    private boolean bluetoothKeyboardConnected = false;




    /**
     * The sellerySearch argument is not read here.
     */
    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean scanIntent, boolean sellerySearch) {

        // Views are only changed while the activity is alive and in the foreground.
        if (!isDestroyed() && !isPaused && !isStopped) {

            if (sellPriceBuyCostEditText != null) {

                // Unless the extra check is ignored, a connected Bluetooth keyboard counts as scan
                // input even when scanIntent came in false. When it is ignored, scanIntent is used
                // exactly as passed.
                boolean bluetoothExtraCheckIgnored = ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs();

                if (!bluetoothExtraCheckIgnored) {

                    if (isBluetoothKeyboardConnected() || scanIntent) {

                        scanIntent = true;
                    } else {

                        scanIntent = false;
                    }
                }

                // This records the resolved value, not the raw argument.
                bluetoothKeyboardConnected = scanIntent;

                // Ignoring the extra check always leaves the price field editable, whatever
                // scanIntent says.
                if (bluetoothExtraCheckIgnored) {

                    sellPriceBuyCostEditText.setEnabled(true);
                    sellPriceBuyCostEditText.setFocusable(true);
                    sellPriceBuyCostEditText.setFocusableInTouchMode(true);
                    sellPriceBuyCostEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    actionBarInstance.enableDisableSearchEditTextKeyboard(true, useNumericKeyboard);
                    isKeyboardDisabled = false;
                } else {

                    sellPriceBuyCostEditText.setEnabled(!scanIntent);
                    sellPriceBuyCostEditText.setInputType(scanIntent ?
                            InputType.TYPE_NULL :
                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    // Focus goes to the search field before the price field loses focusability, so
                    // scanned input lands in the search field.
                    if (scanIntent) {

                        actionBarInstance.requestSearchEditTextFocus();
                        sellPriceBuyCostEditText.setFocusable(false);
                        sellPriceBuyCostEditText.setFocusableInTouchMode(false);
                        actionBarInstance.enableDisableSearchEditTextKeyboard(false, useNumericKeyboard);
                    } else {

                        sellPriceBuyCostEditText.setFocusable(true);
                        sellPriceBuyCostEditText.setFocusableInTouchMode(true);
                        actionBarInstance.enableDisableSearchEditTextKeyboard(true, useNumericKeyboard);

                    }

                    // isKeyboardDisabled always mirrors the resolved scanIntent on this path.
                    isKeyboardDisabled = scanIntent;
                }
            }
        }
    }


    //Restricted categories lookup
    private BroadcastReceiver restrictionsBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();

            // Broadcasts that arrive before all three restriction calls (full, FBA, slow moving)
            // are done are dropped.
            if (action != null && action.equals("intent_restrictions_done") && isFullRestrictionCallDone && isFbaRestrictionCallDone && isSlowMovingRestrictionCallDone) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        int restrictionType = restrictionsInstance.getRestrictionType();
                        String restrictedData = restrictionsInstance.getRestrictedData();
                        // Only restriction type 2000 counts as full unique.
                        boolean fullUnique = restrictionType == 2000;
                        RelativeLayout restrictedWrapper = null;
                        LinearLayout restrictedBanner = null;

                        // If no flag applies, both views stay null and no banner is shown. Full
                        // restrictions of a type other than 2000 only show a banner through one of
                        // the other flags.
                        if (conditionSpecificRestrictions || fbaSpecificRestrictions || slowMovingAsinSpecificRestrictions || (fullUnique && fullRestrictions)) {

                            //Full, unique restrictions get the main banner, everything else the conditions banner
                            if (fullUnique && fullRestrictions) {

                                restrictedWrapper = restrictedItemBannerWrapper;
                                restrictedBanner = restrictedItemBanner;
                            } else {

                                restrictedWrapper = restrictedItemBannerConditionsWrapper;
                                restrictedBanner = restrictedItemBannerConditions;
                            }
                        }
                        if (restrictedBanner != null && restrictedWrapper != null) {

                            showRestrictedItemBanner(restrictedWrapper, restrictedBanner, restrictedData);
                        }
                    }
                });
            }
        }
    };


    //Product lookup
    private LowestPricedOffersCallback lowestPricedOffersCallback = new LowestPricedOffersCallback() {

        @Override
        public void onLowestPricedOffersSuccess(Product thisProduct) {

            // Lowest priced offers are requested one condition type at a time. The condition list
            // is cleared only once the chain ends, right before the fee estimate.
            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {

                decideOnNextLowestPricedOfferRequest(thisProduct);
            } else {

                productConditionRequestInstance.clearProductConditionTypeList();

                //Now let's get the fees estimate for this product
                launchMyFeesEstimateService(thisProduct, null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, true, false, SolveDex.this);
            }
        }

        @Override
        public void onLowestPricedOffersError(RetrofitError error, String errorCodeString, String errorMessage, Product thisProduct) {

            //On a quota error, fall back to the lowest offer listings service
            if (errorCodeString != null && errorMessage != null) {

                // A fallback needs both the quotaexceeded code and a message containing
                // "exceeded".
                if (errorCodeString.toLowerCase().equalsIgnoreCase("quotaexceeded") && errorMessage.toLowerCase().contains("exceeded")) {

                    productConditionRequestInstance.clearProductConditionTypeList();

                    //Clear lowestPricedOfferLists of all current products
                    List<Product> products = productsInstance.getCurrentProductsList();

                    // equals(Collections.emptyList()) is true for any empty List. When the current
                    // list is null or empty, neither the fallback nor a fee estimate is launched.
                    if (products != null && !products.equals(Collections.emptyList())) {

                        List<Product> updatedProducts = new ArrayList<>();

                        for (Product product : products) {

                            // This clears the same Product instances in place. The new list only
                            // re-wraps them.
                            product.setLowestPricedOfferList(null);
                            updatedProducts.add(product);
                        }

                        productsInstance.setCurrentProductsList(updatedProducts);

                        //Launch lowest offer listings service
                        launchLowestOffersListingServiceFirstRequest(thisProduct);
                    }

                } else {

                    //Other errors: go on with the next request, or with the fees estimate
                    if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {

                        decideOnNextLowestPricedOfferRequest(thisProduct);
                    } else {

                        productConditionRequestInstance.clearProductConditionTypeList();

                        //Now let's get the fees estimate for this product
                        launchMyFeesEstimateService(thisProduct, null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, true, false, SolveDex.this);
                    }
                }
            } else {

                // A missing error code or message is handled like any non-quota error.
                if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {

                    decideOnNextLowestPricedOfferRequest(thisProduct);
                } else {

                    productConditionRequestInstance.clearProductConditionTypeList();

                    //Now let's get the fees estimate for this product
                    launchMyFeesEstimateService(thisProduct, null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, true, false, SolveDex.this);
                }
            }
        }
    };


    private LowestOfferListingsCallback lowestOfferListingsCallback = new LowestOfferListingsCallback() {

        @Override
        public void onLowestOfferListingsSuccess(Product thisProduct) {

            // This shares the condition chain with the lowest priced offers requests, so the
            // fallback keeps walking the remaining condition types.
            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {

                decideOnNextLowestOfferingRequest(thisProduct);
            } else {

                productConditionRequestInstance.clearProductConditionTypeList();

                //Now let's get the fees estimate for this product
                launchMyFeesEstimateService(thisProduct, null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, true, false, SolveDex.this);
            }
        }

        // A failed request does not stop the chain. The next condition or the fee estimate still
        // runs.
        @Override
        public void onLowestOfferListingsError(RetrofitError error, Product thisProduct) {

            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {

                decideOnNextLowestOfferingRequest(thisProduct);
            } else {

                productConditionRequestInstance.clearProductConditionTypeList();

                //Now let's get the fees estimate for this product
                launchMyFeesEstimateService(thisProduct, null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, true, false, SolveDex.this);
            }
        }
    };


    private GetCompetitivePricingForAsinCallback getCompetitivePricingForAsinCallback = new GetCompetitivePricingForAsinCallback() {

        @Override
        public void onGetCompetitivePricingForAsinSuccess() {

            final List<Product> products = productsInstance.getCurrentProductsList();

            // An empty or null result ends the lookup and shows an error instead of requesting
            // ranks.
            if (products != null && !products.equals(Collections.emptyList())) {

                //Collect the products without a sales rank, they are requested one at a time
                new AsyncTask<Void, Void, List<Product>>() {

                    @Override
                    protected List<Product> doInBackground(Void... voids) {

                        // This stays null when every product has a rank, and onPostExecute reads
                        // null as "nothing missing".
                        List<Product> productsWithoutSalesRanks = null;

                        for (Product product : products) {

                            long salesRank = ProductUtil.getProductSalesRank(product);

                            // A sales rank of 0 is treated as missing.
                            if (salesRank == 0) {

                                if (productsWithoutSalesRanks == null) {

                                    productsWithoutSalesRanks = new ArrayList<>();
                                }

                                productsWithoutSalesRanks.add(product);
                            }
                        }

                        return productsWithoutSalesRanks;
                    }

                    @Override
                    protected void onPostExecute(List<Product> productsWithoutSalesRanks) {

                        if (productsWithoutSalesRanks != null && !productsWithoutSalesRanks.equals(Collections.emptyList())) {

                            // The list passed on shrinks by one per request, so three products
                            // without ranks cause three sequential requests. The chain stops when
                            // the list is empty.
                            Product product = productsWithoutSalesRanks.get(0);

                            productsWithoutSalesRanks.remove(product);

                            //Request the sales rank of the first product, the rest follow from the callback
                            launchCompetitiveForSalesRankingsService(product, productsWithoutSalesRanks, competitivePricingForAsinSalesRankingsCallback);

                        } else {

                            dismissProgressDialogFragment();

                            // A single result skips the list screen. Its offers map is cleared and
                            // its ASIN saved before offers are requested.
                            if (products.size() == 1) {

                                offersTableInstance.clearOffersMap();

                                String productAsin = ProductUtil.getProductAsin(products.get(0));

                                productPrefsInstance.saveAsinOrBarcodeToPrefs(productAsin);
                                launchLowestPricedOffersServiceFirstRequest(products.get(0));
                            } else {

                                displayProductsListFragment();
                            }
                        }
                    }
                }.execute();
            } else {

                isProductLookupInProgress = false;

                displaySimpleErrorDialogFragment(getString(2131755278), new SimpleAlertInfoDialogListener() {

                    @Override
                    public void onDialogDismissed() {

                        //No op
                    }
                });
            }
        }

        @Override
        public void onGetCompetitivePricingForAsinError(RetrofitError error) {

            displaySimpleErrorDialogFragment(RetrofitUtil.generateErrorMessageForRetrofitError(SolveDex.this, error), new SimpleAlertInfoDialogListener() {

                @Override
                public void onDialogDismissed() {

                    //No op
                }
            });
        }
    };


    private CompetitivePricingForAsinSalesRankingsCallback competitivePricingForAsinSalesRankingsCallback = new CompetitivePricingForAsinSalesRankingsCallback() {

        // Success and error advance the same way, so one failed rank request does not block the
        // rest.
        @Override
        public void onCompetitivePricingForAsinSalesRankingsSuccess(List<Product> productsWithoutSalesRanks) {

            if (productsWithoutSalesRanks != null && !productsWithoutSalesRanks.equals(Collections.emptyList())) {

                Product product = productsWithoutSalesRanks.get(0);

                productsWithoutSalesRanks.remove(product);

                launchCompetitiveForSalesRankingsService(product, productsWithoutSalesRanks, competitivePricingForAsinSalesRankingsCallback);

            } else {

                // Reached once every queued product has been requested.
                launchLowestPricedOffersOrDisplayMultipleProductsList();
            }
        }

        @Override
        public void onCompetitivePricingForAsinSalesRankingsError(RetrofitError error, List<Product> productsWithoutSalesRanks) {

            if (productsWithoutSalesRanks != null && !productsWithoutSalesRanks.equals(Collections.emptyList())) {

                Product product = productsWithoutSalesRanks.get(0);

                productsWithoutSalesRanks.remove(product);

                launchCompetitiveForSalesRankingsService(product, productsWithoutSalesRanks, competitivePricingForAsinSalesRankingsCallback);

            } else {

                launchLowestPricedOffersOrDisplayMultipleProductsList();
            }
        }
    };




    //Screen navigation
    public void previousView(View v) {

        viewFlipper.setOutAnimation(outToRight);
        viewFlipper.setInAnimation(inFromLeft);
        viewFlipper.showPrevious();
    }


    public void nextView(View v) {

        viewFlipper.setOutAnimation(outToLeft);
        viewFlipper.setInAnimation(inFromRight);
        viewFlipper.showNext();
    }


    /**
     * Child 1 is the main screen.
     */
    public void flipToMainScreen(View  v) {

        flipToScreen(1, null);

        // The flag is cleared before the reload so the reload runs only once.
        if (isUserRequiredToLoginForRestrictedItemDetector) {

            isUserRequiredToLoginForRestrictedItemDetector = false;
            reloadExistingProductData();
        }
    }


    /**
     * Valid indexes are 0 to 5. Requests for the child already shown, or out of range, do nothing.
     * The animation direction follows whether the target index is higher or lower than the current
     * one.
     */
    public void flipToScreen(int childIndex, String url) {

        if (viewFlipper.getDisplayedChild() != childIndex && childIndex >= 0 && childIndex <= 5) {

            if (viewFlipper.getDisplayedChild() < childIndex) {

                viewFlipper.setOutAnimation(outToLeft);
                viewFlipper.setInAnimation(inFromRight);
            } else {

                viewFlipper.setOutAnimation(outToRight);
                viewFlipper.setInAnimation(inFromLeft);
            }

            viewFlipper.setDisplayedChild(childIndex);

            //Child 1 is the main screen
            if (childIndex == 1) {

                showHideActionBar(true);
            } else {

                // Leaving the main screen hides the action bar.
                showHideActionBar(false);

                //Load the url into the web view of the displayed child
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        String screenUrl = url != null ? url : null;

                        // Without a URL, child 0 gets research URL 1 and child 2 gets research URL
                        // 2, with "" when a URL is null. Other children get "".
                        if (screenUrl == null) {

                            WebViewUtils.getUrlForWebView(getCurrentProduct(), researchScreen1, researchScreen2, condition, domain, researchWebView1, researchWebView2, researchScreensInstance);

                            if (childIndex == 0) {

                                screenUrl = researchScreensInstance.getResearch1Url() != null ? researchScreensInstance.getResearch1Url() : "";
                            } else if (childIndex == 2) {

                                screenUrl = researchScreensInstance.getResearch2Url() != null ? researchScreensInstance.getResearch2Url() : "";
                            } else {

                                screenUrl = "";
                            }
                        }

                        // Only children 0, 2 and 5 load a page here. Children 3 and 4 keep
                        // whatever their web views already hold.
                        if (childIndex == 0) {

                            researchWebView1.loadUrl(screenUrl);
                        } else if (childIndex == 2) {

                            researchWebView2.loadUrl(screenUrl);
                        } else if (childIndex == 5) {

                            logInToAmazonWebView.loadUrl(screenUrl);
                        }
                    }
                });
            }
        }
    }


    private Product getCurrentProduct() {

        return productsInstance.getCurrentProduct();
    }


    public void flipToAllFBAScreen(View v) {

        // Needs both a current product and an ASIN. Otherwise the screen does not change.
        if (getCurrentProduct() != null && ProductUtil.getProductAsin(productsInstance) != null) {

            String offerListingsUrl = getUrlForAmazonOfferType(0);

            // The page reloads only when the URL differs, so returning to this screen keeps the
            // already loaded listings.
            if (researchWebView3.getOriginalUrl() == null || !researchWebView3.getOriginalUrl().equals(offerListingsUrl)) {

                researchWebView3.loadUrl(offerListingsUrl);
            }

            // Passing null here loads nothing, because child 3 is not loaded by flipToScreen.
            flipToScreen(3, null);
        }
    }




}
