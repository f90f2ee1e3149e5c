package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.SolveDex.R;
import com.SolveDex.database.DBAdapter;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.fragments.base.ProductsListFragment;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.FilterOutDigitalProductsListener;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnUserCanScanCallback;
import com.SolveDex.listeners.PrivacyPolicyTermsOfServiceListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SyncMwsAuthTokenCallback;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.HistoryInstance;
import com.SolveDex.util.instances.ProductsInstance;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Suppresses the lint warning for String.format calls without an explicit Locale, such as the
 * price formatting below.
 */
@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements TextToSpeech.OnInitListener,
                                                            TextToSpeech.OnUtteranceCompletedListener,
                                                            ActionBarListener, AddToBuyListListener,
                                                            BarcodeCaptureFragmentCallback,
                                                            MatchingProductsServicesCallback,
                                                            MenuListener, MyFeesEstimateServiceCallback,
                                                            OnLoginToAmazonActionListener, ProductsListListener,
                                                            RestrictionsSelectListener, SelleryCheckTokenListener,
                                                            SelleryTokenAndUrlListener {
    int version = 0;
    // options
    String upsRate, salesTax, vat, alertThreshold, salesRankAlertThreshold, sellButtonAction, productXML, profitOrMargin = "";
    String awsAccounts, mwsAccounts, currency;
    String userSellerId = "";
    String researchScreen1, researchScreen2;
    boolean preloadResearchScreens;
    int fbaColor, usedColor, collectibleColor, amazonColor, lossColor, sellerTableBackgroundColor;

    String condition;
    boolean
            shakeToScan,
            historyScan = false,
            findLowestFBA,
            loadQuantityForAllSellers;

    boolean mwsAuthorized = false;
    private boolean isProductLookupInProgress = false;
    private String lastSearchQuery;
    private boolean canAddToHistory = false;

    boolean
            shippingCredit = true,
            calculateInboundShippingCost, calculatePostalRate, calculateVCF, calculateFBAStorageFee, openedPlugins = false;

    Animation animation;

    @BindView
    TextView listPriceTextView;
    @BindView
    EditText sellPriceBuyCostEditText;
    @BindView
    TextView currencySymbolTextView;
    @BindView
    Spinner sellPriceBuyCostSpinner;

    /*Other variables*/
    @Inject
    BooleanPreference partialRestrictionsDisplayedPrefs;

    @Inject
    ActionBarInstance actionBarInstance;
    @Inject
    HistoryInstance historyInstance;
    @Inject
    BuyListInstance buyListInstance;
    @Inject
    ProductsInstance productsInstance;

    @Inject
    BooleanPreference freeScansPopupWasDisplayedPrefs;
    @Inject
    IntPreference localePrefs;
    @Inject
    FloatPreference buyCostPrefs;
    @Inject
    StringPreference conditionPrefs;
    @Inject
    StringPreference currencyCodePrefs;
    @Inject
    FloatPreference sellPricePrefs;

    @Inject
    StringPreference registerDeviceIdResponsePrefs;

    @Inject
    StringPreference searchQueryBarcodePrefs;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        ButterKnife.bind(this);

        //In case the first app open timestamp was not set
        if (firstAppOpenPrefsUtil.getFirstAppOpenPrefs() <= 0) {
            firstAppOpenPrefsUtil.setFirstAppOpenPrefs(System.currentTimeMillis());
        }

        //If the app was never reviewed, check if we should display the appReviewDialog
        if (!userReviewedTheAppPrefsUtil.getUserReviewedTheAppPrefs()) {
            displayAppReviewDialogIfApplicable();
        }

        openDatabase();
        startTime = System.currentTimeMillis();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.addOnBackStackChangedListener(initBackStackChangedListener(fragmentManager));
        }

        //Register the profitCalculatedReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(
                profitCalculatedReceiver, new IntentFilter("intent_profit_calculation_intent_service"));

        configureRestrictedItemDetector(this);

        createAnimationObject();
        getPreferences();
        loadUI();
        version = Util.getAppVersionCode(this);
        enableShakeToScan();

        //If the user has not yet accepted the privacy policy
        if (!UserUtil.didUserAcceptPrivacyPolicy()) {
            FragmentHelper.displayPrivacyPolicyDialogFragment(new WeakReference<>(this), new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    FragmentHelper.dismissPrivacyPolicyDialogFragment(new WeakReference<>(SolveDex.this));
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    doOnPrivacyPolicyDeclinedLogic(SolveDex.this);
                }
            });
        } else {
            //If the mws auth token does not exist yet, first sync the mws auth token, then register the deviceId,
            //else (if the token already exists) just register the deviceId
            if (!ParseUtil.checkIfMwsAuthTokenExists()) {
                syncMwsAuthToken(new SyncMwsAuthTokenCallback() {
                    @Override
                    public void onSyncMwsAuthTokenDone() {
                        registerDeviceId();
                    }
                });
            } else {
                registerDeviceId();
            }

            // Runs right after the branch above and does not wait for the token sync callback.
            checkFreeScansAndDisplayDialogIfApplicable(registerDeviceIdResponsePrefs, freeScansPopupWasDisplayedPrefs);
        }
    }

    private void openDatabase() {
        // The adapter is opened with the history and buy-list instances, and no reference to it is
        // kept here.
        final DBAdapter database = new DBAdapter(this, historyInstance, buyListInstance);
        database.open();
    }

    private void displayProductsListFragment() {
        productsInstance.filterOutDigitalProducts(new FilterOutDigitalProductsListener() {
            @Override
            public void onFilterOutDigitalProductsDone(final List<Product> filteredOutDigitalProductsList, final List<GsProductData> productsDbList) {
                final List<Product> initialProductsList = productsInstance.getInitialProductsList();
                // The filter callback can arrive after the activity has gone, so the fragment is
                // added only while it is active. equals(Collections.emptyList()) is true for any
                // empty list, so an empty initial list adds nothing.
                if (isActivityActive() && !(initialProductsList == null || initialProductsList.equals(Collections.emptyList()))) {
                    FragmentHelper.addFragment(
                            new WeakReference<>(SolveDex.this),
                            ProductsListFragment.newInstance(),
                            R.id.content_second, "fragment_products_list");
                }
            }
        });
    }

    private void removeProductsListFragment() {
        if (isActivityActive()) {
            FragmentHelper.removeFragment(new WeakReference<>(SolveDex.this), "fragment_products_list");
        }
    }

    @OnClick
    void onBluetoothButtonClicked() {
        goPlugins();
    }

    @OnClick
    void onHistoryButtonClicked() {
        goHistory();
    }

    @OnClick
    void onAmazonButtonClicked() {
        toggleAmazon();
    }

    @OnClick
    void onRestrictedItemWrapperClick() {
        hideRestrictedItemBanner(false, false);
    }

    @OnClick
    void onRestrictedItemConditionsWrapperClick() {
        hideRestrictedItemBanner(false, !partialRestrictionsDisplayedPrefs.get());
    }

    @OnClick
    void onListPriceTextViewClicked() {
        try {
            // substring(1) drops the leading currency symbol, so "$12.99" parses as 12.99. If
            // parsing fails, clickedListPrice keeps its previous value and the calculation below
            // still runs.
            clickedListPrice = Float.parseFloat(listPriceTextView.getText().toString().substring(1));
        } catch (final NumberFormatException e1) {
            e1.printStackTrace();
        }
        // These three flags tell the profit calculation that an offer click triggered it, so they
        // must be set before launchProfitCalculationLogic.
        comesFromOfferClickForProfitCalculation = true;
        comesFromConditionChangeForProfitCalculation = false;
        justProcessedProductForProfitCalculation = false;

        launchProfitCalculationLogic(getCurrentProduct(), null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, SolveDex.this);
    }

    @OnClick
    void onKeepaButtonTapped() {
        final Product product = getCurrentProduct();
        // Without a current product the tap does nothing.
        if (product != null) {
            final String asin = ProductUtil.getProductAsin(product);
            final String link = Util.getKeepaGraphApiUrl(new WeakReference<>(this), asin, false, -1, -1, false, false);
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(i);
        }
    }

    private void handleSearchIntent(final Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            // Only search intents allow adding to history.
            canAddToHistory = true;

            // A search intent always counts as a fresh scan.
            handleSearchQuery(query, true);
        }
    }

    private void handleSearchQuery(final String query, final boolean isFreshScan) {
        if (query != null && !TextUtils.isEmpty(query.trim())) {
            // Cleared before the old fragments are removed so a new lookup starts from a clean
            // state.
            isProductLookupInProgress = false;

            removeProductsListFragment();
            removeBarcodeCaptureFragment();
            actionBarInstance.clearSearchEditTextFocus();

            // The UPC-adjusted query is what the action bar shows. The scan callback applies the
            // same adjustment again to the raw query instead of reusing this field.
            lastSearchQuery = Util.alterSearchQueryIfUpc(query);
            actionBarInstance.setSearchEditTextQuery(lastSearchQuery);

            searchQueryBarcodePrefs.get();

            // Command words are checked before any scan, so these queries never start a product
            // lookup. "sync!" must match exactly, while "reset!" and "asin!" match anywhere in the
            // query, and "reset!" wins if both appear.
            if (query.equals("sync!")) {
                //Nothing to do for the sync command
            } else if (query.contains("reset!")) {
                // Blanks both order-tracking keys; commit() writes them synchronously before the
                // method goes on.
                editor.putString("ordersLastChecked", "");
                editor.putString("notifiedOrders", "");
                editor.commit();
            } else if (query.contains("asin!")) {
                displaySimpleMessage(ProductUtil.getProductAsin(productsInstance));
            } else {
                // Only the freeform path marks a history scan, and the scan itself starts only
                // once ensureScanIsAllowed calls back.
                historyScan = true;
                scanType = "freeform";

                ensureScanIsAllowed(new OnUserCanScanCallback() {
                    @Override
                    public void onUserCanScan() {
                        startScanningProcess(Util.alterSearchQueryIfUpc(query), isFreshScan);
                    }
                });
            }
        } else {
            // A null, empty or whitespace-only query shows the products list instead of searching.
            displayProductsListFragment();
        }
    }

    private void createAnimationObject() {
        // Fades from opaque to transparent over 1000 ms, then reverses and repeats forever, so one
        // full blink takes 2000 ms.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // The listener callbacks are empty, so this animation drives no other logic.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }
        });
    }

    /**
     * @return the condition
     */
    public String getCondition() {
        return condition;
    }

    public boolean showMoreSellers() {
        return showMoreSellers;
    }

    public boolean isUserFba() {
        return isUserFba;
    }

    private void getPreferences() {
        /* Load options */
        condition = conditionPrefs.get();

        try {
            awsAccounts = prefs.getString("AWSAccounts", "");
            mwsAccounts = prefs.getString("MWSAccounts", "");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        fullRestrictions = prefs.getBoolean("restrictedItemAlerts", true);

        conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);
        // With full restriction alerts off, condition-specific alerts are forced off too. The
        // editor change is not committed in this method.
        if (!fullRestrictions) {
            conditionSpecificRestrictions = false;
            editor.putBoolean("conditionSpecificRestrictions", false);
        }

        fbaSpecificRestrictions = prefs.getBoolean("fbaSpecificRestrictions", false);
        slowMovingAsinSpecificRestrictions = prefs.getBoolean("slowMovingAsinSpecificRestrictions", true);
        upsRate = prefs.getString("upsRate", "30");
        scannerApp = prefs.getString("scanner_app", "Native scanner");
        salesTax = prefs.getString("salesTax", "0");
        vat = prefs.getString("vat", "0");
        alertThreshold = prefs.getString("alertThreshold", "9999");
        salesRankAlertThreshold = prefs.getString("salesRankAlertThreshold", "0");
        sellButtonAction = prefs.getString("sellButtonAction", "List with SellerCentral manually");
        productXML = prefs.getString("productXML", "");
        profitOrMargin = prefs.getString("profitOrMargin", "Profit");

        final PBUser user = PBUser.getCurrentUser();
        // After this, userSellerId is never null. It is empty when there is no current user or no
        // active merchant id.
        userSellerId = user != null ? user.getActiveMerchantId() : null;
        if (userSellerId == null) {
            userSellerId = "";
        }

        preloadResearchScreens = prefs.getBoolean("preloadResearchScreens", false);
        researchScreen1 = prefs.getString("researchScreen1", "Nothing");
        researchScreen2 = prefs.getString("researchScreen2", "Nothing");


        sellerTableBackgroundColor = Color.WHITE;

        fbaColor = getResources().getColor(2131099998);
        usedColor = getResources().getColor(2131099993);
        collectibleColor = getResources().getColor(2131099712);
        amazonColor = getResources().getColor(2131099686);

        lossColor = getResources().getColor(2131099998);

        shakeToScan = prefs.getBoolean("shakeToScan", true);
        speakProfit = prefs.getBoolean("speakProfit", false);
        speakSalesRank = prefs.getBoolean("speakSalesRank", false);
        speakSellers = prefs.getBoolean("speakSellers", false);
        useMediaMail = prefs.getBoolean("useMediaMail", true);
        useNumericKeyboard = prefs.getBoolean("useNumericKeyboard", false);
        continuousScan = prefs.getBoolean("continuousScan", false);
        isUserFba = prefs.getBoolean("fba", false);
        pro = prefs.getBoolean("pro", true);
        compareToLowestFBA = prefs.getBoolean("compareToLowestFBA", false);
        findLowestFBA = prefs.getBoolean("findLowestFBA", false);
        fbaOnTop = prefs.getBoolean("fbaOnTop", false);
        fbaScraping = prefs.getBoolean("fbaScraping", false);
        showMoreSellers = prefs.getBoolean("showMoreSellers", true);
        loadQuantityForAllSellers = prefs.getBoolean("loadQuantityForAllSellers", true);
        scanButtonOnRight = prefs.getBoolean("scanButtonOnRight", false);

        // These cost flags and shippingCredit below are always true, whatever the stored
        // preferences say.
        calculateInboundShippingCost = true;
        calculatePostalRate = true;
        calculateVCF = true;
        calculateFBAStorageFee = true;

        openedPlugins = prefs.getBoolean("openedPlugins", false);

        mwsAuthorized = prefs.getBoolean("mwsAuthorized", false);

        shippingCredit = true;

        // Runs last so it sees every field loaded above.
        refreshUserPreferences();
    }

    private void setCurrencyAndBuyCostSellPriceValues(final float productPrice) {
        if (currencySymbolTextView != null && sellPriceBuyCostEditText != null) {
            // A null currency shows just ":".
            currencySymbolTextView.setText(String.format(":%s", currency == null ? "" : currency));
            // Uses the default locale, so 12.5 becomes "12.50", or "12,50" in comma-decimal
            // locales.
            sellPriceBuyCostEditText.setText(String.format("%.2f", productPrice));
        }
    }

    /**
     * An empty field leaves both preferences untouched, while unparsable text stores 0.
     */
    private void saveSellPriceBuyCostEditTextValueToPrefs() {
        final String textFieldValueString = sellPriceBuyCostEditText.getText().toString();
        if (!TextUtils.isEmpty(textFieldValueString)) {
            float textFieldValue = 0;
            try {
                textFieldValue = Float.parseFloat(textFieldValueString);
            } catch (final NumberFormatException nfe) {
                //Do nothing here, just keep the 0 value
            }

            // Spinner position 0 is buy cost and 1 is sell price. Any other position stores
            // nothing.
            final int selectedTypeIndex = sellPriceBuyCostSpinner.getSelectedItemPosition();
            switch (selectedTypeIndex) {
                case 0: {
                    buyCostPrefs.set(textFieldValue);
                    break;
                }
                case 1: {
                    sellPricePrefs.set(textFieldValue);
                    break;
                }
            }
        }
    }

}
