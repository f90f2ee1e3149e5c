package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.SolveDex.R;
import com.SolveDex.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.CreateInboundShipmentPlanServiceCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.ShakeEventListener;
import com.SolveDex.models.OfferObject;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.history.PbHistory;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.Constants;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.HistoryInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.RestrictionsInstance;

import javax.inject.Inject;

@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements ActionBarListener, AddToBuyListListener,
        BarcodeCaptureFragmentCallback, MatchingProductsServicesCallback, MenuListener,
        MyFeesEstimateServiceCallback, OnLoginToAmazonActionListener, ProductsListListener,
        RestrictionsSelectListener, SelleryCheckTokenListener, SelleryTokenAndUrlListener,
        TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    @BindView
    WebView researchWebView1;
    @BindView
    WebView researchWebView2;
    @BindView
    WebView researchWebView3;
    @BindView
    WebView researchWebView4;
    @BindView
    WebView logInToAmazonWebView;
    @BindView
    Button allFbaButton;
    @BindView
    TextView currencySymbolTextView;
    @BindView
    EditText sellPriceBuyCostEditText;
    @BindView
    Spinner conditionSpinner;
    @BindView
    ViewFlipper viewFlipper;
    @BindView
    Spinner sellPriceBuyCostSpinner;
    @Inject
    CreateInboundShipmentPlanServiceInstance createInboundShipmentPlanServiceInstance;
    Animation inFromLeft;
    Animation inFromRight;
    Animation outToRight;
    Animation outToLeft;
    boolean loadFromHistory = false;
    String condition;
    String currency;

    /**
     * Fallback sell price when no positive sell price is stored.
     */
    float globalSellPrice;
    ArrayAdapter<CharSequence> conditionArrayAdapter;
    ArrayAdapter<CharSequence> buyCostSellPriceArrayAdapter;
    /**
     * True while a product lookup runs. Manual price edits do not recalculate during a lookup.
     */
    private boolean isProductLookupInProgress = false;
    private boolean canAddToHistory = false;
    private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener;
    boolean shakeToScan;
    @Inject
    OffersTableInstance offersTableInstance;
    @Inject
    HistoryInstance historyInstance;
    @Inject
    ProductsInstance productsInstance;
    @Inject
    RestrictionsInstance restrictionsInstance;
    @Inject
    StringPreference conditionPrefs;
    @Inject
    FloatPreference sellPricePrefs;
    @Inject
    FloatPreference buyCostPrefs;
    @Inject
    StringPreference currencyCodePrefs;
    @Inject
    IntPreference localePrefs;
    @Inject
    ActionBarInstance actionBarInstance;
    public static String format;
    @SuppressLint("SetJavaScriptEnabled")
    private void loadUI() {

        applyWebViewDefaultSettings(logInToAmazonWebView);
        // Scale 0 leaves the initial zoom to WebView's default, which follows the wide viewport
        // and overview mode settings set below.
        logInToAmazonWebView.setInitialScale(0);
        researchWebView1.setInitialScale(0);
        researchWebView2.setInitialScale(0);
        researchWebView3.setInitialScale(0);
        researchWebView4.setInitialScale(0);
        researchWebView1.getSettings().setBuiltInZoomControls(true);
        researchWebView2.getSettings().setBuiltInZoomControls(true);
        researchWebView3.getSettings().setBuiltInZoomControls(true);
        researchWebView4.getSettings().setBuiltInZoomControls(true);
        researchWebView1.getSettings().setLoadWithOverviewMode(true);
        researchWebView2.getSettings().setLoadWithOverviewMode(true);
        researchWebView3.getSettings().setLoadWithOverviewMode(true);
        researchWebView4.getSettings().setLoadWithOverviewMode(true);
        researchWebView1.getSettings().setUseWideViewPort(true);
        researchWebView2.getSettings().setUseWideViewPort(true);
        researchWebView3.getSettings().setUseWideViewPort(true);
        researchWebView4.getSettings().setUseWideViewPort(true);

        // Only the fourth research view switches layer type by version: hardware from KitKat,
        // software before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            researchWebView4.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {

            researchWebView4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Child 1 is the screen shown first.
        viewFlipper.setDisplayedChild(1);
        // Each slide moves one full parent width over 500 ms. outToRight goes from x offset 0 to
        // 1.0, inFromLeft from -1.0 to 0.
        outToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new AccelerateDecelerateInterpolator());

        outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToLeft.setDuration(500);
        outToLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateDecelerateInterpolator());
        inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        final WebView[] webViewArray = {researchWebView1, researchWebView2, researchWebView3, researchWebView4, logInToAmazonWebView};
        for (WebView wv : webViewArray) {
            wv.getSettings().setBuiltInZoomControls(true);
            // Returning false keeps every link loading inside the same WebView.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            wv.requestFocus(View.FOCUS_DOWN);
            // Down and up both request focus, ACTION_DOWN falling through, so inputs inside the
            // page can receive keyboard input. Returning false leaves normal touch handling to the
            // WebView.
            wv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                        case MotionEvent.ACTION_UP:
                            if (!v.hasFocus()) {
                                v.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        // A null currency shows just the colon.
        currencySymbolTextView.setText(String.format(":%s",currency == null ? "" : currency));

        sellPriceBuyCostEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sellPriceBuyCostEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listed IME actions count. A key event also counts when it is any key-down or
                // carries the Enter key code. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo
                        .IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || (event != null && (event.getAction() ==
                        KeyEvent.ACTION_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Focus is cleared and the keyboard closed before the value is read and saved.
                    v.clearFocus();
                    closeKeyboard();
                    handleUserInsertedSellPriceOrBuyCost();
                    return true;
                }
                return false;
            }
        });
        sellPriceBuyCostEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText base = (EditText) v;
                // Tapping the field empties it for a fresh entry.
                base.setText("");
            }
        });
        // onCreateActionMode returning false stops the selection menu, so with long-click and text
        // selection off, text in this field cannot be selected or edited through the copy and
        // paste menu.
        sellPriceBuyCostEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        sellPriceBuyCostEditText.setLongClickable(false);
        sellPriceBuyCostEditText.setTextIsSelectable(false);

        buyCostSellPriceArrayAdapter = ArrayAdapter.createFromResource(this,
                R.array.buy_cost_sell_price_spinner_array, R.layout.
                        spinner_header
        );
        buyCostSellPriceArrayAdapter
                .setDropDownViewResource(R.layout
                        .spinner_row);

        sellPriceBuyCostSpinner.setAdapter(buyCostSellPriceArrayAdapter);
        sellPriceBuyCostSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view,
                            int position, long id) {
                        // Position 0 shows the stored buy cost, position 1 the sell price.
                        switch (position) {
                            case 0:
                                float buyCostFloat = buyCostPrefs.get();
                                setCurrencyAndBuyCostSellPriceValues(buyCostFloat);
                                break;
                            case 1:
                                float mSellPricePref = sellPricePrefs.get();
                                // A stored sell price is used only when greater than 0. Otherwise
                                // the last sell price kept in globalSellPrice is shown.
                                if (Float.compare(mSellPricePref, 0) > 0) {
                                    setCurrencyAndBuyCostSellPriceValues(mSellPricePref);
                                } else {
                                    setCurrencyAndBuyCostSellPriceValues(globalSellPrice);
                                }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


        conditionArrayAdapter = new ArrayAdapter<CharSequence>(
                this, R.layout.spinner_header, getResources()
                .getStringArray(R.array.spinner_array));
        conditionArrayAdapter
                .setDropDownViewResource(R.layout
                        .spinner_row);

        conditionSpinner.setAdapter(conditionArrayAdapter);
        conditionSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent, View view,
                            int position, long id) {
                        // Positions past 2 leave the count at 0 and the condition empty, so they
                        // take the revert path below.
                        int availableOffers = 0;
                        String conditionSelected = "";
                        switch (position) {
                            case 0:
                                availableOffers = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance , ProductUtil
                                        .ProductConditionType.NEW);
                                conditionSelected = "New";
                                break;
                            case 1:
                                availableOffers = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance, ProductUtil
                                        .ProductConditionType.USED);
                                conditionSelected = "Used";
                                break;
                            case 2:
                                availableOffers = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance, ProductUtil
                                        .ProductConditionType.COLLECTIBLE);
                                conditionSelected = "Collectible";
                                break;
                        }
                        //do nothing if we are selecting current condition
                        if (conditionSelected.equals(condition))
                            return;
                        // The stored sell price is cleared on every real condition change, even
                        // one that is then reverted because the new condition has no offers.
                        // Reselecting the current condition returns before this line and keeps it.
                        sellPricePrefs.delete();
                        //if there are no offers for the selected condition
                        //we send back to previous condition
                        if (availableOffers == 0) {
                            // condition must be non-null here, since a switch on a null String
                            // throws NullPointerException. Calling setSelection with the old
                            // position fires this listener again, and that second pass returns at
                            // the equality check above.
                            switch (condition) {
                                case "New":
                                    conditionSpinner.setSelection(0);
                                    break;
                                case "Used":
                                    conditionSpinner.setSelection(1);
                                    break;
                                case "Collectible":
                                    conditionSpinner.setSelection(2);
                                    break;
                            }
                        } else {
                            condition = conditionSelected;
                            conditionPrefs.set(condition);
                            if (productsInstance.getCurrentProduct() != null) {
                                // Switching back to position 0 shows the buy cost. The spinner
                                // listener only fires if the position actually changes.
                                sellPriceBuyCostSpinner.setSelection(0);
                                offersTableInstance.clearOffersMap();
                                updateProductInfoOnUI();
                                updateAmazonPriceOnUI();
                                updateSellersPanel();
                                // While a fees estimate is running the condition still changes but
                                // profit is not recalculated. The flags mark this run as started
                                // by a condition change, with no offer chosen.
                                if (!isMyFeesEstimateServiceRunning) {
                                    lowestPricedOfferForProfitCalculation = null;
                                    lowestOfferListingForProfitCalculation = null;
                                    comesFromOfferClickForProfitCalculation = false;
                                    comesFromConditionChangeForProfitCalculation = true;
                                    justProcessedProductForProfitCalculation = false;
                                    launchProfitCalculationLogic(getCurrentProduct(), null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, SolveDex.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // New is adapter position 0, the spinner's starting item, so only Used and Collectible
        // need selecting. The listener then sees the same condition and returns early. condition
        // must be non-null before loadUI runs.
        if (condition.equals("Used")) {
            conditionSpinner.setSelection(1);
        } else if (condition.equals("Collectible")) {
            conditionSpinner.setSelection(2);
        }
    }

    public void doOnOfferTap(OfferObject offerObject) {
        // Taps are ignored while a fees estimate is running. Otherwise profit is recalculated from
        // the tapped offer's lowest-priced offer and listing.
        if (!isMyFeesEstimateServiceRunning) {
            lowestPricedOfferForProfitCalculation = offerObject.getLowestPricedOffer();
            lowestOfferListingForProfitCalculation = offerObject.getLowestOfferListing();
            comesFromOfferClickForProfitCalculation = true;
            comesFromConditionChangeForProfitCalculation = false;
            justProcessedProductForProfitCalculation = false;
            launchProfitCalculationLogic(getCurrentProduct(), null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, this);
        }
    }

    /**
     * Empty input is ignored. A non-empty value is always saved to prefs, even when a lookup or
     * fees estimate is running and no recalculation follows.
     */
    private void handleUserInsertedSellPriceOrBuyCost() {
        if (sellPriceBuyCostEditText.getText().toString().length() > 0) {
            saveSellPriceBuyCostEditTextValueToPrefs();
            int mSellPriceBuyCostSpinnerPosition = sellPriceBuyCostSpinner.getSelectedItemPosition();

            if (!isProductLookupInProgress && !isMyFeesEstimateServiceRunning) {
                lowestPricedOfferForProfitCalculation = null;
                lowestOfferListingForProfitCalculation = null;
                comesFromOfferClickForProfitCalculation = false;
                comesFromConditionChangeForProfitCalculation = false;
                justProcessedProductForProfitCalculation = false;
                // Position 1 is sell price, which goes through the full profit logic. Any other
                // position is treated as a buy cost and recalculates directly with no offer
                // selected.
                if (mSellPriceBuyCostSpinnerPosition == 1) {
                    launchProfitCalculationLogic(getCurrentProduct(), null, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs,this);
                } else {
                    calculateProfit(lowestPricedOfferForProfitCalculation, lowestOfferListingForProfitCalculation, null, sellPricePrefs, buyCostPrefs, conditionPrefs, localePrefs, comesFromOfferClickForProfitCalculation, comesFromConditionChangeForProfitCalculation, justProcessedProductForProfitCalculation, false);
                }
            }
        }
    }
    private void enableShakeToScan() {
        mSensorListener = new ShakeEventListener();
        mSensorManager = (SensorManager) getSystemService(
                SENSOR_SERVICE);
        // Accelerometer events arrive at UI rate, which is enough for shake detection.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager
                        .getDefaultSensor(
                                Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);

        mSensorListener
                .setOnShakeListener(new ShakeEventListener.OnShakeListener() {

                    @Override
                    public void onShake() {
                        // currentlyScanning is set before startScan so repeated shakes during a
                        // scan start nothing. Shakes are ignored while shakeToScan is off.
                        if (!currentlyScanning && shakeToScan) {
                            currentlyScanning = true;
                            startScan();

                        }

                    }

                });
    }

    /**
     * Each enabled restriction check clears its done flag before launching. A disabled check is
     * marked done at once, so it never counts as pending. Nothing changes when there is no current
     * product.
     */
    private void launchRestrictedItemsLogic() {
        Product currentProduct = getCurrentProduct();
        if (currentProduct != null) {
            if (fullRestrictions || conditionSpecificRestrictions) {
                isFullRestrictionCallDone = false;
                PBUser.getCurrentUser().getActiveLocaleString();
                restrictedItemDetector.checkIfItemIsRestricted(this, ProductUtil.getProductAsin(currentProduct), fullRestrictions);
            } else {
                isFullRestrictionCallDone = true;
            }
            if (fbaSpecificRestrictions) {
                isFbaRestrictionCallDone = false;
                launchCreateInboundShipmentPlanService();
            } else {
                isFbaRestrictionCallDone = true;
            }
            if (slowMovingAsinSpecificRestrictions) {
                isSlowMovingRestrictionCallDone = false;
                launchGetInboundGuidanceService();
            } else {
                isSlowMovingRestrictionCallDone = true;
            }

        }
    }

    /**
     * Restriction checks are launched first, then the per-product counters and the offers table
     * are reset before the UI is redrawn.
     */
    public void startProcessingProduct() {
        //check for known restricted items
        launchRestrictedItemsLogic();

        //start processing the current product
        limitCount = 0;
        mwsLimitcount = 0;
        offersTableInstance.clearOffersMap();
        updateProductInfoOnUI();
        updateAmazonPriceOnUI();
        updateSellersPanel();
        dismissProgressDialogFragment();
        loadResearchScreens();
        if (!loadFromHistory) {
            Product currentProduct = getCurrentProduct();
            // canAddToHistory is reset after adding, so a product goes into history at most once
            // until it is set again. A product opened from history is never re-added. Its flag is
            // reset for the next product.
            if (currentProduct != null && canAddToHistory) {
                String productAsin = ProductUtil.getProductAsin(currentProduct);
                String productEan = currentProduct.getScanCodeSearchQuery();
                String productName = ProductUtil.getProductTitle(currentProduct);
                String productCategory = ProductUtil.getProductBaseCategory(currentProduct, null);
                // A missing title is stored as the unknown string in brackets, e.g. "[Unknown]" if
                // that is the resource text.
                PbHistory history = new PbHistory(productAsin, productEan, productName == null ? String.format(("[%s]"), getString(R.string.unknown)) : productName, productCategory, "");
                historyInstance.addToHistoryList(SolveDex.this, history);
                canAddToHistory = false;
            }
        } else {
            loadFromHistory = false;
        }
        isProductLookupInProgress = false;
        // The price field is disabled only when no profit calculation is running.
        if (!isProfitCalculationInProgress) {
            sellPriceBuyCostEditText.setEnabled(false);
        }
        // Initial calculation for a freshly processed product, with no offer, not from an offer
        // tap or condition change.
        calculateProfit(null, null, null, sellPricePrefs, buyCostPrefs, conditionPrefs, localePrefs, false, false, true, true);
        restrictionsInstance.resetRestrictionData();
        // The all-FBA button shows unchecked only when there is no lowest-priced-offer list but
        // there is a lowest-offer-listing list. Otherwise it shows checked.
        if (ProductUtil.getAllLowestPricedOfferList(getCurrentProduct()) == null && ProductUtil.getAllLowestOfferListingList(getCurrentProduct()) != null) {
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16)
                allFbaButton.setBackgroundDrawable(ContextCompat.getDrawable(SolveDex.this,R.drawable.all_fba_unchecked));
            else
                allFbaButton.setBackground(ContextCompat.getDrawable(SolveDex.this, R.drawable.all_fba_unchecked));
        } else if (Build.VERSION.SDK_INT < 16)
            allFbaButton.setBackgroundDrawable(ContextCompat.getDrawable(SolveDex.this, R.drawable.all_fba_checked));
        else
            allFbaButton.setBackground(ContextCompat.getDrawable(SolveDex.this, R.drawable.all_fba_checked));
        // Search focus is restored once, then the flag is cleared.
        if (searchEditTextHasFocus) {
            actionBarInstance.requestSearchEditTextFocus();
            searchEditTextHasFocus = false;
        }
        // Recorded last, after all UI and calculation steps for this product.
        productsInstance.setFinalCurrentProduct(getCurrentProduct());
    }

    /**
     * Reset to 0 each time a product starts processing.
     */
    public int limitCount = 0;
    public int mwsLimitcount = 0;

    private void launchCreateInboundShipmentPlanService() {
        Product currentProduct = getCurrentProduct();
        if (currentProduct != null) {
            String productAsin = ProductUtil.getProductAsin(currentProduct);
            createInboundShipmentPlanServiceInstance.launchCreateInboundShipmentPlanService(productAsin, new CreateInboundShipmentPlanServiceCallback() {
                @Override
                public void onAsinFbaRestrictedOrNot(String asin, String restrictionMessage) {
                    // A null message counts as not restricted. Otherwise the ASIN is
                    // FBA-restricted if the message contains any of the three restriction types.
                    boolean isProductFbaRestricted = restrictionMessage != null && (restrictionMessage.contains(Constants.FbaRestrictedMessageTypes.RESTRICTED_FROM_INBOUND_SHIPMENTS.toString()) || restrictionMessage.contains(Constants.FbaRestrictedMessageTypes.HAZMAT.toString()) || restrictionMessage.contains(Constants.FbaRestrictedMessageTypes.NOT_IN_PRODUCT_CATALOG.toString()));
                    restrictionsInstance.setProductFbaRestricted(isProductFbaRestricted);
                    // The done flag is set before the broadcast, so receivers of
                    // intent_restrictions_done see it already updated.
                    isFbaRestrictionCallDone = true;
                    LocalBroadcastManager.getInstance(SolveDex.this).sendBroadcast(new Intent("intent_restrictions_done"));
                }
            });
        }

    }
}
