package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.SolveDex.R;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.ListDialogListener;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.ShakeEventListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.PbMenuItem;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.history.PbHistory;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.WebViewUtils;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.HistoryInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * DefaultLocale is suppressed because this class formats URLs with String.format and lowercases
 * text without an explicit Locale.
 */
@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener,
        ActionBarListener, AddToBuyListListener, BarcodeCaptureFragmentCallback, MatchingProductsServicesCallback, MenuListener,
        MyFeesEstimateServiceCallback, OnLoginToAmazonActionListener, ProductsListListener, RestrictionsSelectListener, SelleryCheckTokenListener,
        SelleryTokenAndUrlListener {
    int version = 0;
    String savedLocation = "";

    public static String format;

    @Inject
    BooleanPreference apiFallbackTestActivePrefs;
    @Inject
    FloatPreference buyCostPrefs;
    @Inject
    IntPreference buyListQuantityPrefs;
    String condition;
    String domain;
    @Inject
    BooleanPreference freeScansPopupWasDisplayedPrefs;
    @Inject
    HistoryInstance historyInstance;
    @Inject
    LongPreference lastSubscriptionRefreshPrefs;
    private ShakeEventListener mSensorListener;
    private SensorManager mSensorManager;
    @Inject
    MwsSignUpInstance mwsSignUpInstance;
    @Inject
    OffersTableInstance offersTableInstance;
    @Inject
    ProductPrefsInstance productPrefsInstance;
    @Inject
    ProductsInstance productsInstance;
    @Inject
    StringPreference registerDeviceIdResponsePrefs;
    @BindView(R.id.research_web_view_1)
    WebView researchWebView1;
    @BindView(R.id.research_web_view_2)
    WebView researchWebView2;
    @BindView(R.id.research_web_view_3)
    WebView researchWebView3;
    @BindView(R.id.research_web_view_4)
    WebView researchWebView4;
    @Inject
    IntPreference sellPriceBuyCostCurrentItemPrefs;
    @BindView(R.id.sell_price_buy_cost_spinner)
    Spinner sellPriceBuyCostSpinner;
    @Inject
    FloatPreference sellPricePrefs;
    @Inject
    SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;
    TextToSpeech mTts;
    float globalSellPrice;
    boolean openedPlugins = false;
    String speakText = "";
    @Inject
    BooleanPreference userActivePrefs;
    @Inject
    ActionBarInstance actionBarInstance;
    private boolean isUserRequiredToLoginForRestrictedItemDetector = false;

    private void reloadExistingProductData() {
        String currentProductAsinOrBarcode = productPrefsInstance.getAsinOrBarcodeFromPrefs();
        // Without a saved ASIN or barcode nothing is cleared, and the current screen keeps its
        // data.
        if (currentProductAsinOrBarcode != null) {
            productsInstance.clearDataCurrentProductsList();
            productsInstance.clearFinalCurrentProduct();
            //clear offers map
            offersTableInstance.clearOffersMap();
            //clear history status
            canAddToHistory = false;
            // The ASIN or barcode saved in prefs is replayed as a new search. Product lists, the
            // final product and the offers map are cleared first, so the reload starts from empty
            // state. History is switched off beforehand.
            handleSearchQuery(currentProductAsinOrBarcode, false);
        }
    }

    private boolean canAddToHistory = false;

    private void doLogicForContinuousScan(String code) {
        Product product = getCurrentProduct();
        String mProductTitle = product != null && product.getScanCodeSearchQuery() != null ? product.getScanCodeSearchQuery() : "";
        // The scanned code is logged in history as an unknown item before the prompt appears,
        // whichever answer the user gives. History adding is then switched off.
        historyInstance.addToHistoryList(this, new PbHistory(code, mProductTitle, getString(R.string.unknown_item_please_scan_again,
                code), "", ""));
        canAddToHistory = false;
        displayPositiveNegativeSpecialCaseDialogFragment(
                getString(R.string.start_continuous_scan),
                getString(R.string.select_option),
                getString(R.string.yes),
                getString(R.string.no),
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        startAllowedScan();
                    }

                    // Declining leaves the screen as it is; no scan is started.
                    @Override
                    public void onNegativeButtonClick() {
                    }
                }
        );
    }

    public void getVoiceInput() {
        if (isActivityActive()) {
            PackageManager pm = getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            // The voice prompt is launched only when some activity handles speech recognition.
            // Otherwise the error dialog is shown instead of startActivityForResult throwing. The
            // result returns with request code 99.
            if (activities.size() != 0) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a product name or 'Search for ...'");
                startActivityForResult(intent, 99);
            } else {
                displaySimpleErrorDialogFragment(getString(R.string.voice_not_supported),
                        new SimpleAlertInfoDialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                //no implementation required here.
                            }
                        }
                );
            }
        }
    }

    /**
     * Registers for ProcessBarcode events.
     */
    private void sendProcessBarcodeBroadcast() {
        // Both the current and the legacy class names are registered with the scanner service, so
        // either one can receive processed barcodes.
        Intent dataWedgeIntent8 = new Intent("com.restock.serialmagic.gears.action.REGISTER");
        dataWedgeIntent8.putExtra("class", "com.SolveDex.ProcessBarcode");
        sendBroadcast(dataWedgeIntent8);

        //BookBandit action
        Intent dataWedgeIntentLegacy = new Intent("com.restock.serialmagic.gears.action.REGISTER");
        dataWedgeIntentLegacy.putExtra("class", "com.BookBandit.ProcessBarcode");
        sendBroadcast(dataWedgeIntentLegacy);
    }

    /**
     * Registers the receiver for scanner broadcasts.
     */
    private void registerScanReceiver() {
        // The receiver is registered on every onResume and unregistered in onPause, so the two
        // calls stay paired across the activity's visible lifetime.
        IntentFilter scanFilter = new IntentFilter("com.restock.serialmagic.gears.action.SCAN");
        scanFilter.addAction("com.restock.serialmagic.gears.action.STATEREPLY");
        scanFilter.addAction("com.restock.mobilelist.action.STATEREPLY");
        scanFilter.addAction("com.restock.mobilelist.action.STATEQUERY");
        scanFilter.addAction("com.restock.serialmagic.gears.action.FOCUS");
        scanFilter.addAction("com.restock.serialmagic.gears.action.CONNECTION");
        registerReceiver(scanReceiver, scanFilter);
    }

    public void goPlugins() {
        openedPlugins = true;
        // commit() writes the flag synchronously, so it is stored before the plugins screen opens.
        // The result returns with request code 4.
        editor.putBoolean("openedPlugins", true);
        editor.commit();
        Intent intent = new Intent(this, PluginsActivity.class);
        startActivityForResult(intent, 4);
    }

    public void goSettings(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, 5);
    }

    public void goHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivityForResult(intent, 9);
    }

    public void toggleAmazon() {
        String url = String.format("http://amazon%s/o/ASIN/%s", domain, ProductUtil.getProductAsin(productsInstance));
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(defaultBrowser);
    }

    // TTS
    public void speak(String text) {
        // onInit reads speakText, so it has to be stored before the engine is constructed and
        // starts its initialisation.
        speakText = text;
        mTts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        HashMap<String, String> map = new HashMap<>();
        // The legacy speak() call only reports completion for utterances that carry an utterance
        // ID, so without this entry onUtteranceCompleted would never fire and the engine would
        // never be shut down.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "boo");

        if (mTts == null) {
            mTts = new TextToSpeech(this, this);
        }
        mTts.setLanguage(Locale.US);
        mTts.setOnUtteranceCompletedListener(this);
        mTts.speak(speakText,
                TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
                map);
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        // Each engine is stopped and released after one utterance; the next speak() call builds a
        // fresh engine instead of reusing this one.
        mTts.stop();
        mTts.shutdown();
    }

    /* *End* TTS */

    private void setLocaleBasedOnCurrentCountryId() {
        // A missing user yields -1, the same as an unset country, so both cases end up at locale
        // 1.
        PBUser currentUser = PBUser.getCurrentUser();
        int activeCountryId = currentUser != null ? currentUser.getActiveCountryId() : -1;
        // fall back to locale 1 when no country is set
        setLocale(activeCountryId == -1 ? 1 : activeCountryId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are loaded before the spinner selection is restored. The spinner position
        // saved in onPause is reapplied here.
        getPreferences();
        if (sellPriceBuyCostSpinner != null) {
            sellPriceBuyCostSpinner.setSelection(sellPriceBuyCostCurrentItemPrefs.get());
        }
        setLocaleBasedOnCurrentCountryId();
        // The accelerometer listener is registered here and removed in onStop, not onPause.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        // This local receiver is registered in onResume and removed in onPause, so restriction
        // results are only received while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(restrictionsBroadcastReceiver, new IntentFilter("intent_restrictions_done"));
        registerScanReceiver();
        checkIfMwsSuccessful();
        if (scanReceiver == null) {
            sendProcessBarcodeBroadcast();
        }
        loadResearchScreens();
        invalidateOptionsMenu();
        actionBarInstance.showScanButton();
        actionBarInstance.showSearch();
        actionBarInstance.showHideMicrophoneButton(true);
        actionBarInstance.showHideMenuButton(true);
        // All four research web views follow the same resume, pause and destroy sequence as the
        // activity.
        resumeWebView(researchWebView1);
        resumeWebView(researchWebView2);
        resumeWebView(researchWebView3);
        resumeWebView(researchWebView4);
        setKeyboardType();
        // The flag is cleared before reloading, so returning to this screen again does not repeat
        // the reload.
        if (isUserRequiredToLoginForRestrictedItemDetector) {
            isUserRequiredToLoginForRestrictedItemDetector = false;
            reloadExistingProductData();
        }
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs(), false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(mSensorListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sellPriceBuyCostCurrentItemPrefs.set(sellPriceBuyCostSpinner.getSelectedItemPosition());
        unregisterReceiver(scanReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restrictionsBroadcastReceiver);
        pauseWebView(researchWebView1);
        pauseWebView(researchWebView2);
        pauseWebView(researchWebView3);
        pauseWebView(researchWebView4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profitCalculatedReceiver);
        destroyWebView(researchWebView1);
        destroyWebView(researchWebView2);
        destroyWebView(researchWebView3);
        destroyWebView(researchWebView4);
    }

    private void checkIfMwsSuccessful() {
        // The token check runs only when the sign-up flow asked for it and a token is present.
        // Results arrive through this activity's SelleryCheckTokenListener callbacks.
        if (mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination()) {
            String amazonToken = mwsSignUpInstance.getAmazonToken();
            if (amazonToken != null) {
                selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(amazonToken, this);
            }
        }
    }

    private FragmentManager.OnBackStackChangedListener initBackStackChangedListener(final FragmentManager fragmentManager) {
        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // After any back-stack change both panes are asked to refresh. Fragments that are
                // not BaseFragment instances are left alone.
                if (fragmentManager != null) {
                    Fragment fragment1 = fragmentManager.findFragmentById(R.id.content_main);
                    Fragment fragment2 = fragmentManager.findFragmentById(R.id.content_second);

                    if (fragment1 != null) {
                        if (fragment1 instanceof BaseFragment) {
                            ((BaseFragment) fragment1).onUpdateUi();
                        }
                    }

                    if (fragment2 != null) {
                        if (fragment2 instanceof BaseFragment) {
                            ((BaseFragment) fragment2).onUpdateUi();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onAddToBuyList(String conditionValue, int quantity, String commentsValue) {
        // The final current product is preferred, and the plain current product is used only when
        // no final one exists. The same order is used when the dialog is opened from the menu.
        Product product = productsInstance.getFinalCurrentProduct();
        if (product == null) {
            product = productsInstance.getCurrentProduct();
        }
        if (product != null) {
            // The first argument is stored as savedLocation and comes back as the dialog's default
            // on the next open. Quantity is remembered only when a product exists, but the dialog
            // is dismissed either way.
            savedLocation = conditionValue;
            buyListQuantityPrefs.set(quantity);
        }
        FragmentHelper.dismissAddToBuyListDialogFragment(new WeakReference<>(SolveDex.this));
        // new Handler() binds to the calling thread's looper, so when this runs on the main thread
        // the keyboard hide also runs there, 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.hideKeyboard(SolveDex.this, null);
            }
        }, 1000);
    }

    @Override
    public void onAddToBuyListCancelled() {
        FragmentHelper.dismissAddToBuyListDialogFragment(new WeakReference<>(SolveDex.this));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.hideKeyboard(SolveDex.this, null);
            }
        }, 1000);
    }

    @Override
    public void onMenuClicked(PbMenuItem PbMenuItem) {
        if (isActivityActive()) {
            if (PbMenuItem != null) {
                int id = PbMenuItem.getId();
                // These id checks are separate ifs rather than else-ifs. The ids are resource
                // integers, so each one must stay distinct or one click would trigger several
                // actions.
                if (id == getResources().getInteger(R.integer.add_to_buy_list)) {
                    Product product = productsInstance.getFinalCurrentProduct();
                    if (product == null) {
                        product = productsInstance.getCurrentProduct();
                    }
                    if (product != null) {
                        float sellPrice = sellPricePrefs.get();
                        // A stored sell price of exactly 0 falls back to globalSellPrice. For
                        // example, 0.0 with a global price of 12.5 passes 12.5. Float.compare
                        // treats -0.0 as less than 0, so -0.0 is passed through unchanged.
                        FragmentHelper.displayAddToBuyListDialogFragment(new WeakReference<>(SolveDex.this), product, savedLocation,
                                buyListQuantityPrefs.get(), condition, buyCostPrefs.get(), Float.compare(sellPrice, 0) == 0 ? globalSellPrice : sellPrice, isUserFba, this);
                    }
                }
                if (id == getResources().getInteger(R.integer.buy_list)) {
                    startActivityForResult(new Intent(this, BuyListActivity.class), 10);
                }
                if (id == getResources().getInteger(R.integer.instructions)) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://help.shop-tools.example/hc/en-us/articles/200731914-Android")));
                }
                if (id == getResources().getInteger(R.integer.support)) {
                    if (PBUser.getCurrentUser() != null) {
                        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "User requested Email support", null);
                    }
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop-tools.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " service request (Android)");
                    i.putExtra(Intent.EXTRA_TEXT, "App version: " + version);
                    // Without a mail-capable app the chooser launch throws
                    // ActivityNotFoundException, which is caught here, so the menu click has no
                    // further effect.
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
                if (id == getResources().getInteger(R.integer.settings)) {
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivityForResult(intent, 5);
                }
                if (id == getResources().getInteger(R.integer.logout)) {
                    logoutUserAndClearData(userActivePrefs, lastSubscriptionRefreshPrefs, freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs);
                }
                if (id == getResources().getInteger(R.integer.api_fallback_test)) {
                    // flip the API fallback test preference
                    apiFallbackTestActivePrefs.set(!apiFallbackTestActivePrefs.get());
                }
            }
        }
    }

    public void showSpecialFunctionMenu(View view) {
        Product product = productsInstance.getCurrentProduct();
        // Without a current product the menu is not shown at all.
        if (product != null) {
            final String asin = ProductUtil.getProductAsin(product);
            final String title = ProductUtil.getProductTitle(product);

            List<String> items = new ArrayList<>();
            items.add("Search CamelCamelCamel");
            items.add("Search Keepa");
            items.add("Search Google Products");
            items.add("Search eBay");
            items.add("Search PriceWatch");
            items.add("Search PriceGrabber");
            items.add("Search BookFinder");
            items.add("Show Amazon Listings");
            items.add("Search PaperBackSwap");

            // The fourth research view is blanked before the options list is shown.
            researchWebView4.loadUrl("about:blank");
            String[] arrItems = items.toArray(new String[items.size()]);

            FragmentHelper.displayListDialogFragment(new WeakReference<>(this), getString(R.string.other_options),
                    null,
                    arrItems,
                    new ListDialogListener() {
                        @Override
                        public void onListDialogItemClick(int position) {
                            Intent defaultBrowser;
                            // Each case index must match the position of its label in the items
                            // list above. Inserting or reordering a label without moving its case
                            // opens the wrong search.
                            switch (position) {
                                case 0:
                                    String camelCamelCamelURL = WebViewUtils.getCamelCamelCamelURL(asin);
                                    defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(camelCamelCamelURL));
                                    startActivity(defaultBrowser);
                                    break;
                                case 1:
                                    String url = Util.getKeepaGraphApiUrl(new WeakReference<>(SolveDex.this), asin, false,
                                            -1, -1, false, false);
                                    defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(defaultBrowser);
                                    break;
                                case 2:
                                    try {
                                        url = String.format("https://www.google%s/search?q=%s", domain,
                                                URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 3:
                                    try {
                                        url = String.format("http://www.ebay%s/sch/?&_nkw=%s", domain,
                                                URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 4:
                                    try {
                                        // The ".com.au" domain is sent to a different search site,
                                        // and every other domain to the fixed .com site. The match
                                        // ignores case.
                                        url = (domain.equalsIgnoreCase(".com.au")) ?
                                                String.format("https://www.priceme.com.au/search.aspx?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8")) :
                                                String.format("http://www.pricewatch.com/search?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 5:
                                    try {
                                        // Here ".com.au" is swapped for ".com" because this URL is
                                        // built from the domain rather than from a fixed host. Any
                                        // other domain is used unchanged.
                                        url = String.format("http://www.pricegrabber%s/%s/products/", domain.equalsIgnoreCase(".com.au") ?
                                                ".com" : domain,
                                                URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 6:
                                    try {
                                        url = String.format("http://www.bookfinder%s/search/?author=&title=%s&lang=en&" +
                                                "isbn=&submit=Search&new_used=*&destination=us&currency=USD&mode=basic&st=sr&ac=qr", domain.equalsIgnoreCase(".com.au") ?
                                                ".com" : domain, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 7:
                                    // condition is lowercased with the default locale, for example
                                    // "New" becomes "new". The class-level DefaultLocale
                                    // suppression covers this call.
                                    url = String.format("http://www.amazon%s/gp/offer-listing/%s/" +
                                                    "ref=dp_olp_all_map_mbc?ie=UTF8&condition=%s#all",
                                            domain, asin, condition.toLowerCase());
                                    defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(defaultBrowser);
                                    break;
                                case 8:
                                    try {
                                        url = String.format("http://www.paperbackswap.com/book/browser.php?k=%s",
                                                URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                        defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(defaultBrowser);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    },
                    null
            );
        }
    }
}
