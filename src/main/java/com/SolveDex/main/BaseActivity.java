/*
 * Abstract base for the app's activities that combines Bluetooth keyboard detection,
 * lifecycle-guarded dialogs and fragments, restriction-check callbacks, device registration with a
 * free-scans popup, logout, banner animations and WebView setup. onCreate registers a system
 * Bluetooth receiver and a local broadcast receiver, and onDestroy unregisters both; every path
 * through them ends in the subclass hook
 * enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection. The isPaused, isStopped and
 * isDestroyed flags are set by the matching lifecycle callbacks and cleared together in onResume.
 * isActivityActive reads them, and most display helpers check it before posting work to the UI
 * thread through FragmentHelper. The injected holders are null until the members adapter has run,
 * and getRestrictedItemDetector returns null until configureRestrictedItemDetector has been
 * called.
 */
package com.SolveDex.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SolveDex.R;
import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.SolveDex.fragments.base.GsProductFragment;
import com.SolveDex.fragments.base.GsSettingsFragment;
import com.SolveDex.fragments.base.WebViewFragment;
import com.SolveDex.listeners.FreeScansPopupListener;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnRestrictedBannerDismissedListener;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.RegisterDeviceIdActionCallback;
import com.SolveDex.listeners.RegisterDeviceIdCallback;
import com.SolveDex.listeners.RestrictedItemDetectorCallback;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.RegisterDeviceIdResponseObject;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.BluetoothConnectedPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.SolveDex.util.GsProductUtil;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RestrictedItemDetector;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;

import java.lang.ref.WeakReference;
import java.util.Set;

import javax.inject.Inject;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;

public abstract class BaseActivity extends BaseKtActivity {

    @Inject
    RestrictionsInstance restrictionsInstance;

    @Inject
    Gson gson;

    @Inject
    MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;

    @Inject
    ProductPrefsInstance productPrefsInstance;

    @Inject
    GsProductsInstance gsProductsInstance;

    @Inject
    ProductsInstance productsInstance;

    @Inject
    ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;

    @Inject
    ComesFromRestrictedItemDetectorPrefsUtil comesFromRestrictedItemDetectorPrefsUtil;

    @Inject
    BluetoothConnectedPrefsUtil bluetoothConnectedPrefsUtil;

    @Inject
    IgnoreBluetoothExtraCheckPrefsUtil ignoreBluetoothExtraCheckPrefsUtil;

    @Inject
    UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    @Inject
    UserReviewedTheAppPrefsUtil userReviewedTheAppPrefsUtil;

    /**
     * The first flag is set by every restriction-detector callback so callers can tell that the
     * full check has answered; the other two are not written anywhere in this class.
     */
    protected boolean isFullRestrictionCallDone = false;
    protected boolean isFbaRestrictionCallDone = false;
    protected boolean isSlowMovingRestrictionCallDone = false;

    /**
     * The only writer in this class is setCurrentlyScanningFalse.
     */
    protected boolean currentlyScanning = false; // keeps track of whether the scanner is currently in use
    /**
     * Both are copied from the last local connectivity broadcast and keep those values until the
     * next one arrives.
     */
    protected boolean bluetoothConnectivityChanged;
    protected boolean bluetoothDisconnected;

    protected boolean searchEditTextHasBeenCleared = false;

    protected boolean searchEditTextHasFocus = false;
    protected boolean isKeyboardDisabled = false;

    /**
     * Set to true in onPause, onStop and onDestroy respectively and all reset in onResume;
     * isActivityActive and displayBarcodeCaptureFragment read them.
     */
    protected boolean isPaused, isStopped, isDestroyed;

    protected String scannerApp;

    /**
     * Fetched lazily and stays null when BluetoothAdapter.getDefaultAdapter finds no Bluetooth
     * support, which scanForBluetoothDevices treats as no keyboard.
     */
    private BluetoothAdapter mBluetoothAdapter;

    protected RestrictedItemDetector restrictedItemDetector;

    /**
     * Request code for the pic2shop scan, so its result arrives in onActivityResult under this
     * value.
     */
    private static final int REQUEST_CODE_PIC2SHOP = 1405;

