/*
 * Screen where the user picks a paid account path or the free path. onCreate inflates and binds
 * the layout, then shows the privacy policy dialog if the user has not yet accepted it. Accepting
 * only dismisses the dialog, while declining hands off to the inherited decline logic. Each button
 * sends an analytics event tagged with the user's email, stores the pro flag in UserUtil and then
 * leaves the screen. The paid path goes through LoginRouter, and the free path opens
 * GreatScoutActivity in a fresh task.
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
import com.SolveDex.util.Constants;
import com.SolveDex.util.GoogleAnalyticsTrackerUtil;
import com.SolveDex.util.UserUtil;

import java.lang.ref.WeakReference;

public class ConfirmEmailActivity extends AccessibleActivity implements Constants.GoogleAnalyticsKeys, Constants.IntentKeys {

    @BindView(R.id.continue_pro_account_button)
    public Button continueProAccountButton;

    @BindView(R.id.start_scouting_button)
    public Button startScoutingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_email_layout);
        // Must follow setContentView so the button ids exist in the inflated layout when they are
        // looked up.
        ButterKnife.bind(this);

        // Checked on every onCreate, so the dialog also reappears after recreation until the
        // policy is accepted.
        if(!UserUtil.didUserAcceptPrivacyPolicy()) {
            FragmentHelper.displayPrivacyPolicyDialogFragment(new WeakReference<>(this), new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    FragmentHelper.dismissPrivacyPolicyDialogFragment(new WeakReference<>(ConfirmEmailActivity.this));
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    doOnPrivacyPolicyDeclinedLogic(ConfirmEmailActivity.this);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume so the action bar is reset each time the screen returns to the
        // foreground, not only on first creation.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.confirm_email));
    }

    @OnClick(R.id.continue_pro_account_button)
    public void onContinueProAccountButtonClick() {
        // The email is substituted with an empty string when null, so the event label is never
        // null.
        GoogleAnalyticsTrackerUtil.sendEvent(new WeakReference<>(this), "button_type", "user_clicked_pro", UserUtil.getUserEmail() != null ? UserUtil.getUserEmail() : "");
        // Passes false, the opposite of the free path below, before LoginRouter picks the next
        // screen.
        UserUtil.setUserIsNotProOrProMerchant(false);
        LoginRouter.transitionToNextActivity(ConfirmEmailActivity.this);
   }

    @OnClick(R.id.start_scouting_button)
    public void onStartScoutingButtonClick() {
        GoogleAnalyticsTrackerUtil.sendEvent(new WeakReference<>(this), "button_type", "user_clicked_free", UserUtil.getUserEmail() != null ? UserUtil.getUserEmail() : "");
        UserUtil.setUserIsNotProOrProMerchant(true);
        Intent greatScoutActivity = new Intent(this, GreatScoutActivity.class);
        // CLEAR_TASK with NEW_TASK starts GreatScoutActivity as the root of a new task. This
        // activity and earlier ones are then gone from the back stack, so Back cannot return here.
        greatScoutActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(greatScoutActivity);
    }
}
