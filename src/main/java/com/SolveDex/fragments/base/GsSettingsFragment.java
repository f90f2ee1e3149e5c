/*
 * Shows the app's settings screen and handles its actions: the current user id and version, a
 * Bluetooth scanner pairing dialog, a newsletter switch, UPS rate and sales tax entries, and
 * switching between two subscription plans. The screen is built in onCreatePreferences, and the
 * injected helpers arrive only later, in onActivityCreated. A plan switch runs as a chain of
 * callbacks. doSwitchPlansLogic clears cached product data, shows the activity's progress bar and
 * asks PBUser to change the subscription. On success, onSubscribeUnSubscribeDone fetches the
 * customer info, and onCustomerInfoDone or either error callback hides the progress bar again.
 */
package com.SolveDex.fragments.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.SolveDex.R;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.CustomerInfoCallback;
import com.SolveDex.listeners.SubscribeUnSubscribeCustomerCallback;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.GreatScoutActivity;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.models.stripe.Customer;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.KotlinUtilsKt;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseException;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GsSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        CustomerInfoCallback, SubscribeUnSubscribeCustomerCallback {

    /**
     * These stay null until onActivityCreated calls inject, so onCreatePreferences, which runs
     * earlier, does not touch them.
     */
    @Inject ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;
    @Inject UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;
    @Inject UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;
    @Inject ProductPrefsInstance productPrefsInstance;
    @Inject GsProductsInstance gsProductsInstance;
    @Inject ProductsInstance productsInstance;

    /**
     * Set in onActivityCreated and used to log plan-switch events in onCustomerInfoDone.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public static GsSettingsFragment newInstance(){
        return new GsSettingsFragment();
    }

    /**
     * Flags that the next screen is reached by leaving settings; returning false leaves the back
     * press to the activity's default handling.
     */
    public boolean checkBackPressed() {
        comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(true);
        //return true if fragment handles back press by itself and false otherwise
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to GreatScoutActivity so its navigation drawer can be reached; the
        // settings entry is hidden while this screen is shown.
        GreatScoutActivity activity = (GreatScoutActivity) context;

        if(activity != null){
            NavigationView navigationView = activity.findViewById(R.id.nav_view);
            if (navigationView != null) {
                Menu nav_Menu = navigationView.getMenu();
                nav_Menu.findItem(R.id.nav_settings).setVisible(false);
            }
            Util.hideKeyboard(activity);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called and can hide the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The switch is set from the stored newsletter choice, so the value saved in
        // onSharedPreferenceChanged wins over the preference's own default.
        boolean userDecision = userAcceptsOrNotNewsletterPrefsUtil.getUserAcceptsOrNotPrefs();
        SwitchPreference newsletterSubscriptionPreference = (SwitchPreference) findPreference("signUpForNewslettersKey");
        if(newsletterSubscriptionPreference != null){
            newsletterSubscriptionPreference.setChecked(userDecision);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if(getActivity() != null){
            // Paints the preference list white; the step is skipped when the fragment has no
            // activity.
            v.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        }
        return v;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the settings XML; every findPreference below assumes its key exists in that
        // resource.
        setPreferencesFromResource(R.xml.settings, rootKey);
        final String unknownValue = getContext().getString(R.string.unknown);
        PBUser pbUser = PBUser.getCurrentUser();
        // Falls back to the localized "unknown" text when no user is logged in.
        final String userId = pbUser != null ? pbUser.getObjectId() : unknownValue;
        final String versionName = Utilities.getVersionString(getContext());

        // Returning true marks the click as handled, so no default preference action follows.
        findPreference("connect_bluetooth_scanner").setOnPreferenceClickListener(preference -> {
            //show the bluetooth scanner pairing dialog
            FragmentHelper.displaySimpleTextDialogFragment(
                    new WeakReference<>((AppCompatActivity) getActivity()),
                    getString(R.string.fragment_bluetooth_pair_device_title),
                    null
            );
            return true;
        });

        Preference switchPlansPreference = findPreference("switchPlansPreferenceKey");
        String currentSubscriptionPlan;
        // The summary names the current plan: the pb label for a pro merchant, otherwise the npm
        // label.
        if(UserUtil.isUserProMerchant()){
            currentSubscriptionPlan = getString(R.string.account_settings_pb);
        }
        else{
            currentSubscriptionPlan = getString(R.string.account_settings_npm);
        }
        switchPlansPreference.setSummary(getString(
                R.string.subscription_plan_status_template, currentSubscriptionPlan
        ));
        switchPlansPreference.setOnPreferenceClickListener(preference -> {

            String message = getString(R.string.subscription_plan_confirm_switch_message);
            String positiveText = getString(android.R.string.yes);
            String negativeText = getString(android.R.string.no);
            // Asks for confirmation first; the Kotlin lambdas return null as their Unit result,
            // and the negative button does nothing.
            KotlinUtilsKt.displayAlert(getActivity(), message, positiveText, negativeText, () -> {
                doSwitchPlansLogic();
                return null;
            }, () -> null);
            return true;
        });

        findPreference("user_id").setSummary(userId);
        findPreference("version").setSummary(versionName);
    }

    /**
     * Picks the opposite of the current plan, so a pro merchant is moved to "npm" and anyone else
     * to "pb". Without a logged-in user nothing is cleared and no request is sent.
     */
    private void doSwitchPlansLogic(){
        final String newSubscriptionPlan;
        if(UserUtil.isUserProMerchant()){
            newSubscriptionPlan = "npm";
        }
        else{
            newSubscriptionPlan = "pb";
        }
        PBUser pbUser = PBUser.getCurrentUser();
        if(pbUser != null){
            // Cached product data is cleared before the request, presumably so data tied to the
            // old plan does not remain.
            productsInstance.clearDataCurrentProductsList();
            productPrefsInstance.clearAsinOrBarcode();
            gsProductsInstance.clearAllData();
            showIndeterminateProgressBar();
            Gson gson = new Gson();
            // This fragment is the callback, so the result arrives in onSubscribeUnSubscribeDone
            // or onSubscribeUnSubscribeError.
            pbUser.subscribeUnSubscribeExistingUser(gson, true, true, newSubscriptionPlan, this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        // Assumes the activity's menu contains R.id.search.
        searchMenuItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause, so changes made while the
        // screen is hidden are not handled here.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Parses the stored text with a default of 30 and writes it back as a float string. For
        // example, "12" becomes "12.0", and an unparsable "abc" is logged and becomes "30.0".
        if (key.equals("upsRate")) {
            String upsRateString = sharedPreferences.getString("upsRate", "30");
            float upsRateFloat = 30;
            try {
                upsRateFloat = Float.parseFloat(upsRateString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String upsRatePreferenceText = upsRateFloat + "";
            EditTextPreference upsPreference = (EditTextPreference) findPreference("upsRate");
            upsPreference.setText(upsRatePreferenceText);
        }

        // Handled the same way with a default of 0, so "7.25" stays "7.25" and an unparsable value
        // becomes "0.0".
        if (key.equals("salesTax")) {
            String salesTaxString = sharedPreferences.getString("salesTax", "0");
            float salesTaxPref = 0;
            try {
                salesTaxPref = Float.parseFloat(salesTaxString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String salesTaxPreferenceText = salesTaxPref + "";
            EditTextPreference salesTaxPreference = (EditTextPreference) findPreference("salesTax");
            salesTaxPreference.setText(salesTaxPreferenceText);
        }

        // The choice is sent to the user record through UserUtil and also saved locally, which is
        // what onActivityCreated reads back.
        if(key.equals("signUpForNewslettersKey")){
            boolean userDecision = sharedPreferences.getBoolean(key, false);
            UserUtil.setUserAcceptedOrNotToReceiveNewsletter(userDecision);
            userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(userDecision);
        }

        // Runs for every changed key, including keys not handled above.
        Util.hideKeyboard(getActivity());

    }

    /**
     * The progress bar belongs to the activity's layout; nothing happens if the fragment is
     * detached, the activity is finishing, or the view is absent.
     */
    private void showIndeterminateProgressBar() {
        if(getActivity() != null && !getActivity().isFinishing()) {
            View progressBarWrapper = getActivity().findViewById(R.id.progress_bar_wrapper);
            if(progressBarWrapper != null) progressBarWrapper.setVisibility(View.VISIBLE);
        }
    }

    private void hideIndeterminateProgressBar() {
        if(getActivity() != null && !getActivity().isFinishing()) {
            View progressBarWrapper = getActivity().findViewById(R.id.progress_bar_wrapper);
            if(progressBarWrapper != null) progressBarWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribeUnSubscribeDone(Customer customer, boolean isSubscribe, boolean isFreeTrial) {
        PBUser currentUser = PBUser.getCurrentUser();
        if(currentUser != null){
            Gson gson = new Gson();
            currentUser.retrieveCustomerInfo(gson, isFreeTrial, this);
        }
    }

    @Override
    public void onSubscribeUnSubscribeError(ParseException parseException) {
        // Hands the failure to ParseUtil as a PRO plan error. Its completion block hides the
        // progress bar, sets the switched-plans flag, and shows an alert naming the plan opposite
        // to the current one, which is the plan doSwitchPlansLogic requested.
        ParseUtil.onSubscribeError(new WeakReference<>(getActivity()), ParseUtil.StripePlanType.PRO,
                parseException, false, () -> {
                    hideIndeterminateProgressBar();
                    userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(true);
                    String newPlan;
                    if(UserUtil.isUserProMerchant()){
                        newPlan = getString(R.string.account_settings_npm);
                    }
                    else{
                        newPlan = getString(R.string.account_settings_pb);
                    }
                    KotlinUtilsKt.displayAlert(getActivity(),
                            getString(R.string.recovering_previously_failed_operations_body, newPlan));
                });
    }

    @Override
    public void onCustomerInfoDone(Customer customer, boolean switchedPlanLocal) {
        hideIndeterminateProgressBar();
        userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(switchedPlanLocal);
        ParseUtil.onSwitchPlansCustomerInfoDone(getActivity(), customer);
        if(switchedPlanLocal){
            final String message;
            if(UserUtil.isUserProMerchant()){
                message = "User switched to PRO plan";
            }
            else{
                message = "User switched to NON PRO plan";
            }
            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), message, null);
        }
    }

    @Override
    public void onCustomerInfoError(ParseException parseException) {
        hideIndeterminateProgressBar();
    }
}
