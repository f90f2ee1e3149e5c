/*
 * Runs the main product-lookup screen, which hosts a product details fragment. It takes product
 * codes from the toolbar SearchView, from camera scans returned through onActivityResult or
 * onBarcodeCaptured, and from manual search, hands each code to
 * GsProductFragment.doOnBarcodeCapturedLogic and logs an analytics event. onCreate gates the
 * screen behind privacy policy acceptance, then registers the device and re-handles the launching
 * intent, whose search runs only after ensureScanIsAllowed checks subscription and remaining-scan
 * preferences. Shared fields such as bluetoothKeyboardConnected, searchEditTextHasBeenCleared and
 * isNewIntentBeingHandled link key handling, search handling and the bluetooth-keyboard mode. Two
 * local broadcast receivers are registered only between onResume and onPause.
 */
package com.SolveDex.main;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.api.instances.greatScout.GsProductRequestServiceInstance;
import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.SolveDex.fragments.base.GsManualSearchFragment;
import com.SolveDex.fragments.base.GsProductFragment;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.FreeScansPopupListener;
import com.SolveDex.listeners.OnUserCanScanCallback;
import com.SolveDex.listeners.ParseUserStatusCallback;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.PrivacyPolicyTermsOfServiceListener;
import com.SolveDex.listeners.RegisterDeviceIdCallback;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.listeners.greatScout.GsKeepaProductListListener;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.GsCountryPrefs;
import com.SolveDex.sharedPreferences.data.GsCurrencyPrefs;
import com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs;
import com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.GsVenueInitUtil;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.views.SoftKeyboardHandledCoordinatorLayout;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Serves as the callback for barcode capture, the Keepa product list and the navigation drawer, so
 * those components report back through the overridden methods below.
 */
