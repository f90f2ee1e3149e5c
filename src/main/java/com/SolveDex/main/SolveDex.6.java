package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import com.SolveDex.R;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.SolveDex.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.SolveDex.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.SolveDex.api.instances.GetMatchingProductForIdServiceInstance;
import com.SolveDex.api.instances.ListMatchingProductsServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.CompetitivePricingForAsinSalesRankingsCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnUserCanScanCallback;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.Constants;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;
import com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance;
import com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance;
import com.SolveDex.util.instances.productRelated.ProductConditionRequestInstance;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.visionsmarts.pic2shop.client.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import retrofit.RetrofitError;

@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements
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

    public static String format;
    @Inject
    ActionBarInstance actionBarInstance;
    @Inject
    FloatPreference buyCostPrefs;
    @Inject
    CompetitivePricingInstance competitivePricingInstance;
    String condition;
    @Inject
    StringPreference conditionPrefs;
    @Inject
    StringPreference currencyCodePrefs;
    String domain;
    @Inject
    GetCompetitivePricingForAsinSalesRankingsServiceInstance getCompetitivePricingForAsinSalesRankingsServiceInstance;
    @Inject
    GetLowestOfferListingsForAsinServiceInstance getLowestOfferListingsForAsinServiceInstance;
    @Inject
    GetLowestPricedOffersForAsinServiceInstance getLowestPricedOffersForAsinServiceInstance;
    @Inject
    GetMatchingProductForIdServiceInstance getMatchingProductForIdServiceInstance;
    @Inject
    ListMatchingProductsServiceInstance listMatchingProductsServiceInstance;
    @Inject
    IntPreference localePrefs;
    @Inject
    LowestOfferListingsInstance lowestOfferListingsInstance;
    @Inject
    LowestPricedOffersInstance lowestPricedOffersInstance;
    @Inject
    MwsSignUpInstance mwsSignUpInstance;
    @Inject
    OffersTableInstance offersTableInstance;
    @Inject
    ProductConditionRequestInstance productConditionRequestInstance;
    @Inject
    ProductPrefsInstance productPrefsInstance;
    @Inject
    ProductsInstance productsInstance;
    @BindView(R.id.researchWebView3)
    WebView researchWebView3;
    @BindView(R.id.researchWebView4)
    WebView researchWebView4;
    @Inject
    IntPreference scansRemainingPrefs;
    @Inject
    StringPreference searchQueryBarcodePrefs;
    @BindView(R.id.sellPriceBuyCostEditText)
    EditText sellPriceBuyCostEditText;
    @BindView(R.id.sellPriceBuyCostSpinner)
    Spinner sellPriceBuyCostSpinner;
    @Inject
    FloatPreference sellPricePrefs;
    @Inject
    SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;
    @Inject
    BooleanPreference userActivePrefs;
    @Inject
    UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;
    boolean historyScan = false;
    boolean loadFromHistory = false;
    private boolean isProductLookupInProgress = false;
    private boolean isProductLoadedFromBuyList = false;
    private boolean isVoiceSearch = false;
    private boolean canAddToHistory = false;

    /**
     * The first request uses the condition chosen by the user. The other conditions follow through
     * decideOnNextLowestPricedOfferRequest. Any earlier dialog is dismissed first so only the
     * yellow one stays visible.
     */
    private void launchLowestPricedOffersServiceFirstRequest(Product product) {
        dismissProgressDialogFragment();
        if (isActivityActive() && product != null) {
            displayYellowProgressDialogFragmentWithMessage(getString(R.string.loading) + " " + getString(R.string
                    .product_data), FragmentHelper.DialogPosition.TOP_RIGHT);
            launchLowestPricedOffersService(product,
                    ProductUtil.getProductConditionTypeForConditionString(condition));

        } else {
            // The lookup ends here without a request, so the flag is released to let the next scan
            // through.
            isProductLookupInProgress = false;
        }
    }

    private void launchLowestPricedOffersService(Product product,
                                                 ProductUtil.ProductConditionType productConditionType) {

        if (isActivityActive() && product != null) {
            // The condition is marked as handled before the request goes out, so the next
            // decideOnNext... call skips it even if this request fails.
            productConditionRequestInstance.addToProductConditionTypeList(productConditionType);
            getLowestPricedOffersForAsinServiceInstance
                    .launchGetLowestPricedOffersForAsinService(product, ProductUtil.getProductAsin
                                    (product),
                            productConditionType, productsInstance, lowestPricedOffersInstance,
                            lowestPricedOffersCallback);
        } else {
            isProductLookupInProgress = false;
            dismissProgressDialogFragment();
        }
    }

    /**
     * Picks the first condition type, in getProductConditionTypeList() order, that has not been
     * requested yet. Only one request is launched per call. When every type is already handled,
     * nothing is launched.
     */
    private void decideOnNextLowestPricedOfferRequest(Product product) {

        if (product != null) {
            for (ProductUtil.ProductConditionType productConditionType : ProductUtil
                    .getProductConditionTypeList()) {
                if (!productConditionRequestInstance.isCurrentConditionAlreadyHandled
                        (productConditionType)) {

                    launchLowestPricedOffersService(product, productConditionType);
                    break;
                }
            }
        } else {
            isProductLookupInProgress = false;
        }
    }

    /**
     * LOWEST OFFERS LISTINGS
     */
    private void launchLowestOffersListingServiceFirstRequest(Product product) {
        dismissProgressDialogFragment();
        if (isActivityActive() && product != null) {
            displayYellowProgressDialogFragmentWithMessage(getString(R.string.loading) + " " + getString(R.string
                    .product_data), FragmentHelper.DialogPosition.TOP_RIGHT);
            launchLowestOffersListingService(product,
                    ProductUtil.getProductConditionTypeForConditionString(condition));
        } else {
            isProductLookupInProgress = false;
        }
    }

    private void launchLowestOffersListingService(Product product,
                                                  ProductUtil.ProductConditionType productConditionType) {

        if (isActivityActive() && product != null) {
            List<String> asinList = new ArrayList<>();
            // The service takes a list, but it always holds exactly one ASIN here, the product's
            // marketplace ASIN.
            asinList.add(product.getIdentifiers().getMarketplaceAsin().getAsin());
            productConditionRequestInstance.addToProductConditionTypeList(productConditionType);
            getLowestOfferListingsForAsinServiceInstance
                    .launchGetLowestOfferListingsForAsinService(product, asinList,
                            productConditionType, productsInstance, lowestOfferListingsInstance,
                            lowestOfferListingsCallback);
        } else {
            isProductLookupInProgress = false;
            dismissProgressDialogFragment();
        }
    }

    /**
     * Works the same way as decideOnNextLowestPricedOfferRequest, but for lowest offer listings.
     */
    private void decideOnNextLowestOfferingRequest(Product product) {

        if (product != null) {

            for (ProductUtil.ProductConditionType productConditionType : ProductUtil
                    .getProductConditionTypeList()) {
                if (!productConditionRequestInstance.isCurrentConditionAlreadyHandled
                        (productConditionType)) {
                    launchLowestOffersListingService(product, productConditionType);
                    break;
                }
            }
        } else {
            isProductLookupInProgress = false;
        }
    }

    /**
     * End Lowest offers listings
     */

    private void launchProfitCalculationLogic(Product currentProduct,
                                              BuyListObject buyListObject,
                                              FloatPreference sellPricePrefs,
                                              StringPreference currencyCodePrefs,
                                              StringPreference conditionPrefs,
                                              IntPreference localePrefs,
                                              MyFeesEstimateServiceCallback myFeesEstimateServiceCallback) {
        // The price field is disabled while the fees request runs, so the price cannot change
        // before the calculation finishes.
        sellPriceBuyCostEditText.setEnabled(false);

        launchNewFeesServiceOnPriceChangeAndCalculateProfit(
                currentProduct,
                buyListObject,
                sellPricePrefs,
                currencyCodePrefs,
                conditionPrefs,
                localePrefs,
                myFeesEstimateServiceCallback
        );
    }

    @Override
    public void onMyFeesEstimateServiceSuccess(
            List<Product> responses,
            BuyListObject buyListObject,
            boolean shouldRunAgain,
            boolean isWithProfit) {
        // When asked to run again, the fees estimate is relaunched for the current product without
        // a buy-list object. The running flag stays set until a response no longer asks for a
        // rerun.
        if (shouldRunAgain) {
            launchMyFeesEstimateService(getCurrentProduct(),
                    null,
                    sellPricePrefs,
                    currencyCodePrefs,
                    conditionPrefs,
                    localePrefs,
                    false,
                    isWithProfit,
                    this);
        } else {
            // With profit, the profit is recalculated from the offer and context values kept on
            // the base activity. Without profit, the product is processed from scratch through
            // updateUi().
            if (isWithProfit) {
                calculateProfit(lowestPricedOfferForProfitCalculation, lowestOfferListingForProfitCalculation,
                        null,
                        sellPricePrefs,
                        buyCostPrefs,
                        conditionPrefs,
                        localePrefs,
                        comesFromOfferClickForProfitCalculation,
                        comesFromConditionChangeForProfitCalculation,
                        justProcessedProductForProfitCalculation,
                        false
                        );
            } else {
                updateUi();
            }

            isMyFeesEstimateServiceRunning = false;
        }
    }

    @Override
    public void onMyFeesEstimateServiceError(
            RetrofitError retrofitError,
            String errorCode,
            String errorString,
            List<Product> responses,
            BuyListObject buyListObject,
            boolean shouldRunAgain,
            boolean isWithProfit) {
        // The error path takes the same steps as the success path, so the screen continues with
        // whatever fee data is available.
        if (shouldRunAgain) {
            launchMyFeesEstimateService(getCurrentProduct(),
                    null,
                    sellPricePrefs,
                    currencyCodePrefs,
                    conditionPrefs,
                    localePrefs,
                    false,
                    isWithProfit,
                    this);
        } else {
            if (isWithProfit) {
                calculateProfit(lowestPricedOfferForProfitCalculation, lowestOfferListingForProfitCalculation,
                        null,
                        sellPricePrefs,
                        buyCostPrefs,
                        conditionPrefs,
                        localePrefs,
                        comesFromOfferClickForProfitCalculation,
                        comesFromConditionChangeForProfitCalculation,
                        justProcessedProductForProfitCalculation,
                        false
                );
            } else {
                updateUi();
            }

            isMyFeesEstimateServiceRunning = false;
        }
    }

    private void updateUi() {
        List<Product> productList = productsInstance.getCurrentProductsList();
        if (productList != null && (!productList.equals(Collections.<Product>emptyList()))) {
            // Only the first product in the list is processed, even when more were returned.
            Product currentProduct = productList.get(0);
            if (currentProduct != null) {

                // One scan is consumed for each product that reaches processing, before the
                // product is shown.
                UserUtil.consumeOneScan(userActivePrefs, scansRemainingPrefs);
                startProcessingProduct();
                // Preloading is on by default when the preference has never been set.
                if (prefs.getBoolean("preloadCCCAndAllFBA", true)) {
                    researchWebView3.loadUrl(getUrlForAmazonOfferType(0));

                    researchWebView4.loadUrl(ProductUtil.getProductAsin(currentProduct));


                }
            } else {
                isProductLookupInProgress = false;
                dismissProgressDialogFragment();
            }
        } else {
            isProductLookupInProgress = false;
            dismissProgressDialogFragment();
        }

    }

    private void displaySimpleMessage(String message) {
        // A null message is shown as an empty body instead of being passed on as null.
        if (message == null) {
            message = "";
        }
        displaySimpleAlertInfoWithIconDialogFragment(
                getString(R.string.error),
                message,
                R.drawable.error_icon,
                new SimpleAlertInfoDialogListener() {
                    @Override
                    public void onDialogDismissed() {

                    }
                });

    }


    private void startScanningProcess(String scannedCodeOrTypedQuery,
                                      boolean comesFromNewScanOrSearch) {

        if (scannedCodeOrTypedQuery != null) {
            // Only one lookup runs at a time; a scan or query that arrives while the flag is set
            // is dropped, not queued. Every path that ends a lookup without showing a product must
            // clear this flag, or all later scans are ignored.
            if (!isProductLookupInProgress) {
                actionBarInstance.setSearchEditTextQuery(scannedCodeOrTypedQuery);
                isProductLookupInProgress = true;
                String searchQueryOrBarcodeFromPrefs = searchQueryBarcodePrefs.get();
                String asinOrBarcodeFromPrefs = productPrefsInstance.getAsinOrBarcodeFromPrefs();

                String lastSearchQueryOrBarcode;
                // The ASIN saved after a single-result lookup takes priority over the raw query,
                // so rescanning the barcode of a product already shown as its ASIN still counts as
                // a new query. With neither saved, the empty string makes any query count as new.
                if (asinOrBarcodeFromPrefs != null &&
                        !TextUtils.isEmpty(asinOrBarcodeFromPrefs)) {
                    lastSearchQueryOrBarcode = asinOrBarcodeFromPrefs;
                } else if (searchQueryOrBarcodeFromPrefs != null &&
                        !TextUtils.isEmpty(searchQueryOrBarcodeFromPrefs)) {
                    lastSearchQueryOrBarcode = searchQueryOrBarcodeFromPrefs;
                } else {
                    lastSearchQueryOrBarcode = "";
                }

                // The comparison ignores case, so "b00abc" and "B00ABC" are the same query. A new
                // query drops the stored sell price, except when a buy-list entry supplied that
                // price.
                if (!lastSearchQueryOrBarcode.equalsIgnoreCase(scannedCodeOrTypedQuery)) {
                    searchQueryBarcodePrefs.set(scannedCodeOrTypedQuery);
                    if (!isProductLoadedFromBuyList) {
                        sellPricePrefs.delete();
                    }
                }

                // Spinner position 0 shows buy cost and 1 shows sell price; any other position
                // leaves the field as it was.
                if (isProductLoadedFromBuyList) {
                    int sellPricePosition = sellPriceBuyCostSpinner.getSelectedItemPosition();
                    if (sellPricePosition == 0) {
                        setCurrencyAndBuyCostSellPriceValues(buyCostPrefs.get());
                    } else if (sellPricePosition == 1) {
                        setCurrencyAndBuyCostSellPriceValues(sellPricePrefs.get());
                    }
                }
                displayBlackProgressDialogFragmentWithMessage(getString(R.string
                        .processing_request));

                if (historyScan) {
                    historyScan = false;
                }

                closeKeyboard();

                // The query is normalised before it is classified, so the type and the request
                // both use the altered string.
                scannedCodeOrTypedQuery = Util.appendXToBarcodeIfNecessary(scannedCodeOrTypedQuery);
                Constants.AmazonIdType amazonIdType = Util.getScanOrSearchType
                        (scannedCodeOrTypedQuery);

                // A static field, shared by every instance of this activity and overwritten by
                // each scan.
                format = amazonIdType.toString();


                if (amazonIdType == Constants.AmazonIdType.FREEFORM) {
                    // Launch the List Matching product service
                    listMatchingProductsServiceInstance.launchListMatchingProductsService
                            (scannedCodeOrTypedQuery, productsInstance, comesFromNewScanOrSearch,
                                    this);
                } else {
                    // Only ASINs are upper-cased; other identifier types are sent exactly as
                    // normalised.
                    final String finalQuery = (amazonIdType == Constants.AmazonIdType.ASIN) ?
                            scannedCodeOrTypedQuery.toUpperCase() : scannedCodeOrTypedQuery;
                    getMatchingProductForIdServiceInstance.launchGetMatchingProductForIdService
                            (finalQuery, amazonIdType, productsInstance,
                                    comesFromNewScanOrSearch, this);
                }
            }
        }
    }

    private void launchCompetitiveForSalesRankingsService(Product product,
                                                          List<Product> products,
                                                          final
                                                          CompetitivePricingForAsinSalesRankingsCallback
                                                                  competitivePricingForAsinSalesRankingsCallback
    ) {
        getCompetitivePricingForAsinSalesRankingsServiceInstance
                .launchCompetitivePricingForAsinSalesRankingsService(product,
                        productsInstance,
                        competitivePricingInstance,
                        products,
                        competitivePricingForAsinSalesRankingsCallback
                );
    }

    private void launchLowestPricedOffersOrDisplayMultipleProductsList() {

        List<Product> productList = productsInstance.getCurrentProductsList();

        dismissProgressDialogFragment();

        if (productList != null && (!productList.equals(Collections.<Product>emptyList()))) {
            // Exactly one match continues straight to offer requests. Its ASIN is saved so the
            // next startScanningProcess can tell whether a query repeats it. More than one match
            // lets the user choose from a list.
            if (productList.size() == 1) {
                // Clear the offers map first
                offersTableInstance.clearOffersMap();

                // Save ASIN to shared prefs
                productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(productList.get(0)));

                // Launch services
                launchLowestPricedOffersServiceFirstRequest(productList.get(0));
            } else {
                // Display a list of multiple results for user to choose
                displayProductsListFragment();
            }
        }
    }

    public void authorizeSellerId() {
        // The flag is set before the dialog is shown, so it stays set even if the user cancels.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);
        displayPositiveNegativeDialogFragment(
                getString(R.string.open_seller_central),
                getString(R.string.open_seller_central_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                R.drawable.selleryelementor_logo_simple,
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Without a domain no token request is made, and the OK button only closes
                        // the dialog.
                        if (domain != null) {
                            selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService
                                    (domain, SolveDex.this);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        isFromActivityResult = true;

        // The voice result only fills the search box, so the action bar is not rebuilt for request
        // code 99.
        if (requestCode != 99) {
            initActionBar(this);
        }


        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                isVoiceSearch = true;
                ArrayList<String> voiceResultsString = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used. It is lower-cased so the English
                // prefixes below match whatever casing the recognizer returned.
                voiceResultsString.set(0, voiceResultsString.get(0).toLowerCase());

                // The longer phrases are replaced before "search ", so "search for lego" becomes
                // "lego" and not "for lego". replace() removes every occurrence, not just a
                // leading one: "search for search for lego" also becomes "lego".
                final String finalResultsString = (
                        voiceResultsString.get(0).startsWith("search for ") ||
                                voiceResultsString.get(0).startsWith("search 4 ") ||
                                voiceResultsString.get(0).startsWith("search ") ||
                                (voiceResultsString.get(0).startsWith("i'm looking 4 ")) ||
                                (voiceResultsString.get(0).startsWith("i'm looking for ")))
                        ? voiceResultsString.get(0).replace("search for ", "")
                        .replace("search 4 ", "")
                        .replace("search ", "")
                        .replace("i'm looking 4 ", "")
                        .replace("i'm looking for ", "") : voiceResultsString.get(0);

                // Check if search term is a UPC, if so alter it.
                String callbackVoiceSearchResult = Util.alterSearchQueryIfUpc(finalResultsString);

                actionBarInstance.setSearchEditTextQuery(callbackVoiceSearchResult);
                actionBarInstance.requestSearchEditTextFocus();
            }
        } else if (requestCode == 5) {
            isFromSettings = true;

            canAddToHistory = false;

            refreshUserPreferences();

            // Restart app if user has switched plans
            if (userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs()) {
                userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(false);
                Intent loginIntent = LoginRouter.getInitialIntent(this);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                finish();
            }

            reloadExistingProductData();
        } else if (requestCode == 9) {
            if (data != null) {

                String asin = data.getStringExtra("extra_asin");
                if (asin != null) {
                    scanType = "history";
                    currentlyScanning = false;

                    historyScan = true;

                    // Product and offer state is cleared before the history lookup, so no data
                    // from the previous product survives into the new one.
                    productsInstance.clearDataCurrentProductsList();
                    productsInstance.clearFinalCurrentProduct();
                    offersTableInstance.clearOffersMap();

                    canAddToHistory = false;

                    // Call the scanning logic
                    handleSearchQuery(asin, true);
                }
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            canAddToHistory = false;
            Bundle extras = data.getExtras();
            loadFromHistory = true;
            final String asin = data.getStringExtra("asin");
            // Buy-list results carry the prices, and they are stored before the scan starts.
            // Because isProductLoadedFromBuyList is set first, startScanningProcess keeps these
            // prices instead of clearing the sell price.
            float sellPrice = extras.getFloat("sellprice");
            float buyCost = extras.getFloat("buycost");

            sellPricePrefs.set(sellPrice);
            buyCostPrefs.set(buyCost);

            isProductLoadedFromBuyList = true;

            // The scan starts only after ensureScanIsAllowed invokes the callback. If it does not,
            // the stored prices and flags stay set.
            ensureScanIsAllowed(new OnUserCanScanCallback() {
                @Override
                public void onUserCanScan() {
                    startScanningProcess(asin, true);
                }
            });
        } else if (requestCode == 1405) {
            isScannerActive = false;

            currentlyScanning = false;

            scanType = "pic2shop";

            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("BARCODE");
                if (contents != null) {
                    canAddToHistory = true;
                    // In continuous mode, each code goes to doLogicForContinuousScan instead of
                    // opening a full product lookup.
                    if (!continuousScan) {
                        startScanningProcess(contents, true);
                    } else {
                        doLogicForContinuousScan(contents);
                    }

                    // The raw scanned contents are logged as the "Scan Data" parameter, whichever
                    // path handled the scan.
                    Pair<String, String> scanData = new Pair<>("Scan Data", contents);
                    List<Pair<String, String>> additionalParams = new ArrayList<>();
                    additionalParams.add(scanData);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(
                            firebaseAnalytics,
                            PBUser.getCurrentUser(),
                            "Device camera scan - Pic2Shop",
                            additionalParams);


                }
            }
        } else {
            isScannerActive = false;

            currentlyScanning = false;

            scanType = "zxing";

            // parseActivityResult returns null for request codes that are not its own. Those codes
            // fall through to the superclass a second time.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String contents = intentResult.getContents();
                if (contents != null) {
                    canAddToHistory = true;
                    if (!continuousScan) {
                        startScanningProcess(contents, true);
                    } else {
                        doLogicForContinuousScan(contents);
                    }

                    Pair<String, String> scanData = new Pair<>("Scan Data", contents);
                    List<Pair<String, String>> additionalParams = new ArrayList<>();
                    additionalParams.add(scanData);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(
                            firebaseAnalytics,
                            PBUser.getCurrentUser(),
                            "Device camera scan - ZXing",
                            additionalParams);

                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void startScan() {

        ensureScanIsAllowed(new OnUserCanScanCallback() {
            @Override
            public void onUserCanScan() {
                startAllowedScan();
            }
        });
    }

    public void startAllowedScan() {
        // The flag is set before the scanner app is chosen. A scannerApp value that matches none
        // of the three names launches nothing.
        isScannerActive = true;

        switch (scannerApp) {
            case "Native scanner":
                displayBarcodeCaptureFragment();
                break;
            case "Pic2Shop":
                // If Pic2Shop is missing, the store is opened to install it, and no result with
                // code 1405 will arrive from this call.
                boolean isPic2ShopInstalled = Utils.isFreeScannerAppInstalled(this);
                if (isPic2ShopInstalled) {
                    Intent startPic2ShopIntent = new Intent("com.visionsmarts.pic2shop.SCAN");
                    startActivityForResult(startPic2ShopIntent, 1405);
                } else {
                    Utils.launchMarketToInstallFreeScannerApp(this);
                }
                break;
            case "ZXing":
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.initiateScan();
                break;
        }
    }
}
