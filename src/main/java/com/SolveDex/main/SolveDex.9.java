package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.SolveDex.api.instances.KeepaRequestInstance;
import com.SolveDex.api.instances.ListMatchingProductsServiceInstance;
import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnUserCanScanCallback;
import com.SolveDex.listeners.ParseUserStatusCallback;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RegisterDeviceIdCallback;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsDataObject;
import com.SolveDex.models.greatScout.GsKeepaResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.util.AmazonUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.WebViewUtils;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ResearchScreensInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import retrofit.RetrofitError;

@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener, ActionBarListener,
		AddToBuyListListener, BarcodeCaptureFragmentCallback, MatchingProductsServicesCallback,
		MenuListener, MyFeesEstimateServiceCallback, OnLoginToAmazonActionListener,
		ProductsListListener, RestrictionsSelectListener, SelleryCheckTokenListener,
        SelleryTokenAndUrlListener {
    public static String format;
    @Inject
    ActionBarInstance actionBarInstance;
	String alertThreshold;
	boolean calculateFBAStorageFee;
	boolean calculateInboundShippingCost;
	boolean calculatePostalRate;
	boolean calculateVCF;
	@Inject
	CompetitivePricingInstance competitivePricingInstance;
	String condition;
	String domain;
	@BindView
	View dummyFocusableView;
	boolean findLowestFBA;
	@Inject
	BooleanPreference freeScansPopupWasDisplayedPrefs;
	@Inject
	GetCompetitivePricingForAsinServiceInstance getCompetitivePricingForAsinServiceInstance;
    private String lastSearchQuery;
    @Inject
    LongPreference lastSubscriptionRefreshPrefs;
	@Inject
	ListMatchingProductsServiceInstance listMatchingProductsServiceInstance;
	boolean loadQuantityForAllSellers;
	@BindView
	WebView logInToAmazonWebView;
	@Inject
	OffersTableInstance offersTableInstance;
	@Inject
	BooleanPreference partialRestrictionsDisplayedPrefs;
	boolean preloadResearchScreens;
	@Inject
	ProductPrefsInstance productPrefsInstance;
	@Inject
	ProductsInstance productsInstance;
	@Inject
	StringPreference registerDeviceIdResponsePrefs;
	String researchScreen1;
	String researchScreen2;
	@Inject
	ResearchScreensInstance researchScreensInstance;
	@BindView
	WebView researchWebView1;
	@BindView
	WebView researchWebView2;
	String salesRankAlertThreshold;
	String salesTax;
	@Inject
	IntPreference scansRemainingPrefs;
	String sellButtonAction;
	boolean shakeToScan;
	String upsRate;
	@Inject
	BooleanPreference userActivePrefs;
	String vat;
	String profitOrMargin = "";
	boolean mwsAuthorized = false;
	boolean shippingCredit = true;
    private boolean isProductLookupInProgress = false;
    private boolean isUserRequiredToLoginForRestrictedItemDetector = false;
    private boolean canAddToHistory = false;

	@Override
	public void onMatchingProductsServicesDoneWithSingleProduct(Product product) {
        // The ASIN is stored so that onRegisterDeviceIdDone can read it back and repeat this
        // lookup.
        productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(product));

        // Passing the product with a null list builds the ASIN list for this one product.
        List<String> asins = AmazonUtil.generateAsinsListFromProductOrProductsList
                (product, null);

        getCompetitivePricingForAsinServiceInstance
                .launchCompetitivePricingForAsinService(asins, productsInstance, competitivePricingInstance, getCompetitivePricingForAsinCallback);

        // Keepa data is not requested for the Australian marketplace.
        if (!domain.equalsIgnoreCase(".com.au")) {
            // Only a non-null response with no error updates the product's Keepa data and sends
            // the broadcast. On any error, nothing is set and no broadcast is sent.
            KeepaRequestInstance.Companion.keepaRequest(ProductUtil.getProductAsin(product), new Function2<GsKeepaResponse, Exception, Unit>() {
                @Override
                public Unit invoke(GsKeepaResponse keepaResponse, Exception error) {
                    if (keepaResponse != null && error == null) {
                        handleKeepaResponse(keepaResponse, new Function2<GsDataObject, Continuation<? super Unit>, Object>() {
                            @Override
                            public Object invoke(GsDataObject gsDataObject, Continuation<? super Unit> continuation) {
                                // The data is stored before the broadcast so receivers can read it
                                // from productsInstance when they get the intent.
                                productsInstance.setKeepaDataObject(gsDataObject);

                                LocalBroadcastManager.getInstance(SolveDex.this)
                                        .sendBroadcast(new Intent("intent_keepa_data_available"));
                                return null;
                            }
                        });
                    }
                    return null;
                }
            });
        } else {
            // The broadcast is still sent here, with the data cleared to null. Receivers then see
            // no Keepa data for this product instead of data left from an earlier one.
            productsInstance.setKeepaDataObject(null);

            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("intent_keepa_data_available"));

        }
	}

	@Override
	public void onMatchingProductsServicesDoneWithMultipleProduct(List<Product> products) {
        // With several matches, only competitive pricing is requested. No ASIN is saved and no
        // Keepa request is made.
        List<String> asins = AmazonUtil.generateAsinsListFromProductOrProductsList
                (null, products);
        getCompetitivePricingForAsinServiceInstance.launchCompetitivePricingForAsinService(asins, productsInstance,
                competitivePricingInstance, getCompetitivePricingForAsinCallback);
	}

    @Override
    public void onMatchingProductsServicesError(RetrofitError error, String errorCode, String errorMessage, String query_search, boolean fresh_scan) {
        // The flag is cleared and the progress dialog dismissed first, so every branch below
        // leaves no lookup in progress, including those that return early.
        isProductLookupInProgress = false;
        dismissProgressDialogFragment();
        String dialogTitle = getString(2131755251);
        String dialogMessage;
        boolean showGoogleSearch = false;
        // The first matching branch wins. The invalid-ASIN retry reports back through this same
        // callback, so a failure of the retried search comes back into this method.
        if ((errorCode != null) && (errorMessage != null)
                && errorCode.equalsIgnoreCase("InvalidParameterValue")
                && errorMessage.toLowerCase().contains("invalid asin identifier")
                )
        {
            // Not a valid ASIN, retry the query as a product search.
            listMatchingProductsServiceInstance.launchListMatchingProductsService(query_search, productsInstance, fresh_scan, this);
            return;
        } else if (error != null) {
            // If the callback returns an error, use it.
            dialogMessage = RetrofitUtil.generateErrorMessageForRetrofitError(this, error);
        } else if (errorMessage != null) {
            dialogMessage = errorMessage;
        } else {
            // Generic error message.
            dialogMessage = getString(2131755472, lastSearchQuery);
        }
        // From here, dialogMessage is matched against known texts. The lowercase checks ignore
        // case. The checks on "Required parameter ASINList not found", "Invalid seller id", "is
        // not registered", "requests per hour" and "throttled" are case-sensitive.
        if (dialogMessage.toLowerCase().contains("not accessible")) {
            dialogMessage = getString(2131755252);

        } else if (dialogMessage.toLowerCase().contains("itemid")) {
            // Handle MWS messages.
            dialogMessage = getString(2131755253);

        } else if (dialogMessage.toLowerCase().contains("not find any matches")
                || dialogMessage.contains("Required parameter ASINList not found")
                || dialogMessage.toLowerCase().contains("invalid upc")) { // UPC is not valid, or does not correspond to a product.
            // Only this branch offers the web search as the negative button of the dialog.
            showGoogleSearch = true;
            dialogMessage = getString(2131755471);

        } else if (dialogMessage
                .toLowerCase().contains(
                        "access to products.listmatchingproducts is denied")
                || dialogMessage
                .toLowerCase().contains(
                        "access to products.getmatchingproductforid is denied")) {
            // User has not authorized our MWS, pop up the authorization
            // screen.
            authorizeSellerId();
            return;

        } else if (dialogMessage.contains("Invalid seller id")) {
            // Seller id needs to be authorized again.
            Toast.makeText(getApplicationContext(), "Invalid Seller Id",
                    Toast.LENGTH_LONG).show();
            authorizeSellerId();
            return;

        } else if (dialogMessage.contains("is not registered")
                || dialogMessage.contains("requests per hour")
                || dialogMessage.contains("throttled")) {
            // Registration and throttling errors show only a toast, with no dialog.
            Toast.makeText(getApplicationContext(),
                    getString(2131755652), Toast.LENGTH_LONG).show();
            return;
        }

        if (showGoogleSearch) {
            displayPositiveNegativeDialogFragment(dialogTitle, dialogMessage, getString(android.R.string.ok),
                    getString(2131755577),
                    new PositiveNegativeDialogListener() {

                        @Override
                        public void onPositiveButtonClick() {
                            // Do nothing. Simply dismiss the dialog
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            // With no stored query, the negative button does nothing.
                            if (lastSearchQuery != null) {
                                try {
                                    // The query is URL-encoded, so "ab c&d" becomes "ab+c%26d".
                                    String url = String.format(
                                            "http://www.google.com/search?ie=UTF-8&q=%s", URLEncoder
                                                    .encode(lastSearchQuery, "UTF-8"));

                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(i);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } else {
            displaySimpleAlertInfoDialogFragment(dialogTitle, dialogMessage, true,
                    new SimpleAlertInfoDialogListener() {
                        @Override
                        public void onDialogDismissed() {
                            // Do nothing. Dialog already dismissed.
                        }
                    });
        }
    }

    /**
     * While subscription info is being refetched, scanning and search are disabled, and they are
     * enabled again when the refresh is done. With a null callback, an allowed scan does nothing.
     */
    private void ensureScanIsAllowed(final OnUserCanScanCallback onUserCanScanCallback) {
        ParseUtil.ensureScanIsAllowed(userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs, false, gson,
                new ParseUserStatusCallback() {
                    @Override
                    public void userCanScan() {
                        if (onUserCanScanCallback != null) {
                            // The flag is reset before the caller's scan logic runs.
                            searchEditTextHasBeenCleared = false;
                            onUserCanScanCallback.onUserCanScan();
                        }
                    }

                    @Override
                    public void subscriptionInfoIsBeingRefetched() {
                        actionBarInstance.setScanButtonEnabled(false);
                        actionBarInstance.setSearchEditTextEnabled(false);
                    }

                    @Override
                    public void refreshSubscriptionInfoDone() {
                        actionBarInstance.setScanButtonEnabled(true);
                        actionBarInstance.setSearchEditTextEnabled(true);
                    }

                    @Override
                    public void userNeedsToAuthorize() {
                        authorizeSellerId();
                    }

                    @Override
                    public void userNeedsToSubscribe() {
                        displaySimpleAlertInfoDialogFragment("", getString(2131755700), true,
                                new SimpleAlertInfoDialogListener() {
                                    @Override
                                    public void onDialogDismissed() {
                                        // The account screen opens only after the user dismisses
                                        // the subscription message.
                                        final Intent managePacksIntent = new Intent(getBaseContext(), ManageAccountActivity.class);
                                        startActivity(managePacksIntent);
                                    }
                                });
                    }
                });
    }

    public void setIsProductLookupInProgress(boolean isProductLookupInProgress) {
        this.isProductLookupInProgress = isProductLookupInProgress;
    }

    private void setIsProfitCalculationInProgress(boolean isProfitCalculationInProgress) {
        this.isProfitCalculationInProgress = isProfitCalculationInProgress;
    }

	@Override
	public void closeKeyboard() {
		super.closeKeyboard();
		// Need to unfocus the searchEditText
		if (dummyFocusableView != null) {
			dummyFocusableView.requestFocus();
		}
	}

    /**
     * After registration, the barcode broadcast is sent first. Then the stored ASIN or barcode is
     * searched again, and the incoming intent is processed last.
     */
    private void registerDeviceId() {
        registerTheDeviceAndContinueWithUsualLogic(userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs,
                freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs, new RegisterDeviceIdCallback() {
                    @Override
                    public void onRegisterDeviceIdDone() {
                        sendProcessBarcodeBroadcast();

                        // Repeat the lookup for the barcode stored in the preferences.
                        String barcodeInPreferences = productPrefsInstance.getAsinOrBarcodeFromPrefs();
                        if (barcodeInPreferences != null) {
                            // The product lists and the offers map are cleared so the repeated
                            // lookup starts from empty state.
                            productsInstance.clearDataCurrentProductsList();
                            productsInstance.clearFinalCurrentProduct();
                            offersTableInstance.clearOffersMap();
                            // A repeated lookup is marked as not addable to history, unlike a
                            // camera scan.
                            canAddToHistory = false;
                            handleSearchQuery(barcodeInPreferences, false);
                        }
                        processIntent(getIntent());
                    }
                }, null, true);
    }

	@Override
	public void onBarcodeCaptured(final Barcode barcode) {
		if (barcode != null) {
            // Camera scans are marked as addable to history.
            canAddToHistory = true;
			currentlyScanning = false;
			final String calculatedBarcode = barcode.displayValue;
			if (calculatedBarcode != null) {
				BarcodeCaptureFragment barcodeCaptureFragment = (BarcodeCaptureFragment)getSupportFragmentManager()
						.findFragmentByTag("fragment_barcode_capture");
				if (barcodeCaptureFragment != null) {
					// Running tasks are stopped before the fragment is removed.
					barcodeCaptureFragment.stopAllTasks();
				}
				removeBarcodeCaptureFragment();
				isScannerActive = false;
				// runOnUiThread runs the block directly when already on the UI thread, and
				// otherwise posts it there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						actionBarInstance.showScanButton();
                        actionBarInstance.showSearch();
                        actionBarInstance.showHideMicrophoneButton(true);
                        actionBarInstance.showHideMenuButton(true);
						showHideActionBar(true);
						resetForcedOrientation();
					}
				});
				// In continuous scan mode, the code branches to its own logic instead of the
				// normal scan process.
				if (!continuousScan) {
                    startScanningProcess(calculatedBarcode, true);
				} else {
					doLogicForContinuousScan(calculatedBarcode);
				}
                // The raw displayValue is logged after the lookup has been started.
                Pair<String, String> barcodeKeyAndValue = new Pair<>("Scan Data", calculatedBarcode);
                List<Pair<String, String>> info = new ArrayList<>();
                info.add(barcodeKeyAndValue);
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(),
                        "Device camera scan - Native", info);
            }
		}

	}

    @Override
    public void onRestrictionsSelected(Set<Integer> selectedIndexes) {
        if (selectedIndexes != null) {
            editor.putBoolean("conditionSpecificRestrictions", selectedIndexes.contains(0));
            editor.putBoolean("fbaSpecificRestrictions", selectedIndexes.contains(1));
            editor.putBoolean("slowMovingAsinSpecificRestrictions", selectedIndexes.contains(2));
            editor.commit();

            // Condition-specific alerts are only kept while full restricted-item alerts are on.
            // Otherwise they are forced off and saved as off.
            conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);
            if (!fullRestrictions) {
                conditionSpecificRestrictions = false;
                editor.putBoolean("conditionSpecificRestrictions", false);
            }
            editor.commit();
        }
        getPreferences();
        partialRestrictionsDisplayedPrefs.set(true);
    }

	@Override
	public void onLoginToAmazonPositiveAction() {
		removeProductsListFragment();
        PBUser currentUser = PBUser.getCurrentUser();
        // With no current user, the locale argument is an empty string.
        String url = getString(2131755060,
                currentUser != null ? currentUser.getActiveLocaleString() : "");
		isUserRequiredToLoginForRestrictedItemDetector = true;

		// Launch the login screen url and focus the email field once loaded.
		researchScreensInstance.setLoginToAmazonUrl(url);
        logInToAmazonWebView.loadUrl(url);
        logInToAmazonWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // This focus script runs each time a page finishes loading in this
                        // WebView, not just the first time.
                        logInToAmazonWebView.loadUrl("javascript:document.getElementsByName('email')[0].focus();");
                    }
                }
        );
		flipToScreen(5, url);
	}

	@Override
	public void onLoginToAmazonNegativeAction() {
		// User no longer wants to be bugged.
		editor.putBoolean("restrictedItemAlerts", false);
		editor.putBoolean("conditionSpecificRestrictions", false);
		editor.apply();
		getPreferences();

		// Relaunch the restricted items check after a short delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                launchRestrictedItemsLogic();
			}
		}, 200);
	}

    /**
     * Defaults apply when a key is absent. For example, upsRate falls back to "30", alertThreshold
     * to "9999" and the tax values to "0". All of these are kept as strings.
     */
    private void refreshUserPreferences() {
        fullRestrictions = prefs.getBoolean("restrictedItemAlerts", true);
        conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);
        // Turning off full restricted-item alerts also forces condition-specific alerts off.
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
        profitOrMargin = prefs.getString("profitOrMargin", "Profit");
        isUserFba = prefs.getBoolean("fba", false);
        pro = prefs.getBoolean("pro", true);
        compareToLowestFBA = prefs.getBoolean("compareToLowestFBA", false);
        fbaOnTop = prefs.getBoolean("fbaOnTop", false);
        findLowestFBA = prefs.getBoolean("findLowestFBA", false);
        shakeToScan = prefs.getBoolean("shakeToScan", true);
        speakProfit = prefs.getBoolean("speakProfit", false);
        speakSalesRank = prefs.getBoolean("speakSalesRank", false);
        speakSellers = prefs.getBoolean("speakSellers", false);
        useMediaMail = prefs.getBoolean("useMediaMail", true);
        useNumericKeyboard = prefs.getBoolean("useNumericKeyboard", false);
        continuousScan = prefs.getBoolean("continuousScan", false);
        showMoreSellers = prefs.getBoolean("showMoreSellers", true);
        scanButtonOnRight = prefs.getBoolean("scanButtonOnRight", false);
        preloadResearchScreens = prefs.getBoolean("preloadResearchScreens", false);
        researchScreen1 = prefs.getString("researchScreen1", "Nothing");
        researchScreen2 = prefs.getString("researchScreen2", "Nothing");
        loadQuantityForAllSellers = prefs.getBoolean("loadQuantityForAllSellers", false);
        calculatePostalRate = prefs.getBoolean("calculatePostalRate", true);
        calculateVCF = prefs.getBoolean("calculateVCF", true);
        calculateInboundShippingCost = prefs.getBoolean("calculateInboundShippingCost", true);
        calculateFBAStorageFee = prefs.getBoolean("calculateFBAStorageFee", true);
        mwsAuthorized = prefs.getBoolean("mwsAuthorized", false);
        shippingCredit = prefs.getBoolean("shippingCredit", true);
        // This must come after researchScreen1 and researchScreen2 are read, because it uses them
        // to set the URLs of both research WebViews.
        WebViewUtils.getUrlForWebView(getCurrentProduct(), researchScreen1, researchScreen2, condition, domain,
                researchWebView1, researchWebView2, researchScreensInstance);
        // The preferences are saved before the locale is set.
        savePreferences();
        setLocaleBasedOnCurrentCountryId();
    }
}