public class GreatScoutActivity extends BaseGsActivity implements BarcodeCaptureFragmentCallback,
        GsKeepaProductListListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set while a search intent is processed, so a second intent arriving meanwhile is dropped. It
     * is released after the query is handled, for non-search actions, and in the authorize and
     * subscribe callbacks of ensureScanIsAllowed.
     */
    private boolean isNewIntentBeingHandled = false;
    /**
     * Prevents stacking network error dialogs; the shown dialog's dismiss callback clears it.
     */
    private boolean connectioNotAvailableIsBeingDisplayed = false;
    /**
     * Set on submit and cleared by the next non-empty text change.
     */
    private boolean isSearchViewSubmitAction = false;
    private String existingSearchViewCharacter = null;
    private ActionBarDrawerToggle drawerToggle;
    private SearchView searchView;
    private EditText searchEditText;
    private MenuItem searchMenuItem;
    /**
     * Result of the last bluetooth-keyboard evaluation. dispatchKeyEvent reads it to decide
     * whether to empty the search box before keystrokes arrive.
     */
    private boolean bluetoothKeyboardConnected;
    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    GsProductRequestServiceInstance gsProductRequestServiceInstance;
    @Inject
    @GsCountryPrefs
    StringPreference gsCountryPrefs;
    @Inject
    @GsCountryPrefs
    StringPreference countryPrefs;
    @Inject
    @GsCurrencyPrefs
    StringPreference currencyPrefs;
    @Inject
    @UserActivePrefs
    BooleanPreference userActivePrefs;
    @Inject
    @LastSubscriptionRefreshPrefs
    LongPreference lastSubscriptionRefreshPrefs;
    @Inject
    @ScansRemainingPrefs
    IntPreference scansRemainingPrefs;
    @Inject
    Gson gson;
    @Inject
    @FreeScansPopupWasDisplayedPrefs
    BooleanPreference freeScansPopupWasDisplayedPrefs;
    @Inject
    @RegisterDeviceIdResponsePrefs
    StringPreference registerDeviceIdResponsePrefs;
    @Inject
    MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject
    UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    @BindView(R.id.main_wrapper)
    SoftKeyboardHandledCoordinatorLayout mainWrapper;
    @BindView(R.id.dummy_focusable_view)
    View dummyFocusableView;

    /**
     * Passes the FBA offer count from a local broadcast to the product fragment. Intents without
     * extras or an action are ignored, and a missing count extra becomes 0.
     */
    private BroadcastReceiver fbaOfferCountBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Bundle extras = intent.getExtras();

                if (extras != null) {
                    if (action != null) {
                        if (action.equals("intent_fba_offers_count")) {
                            int fbaOffersCount = extras.getInt("extra_fba_offer_count", 0);
                            GsProductFragment gsProductFragment = getGsProductFragment();
                            if (gsProductFragment != null) {
                                // Only a fragment that is attached, shown and resumed is updated,
                                // so a broadcast arriving while it is hidden or paused is ignored
                                // instead of touching its views.
                                if (gsProductFragment.isAdded() && gsProductFragment.isVisible() && gsProductFragment.isResumed()) {
                                    gsProductFragment.updateFbaOffersHeaderWithFbaOfferCount(fbaOffersCount);
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    private BroadcastReceiver connectivityBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Bundle extras = intent.getExtras();

                if (extras != null) {
                    if (action != null) {
                        if (action.equals("intent_connectivity_changed")) {
                            // A missing extra defaults to true, so only an explicit false counts
                            // as a lost connection.
                            if (!extras.getBoolean("extra_connection_available", true)) {
                                // At most one network error dialog is shown at a time: the flag
                                // stays true until that dialog's dismiss callback clears it.
                                if (!connectioNotAvailableIsBeingDisplayed) {
                                    connectioNotAvailableIsBeingDisplayed = true;
                                    displaySimpleAlertInfoDialogFragment("", getString(R.string.general_network_error),
                                            true, new SimpleAlertInfoDialogListener() {
                                        @Override
                                        public void onDialogDismissed() {
                                            connectioNotAvailableIsBeingDisplayed = false;
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles an ASIN chosen in manual search, and ignores a null one. The manual search fragment
     * is removed before the details fragment is shown for that ASIN, and then a Search event with
     * source and query is logged.
     */
    public void onManualSearchAsinCaptured(String asin) {
        if (asin != null) {
            removeManualSearchFragment();
            displayProductDetailsFragment(asin);
            Pair<String, String> searchSource = new Pair<>("Search Source", "Manual search");
            Pair<String, String> searchQuery = new Pair<>("Search Query", asin);
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(searchSource);
            params.add(searchQuery);
            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Search", params);
        }
    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean connWSharedPrefsValue, boolean apriori) {
        // Does nothing until onCreateOptionsMenu has set the three search fields, which is why
        // that method repeats the call once they exist.
        if (searchMenuItem != null && searchView != null && searchEditText != null) {
            //get the "Ignore connection on extra check" preference from shared prefs
            boolean ignoreBluetoothKeyboardConnectionOnExtraCheck = ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs();
            //if value of that preference is false, check if the bluetooth keyboard is connected
            if (!ignoreBluetoothKeyboardConnectionOnExtraCheck) {
                // With the extra check active, a keyboard counts as connected if either the live
                // check or the stored preference says so. For example, live false and preference
                // true gives true.
                if (isBluetoothKeyboardConnected() || connWSharedPrefsValue) {
                    bluetoothKeyboardConnected = true;
                } else {
                    bluetoothKeyboardConnected = false;
                }
            } else {
                // When the extra check is ignored, the stored preference alone decides.
                bluetoothKeyboardConnected = connWSharedPrefsValue;
            }

            //now that we have the bluetoothKeyboardConnected boolean field set, act accordingly
            GsProductFragment gsProductFragment = (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
            if (gsProductFragment != null) {
                if (gsProductFragment.isAdded()) {
                    // The fragment receives both the ignore flag and the result, so its own text
                    // fields follow the same rule.
                    gsProductFragment.enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(ignoreBluetoothKeyboardConnectionOnExtraCheck, bluetoothKeyboardConnected);
                }
            }
            // Ignoring the check always leaves search enabled and isKeyboardDisabled false.
            // Otherwise a connected keyboard expands and focuses the search view for direct key
            // input and sets isKeyboardDisabled, while no keyboard re-enables the search fields.
            if (ignoreBluetoothKeyboardConnectionOnExtraCheck) {
                searchView.setEnabled(true);
                searchEditText.setEnabled(true);
                enableSearchView(true);
                isKeyboardDisabled = false;
            } else {
                if (bluetoothKeyboardConnected) {
                    enableSearchView(false);
                    expandSearchViewAndRequestFocus();
                } else {
                    searchView.setEnabled(true);
                    searchEditText.setEnabled(true);
                    enableSearchView(true);
                }
                isKeyboardDisabled = bluetoothKeyboardConnected;
            }
        }
    }

    private void enableSearchView(boolean isEnabled) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up mainWrapper and
        // dummyFocusableView in it.
        setContentView(R.layout.activity_great_scout);

        ButterKnife.bind(this);

        long firstAppOpenMillis = firstAppOpenPrefsUtil.getFirstAppOpenPrefs();
        long currentTimeMillis = System.currentTimeMillis();
        // The first-open time is recorded once: only a value of zero or less counts as unset, so
        // later launches keep the original time.
        if (firstAppOpenMillis <= 0) {
            firstAppOpenPrefsUtil.setFirstAppOpenPrefs(currentTimeMillis);
        }
        // The review prompt is considered only while the user has not yet reviewed the app.
        boolean userReviewedTheApp = userReviewedTheAppPrefsUtil.getUserReviewedTheAppPrefs();
        if (!userReviewedTheApp) {
            displayAppReviewDialogIfApplicable();
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer; syncState matches its indicator
        // to the drawer's current open state.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerToggle.setHomeAsUpIndicator(R.drawable.drawer_icon_24);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After each back stack change, the listener refreshes the visible BaseFragments in either
        // content container.
        FragmentManager.OnBackStackChangedListener onBackStackChangedListener = initBackStackChangedListener(fragmentManager);
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

        // Passes the country and currency preferences to GsVenueInitUtil before any fragment is
        // shown.
        GsVenueInitUtil.saveNonProValuesInParseAndUserDefaults(GreatScoutActivity.this, countryPrefs, currencyPrefs);

        fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Any back stack restored with the Activity is popped inclusively, so the screen starts
        // from an empty stack before the details fragment is added.
        if (backStackEntryCount > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        boolean userAcceptedPrivacyPolicy = UserUtil.didUserAcceptPrivacyPolicy();
        // Normal startup waits for privacy policy acceptance. The accept callback dismisses the
        // dialog and then runs doNormalScreenAppearedLogic; declining is handed to
        // doOnPrivacyPolicyDeclinedLogic.
        if (!userAcceptedPrivacyPolicy) {
            PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener = new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    FragmentHelper.dismissPrivacyPolicyDialogFragment(new WeakReference<AppCompatActivity>(GreatScoutActivity.this));
                    doNormalScreenAppearedLogic();
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    doOnPrivacyPolicyDeclinedLogic(GreatScoutActivity.this);
                }
            };
            // Wrapped in a WeakReference, as FragmentHelper expects, so holding it does not stop
            // the Activity from being collected.
            WeakReference<AppCompatActivity> baseActivityWeakReference = new WeakReference<AppCompatActivity>(this);
            FragmentHelper.displayPrivacyPolicyDialogFragment(baseActivityWeakReference, privacyPolicyTermsOfServiceListener);
        } else {
            doNormalScreenAppearedLogic();
        }

        mainWrapper.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardHandledCoordinatorLayout.SoftKeyboardVisibilityChangeListener() {
            @Override
            public void onSoftKeyboardShow() {
            }

            @Override
            public void onSoftKeyboardHide() {
            }
        });

        // closeKeyboard afterward leaves focus on the dummy view, so no text field starts focused.
        boolean bluetoothConnectedSharedPrefsValue = bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs();
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedSharedPrefsValue, false);
        closeKeyboard();
    }

    /**
     * Shows the details fragment with no product, then registers the device. Registration's
     * callbacks re-handle the launching intent, and the free scans dialog check reads the stored
     * registration response.
     */
    private void doNormalScreenAppearedLogic() {
        displayProductDetailsFragment(null);
        registerDeviceId();
        checkFreeScansAndDisplayDialogIfApplicable(registerDeviceIdResponsePrefs, freeScansPopupWasDisplayedPrefs);
    }

    /**
     * fragmentManager is captured when the listener is built. After every change, visible
     * BaseFragments in content_main or content_second get onUpdateUi, so a fragment uncovered by a
     * pop refreshes itself.
     */
    private FragmentManager.OnBackStackChangedListener initBackStackChangedListener(final FragmentManager fragmentManager) {
        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager != null) {
                    Fragment fragmentVisibleInMainContent = fragmentManager.findFragmentById(R.id.content_main);
                    Fragment fragmentVisibleInSecondContent = fragmentManager.findFragmentById(R.id.content_second);

                    if (fragmentVisibleInMainContent != null && fragmentVisibleInMainContent instanceof BaseFragment) {
                        if (fragmentVisibleInMainContent.isVisible()) {
                            ((BaseFragment) fragmentVisibleInMainContent).onUpdateUi();
                        }
                    }
                    if (fragmentVisibleInSecondContent != null && fragmentVisibleInSecondContent instanceof BaseFragment) {
                        if (fragmentVisibleInSecondContent.isVisible()) {
                            ((BaseFragment) fragmentVisibleInSecondContent).onUpdateUi();
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is handled directly and not stored with setIntent, so getIntent in
        // registerDeviceId still returns the intent that started the Activity.
        handleSearchIntent(intent);
    }

    /**
     * Nothing happens while finishing or when offline; in the offline case
     * ensureInternetConnectionIsAvailableAndInformIfNot informs the user. The query itself runs
     * only after ensureScanIsAllowed grants a scan.
     */
    private void handleSearchIntent(final Intent intent) {
        if (!isFinishing()) {
            boolean internetConnectionAvailable = ensureInternetConnectionIsAvailableAndInformIfNot();
            if (internetConnectionAvailable) {
                if (isNewIntentBeingHandled) {
                    return;
                }
                isNewIntentBeingHandled = true;
                String action = intent.getAction();
                if (Intent.ACTION_SEARCH.equals(action)) {
                    ensureScanIsAllowed(new OnUserCanScanCallback() {
                        @Override
                        public void onUserCanScan() {
                            searchEditTextHasBeenCleared = false;
                            removeKeepaProductListFragment();
                            String query = intent.getStringExtra(SearchManager.QUERY);
                            if (query != null) {
                                closeKeyboard();

                                // Collapse focus on the search view before the query is shown in it
                                if (searchView != null) {
                                    if (searchEditText != null) {
                                        searchView.setFocusable(false);
                                        searchView.setIconifiedByDefault(true);
                                        searchView.setIconified(false);
                                        searchView.clearFocus();
                                    }
                                }

                                // Util.alterSearchQueryIfUpc may rewrite UPC-like queries; the
                                // altered value is what is shown, searched and logged.
                                String alteredQuery = Util.alterSearchQueryIfUpc(query);
                                // With false, setSearchViewQuery leaves
                                // searchEditTextHasBeenCleared true. The details fragment branch
                                // below sets it back to false, so the next bluetooth keystroke
                                // empties the box again.
                                setSearchViewQuery(alteredQuery, false);

                                GsProductFragment gsProductFragment = (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
                                if (gsProductFragment != null) {
                                    searchEditTextHasBeenCleared = false;
                                    // Without a details fragment the query is only shown and
                                    // logged, not searched.
                                    gsProductFragment.doOnBarcodeCapturedLogic(alteredQuery);
                                }
                                Pair<String, String> searchSource = new Pair<>("Search Source", "Manual search");
                                Pair<String, String> searchQuery = new Pair<>("Search Query", alteredQuery);
                                List<Pair<String, String>> params = new ArrayList<>();
                                params.add(searchSource);
                                params.add(searchQuery);
                                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Search", params);
                            }
                            isNewIntentBeingHandled = false;
                        }
                    });
                } else {
                    isNewIntentBeingHandled = false;
                }
            }
        }
    }

    /**
     * Checks subscription state and remaining scans through ParseUtil, using the injected
     * preferences and Gson. The given callback runs only when a scan is allowed, and a null
     * callback is tolerated.
     */
    public void ensureScanIsAllowed(final OnUserCanScanCallback onUserCanScanCallback) {
        ParseUtil.ensureScanIsAllowed(userActivePrefs, lastSubscriptionRefreshPrefs,
                scansRemainingPrefs, true, gson, new ParseUserStatusCallback() {

                    @Override
                    public void userCanScan() {
                        searchEditTextHasBeenCleared = false;
                        if (onUserCanScanCallback != null) {
                            onUserCanScanCallback.onUserCanScan();
                        }
                    }

                    @Override
                    public void subscriptionInfoIsBeingRefetched() {
                        // While subscription info is refetched, the settings drawer item and the
                        // scan button are disabled; refreshSubscriptionInfoDone re-enables both.
                        enableDisableSearchView(false);
                        enableDisableScanButton(false);
                    }

                    @Override
                    public void refreshSubscriptionInfoDone() {
                        enableDisableSearchView(true);
                        enableDisableScanButton(true);
                    }

                    @Override
                    public void userNeedsToAuthorize() {
                        // Releases the search re-entry guard, since no search will run.
                        isNewIntentBeingHandled = false;
                    }

                    @Override
                    public void userNeedsToSubscribe() {
                        // Releases the re-entry guard before telling the user that no scans are
                        // left.
                        isNewIntentBeingHandled = false;

                        String title = getString(R.string.dialog_title_sorry);
                        String message = getString(R.string.dialog_message_you_have_no_scans_left);
                        String negativeButtonText = getString(android.R.string.cancel);
                        String positiveButtonText = getString(android.R.string.ok);
                        // The negative button, labelled with the system cancel text, opens
                        // ManageAccountActivity. The positive OK button takes no action here.
                        displayPositiveNegativeDialogFragment(title, message, negativeButtonText,
                                positiveButtonText, new PositiveNegativeDialogListener() {

                                    @Override
                                    public void onPositiveButtonClick() {
                                    }

                                    @Override
                                    public void onNegativeButtonClick() {
                                        Intent intent = new Intent(GreatScoutActivity.this, ManageAccountActivity.class);
                                        startActivity(intent);
                                    }
                                });
                    }
                });
    }

    /**
     * Toggles only the settings item in the navigation drawer, so settings cannot be opened while
     * subscription info is refetched. Nothing happens if the drawer view is absent.
     */
    public void enableDisableSearchView(boolean isEnabled) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            MenuItem itemSettings = navigationView.getMenu().findItem(R.id.nav_settings);
            itemSettings.setEnabled(isEnabled);
        }
    }

    private void enableDisableScanButton(boolean isEnabled) {
        GsProductFragment fragment = getGsProductFragment();
        if (fragment != null) {
            fragment.enableDisableScanButton(isEnabled);
        }
    }

    /**
     * setIconified(false) expands the view. Focus is cleared and then requested from touch mode
     * and on the text field, so the edit box ends up focused for keyboard input.
     */
    public void expandSearchViewAndRequestFocus() {
        if (searchView != null) {
            if (searchEditText != null) {
                searchView.setFocusable(true);
                searchView.setIconifiedByDefault(true);
                searchView.setIconified(false);
                searchView.clearFocus();
                searchView.requestFocusFromTouch();
                searchEditText.requestFocus();
            }
        }
    }

    @Override
    public void closeKeyboard() {
        super.closeKeyboard();
        if (dummyFocusableView != null) {
            dummyFocusableView.requestFocus();
        }
    }

    /**
     * Two callbacks, registration finished and the free scans popup's positive button, both re-run
     * handleSearchIntent on the launching intent. A search that started the Activity therefore
     * runs once the device is registered.
     */
    private void registerDeviceId() {
        registerTheDeviceAndContinueWithUsualLogic(userActivePrefs, lastSubscriptionRefreshPrefs,
                scansRemainingPrefs, freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs,
                new RegisterDeviceIdCallback() {
                    @Override
                    public void onRegisterDeviceIdDone() {
                        handleSearchIntent(getIntent());
                    }
                }, new FreeScansPopupListener() {
                    @Override
                    public void onFreeScansPopupPositiveButtonClicked() {
                        handleSearchIntent(getIntent());
                    }
                }, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the search view from this Activity's searchable configuration. It stores the menu
        // item, view and inner EditText in fields that the bluetooth-keyboard logic and search
        // handling need.
        getMenuInflater().inflate(R.menu.great_scout, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false from both listener methods keeps the SearchView's default
                // behaviour, so a submit still sends the search intent.
                isSearchViewSubmitAction = true;
                existingSearchViewCharacter = query;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a non-empty change clears the submit flag, so emptying the box right after
                // a submit keeps it set.
                if (isSearchViewSubmitAction) {
                    if (newText.length() > 0) {
                        isSearchViewSubmitAction = false;
                    }
                }
                return false;
            }
        });

        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // The visible-password variation turns off suggestions and autocorrect, which would
        // otherwise alter typed or keyboard-scanned codes.
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        boolean bluetoothConnectedSharedPrefsValue = bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs();
        // Now that the search fields exist, the keyboard mode is applied with effect for the first
        // time.
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedSharedPrefsValue, false);
        return true;
    }

    /**
     * An open drawer is closed first. With one back stack entry left the Activity finishes;
     * otherwise visible BaseFragments in both containers get onBackPressed. A visible
     * GsManualSearchFragment consumes the press and skips the default handling; in every other
     * case super.onBackPressed runs, including after finish.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                Fragment fragmentVisibleInMainContent = getSupportFragmentManager().findFragmentById(R.id.content_main);
                Fragment fragmentVisibleInSecondContent = getSupportFragmentManager().findFragmentById(R.id.content_second);

                if (fragmentVisibleInMainContent != null && fragmentVisibleInMainContent instanceof BaseFragment) {
                    if (fragmentVisibleInMainContent.isVisible()) {
                        if (fragmentVisibleInMainContent instanceof GsManualSearchFragment) {
                            ((GsManualSearchFragment) fragmentVisibleInMainContent).onBackPressed();
                            return;
                        }
                        ((BaseFragment) fragmentVisibleInMainContent).onBackPressed();
                    }
                }
                if (fragmentVisibleInSecondContent != null && fragmentVisibleInSecondContent instanceof BaseFragment) {
                    if (fragmentVisibleInSecondContent.isVisible()) {
                        ((BaseFragment) fragmentVisibleInSecondContent).onBackPressed();
                    }
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The Keepa list and barcode capture fragments are removed for every drawer choice before
        // the chosen action runs.
        removeKeepaProductListFragment();
        removeBarcodeCaptureFragment();

        if (id == R.id.nav_settings) {
            removeKeepaProductListFragment();
            removeManualSearchFragment();
            displayGsSettingsFragment();
        } else if (id == R.id.nav_my_account) {
            Intent manageAccountIntent = new Intent(GreatScoutActivity.this, ManageAccountActivity.class);
            startActivity(manageAccountIntent);
        } else if (id == R.id.nav_email_support) {
            Intent sendToBackendIntent = new Intent(Intent.ACTION_SEND);
            String[] emailsTo = {"support@app.example"};
            sendToBackendIntent.setType("message/rfc822");
            sendToBackendIntent.putExtra(Intent.EXTRA_EMAIL, emailsTo);
            sendToBackendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_file_to_backend_email_subject));
            sendToBackendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_file_to_backend_email_body, Util.getAppVersionCode(GreatScoutActivity.this)));

            try {
                // If no app can take the email, the ActivityNotFoundException is only printed and
                // the drawer still closes.
                startActivity(Intent.createChooser(sendToBackendIntent, getString(R.string.send_file_to_backend_chooser)));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.nav_logout) {
            logoutUserAndClearData(userActivePrefs, lastSubscriptionRefreshPrefs,
                    freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Receivers are unregistered here and registered again in onResume, so broadcasts are only
        // handled while the Activity is in the foreground.
        LocalBroadcastManager.getInstance(GreatScoutActivity.this).unregisterReceiver(fbaOfferCountBroadcastReceiver);
        LocalBroadcastManager.getInstance(GreatScoutActivity.this).unregisterReceiver(connectivityBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(GreatScoutActivity.this).registerReceiver(fbaOfferCountBroadcastReceiver,
                new IntentFilter("intent_fba_offers_count"));
        LocalBroadcastManager.getInstance(GreatScoutActivity.this).registerReceiver(connectivityBroadcastReceiver,
                new IntentFilter("intent_connectivity_changed"));

        // Re-evaluated on every resume, since a keyboard may have connected or disconnected while
        // paused.
        boolean bluetoothConnectedSharedPrefsValue = bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs();
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedSharedPrefsValue, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1405 is the Pic2Shop scanner request code
        if (requestCode == 1405) {
            // The scanner flag is cleared for every result, cancelled ones included.
            isScannerActive = false;
            if (resultCode == Activity.RESULT_OK) {
                String resultBarcode = data.getStringExtra("BARCODE");
                if (resultBarcode != null) {
                    GsProductFragment gsProductFragment = getGsProductFragment();
                    if (gsProductFragment != null) {
                        // The cleared flag is reset before each lookup, so the next bluetooth
                        // keystroke empties the search box again.
                        searchEditTextHasBeenCleared = false;
                        gsProductFragment.doOnBarcodeCapturedLogic(resultBarcode);
                    }

                    // The event name records which scanner produced the code. The details fragment
                    // searches only if it exists, but the scan is logged either way.
                    Pair<String, String> scanData = new Pair<>("Scan Data", resultBarcode);
                    List<Pair<String, String>> params = new ArrayList<>();
                    params.add(scanData);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Device camera scan - Pic2Shop", params);
                }
            }
        } else {
            isScannerActive = false;
            // parseActivityResult returns null for request codes that are not ZXing's, and
            // getContents is null for a cancelled scan, so both cases are ignored.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                // Handle successful scan
                String resultBarcode = scanResult.getContents();
                if (resultBarcode != null) {
                    GsProductFragment gsProductFragment = getGsProductFragment();
                    if (gsProductFragment != null) {
                        searchEditTextHasBeenCleared = false;
                        gsProductFragment.doOnBarcodeCapturedLogic(resultBarcode);
                    }

                    Pair<String, String> scanData = new Pair<>("Scan Data", resultBarcode);
                    List<Pair<String, String>> params = new ArrayList<>();
                    params.add(scanData);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Device camera scan - ZXing", params);
                }
            }
        }
    }

    @Override
    public void onKeepaProductListDismissed() {
    }

    @Override
    public void onBarcodeCaptured(Barcode barcode) {
        if (barcode != null) {
            String barcodeData = barcode.displayValue;
            if (barcodeData != null) {
                BarcodeCaptureFragment barcodeCaptureFragment = (BarcodeCaptureFragment) getSupportFragmentManager()
                        .findFragmentByTag("fragment_barcode_capture");
                if (barcodeCaptureFragment != null) {
                    barcodeCaptureFragment.stopAllTasks();
                }

                removeBarcodeCaptureFragment();
                removeKeepaProductListFragment();

                GsProductFragment gsProductFragment = getGsProductFragment();
                if (gsProductFragment != null) {
                    searchEditTextHasBeenCleared = false;
                    gsProductFragment.doOnBarcodeCapturedLogic(barcodeData);
                }

                Pair<String, String> scanData = new Pair<>("Scan Data", barcodeData);
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(scanData);
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Device camera scan - Native", params);
            }
        }
    }

    @Override
    public void onKeepaProductClicked(GsProductData gsProductData) {
        // The click is handled only if the details fragment exists; the list is removed before
        // that fragment shows the chosen product.
        GsProductFragment gsProductFragment = (GsProductFragment) getSupportFragmentManager()
                .findFragmentByTag("fragment_gs_product_details");
        if (gsProductFragment != null) {
            removeKeepaProductListFragment();
            gsProductFragment.onKeepaProductClicked(gsProductData);
        }
    }

    /**
     * Toggles the bluetooth keyboard preferences when a key down event with KEYCODE_UNKNOWN arrives,
     * then lets the default handling run.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return The result of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                    // Both preferences flip together, so one unknown key event swaps modes. For
                    // example, connected false and ignore false become true and true.
                    bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(!bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs());
                    ignoreBluetoothExtraCheckPrefsUtil.setBluetoothIgnoreExtraCheckPrefs(!ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs());
                    boolean bluetoothConnectedSharedPrefsValue = bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs();
                    // The second argument is the opposite of the newly stored connected value.
                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedSharedPrefsValue, !bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs());
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before the options menu exists, events pass through unchanged.
        if (searchEditText == null || searchView == null) {
            return super.dispatchKeyEvent(event);
        }
        // With a bluetooth keyboard, the first key event after a lookup empties the search box
        // before being dispatched, so the incoming code replaces the previous one. The flag then
        // blocks further clearing until a capture resets it to false.
        if (!searchEditTextHasBeenCleared) {
            if (bluetoothKeyboardConnected) {
                searchView.setQuery("", false);
                searchEditTextHasBeenCleared = true;
                searchEditTextHasFocus = true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setSearchViewQuery(String query, boolean setFocusOnSearchEditText) {
        if (query != null) {
            if (searchView != null) {
                expandSearchViewAndRequestFocus();
                searchView.setQuery(query, false);
                // Passing false marks the box as already cleared, so the next key event does not
                // wipe the query just shown; true leaves it to be cleared.
                searchEditTextHasBeenCleared = !setFocusOnSearchEditText;
            }
        }
    }

    public void clearAllActivities() {
        Intent intent = LoginRouter.getInitialIntent(GreatScoutActivity.this);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above the target if it is already in the
        // task; this Activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void setScannerActive(boolean scannerActive) {
        // isScannerActive is referenced through the class, so it is static state shared by all
        // instances; onActivityResult clears it when a scanner returns.
        GreatScoutActivity.isScannerActive = scannerActive;
    }
}
