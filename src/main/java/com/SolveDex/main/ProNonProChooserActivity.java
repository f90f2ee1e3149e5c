/*
 * Lets the user pick a Pro or Non Pro plan. On create it shows a privacy-policy dialog if the user
 * has not yet accepted it, and it reads two flags from the launching intent. Both buttons take the
 * same path. If the user came from sign-up, the choice is forwarded to ManageAccountActivity along
 * with those flags. Otherwise the choice is logged and stored through UserUtil, and the user is
 * sent on: Pro through LoginRouter, Non Pro to GreatScoutActivity in a cleared task.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.PrivacyPolicyTermsOfServiceListener;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.UserUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class ProNonProChooserActivity extends AccessibleActivity {
    @BindView(R.id.continue_pro_account_button)
    Button continueProAccountButton;

    @BindView(R.id.start_scouting_button)
    Button startScoutingButton;

    @Inject
    @UserActivePrefs
    BooleanPreference userActivePrefs;

    @Inject
    @LastSubscriptionRefreshPrefs
    LongPreference lastSubscriptionRefreshPrefs;

    @Inject
    @ScansRemainingPrefs
    IntPreference scansRemainingPrefs;

    /**
     * Read from the intent in onCreate and passed unchanged to ManageAccountActivity; it stays
     * false when the intent has no extras.
     */
    private boolean applyCoupon;
    /**
     * Decides, for both buttons, between the sign-up path (goToManageAccount) and the direct path
     * (continueToNextActivity).
     */
    private boolean comesFromSignUp;

    //region Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_non_pro_chooser);
        ButterKnife.bind(this);

        // The dialog is shown on top of this screen and onCreate does not wait for an answer, so
        // the extras below are read either way.
        if (!UserUtil.didUserAcceptPrivacyPolicy()) {
            PrivacyPolicyTermsOfServiceListener mListener = new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    // The helpers get a WeakReference to the activity rather than a strong one.
                    FragmentHelper.dismissPrivacyPolicyDialogFragment(new WeakReference<>(ProNonProChooserActivity.this));
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    // Declining is handed to doOnPrivacyPolicyDeclinedLogic, which is inherited
                    // from a superclass.
                    doOnPrivacyPolicyDeclinedLogic(ProNonProChooserActivity.this);
                }
            };
            FragmentHelper.displayPrivacyPolicyDialogFragment(new WeakReference<>(ProNonProChooserActivity.this), mListener);
        }

        Bundle bundleExtras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this guard leaves both
        // flags at their false defaults.
        if (bundleExtras != null) {
            applyCoupon = bundleExtras.getBoolean("extra_apply_coupon", false);
            comesFromSignUp = bundleExtras.getBoolean("extra_comes_from_sign_up", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // actionBarInstance is not declared here and comes from a superclass; it is set on each
        // resume so that returning to this screen restores its title and buttons.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.choose_your_plan));
    }

    //endregion

    //region ButterKnife bindings

    @OnClick(R.id.continue_pro_account_button)
    void onContinueProAccountButtonClick() {
        // Example: when opened from sign-up with extra_comes_from_sign_up true, this tap launches
        // ManageAccountActivity with extra_is_user_pro true and closes the chooser.
        if (comesFromSignUp) {
            goToManageAccount(true);
        } else {
            continueToNextActivity(true);
        }
    }

    @OnClick(R.id.start_scouting_button)
    void onStartScoutingButtonClick() {
        if (comesFromSignUp) {
            goToManageAccount(false);
        } else {
            continueToNextActivity(false);
        }
    }

    //endregion

    //region Private methods

    private void goToManageAccount(boolean isProOrProMerchant) {
        Intent intent = new Intent(ProNonProChooserActivity.this, ManageAccountActivity.class);
        // These keys must match what ManageAccountActivity reads; both flags received in onCreate
        // are forwarded so the next screen sees the same values.
        intent.putExtra("extra_is_user_pro", isProOrProMerchant);
        intent.putExtra("extra_apply_coupon", applyCoupon);
        intent.putExtra("extra_comes_from_sign_up", comesFromSignUp);
        startActivity(intent);
        // Finishing removes the chooser, so pressing back from ManageAccountActivity does not
        // return here.
        finish();
    }

    private void continueToNextActivity(boolean isProOrProMerchant) {
        String proOrNonProText = isProOrProMerchant ? "Pro" : "Non Pro";
        // The event parameter pairs the plan label with the user's email; for example, tapping
        // start scouting logs ("Non Pro", email).
        Pair<String, String> param0 = new Pair<>(proOrNonProText, UserUtil.getUserEmail());
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(param0);
        // firebaseAnalytics is inherited from a superclass.
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "User chose Pro or Non Pro", params);

        // The stored flag is the negation of the choice: Pro passes false and Non Pro passes true.
        UserUtil.setUserIsNotProOrProMerchant(!isProOrProMerchant);
        if (isProOrProMerchant) {
            LoginRouter.transitionToNextActivity(ProNonProChooserActivity.this);
        } else {
            Intent intent = new Intent(ProNonProChooserActivity.this, GreatScoutActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so GreatScoutActivity
            // starts as its only activity and back cannot return to this chooser.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    //endregion
}
