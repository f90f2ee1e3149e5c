/*
 * Shows the settings screen from the pro_settings XML and drives three flows from it. Switching
 * plans asks for confirmation, clears cached product data and changes the subscription, then
 * fetches customer info and logs the switch. Obtaining an MWS auth token starts from a local
 * broadcast: a saved token is verified, otherwise one is fetched or the user is offered sign-up,
 * which requests a url and token, opens the url and checks the token on later resumes. Lifecycle
 * flags shared by these paths decide whether dialogs may appear, and a preference listener keeps
 * related checkboxes in step.
 */
package com.SolveDex.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SolveDex.R;
import com.SolveDex.api.instances.GetAuthTokenServiceInstance;
import com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.base.modules.ActivityScopeModule;
import com.SolveDex.listeners.CustomerInfoCallback;
import com.SolveDex.listeners.MwsAuthTokenCallback;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SubscribeUnSubscribeCustomerCallback;
import com.SolveDex.models.SelleryCheckTokenResponse;
import com.SolveDex.models.SelleryTokenAndUrlResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.models.stripe.Customer;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.KotlinUtilsKt;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.views.CustomProgressDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseException;

import dagger.ObjectGraph;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.hockeyapp.android.UpdateManager;

import retrofit.RetrofitError;

/**
 * Implements the callback interfaces itself, so the services and the user object it calls report
 * back through the Done, Success and Error methods further down. The marketplace listing is the
 * exception and reports through a lambda.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        CustomerInfoCallback, MwsAuthTokenCallback, SelleryCheckTokenListener, SelleryTokenAndUrlListener,
        SubscribeUnSubscribeCustomerCallback {

    /**
     * Child graph built in onCreate from the application graph plus this activity's modules, and
     * set to null again in onDestroy.
     */
    private ObjectGraph activityGraph;
    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;

    @Inject
    SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;

    @Inject
    MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;

    @Inject
    MwsSignUpInstance mwsSignUpInstance;

    @Inject
    ListMarketplaceParticipationsServiceInstance listMarketplaceParticipationsServiceInstance;

    @Inject
    MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;

    @Inject
    GetAuthTokenServiceInstance getAuthTokenServiceInstance;

    @Inject
    UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    @Inject
    UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;

    @Inject
    ProductPrefsInstance productPrefsInstance;

    @Inject
    GsProductsInstance gsProductsInstance;

    @Inject
    ProductsInstance productsInstance;

    /**
     * Lifecycle flags read by isActivityActive to decide whether dialogs may be shown. onResume
     * clears all three, while onPause, onStop and onDestroy each set one.
     */
    private boolean isPaused;
    private boolean isStopped;
    private boolean isDestroyed;
    /**
     * Created lazily by displayProgressDialog and reused for every later show, so at most one
     * progress dialog exists per activity.
     */
    private ProgressDialog progressDialog;

    /**
     * Sets up the About category preferences.
     */
    private void setUpAboutPreference() {
        // The same version string fills the summary and the copied text, so the two always match.
        String versionString = Utilities.getVersionString(getApplicationContext());
        findPreference("version").setSummary(versionString);

        PBUser pbUser = PBUser.getCurrentUser();
        String userId;

        if (pbUser != null) {
            userId = pbUser.getObjectId();
        } else {
            // With no logged-in user the placeholder also ends up in the copied text, giving "PB
            // <version>: Not logged in".
            userId = "Not logged in";
        }
        findPreference("user_id").setSummary(userId);

        // Built once during setup, so a user who logs in or out while this screen stays open still
        // copies the values read here.
        final String clipboardText = "PB " + versionString + ": " + userId;
        Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Demo App", clipboardText);

                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                // Returning true tells the framework the click was handled, so no default handling
                // follows.
                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                return true;
            }
        };

        // Both preferences share one listener, so tapping either one copies the same combined
        // text.
        Preference versionPref = findPreference("version");
        versionPref.setOnPreferenceClickListener(clickListener);

        Preference userIdPref = findPreference("user_id");
        userIdPref.setOnPreferenceClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pro_settings);

        // The graph must be built and injected before anything below reads an injected field, such
        // as the newsletter prefs util a few lines down. plus returns a new graph that adds this
        // activity's modules and leaves the application graph as it is.
        activityGraph = ((App) getApplication()).getObjectGraph().plus(getModules().toArray());
        activityGraph.inject(this);

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setUpAboutPreference();

        Preference manageAccountPreference = findPreference("manageAccount");
        manageAccountPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Open new activity to allow user to manage their account.
                Intent manageAccountIntent = new Intent(SettingsActivity.this, ManageAccountActivity.class);
                startActivity(manageAccountIntent);

                return true;
            }
        });

        Preference switchPlansPreference = findPreference("switchPlansPreferenceKey");
        String planNameToSwitchTo;
        // The summary names the plan the user would move to: a pro merchant sees the non-pro text,
        // and everyone else sees the pro text.
        boolean isUserAProMerchant = UserUtil.isUserProMerchant();
        if (isUserAProMerchant) {
            planNameToSwitchTo = getString(R.string.nonProText);
        } else {
            planNameToSwitchTo = getString(R.string.proText);
        }
        switchPlansPreference.setSummary(getString(R.string.switch_plan_summary, planNameToSwitchTo));
        switchPlansPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Only the positive answer runs the switch. The negative callback does nothing,
                // and both return null for their Unit result.
                KotlinUtilsKt.displayAlert(SettingsActivity.this,
                        getString(R.string.subscription_plan_confirm_switch_message),
                        getString(android.R.string.yes),
                        getString(android.R.string.no),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                SettingsActivity.this.doSwitchPlansLogic();

                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });

                return true;
            }
        });

        // The checkbox is set from the stored choice before the change listener is registered
        // below, so this setChecked does not reach this activity's onSharedPreferenceChanged.
        boolean userAcceptsOrDoesNot = userAcceptsOrNotNewsletterPrefsUtil.getUserAcceptsOrNotPrefs();
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("signUpForNewslettersKey");
        checkBoxPreference.setChecked(userAcceptsOrDoesNot);

        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Both receivers listen on the local broadcast manager only and are unregistered in
        // onDestroy. The sign-up dialog in this class sends the first of these actions itself.
        LocalBroadcastManager.getInstance(this).registerReceiver(selleryTokenAndUrlReceiver, new IntentFilter("intent_launch_sellery_token_and_url_service"));
        LocalBroadcastManager.getInstance(this).registerReceiver(selleryGetMwsAuthTokenReceiver, new IntentFilter("intent_launch_sellery_get_mws_auth_token_service"));
    }

    /**
     * Handles a request for an MWS auth token. It tries the token saved in prefs first, then falls
     * back to fetching one or asking the user to sign up.
     */
    private BroadcastReceiver selleryGetMwsAuthTokenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("intent_launch_sellery_get_mws_auth_token_service")) {
                    // Each branch below either dismisses this dialog directly or moves on to
                    // fetchMwsAuthTokenOrDisplayMwsSignUp. That method dismisses it itself or
                    // leaves the dismissal to doOnMwsAuthTokenDone.
                    displayProgressDialog();

                    // Check the list marketplace participations first
                    // to see if there is a mws auth token
                    // for the current merchant id and the marketplace that they're trying to sell on
                    final String mwsAuthToken = mwsAuthTokenMarketplacePrefsInstance.getMwsAuthTokenFromPrefs();
                    final String merchantId = mwsAuthTokenMarketplacePrefsInstance.getSellerIdFromPrefs();
                    final int countryId = mwsAuthTokenMarketplacePrefsInstance.getMarketplaceFromPrefs();

                    // The marketplace is a primitive int, so only the token and the seller id are
                    // null-checked. Without both, the listing call is skipped and the fetch path
                    // runs.
                    if (mwsAuthToken != null && merchantId != null) {
                        listMarketplaceParticipationsServiceInstance.launchListMarketplaceParticipationsService(mwsAuthToken, countryId, merchantId,
                                null, listedParticipationsSuccessfully -> {
                                    if (listedParticipationsSuccessfully) {
                                        // A successful listing alone is not enough. The token is
                                        // read again from the current user and must be non-empty;
                                        // otherwise the fetch path runs.
                                        String currentMwsAuthToken = UserUtil.getMwsAuthToken();

                                        if (currentMwsAuthToken != null && !TextUtils.isEmpty(currentMwsAuthToken)) {
                                            dismissProgressDialog();
                                        } else {
                                            fetchMwsAuthTokenOrDisplayMwsSignUp();
                                        }
                                    } else {
                                        fetchMwsAuthTokenOrDisplayMwsSignUp();
                                    }
                                });
                    } else {
                        fetchMwsAuthTokenOrDisplayMwsSignUp();
                    }
                }
            }
        }
    };

    /**
     * Needs a current user; without one it only dismisses the progress dialog. With a user, it
     * maps the user's active locale to a marketplace id and asks the service for a token. The
     * service also receives the prefs instance, and its result arrives in doOnMwsAuthTokenDone.
     */
    private void fetchMwsAuthTokenOrDisplayMwsSignUp() {
        // Get the Pb user, if there, to find the merchant id
        PBUser pbUser = PBUser.getCurrentUser();

        if (pbUser != null) {
            // Fetch the user's merchant id and pass to retrieve the user's auth token.
            String merchantId = pbUser.getActiveMerchantId();
            String marketplaceId = Utilities.getMarketplaceIdForLocaleString(pbUser.getActiveLocaleString());

            // A missing merchant id means the user has not signed up, so the sign-up dialog is
            // shown instead of sending a request.
            if (merchantId != null) {
                mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(merchantId, marketplaceId, mwsAuthTokenMarketplacePrefsInstance, this);
            } else {
                // No merchant id, so the user needs to sign up for mws
                dismissProgressDialog();
                displayMwsSignUpAlertDialog();
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Chooses the opposite of the current plan: a pro merchant is sent to "npm" and any other user
     * to "pb". It then clears the product list, the saved ASIN or barcode and the
     * gsProductsInstance data before the subscription request.
     */
    private void doSwitchPlansLogic() {
        boolean userUserIsProMerchant = UserUtil.isUserProMerchant();
        String planTypeToJoin;
        if (userUserIsProMerchant) {
            planTypeToJoin = "npm";
        } else {
            planTypeToJoin = "pb";
        }

        // Get the Pb user, if there
        PBUser pbUser = PBUser.getCurrentUser();

        // With no current user nothing happens, not even the progress bar, so confirming the
        // switch has no visible effect.
        if (pbUser != null) {
            productsInstance.clearDataCurrentProductsList();
            productPrefsInstance.clearAsinOrBarcode();
            gsProductsInstance.clearAllData();
            showIndeterminateProgressBar();
            // On success the flow continues in onSubscribeUnSubscribeDone, and on failure in
            // onSubscribeUnSubscribeError; both paths end by hiding the progress bar shown just
            // above.
            pbUser.subscribeUnSubscribeExistingUser(new Gson(), true, true, planTypeToJoin, this);
        }
    }

    /**
     * Launch CustomProgressDialog.
     */
    private void displayProgressDialog() {
        // Skipped while paused, stopped, finishing or destroyed, so a broadcast arriving in the
        // background shows no dialog. A later dismiss then finds nothing showing and does nothing.
        if (isActivityActive()) {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.newInstance(this);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Dismiss CustomProgressDialog.
     */
    private void dismissProgressDialog() {
        // Dismisses a showing dialog at any point until the activity is destroyed, including while
        // it is paused or stopped.
        if (!isDestroyed) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Unregister the update manager
        UpdateManager.unregister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three flags are reset here, so isActivityActive becomes true again once the activity
        // is in the foreground, unless it is finishing.
        isStopped = false;
        isPaused = false;
        isDestroyed = false;

        // Runs on every resume, so coming back from the url opened in onSelleryTokenAndUrlSuccess
        // checks whether sign-up has finished.
        checkIfMwsSuccessful();
    }

    @Override
    protected void onDestroy() {
        // Dismissal happens before isDestroyed is set, because dismissProgressDialog does nothing
        // once that flag is true.
        activityGraph = null;

        dismissProgressDialog();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        isDestroyed = true;
        // Unregistering both receivers stops later broadcasts from reaching this destroyed
        // activity and its dialogs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(selleryTokenAndUrlReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(selleryGetMwsAuthTokenReceiver);
        super.onDestroy();
    }

    /**
     * Checks only while the sign-up flag is set; selleryTokenAndUrlReceiver sets it and the check
     * callbacks clear it. With no stored token, nothing is requested and the flag stays as it is.
     */
    private void checkIfMwsSuccessful() {
        // shouldCheckMwsSuccessfulTermination
        boolean shouldCheckMwsSuccessfulTermination = mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination();

        if (shouldCheckMwsSuccessfulTermination) {
            // check Mws successful termination
            String token = mwsSignUpInstance.getAmazonToken();

            if (token != null) {
                selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(token, this);
            }
        }
    }

    /**
     * True only while the activity is in the foreground: any of finishing, stopped, paused or
     * destroyed makes it false. Every AlertDialog.Builder dialog and the progress dialog in this
     * class check it before showing.
     */
    public boolean isActivityActive() {
        return !isFinishing() && !isStopped && !isPaused && !isDestroyed;
    }

    /**
     * Displays a dialog explaining to the user that they need
     * to sign up for mws.
     */
    private void displayMwsSignUpAlertDialog() {
        if (isActivityActive()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.mws_sign_up))
                    .setIcon(R.drawable.dialog_icon_mws)
                    .setMessage(getString(R.string.mws_sign_up_message))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            PBUser pbUser = PBUser.getCurrentUser();
                            // Falls back to an empty locale string when no user is logged in, so
                            // the broadcast always carries the extra.
                            String localeString = "";

                            if (pbUser != null) {
                                localeString = pbUser.getActiveLocaleString();
                            }
                            // Get the sellery token and url for which marketplace the user is trying to sign up for
                            Intent intent = new Intent("intent_launch_sellery_token_and_url_service");
                            intent.putExtra("extra_marketplace_tld", localeString);
                            LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing
                        }
                    }).show();
        }
    }

    /**
     * Displays a dialog shown when Fba related restrictions have been enabled.
     */
    private void displayFbaRelatedRestrictionsEnabledAlertDialog() {
        if (isActivityActive()) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(getString(R.string.fba_restrictions_enabled_message))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing
                        }
                    }).show();
        }
    }

    /**
     * This broadcast receiver requests the sellery token and url for the
     * marketplace the user wants to sign up for.
     */
    private BroadcastReceiver selleryTokenAndUrlReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            if (action != null) {
                if (action.equals("intent_launch_sellery_token_and_url_service")) {
                    if (bundle != null) {
                        // Raising the flag makes checkIfMwsSuccessful run the token check on later
                        // resumes, until a check callback clears it.
                        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);
                        final String marketplaceTld = bundle.getString("extra_marketplace_tld");

                        if (marketplaceTld != null) {
                            // Make api call
                            selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService(marketplaceTld, SettingsActivity.this);
                        }
                    }
                }
            }
        }
    };

    /**
     * Stores both url and token before opening the url, so the token is in place for
     * checkIfMwsSuccessful when the user returns. A null or empty url still stores both values but
     * opens nothing.
     */
    @Override
    public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse result) {
        if (result != null) {
            String url = result.getUrl();
            String token = result.getToken();

            mwsSignUpInstance.setAmazonUrl(url);
            mwsSignUpInstance.setAmazonToken(token);

            if (url != null && !TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /**
     * Reports the failure with a message built from the Retrofit error. The sign-up flag raised by
     * the receiver is left as it is.
     */
    @Override
    public void onSelleryTokenAndUrlError(RetrofitError error) {
        if (isActivityActive()) {
            new AlertDialog.Builder(SettingsActivity.this)
                    .setTitle(getString(R.string.error))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(RetrofitUtil.generateErrorMessageForRetrofitError(SettingsActivity.this, error))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing
                        }
                    }).show();
        }
    }

    @Override
    public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse result) {
        if (result != null) {
            boolean completedSuccessfully = result.isComplete();

            // An incomplete result leaves the flag set, so the check repeats on the next resume.
            // Only a complete result clears it.
            if (completedSuccessfully) {
                mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);
                String merchantId = result.getMerchantId();
                String marketplaceId = result.getMarketplaceId();
                String mwsAuthToken = result.getMwsAuthToken();

                // All three values must be present before anything is saved, yet the success
                // dialog below is shown either way.
                if (merchantId != null && marketplaceId != null && mwsAuthToken != null) {
                    // The marketplace id becomes a locale string that keys the values on the user,
                    // and that string becomes a country id for prefs. The user and the prefs
                    // therefore describe the same marketplace.
                    String marketplaceTld = Utilities.getLocaleForMarketplaceId(marketplaceId);
                    // Save to the current user
                    PBUser pbUser = PBUser.getCurrentUser();

                    if (pbUser != null) {
                        pbUser.setMerchantId(merchantId, marketplaceTld);
                        pbUser.setMwsAuthToken(mwsAuthToken, marketplaceTld);
                    }

                    // Save to Prefs
                    int countryId = Utilities.getCountryIdForLocaleString(marketplaceTld);
                    // These are the prefs the MWS token receiver reads first, so a later request
                    // can try this token before fetching a new one.
                    mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken, merchantId, countryId);
                }

                // Display successfully authorized AlertDialog.
                if (isActivityActive()) {
                    new AlertDialog.Builder(SettingsActivity.this)
                            .setTitle(getString(R.string.success))
                            .setMessage(getString(R.string.alert_dialog_message_mws_success))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Do nothing
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Any check failure clears the flag, so no further checks run on resume until the receiver
     * raises it again.
     */
    @Override
    public void onSelleryCheckTokenError(RetrofitError error) {
        // Terminate check mws token service for whatever reason
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

        // Display error message
        if (isActivityActive()) {
            new AlertDialog.Builder(SettingsActivity.this)
                    .setTitle(getString(R.string.error))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(RetrofitUtil.generateErrorMessageForRetrofitError(SettingsActivity.this, error))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing
                        }
                    }).show();
        }
    }

    // Dependency Injection
    public List<Object> getModules() {
        // Supplies the activity-scoped module that onCreate adds to the application graph with
        // plus.
        return Arrays.<Object>asList(new ActivityScopeModule(this));
    }

    @Override
    public void doOnMwsAuthTokenDone(boolean success) {
        // Always dismisses the progress dialog shown by the MWS token receiver. A failed fetch
        // then shows the sign-up dialog, whose OK button starts the token and url request.
        dismissProgressDialog();

        if (!success) {
            // No mws auth token could be fetched. Display alert.
            displayMwsSignUpAlertDialog();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        CheckBoxPreference checkBoxPreference;
        // Keeps two restriction checkboxes consistent: turning restrictedItemAlerts off also turns
        // conditionSpecificRestrictions off, and turning the latter on turns the former on. Each
        // setChecked writes the preference and calls this listener again, and that call stops
        // because the written value needs no further change.
        if (key.equals("restrictedItemAlerts")) {
            // The default applies only when the key is missing; here a missing
            // restrictedItemAlerts counts as on, so nothing changes.
            if (!sharedPreferences.getBoolean(key, true)) {
                checkBoxPreference = (CheckBoxPreference) findPreference("conditionSpecificRestrictions");
                checkBoxPreference.setChecked(false);
            }
        } else if (key.equals("conditionSpecificRestrictions")) {
            if (sharedPreferences.getBoolean(key, true)) {
                checkBoxPreference = (CheckBoxPreference) findPreference("restrictedItemAlerts");
                checkBoxPreference.setChecked(true);
            }
        } else if (key.equals("fbaSpecificRestrictions")) {
            // Only switching fbaSpecificRestrictions on shows the notice; switching it off is
            // silent.
            if (sharedPreferences.getBoolean(key, false)) {
                displayFbaRelatedRestrictionsEnabledAlertDialog();
            }
        } else if (key.equals("signUpForNewslettersKey")) {

            // The choice is written both to the user through UserUtil and to the prefs util that
            // onCreate reads to set the checkbox.
            boolean userAcceptedOrNotToReceiveNewsletter = sharedPreferences.getBoolean(key, false);
            UserUtil.setUserAcceptedOrNotToReceiveNewsletter(userAcceptedOrNotToReceiveNewsletter);
            userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(userAcceptedOrNotToReceiveNewsletter);
        }
    }

    /**
     * Looks the wrapper view up each time and does nothing if the current layout has no such view.
     */
    private void showIndeterminateProgressBar() {
        View view = findViewById(R.id.progress_bar_wrapper);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideIndeterminateProgressBar() {
        View view = findViewById(R.id.progress_bar_wrapper);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Second step of the plan switch: a customer info request follows, and its result arrives in
     * onCustomerInfoDone or onCustomerInfoError.
     */
    @Override
    public void onSubscribeUnSubscribeDone(final Customer customer, final boolean shouldUnSubscribe, final boolean shouldUpdateActiveForConsistency) {
        // Get the Pb user, if there
        PBUser pbUser = PBUser.getCurrentUser();

        if (pbUser != null) {
            // Retrieve customer info
            pbUser.retrieveCustomerInfo(new Gson(), shouldUpdateActiveForConsistency, this);
        }
    }

    @Override
    public void onSubscribeUnSubscribeError(ParseException e) {
        // Failure handling is handed to ParseUtil with a weak reference to this activity. The
        // lambda hides the progress bar, marks a plan switch in prefs and names the plan UserUtil
        // now reports; for example, a pro merchant sees the pro text in the failure message.
        ParseUtil.onSubscribeError(new WeakReference<>(this), ParseUtil.StripePlanType.NON_PRO, e, false,
                () -> {
                    hideIndeterminateProgressBar();

                    // Set boolean to check if user switched new plans.
                    userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(true);

                    boolean userIsAProMerchant = UserUtil.isUserProMerchant();
                    int stringId;
                    if (userIsAProMerchant) {
                        stringId = R.string.proText;
                    } else {
                        stringId = R.string.nonProText;
                    }

                    String actionBarSubtitle = getString(stringId);

                    // Display the error
                    KotlinUtilsKt.displayAlert(SettingsActivity.this, getString(R.string.switch_plan_failed_message, actionBarSubtitle));
                });
    }

    @Override
    public void onCustomerInfoDone(final Customer customer, final boolean checkedFirebaseEvent) {
        // Hides the progress bar first, then stores checkedFirebaseEvent as the switched-plans
        // flag, so a false value clears a flag set earlier.
        hideIndeterminateProgressBar();

        // Set boolean to check if user switched new plans.
        userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(checkedFirebaseEvent);

        ParseUtil.onSwitchPlansCustomerInfoDone(this, customer);

        // The event name follows the plan UserUtil reports after the switch, read again here, and
        // is logged with the current user, which may be null.
        if (checkedFirebaseEvent) {
            String switchEvent;
            boolean userIsAProMerchant = UserUtil.isUserProMerchant();
            if (userIsAProMerchant) {
                switchEvent = "User switched to PRO plan";
            } else {
                switchEvent = "User switched to NON PRO plan";
            }

            // Log event to Firebase
            PBUser pbUser = PBUser.getCurrentUser();
            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, pbUser, switchEvent, null);
        }
    }

    @Override
    public void onCustomerInfoError(ParseException e) {
        // Only hides the progress bar; no message is shown for this error.
        hideIndeterminateProgressBar();
    }
}