    /**
     * Subclass hook called by both receivers and by the paired-device scan. force is true only
     * when a keyboard has just been reported or found, and this class always passes false for
     * skipFocus.
     */
    public abstract void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean force, boolean skipFocus);

    /**
     * Handles the system Bluetooth broadcasts registered in onCreate. Every matched action makes
     * the same call, so the subclass is only asked to re-evaluate its fields and is not told what
     * changed.
     */
    private final BroadcastReceiver bluetoothConnectivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }
        }
    };

    /**
     * receives the locally broadcast bluetooth connectivity events
     */
    private final BroadcastReceiver bluetoothConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the app's own connectivity action, and only when extras are present.
            // The connected extra is stored first, and a disconnected extra then overrides it to
            // false.
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            if (action != null && action.equals("intent_bluetooth_connectivity_related") && bundle != null) {
                boolean bluetoothConnectedExtra = bundle.getBoolean("extra_bluetooth_connected", false);
                bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(bluetoothConnectedExtra);

                bluetoothConnectivityChanged = bundle.getBoolean("extra_bluetooth_connectivity_changed", false);
                bluetoothDisconnected = bundle.getBoolean("extra_bluetooth_disconnected", false);
                if (bluetoothDisconnected) {
                    bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(false);
                }

                // The branches are exclusive and checked in this order. Example: with
                // connected=false, disconnected=false and changed=true, the pref is first written
                // false above and then flipped here to true before the hook runs.
                if (bluetoothConnectedExtra) {
                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedExtra, false);
                } else if (bluetoothDisconnected) {
                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
                } else if (bluetoothConnectivityChanged) {
                    bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(!bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs());
                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
                }

                // Runs after every handled broadcast and writes the pref again from the
                // bonded-device list, so it can overwrite the value just stored.
                scanForBluetoothDevices();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched again in onResume; scanForBluetoothDevices copes with the adapter staying null.
        initBluetoothAdapter();

        // Register for broadcasts on BluetoothDevice events
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered on the activity context, so the matching unregister in onDestroy is needed to
        // avoid leaking the receiver.
        registerReceiver(bluetoothConnectivityBroadcastReceiver, filter);

        // Local receiver for the app's own connectivity intent, matched by the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(bluetoothConnectivityReceiver, new IntentFilter("intent_bluetooth_connectivity_related"));

        checkForHockeyAppUpdates();

        // check if google services are available on users device and if not display an error dialog
        int success = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (success != ConnectionResult.SUCCESS) {
            // 9000 is passed as the request code the error dialog uses if it starts a resolution.
            // getErrorDialog returns null when no dialog applies, hence the null check.
            Dialog googleServicesAvailabilityErrorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, success, 9000);
            if (googleServicesAvailabilityErrorDialog != null) {
                googleServicesAvailabilityErrorDialog.show();
            }
        }
    }

    private void initBluetoothAdapter() {
        // The null check keeps the first adapter across the calls from onCreate and onResume.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * Setting and getting bluetoothConnected prefs based on the result of scanning.
     */
    private void scanForBluetoothDevices() {
        // Walks every bonded (paired) device, not only the connected ones, and counts any device
        // whose name contains "opn" in any letter case as the keyboard.
        boolean bluetoothKeyBoardFound = false;

        // No adapter means no Bluetooth, so the pref is cleared and the subclass hook is not
        // called.
        if (mBluetoothAdapter == null) {
            bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(false);
            return;
        }

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            // Null devices and null names are skipped so toLowerCase cannot throw.
            if (device == null || device.getName() == null) {
                // do nothing here
            }else if(device.getName().toLowerCase().contains("opn")) {
                // Runs for each matching device, so two matching devices set the pref and force
                // the hook twice.
                bluetoothKeyBoardFound = true;

                bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(true);
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(true, false);
            }
        }

        // False is written only when nothing matched, so a match earlier in the loop is never
        // undone.
        if (!bluetoothKeyBoardFound) {
            bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(false);
        }
    }

    /**
     * returns a boolean to indicates if a bluetooth keyboard is connected
     * @return boolean bluetooth connected
     */
    protected boolean isBluetoothKeyboardConnected() {
        // Reads the current configuration rather than the pref, so any attached hardware keyboard,
        // Bluetooth or not, makes this true.
        return getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    /*
     * Shows the barcode capture fragment
     */
    public void displayBarcodeCaptureFragment() {
        // Checks the raw flags instead of isActivityActive, so the fragment is still added while
        // the activity is finishing.
        if (!isPaused && !isDestroyed && !isStopped) {
            // Added to the secondary container under the tag that removeBarcodeCaptureFragment
            // looks up; the two tags must stay equal.
            FragmentHelper.addFragment(new WeakReference<AppCompatActivity>(this), BarcodeCaptureFragment.newInstance(), R.id.content_second, "fragment_barcode_capture");
        }
    }

    public void removeBarcodeCaptureFragment() {
        if (isActivityActive()) {
            FragmentHelper.removeFragment(new WeakReference<AppCompatActivity>(this), "fragment_barcode_capture");
        }
    }

    /**
     * Display progress dialog
     */
    public void displayProgressDialogFragment() {
        // Delegates with the localized loading text, so it gets the same active-state and null
        // checks.
        displayProgressDialogFragmentWithMessage(getString(R.string.loading));
    }

    public void displayProgressDialogFragmentWithMessage(final String message) {
        // don't show the progress dialog when activity is in background, or it could potentially throw an IllegalStateException
        if (isActivityActive() && message != null) {
            // Posted to the UI thread so background callers may use it. The active check runs on
            // the calling thread before posting, so the state can change before the runnable
            // executes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.displayProgressDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), "", message);
                }
            });
        }
    }

    public void displayBlackProgressDialogFragmentWithMessage(final String message) {
        // don't show the progress dialog when activity is in background, or it could potentially throw an IllegalStateException
        if (isActivityActive() && message != null) {
            // Same guard and posting as the plain variant; only the FragmentHelper style differs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.displayBlackProgressDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), "", message);
                }
            });
        }
    }

    public void displayYellowProgressDialogFragmentWithMessage(final String message, final FragmentHelper.DialogPosition dialogPosition) {
        // don't show the progress dialog when activity is in background, or it could potentially throw an IllegalStateException
        if (isActivityActive() && message != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The yellow variant also passes a screen position and its own layout
                    // resource.
                    FragmentHelper.displayYellowProgressDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), "", message, dialogPosition, R.layout.dialog_progress_yellow);
                }
            });
        }
    }

    public void dismissProgressDialogFragment() {
        // A dismiss requested while the activity is inactive is dropped, not deferred.
        if (isActivityActive()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.dismissProgressDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this));
                }
            });
        }
    }

    /**
     * Shows a simple error dialog
     */
    public void displaySimpleErrorDialogFragment(final String message, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (isActivityActive()) {
            // Goes through the alert helper with the localized error title and isError set to
            // true.
            displaySimpleAlertInfoDialogFragment(getString(R.string.error), message, true, simpleAlertInfoDialogListener);
        }
    }

    /*
     * Shows a simple alert info dialog
     */
    public void displaySimpleAlertInfoDialogFragment(final String title,
                                                     final String message,
                                                     final boolean isError,
                                                     final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        // Unlike most helpers in this class, this overload posts whatever the lifecycle state is.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentHelper.displaySimpleAlertInfoDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), title, message, simpleAlertInfoDialogListener, isError);
            }
        });
    }

    /*
     * Shows a simple alert info dialog with a custom button text
     */
    public void displaySimpleAlertInfoDialogFragment(final String title,
                                                     final String message,
                                                     final boolean isError,
                                                     final String buttonOK_Text,
                                                     final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -1 is passed in the icon position, the same value the positive/negative helpers
                // use when no icon is given.
                FragmentHelper.displaySimpleAlertInfoDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this),
                    title, message, -1, buttonOK_Text, simpleAlertInfoDialogListener, isError);
            }
        });
    }

    /*
     * Shows a simple alert info dialog with an icon
     */
    protected void displaySimpleAlertInfoWithIconDialogFragment(final String title, final String message, final int icon, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (isActivityActive()) {
            // Guarded by isActivityActive and posted to the UI thread like the other dialog
            // helpers.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.displaySimpleAlertInfoWithIconDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), title, message,  icon, simpleAlertInfoDialogListener);
                }
            });
        }
    }

    /**
     * Show the positive/negative dialog and hold some actions on the callback.
     *
     */
    protected void displayPositiveNegativeDialogFragment(final String title,
                                                         final String message,
                                                         final String positiveButtonText,
                                                         final String negativeButtonText,
                                                         final PositiveNegativeDialogListener positiveNegativeDialogListener) {

        // -1 is passed when no icon is given, and false selects the usual active-state guard.
        displayPositiveNegativeBaseDialogFragment(title, message, positiveButtonText, negativeButtonText, -1, positiveNegativeDialogListener, false);
    }

    /**
     * Show the positive/negative dialog and hold some actions on the callback.
     *
     */
    protected void displayPositiveNegativeDialogFragment(final String title,
                                                         final String message, final String positiveButtonText,
                                                         final String negativeButtonText,
                                                         final int icon,
                                                         final PositiveNegativeDialogListener positiveNegativeDialogListener) {

        // Same as the overload above but passes the caller's icon resource through.
        displayPositiveNegativeBaseDialogFragment(title, message, positiveButtonText, negativeButtonText, icon, positiveNegativeDialogListener, false);
    }

    /**
     * Show the positive/negative dialog and hold some actions on the callback.
     * Only requires the activity not to be finishing.
     */
    protected void displayPositiveNegativeSpecialCaseDialogFragment(final String title,
                                                                    final String message,
                                                                    final String positiveButtonText,
                                                                    final String negativeButtonText,
                                                                    final PositiveNegativeDialogListener positiveNegativeDialogListener) {
        // true selects the looser guard, so this dialog can appear while paused or stopped as long
        // as the activity is not finishing.
        displayPositiveNegativeBaseDialogFragment(title, message, positiveButtonText, negativeButtonText, -1, positiveNegativeDialogListener, true);
    }

    protected void displayPositiveNegativeBaseDialogFragment(final String title,
                                                                    final String message,
                                                                    final String positiveButtonText,
                                                                    final String negativeButtonText,
                                                                    final int icon,
                                                                    final PositiveNegativeDialogListener positiveNegativeDialogListener,
                                                                    final boolean specialCaseFinishGuard) {
        // the common case checks isActivityActive, the special case only checks isFinishing
        if (!specialCaseFinishGuard && isActivityActive() || specialCaseFinishGuard && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.displayPositiveNegativeDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), title, message, positiveButtonText, negativeButtonText, icon,positiveNegativeDialogListener);
                }
            });
        }
    }

    /**
     * Show the Web View fragment
     *
     */
    public void displayWebViewFragment(final String url, final boolean isOTP, final boolean showInMainFragmentContainer) {
        // Only finishing is checked, so the fragment is added even while the activity is paused or
        // stopped.
        if (isFinishing()) {
            return;
        }

        // The boolean picks the main or the secondary container, and both cases use the same tag.
        FragmentHelper.addFragment(new WeakReference<AppCompatActivity>(this), WebViewFragment.newInstance(url, isOTP), (showInMainFragmentContainer ? R.id.content_main : R.id.content_second), "fragment_web_view");
    }

    /*
     * Shows a simple text dialog
     */
    public void displaySimpleTextDialogFragment(final String message, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (isActivityActive()) {
            // Guarded and posted to the UI thread like the other dialog helpers.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentHelper.displaySimpleTextDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), message, simpleAlertInfoDialogListener);
                }
            });
        }
    }

    public void configureRestrictedItemDetector(final OnLoginToAmazonActionListener onLoginToAmazonActionListener) {
        // Replaces any earlier detector. Each of the three callbacks first marks the full
        // restriction call as done, so a caller polling isFullRestrictionCallDone sees true on
        // every outcome.
        restrictedItemDetector = new RestrictedItemDetector(new RestrictedItemDetectorCallback() {
            @Override
            public void onUserNeedsToLoginToAmazon() {
                setFullRestrictionCallDone(true);

                // The login dialog is posted to the UI thread, and this path sends no
                // restrictions-done broadcast, so receivers waiting for it are not notified.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayLogInToAmazonDialog(onLoginToAmazonActionListener);
                    }
                });
            }

            @Override
            public void onItemIsRestricted(int restrictionType, String data) {
                setFullRestrictionCallDone(true);

                // Data and type are stored on the shared restrictions holder before the done
                // intent is sent, so receivers can read them when it arrives.
                restrictionsInstance.setRestrictedData(data);
                restrictionsInstance.setRestrictionType(restrictionType);
                isFullRestrictionCallDone = true;
                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(new Intent("intent_restrictions_done"));
            }

            @Override
            public void onItemIsNotRestricted() {
                setFullRestrictionCallDone(true);

                // Not restricted is recorded as null data and type -1, and the same done intent
                // follows.
                restrictionsInstance.setRestrictedData(null);
                restrictionsInstance.setRestrictionType(-1);
                isFullRestrictionCallDone = true;
                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(new Intent("intent_restrictions_done"));
            }
        });
    }

    private void displayLogInToAmazonDialog(final OnLoginToAmazonActionListener onLoginToAmazonActionListener) {
        // Empty title. Both buttons only forward to the optional listener, so with a null listener
        // they do nothing further here.
        displayPositiveNegativeDialogFragment("", getString(R.string.log_in_to_amazon_message), getString(android.R.string.yes), getString(android.R.string.no), new PositiveNegativeDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                if (onLoginToAmazonActionListener != null) {
                    onLoginToAmazonActionListener.onLoginToAmazonPositiveAction();
                }
            }

            @Override
            public void onNegativeButtonClick() {
                if (onLoginToAmazonActionListener != null) {
                    onLoginToAmazonActionListener.onLoginToAmazonNegativeAction();
                }
            }
        });
    }

    /*
     * Checks if the activity is destroyed or in the process of being finished.
     */
    public boolean isActivityActive() {
        // Also false while the activity is merely paused or stopped; it becomes true again only
        // after onResume clears the flags.
        return !isFinishing() && !isStopped && !isPaused && !isDestroyed;
    }

    private void checkForHockeyAppCrashes() {
        // Auto-upload is turned on, so pending crash reports are sent without asking the user.
        // This runs from onResume, so registration repeats on each resume.
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
    }

    private void checkForHockeyAppUpdates() {
    }

    /**
     * Close the keyboard.
     */
    public void closeKeyboard() {
        // Any failure is caught and its stack trace printed, so callers never see an exception.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides only when a focused view with a window token exists. HIDE_NOT_ALWAYS does not
            // hide a keyboard that was shown with SHOW_FORCED.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RestrictedItemDetector getRestrictedItemDetector() {
        // Null until configureRestrictedItemDetector has run.
        return restrictedItemDetector;
    }

    public boolean isFullRestrictionCallDone() {
        return isFullRestrictionCallDone;
    }

    public void setFullRestrictionCallDone(boolean fullRestrictionCallDone) {
        isFullRestrictionCallDone = fullRestrictionCallDone;
    }

    protected void registerTheDeviceAndContinueWithUsualLogic(final BooleanPreference userActivePrefs,
                                                              final LongPreference lastSubscriptionRefreshPrefs,
                                                              final IntPreference scansRemainingPrefs,
                                                              final BooleanPreference freeScansPopupWasDisplayedPrefs,
                                                              final StringPreference registerDeviceIdResponsePrefs,
                                                              final RegisterDeviceIdCallback registerDeviceIdCallback,
                                                              final FreeScansPopupListener freeScansPopupListener,
                                                              final boolean canDisplayFreeScansPopup) {
        // Chains two asynchronous calls: device registration, then a subscription refresh, and
        // only at the end decides between the free-scans popup and the done callback. With no
        // current user it returns and no callback ever fires.
        final PBUser user = PBUser.getCurrentUser();
        if (user == null) {
            return;
        }

        user.registerDeviceID(this, getContentResolver(), gson, registerDeviceIdResponsePrefs, new PBUser.FreeScansCallback() {
            @Override
            public void done(final int freeScans, final String price) {
                user.refreshSubscriptionInfo(gson, userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs, new PBUser.SubscriptionInfoCallback() {
                    @Override
                    public void done(boolean isError, boolean isUserBlockedOnWeb, boolean isApiError) {
                        // The isError, blocked and API-error flags are not consulted. Example: an
                        // inactive user with 5 free scans, popup allowed and not yet shown, gets
                        // the popup; the same case with the shown flag already set gets
                        // onRegisterDeviceIdDone instead.
                        if(!user.isActive(userActivePrefs) && freeScans > 0) {
                            if(canDisplayFreeScansPopup && !freeScansPopupWasDisplayedPrefs.get()) {
                                // When the popup is shown, the done callback is not called, and
                                // completion then depends on the popup's positive button through
                                // freeScansPopupListener.
                                showFreeScansPopup(freeScans, price, freeScansPopupWasDisplayedPrefs, freeScansPopupListener);
                            } else {
                                if(registerDeviceIdCallback != null) {
                                    registerDeviceIdCallback.onRegisterDeviceIdDone();
                                }
                            }
                        } else {
                            if(registerDeviceIdCallback != null) {
                                registerDeviceIdCallback.onRegisterDeviceIdDone();
                            }
                        }
                    }
                });
            }
        });
    }

    protected void registerDeviceId(final BooleanPreference userActivePrefs,
                                 final LongPreference lastSubscriptionRefreshPrefs,
                                 final IntPreference scansRemainingPrefs,
                                 final BooleanPreference freeScansPopupWasDisplayedPrefs,
                                 final StringPreference registerDeviceIdResponsePrefs,
                                 final RegisterDeviceIdActionCallback registerDeviceIdActionCallback,
                                 final boolean canDisplayFreeScansPopup) {
        // Both outcomes end in the same onRegisterDeviceIdAction: plain completion and the popup's
        // positive button. The popup's negative button opens ManageAccountActivity and does not
        // call it.
        registerTheDeviceAndContinueWithUsualLogic(userActivePrefs,
                lastSubscriptionRefreshPrefs,
                scansRemainingPrefs,
                freeScansPopupWasDisplayedPrefs,
                registerDeviceIdResponsePrefs,
                new RegisterDeviceIdCallback() {
            @Override
            public void onRegisterDeviceIdDone() {
                if(registerDeviceIdActionCallback != null) {
                    registerDeviceIdActionCallback.onRegisterDeviceIdAction();
                }
            }
        }, new FreeScansPopupListener() {
            @Override
            public void onFreeScansPopupPositiveButtonClicked() {
                if(registerDeviceIdActionCallback != null) {
                    registerDeviceIdActionCallback.onRegisterDeviceIdAction();
                }
            }
        }, canDisplayFreeScansPopup);
    }

    protected void showFreeScansPopup(int freeScans,
                                      String price,
                                      final BooleanPreference freeScansPopupWasDisplayedPrefs,
                                      final FreeScansPopupListener freeScansPopupListener) {
        // The price and the free-scan count fill the format string in that argument order.
        String freeScansRecieved = getString(R.string.free_scans_received, price, freeScans);

        // The title joins the welcome text and the app name with a space, and the launcher icon is
        // shown.
        displayPositiveNegativeDialogFragment(String.format("%s %s", getString(R.string.welcome_to), getString(R.string.app_name)),
                freeScansRecieved, getString(R.string.try_free), getString(R.string.learn_more_about_plans), R.mipmap.ic_launcher, new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        if(freeScansPopupListener != null) {
                            freeScansPopupListener.onFreeScansPopupPositiveButtonClicked();
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        Intent intent = new Intent(BaseActivity.this.getBaseContext(), ManageAccountActivity.class);
                        startActivity(intent);
                    }
                });

        // The flag is set right after the request, whether or not the active-state guard let the
        // dialog appear and whatever button is later pressed.
        freeScansPopupWasDisplayedPrefs.set(true);
    }

    protected void logoutUserAndClearData(final BooleanPreference userActivePrefs,
                                          final LongPreference lastSubscriptionRefreshPrefs,
                                          final BooleanPreference freeScansPopupWasDisplayedPrefs,
                                          final StringPreference registerDeviceIdResponsePrefs) {
        // Without a connection nothing is cleared and the user sees only the alert.
        if(!Util.isInternetConnectionAvailable(this)) {
            displaySimpleAlertInfoDialogFragment("", this.getString(R.string.no_internet_connection), true, null);
            return;
        }

        // Clearing runs off the UI thread, and logout follows in onPostExecute on the UI thread
        // only after every clear has finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                productsInstance.clearDataCurrentProductsList();
                productPrefsInstance.clearAsinOrBarcode();
                gsProductsInstance.clearAllData();

                // The four preferences passed in are deleted and the reviewed flag is reset along
                // with the cached product data.
                userActivePrefs.delete();
                lastSubscriptionRefreshPrefs.delete();
                freeScansPopupWasDisplayedPrefs.delete();
                registerDeviceIdResponsePrefs.delete();

                userReviewedTheAppPrefsUtil.setUserReviewedTheAppPrefs(false);

                firstAppOpenPrefsUtil.setFirstAppOpenPrefs(-1L);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LoginRouter.logOut(BaseActivity.this, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
            }
        }.execute();
    }

    protected void checkFreeScansAndDisplayDialogIfApplicable(final StringPreference registerDeviceIdResponsePrefs, final BooleanPreference freeScansPopupWasDisplayedPrefs) {
        // A null stored response, or JSON that parses to null, returns early and leaves the cache
        // in place; malformed JSON makes Gson throw.
        final String response = registerDeviceIdResponsePrefs.get();
        if (response == null) {
            return;
        }

        // This local instance is used instead of the injected gson field.
        final Gson gson = new Gson();
        final RegisterDeviceIdResponseObject resp = gson.fromJson(response, RegisterDeviceIdResponseObject.class);

        if (resp == null) {
            return;
        }

        final int freeScans = resp.getFreeScans();
        // The shown flag is not checked here, so the popup appears whenever the stored response
        // has free scans above zero, even if it was shown before. Its positive handler does
        // nothing.
        if (freeScans > 0) {
            showFreeScansPopup(freeScans, resp.getPrice(), freeScansPopupWasDisplayedPrefs, new FreeScansPopupListener() {
                @Override
                public void onFreeScansPopupPositiveButtonClicked() {

                }
            });
        }

        // Deleted after any parsed response, so a stored response offers the popup at most once.
        registerDeviceIdResponsePrefs.delete();
    }

    public boolean ensureInternetConnectionIsAvailableAndInformIfNot() {
        // Shows the unguarded no-internet alert and returns false; a true result means the caller
        // may go on.
        if (!Util.isInternetConnectionAvailable(this)) {
            displaySimpleAlertInfoDialogFragment("", this.getString(R.string.no_internet_connection), true, null);
            return false;
        }

        return true;
    }

    public void animateRestrictedBannerUp(final View restrictedWrapper, final View restrictedBanner) {
        // Null views make this a no-op.
        if (restrictedWrapper == null || restrictedBanner == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A hardware layer is used only during the slide and removed in onAnimationEnd.
                // The wrapper is made visible first so the banner can be seen sliding up from 150
                // pixels below its resting place.
                restrictedBanner.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                restrictedWrapper.setVisibility(View.VISIBLE);
                ObjectAnimator animY = ObjectAnimator.ofFloat(restrictedBanner, "translationY", 150f, 0f);
                animY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restrictedBanner != null) {
                            restrictedBanner.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The duration is in milliseconds.
                animY.setDuration(150); // 150 milliseconds
                animY.start();
            }
        });
    }

    public void animateRestrictedBannerDown(final View restrictedWrapper, final View restrictedBanner, final int restrictionType, final boolean instantAnimation, final boolean userMustPermissionsBeCheckedBeforeAction, final OnRestrictedBannerDismissedListener onRestrictedBannerDismissedListener) {
        // Mirrors the up animation: it slides the banner 150 pixels down, sets the wrapper to GONE
        // at the end and may then notify the listener.
        if (restrictedWrapper == null || restrictedBanner == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                restrictedBanner.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                ObjectAnimator animY = ObjectAnimator.ofFloat(restrictedBanner, "translationY", 0f, 150f);
                // A zero duration still ends through onAnimationEnd, so the instant case uses the
                // same cleanup and notification path.
                animY.setDuration(instantAnimation ? 0 : 150);
                final View finalRestrictedBanner = restrictedBanner;
                final View finalRestrictedWrapper = restrictedWrapper;
                animY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (finalRestrictedBanner != null) {
                            finalRestrictedBanner.setLayerType(View.LAYER_TYPE_NONE, null);
                        }

                        if (finalRestrictedWrapper != null) {
                            finalRestrictedWrapper.setVisibility(View.GONE);
                        }

                        // Notifies only when permissions must be checked, the type is anything but
                        // 2000 and a listener is given. Example: type 2000 hides the banner with
                        // no callback.
                        if (userMustPermissionsBeCheckedBeforeAction && restrictionType != 2000 && onRestrictedBannerDismissedListener != null) {
                            onRestrictedBannerDismissedListener.onRestrictedBannerDismissed();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animY.start();
            }
        });
    }

    public String getUrlForAmazonOfferType(int offerType) {
        // Accepts offer types 0 to 3 only. The product code comes from the main product list and
        // falls back to the gs product data; null is returned when neither has one.
        if (offerType < 0 || offerType > 3) {
            return null;
        }

        String productAsin = ProductUtil.getProductAsin(productsInstance);
        if (productAsin == null) {
            // try from the gs tab
            productAsin = GsProductUtil.getProductDataAsin(gsProductsInstance.getCurrentProductData());
            if (productAsin == null) {
                return null;
            }
        }

        // The user's locale string fills the domain suffix, and it is empty when there is no
        // current user.
        PBUser user = PBUser.getCurrentUser();

        String url = "";
        // Type 0 filters Prime offers, 1 new, 2 used and 3 collectible. Example: type 2 produces
        // the offer-listing URL ending in condition=used.
        if (offerType == 0) {//1 PRIME FBA
            url = String.format("http://www.amazon.%s/gp/offer-listing/%s/sr=/qid=/ref=olp_prime_all?ie=UTF8&colid=&coliid=&condition=all&me=&qid=&seller=&shipPromoFilter=1&sort=sip&sr=", user != null ? user.getActiveLocaleString() : "", productAsin);
        } else if (offerType == 1) {//2 NEW
            url = String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=new", user != null ? user.getActiveLocaleString() : "", productAsin);
        } else if (offerType == 2) {//3 USED
            url = String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=used", user != null ? user.getActiveLocaleString() : "", productAsin);
        } else {//4 COLLECTIBLE
            url = String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=collectible", user != null ? user.getActiveLocaleString() : "", productAsin);
        }

        return url;
    }

    public void launchPic2SopScanner() {
        // Started by action string; if no installed app handles it, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.visionsmarts.pic2shop.SCAN");
        startActivityForResult(intent, REQUEST_CODE_PIC2SHOP);
    }

    public void launchZXingScanner() {
        // The ZXing integrator launches the scan, and its result comes back through
        // onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Applies the default WebSettings and user agent string to the given WebView
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applyWebViewDefaultSettings(final WebView webView) {
        // A null view is ignored. Otherwise caching is turned off and the cache cleared, the page
        // fits the wide viewport, a fixed mobile user agent is sent, JavaScript is enabled and
        // software rendering is used.
        if (webView != null) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            // Scale 0 leaves the initial zoom to the WebView default, which together with overview
            // mode fits the page to the width.
            webView.setInitialScale(0);
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.clearCache(true);

            // Before Jelly Bean the background is fully transparent; later versions get black with
            // an alpha of 1 out of 255.
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                webView.setBackgroundColor(0x00000000);
            } else {
                webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
            }
        }
    }

    protected void pauseWebView(final WebView webView) {
        if(webView != null) {
            webView.onPause();
        }
    }

    protected void resumeWebView(final WebView webView) {
        if(webView != null) {
            webView.onResume();
        }
    }

    protected void destroyWebView(final WebView webView) {
        if(webView != null) {
            // The cache is cleared first, because the WebView must not be used after destroy.
            webView.clearCache(true);
            webView.destroy();
        }
    }

    /**
     * We set isPaused to true and unregister the UpdateManager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause, so isActivityActive is false from here on.
        isPaused = true;

        UpdateManager.unregister();
    }

    /**
     * We set isStopped to true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * Resets the lifecycle flags and rescans the paired bluetooth devices.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // All three flags are cleared at once, so isActivityActive turns true again unless the
        // activity is finishing.
        isStopped = isPaused = isDestroyed = false;

        initBluetoothAdapter();
        // Rescans the bonded devices on every resume, so a keyboard paired while the activity was
        // away is picked up.
        scanForBluetoothDevices();

        checkForHockeyAppCrashes();
    }

    @Override
    protected void onDestroy() {
        // Set first so that helpers called during teardown see the activity as gone.
        isDestroyed = true;

        // Unregister broadcast listeners
        unregisterReceiver(bluetoothConnectivityBroadcastReceiver);

        // Both receivers registered in onCreate are removed here. unregisterReceiver throws for a
        // receiver that is not registered, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bluetoothConnectivityReceiver);

        super.onDestroy();
    }

    public boolean isActivityStopped() {
        return isStopped;
    }

    protected GsProductFragment getGsProductFragment() {
        // Null when no fragment carries that tag.
        return (GsProductFragment)getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
    }
    @Override
    public void onBackPressed() {
        // let the fragments handle the back press first
        boolean backPressed = false;
        // Fragments get the first chance to handle the press, and the loop stops at the first
        // BaseFragment or GsSettingsFragment whose checkBackPressed returns true.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                backPressed = ((BaseFragment)fragment).checkBackPressed();
            }else if (fragment instanceof GsSettingsFragment) {
                backPressed = ((GsSettingsFragment)fragment).checkBackPressed();
            }

            if (backPressed) {
                break;
            }
        }

        // Both flags are read after the fragments have handled the press, whatever the outcome.
        boolean comingFromSettings = comesFromSettingsPrefsUtil.getComesFromSettingsPrefs();
        final boolean comingFromRestrictedItemDetectorPrefs = comesFromRestrictedItemDetectorPrefsUtil.getComesFromRestrictedItemDetectorPrefs();

        if(comingFromSettings || comingFromRestrictedItemDetectorPrefs) {
            GsProductFragment gsProductFragment = getGsProductFragment();
            // The last product is reloaded only when the fragment is added, visible and resumed.
            if(gsProductFragment != null && gsProductFragment.isVisible() && gsProductFragment.isAdded() && gsProductFragment.isResumed()) {
                gsProductFragment.reloadLastProductIfAvailable();
            }
        }

        if(comingFromRestrictedItemDetectorPrefs) {
            // Only the detector flag is reset, so a set settings flag makes later back presses
            // reload again.
            comesFromRestrictedItemDetectorPrefsUtil.setComesFromRestrictedItemDetectorPrefs(false);
        }

        // The default back handling runs only when no fragment consumed the press.
        if(!backPressed) {
            super.onBackPressed();
        }
    }

    protected void doOnPrivacyPolicyDeclinedLogic(final AppCompatActivity activity) {
        // Dismisses the privacy-policy dialog of the activity passed in, which may differ from
        // this one, then logs out.
        FragmentHelper.dismissPrivacyPolicyDialogFragment(new WeakReference<AppCompatActivity>(activity));
        LoginRouter.logOut(activity, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
    }

    public void setCurrentlyScanningFalse() {
        currentlyScanning = false;
    }
}
