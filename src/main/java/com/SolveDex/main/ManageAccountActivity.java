/*
 * Account screen that shows the signed-in user's billing state and lets them subscribe,
 * unsubscribe or replace the card on file. onCreate checks connectivity and reads the launch
 * extras, then calls loadAccountDetails. That method asks for the customer record, whose reply
 * lands in onCustomerInfoDone or onCustomerInfoError, and asks separately for plan prices.
 * Subscribing fetches the customer again, builds a Card from the form, turns it into a Stripe
 * token and subscribes with it. A successful subscribe or card update ends in
 * refreshSubscriptionInfoAndFetchInfo, which reloads the customer and redraws the screen. Most
 * paths show the progress dialog before an async call and dismiss it in the callbacks. The
 * connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.SolveDex.main;

import com.SolveDex.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.listeners.CreditCardCreateTokenCallback;
import com.SolveDex.listeners.CustomerInfoCallback;
import com.SolveDex.listeners.ParsePlansDoneCallback;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.listeners.SubscribeNewCustomerCallback;
import com.SolveDex.listeners.SubscribeUnSubscribeCustomerCallback;
import com.SolveDex.listeners.UpdateCustomerCallback;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.models.stripe.Customer;
import com.SolveDex.models.stripe.NonProModePlan;
import com.SolveDex.models.stripe.Plans;
import com.SolveDex.models.stripe.SolveDexPlan;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.stripe.StripeUtilInstance;
import com.google.gson.Gson;
import com.parse.ParseException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

@SuppressLint("SetJavaScriptEnabled")
public class ManageAccountActivity extends AccessibleActivity implements CustomerInfoCallback, SubscribeNewCustomerCallback,
        SubscribeUnSubscribeCustomerCallback, UpdateCustomerCallback {

    @BindView(R.id.you_are_text_view)
    TextView youAreTextView;
    @BindView(R.id.subscription_status_text_view)
    TextView subscriptionStatusTextView;
    @BindView(R.id.extra_details_text_view)
    TextView extraDetailsTextView;
    @BindView(R.id.extra_details_un_subscribed_text_view)
    TextView extraDetailsUnSubscribedTextView;
    @BindView(R.id.subscribed_wrapper)
    LinearLayout subscribedWrapper;
    @BindView(R.id.un_subscribed_wrapper)
    LinearLayout unSubscribedWrapper;
    @BindView(R.id.free_scans_text_view)
    TextView freeScansTextView;
    @BindView(R.id.card_number_edit_text)
    EditText cardNumberEditText;
    @BindView(R.id.expiration_month_spinner)
    Spinner expirationMonthSpinner;
    @BindView(R.id.expiration_year_spinner)
    Spinner expirationYearSpinner;
    @BindView(R.id.update_card_button)
    Button updateCardButton;
    @BindView(R.id.un_subscribe_button)
    Button unSubscribeButton;
    @BindView(R.id.promo_code_edit_text)
    EditText promoCodeEditText;
    @BindView(R.id.promo_code_wrapper)
    LinearLayout promoCodeWrapper;
    @BindView(R.id.pb_or_npm_cost_text_view)
    TextView pbOrNpmCostTextView;
    @BindView(R.id.cvc_edit_text)
    EditText cvcEditText;
    @BindView(R.id.subscribe_button)
    Button subscribeButton;
    @BindView(R.id.no_internet_connection_text_view)
    TextView noInternetConnectionTextView;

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
    StripeUtilInstance stripeUtilInstance;

    /**
     * Only one of the two plans is filled, chosen by whether the user was a pro merchant when
     * loadAccountDetails ran. Here each is used only to show its monthly price.
     */
    private NonProModePlan nonProModePlan;
    private SolveDexPlan solveDexPlan;
    /**
     * Comes from the launch extras. It picks the plan when subscribing at sign-up and where the
     * user goes after the sign-up dialog.
     */
    private boolean isUserPro;

    /**
     * Set from the launch extras. It switches sign-up behaviour: free scans are hidden, a fixed
     * coupon is forced, the plan comes from isUserPro and a success dialog is shown.
     */
    private boolean comesFromSignUp = false;

    /**
     * Only the connectivity receiver sets this. The load started directly by onCreate leaves it
     * false, so the first connection-available broadcast still triggers one more load.
     */
    private boolean accountDetailsHaveBeenLoaded = false;

    private BroadcastReceiver connectivityBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent newIntent) {
            if (newIntent != null) {
                String action = newIntent.getAction();
                Bundle bundle = newIntent.getExtras();
                if (bundle != null && action != null) {
                    if (action.equals("intent_connectivity_changed")) {
                        // A missing extra counts as connected. Only an explicit false skips the
                        // reload.
                        if (bundle.getBoolean("extra_connection_available", true)) {
                            if (!accountDetailsHaveBeenLoaded) {
                                loadAccountDetails();
                                accountDetailsHaveBeenLoaded = true;
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);

        ButterKnife.bind(this);

        // Returns before the extras are read, so all three flags stay at their defaults. Nothing
        // loads until the connectivity receiver fires.
        if (!ensureInternetConnectionIsAvailableAndInformIfNot()) {
            noInternetConnectionTextView.setVisibility(View.VISIBLE);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                boolean extraApplyCoupon = bundle.getBoolean("extra_apply_coupon", false);
                comesFromSignUp = bundle.getBoolean("extra_comes_from_sign_up", false);

                isUserPro = bundle.getBoolean("extra_is_user_pro", false);

                if (extraApplyCoupon) {
                    // Fills the promo field with the coupon text. Sign-up flows override the field
                    // anyway in onSubscribeClick.
                    promoCodeEditText.setText("10% off 1st month");
                }

            }
        }

        loadAccountDetails();

    }

    /**
     * Starts two independent async requests, one for customer info and one for plans, and their
     * replies may arrive in either order. Only the customer-info callbacks dismiss the progress
     * dialog shown here.
     */
    private void loadAccountDetails() {
        noInternetConnectionTextView.setVisibility(View.GONE);

        displayProgressDialogFragment();

        PBUser pbUser = PBUser.getCurrentUser();

        if (pbUser != null) {
            // With no current user, no customer request is made.
            pbUser.retrieveCustomerInfo(gson, false, this);
        }

        // Read once, before the async plan request, so the price shown follows the merchant flag
        // at call time.
        final boolean userIsProMerchant = UserUtil.isUserProMerchant();

        UserUtil.launchGetParsePlans(new ParsePlansDoneCallback() {

            @Override
            public void onParsePlansRetrieved(Plans plans) {
                if (plans != null) {
                    if (userIsProMerchant) {
                        solveDexPlan = plans.getSolveDexPlan();
                        if (solveDexPlan != null) {
                            // Plan amounts are in cents and are divided by 100 as a float. For
                            // example, 999 shows as 9.99.
                            pbOrNpmCostTextView.setText(getString(R.string.msg_cost_monthly, ((float) solveDexPlan.getAmount()) / 100));
                        }
                    } else {
                        nonProModePlan = plans.getNonProModePlan();
                        if (nonProModePlan != null) {
                            pbOrNpmCostTextView.setText(getString(R.string.msg_cost_monthly, ((float) nonProModePlan.getAmount()) / 100));
                        }
                    }
                }
            }

        });

    }

    /**
     * The null check lets these helpers run even if the view is not bound.
     */
    private void setSubscribeButtonEnabled(boolean enabled) {
        if (subscribeButton != null) {
            subscribeButton.setEnabled(enabled);
        }
    }

    private void setUnSubscribeButtonEnabled(boolean enabled) {
        if (unSubscribeButton != null) {
            unSubscribeButton.setEnabled(enabled);
        }
    }

    @Override
    public void onCustomerInfoDone(Customer customer, boolean retrieved) {
        if (customer != null) {

            String email = UserUtil.getUserEmail();
            if (email == null) {
                email = getString(R.string.LABEL_EMPTY);
            }
            youAreTextView.setText(getString(R.string.msg_you_are, email));

            // Both must be true. A non-customer reported as subscribed falls into the unsubscribed
            // branch.
            if (customer.isCustomer() && customer.isSubscribed()) {

                // Stays 0 if the period end is missing or not a number.
                long nextBillingDateNumeric = 0;
                if (customer.getPeriodEnd() != null) {
                    try {
                        nextBillingDateNumeric = Long.parseLong(customer.getPeriodEnd());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Plan "npm", matched ignoring case, passes true and any other plan passes false.
                // The next line then picks the tier label from UserUtil.isUserProMerchant().
                if (customer.getPlan().equalsIgnoreCase("npm")) {
                    UserUtil.setUserIsNotProOrProMerchant(true);
                } else {
                    UserUtil.setUserIsNotProOrProMerchant(false);
                }

                // The amount is converted from cents and the period end from seconds to
                // milliseconds. For example, 1999 and "60" become 19.99 and a date string for
                // 60000 ms.
                extraDetailsTextView.setText(getString(R.string.msg_complex_subscribed_message, UserUtil.isUserProMerchant() ? getString(R.string.tier_PrO_merchant): getString(R.string.tier_PrO_software), ((float) customer.getNextBillingAmount()) / 100, Util.getDateString(nextBillingDateNumeric * 1000)));
                subscribedWrapper.setVisibility(View.VISIBLE);
                unSubscribeButton.setVisibility(View.VISIBLE);
                unSubscribedWrapper.setVisibility(View.GONE);
                subscribeButton.setVisibility(View.GONE);

                String last4 = customer.getLast4();
                String monthExpiration = customer.getExpMonth();
                String yearExpiration = customer.getExpYear();

                // Only the last four digits are known, so the field shows a formatted message, not
                // a real number.
                if (last4 != null && !TextUtils.isEmpty(last4)) {
                    cardNumberEditText.setText(getString(R.string.stripe_card_last_4_message, last4));
                }

                if (monthExpiration != null && !TextUtils.isEmpty(monthExpiration)) {
                    int monthInteger = -1;
                    try {
                        monthInteger = Integer.parseInt(monthExpiration);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves -1 and the spinner is left alone. Otherwise the
                    // position equals the month number, so "07" selects position 7.
                    if (monthInteger >= 0) {
                        expirationMonthSpinner.setSelection((monthInteger));
                    }
                }

                if (yearExpiration != null && !TextUtils.isEmpty(yearExpiration)) {

                    String[] years = getResources().getStringArray(R.array.year_arrays);
                    if (years != null && years.length > 0) {

                        int j = 0;
                        // The loop has no break, so every matching entry selects its index and the
                        // last match wins.
                        for (String year : years) {
                            if (year.equals(yearExpiration)) {
                                expirationYearSpinner.setSelection(j);
                            }
                            j++;
                        }
                    }
                }

                if (comesFromSignUp) {
                    // On OK, pro users go through LoginRouter and others start GreatScoutActivity
                    // with flags that clear the task. The activity finishes in both cases.
                    displaySimpleAlertInfoDialogFragment("", getString(R.string.msg_signed_up_successfully), false, getString(R.string.ALERT_BUTTON_OK), () -> {
                        if(isUserPro){
                            LoginRouter.transitionToNextActivity(ManageAccountActivity.this);
                        } else {
                            Intent greatScoutIntent = new Intent(ManageAccountActivity.this, GreatScoutActivity.class);
                            greatScoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(greatScoutIntent);
                        }
                        finish();
                    });
                }

            } else {

                // Reached when the user is not a customer or not subscribed. The status still
                // reads "subscribed" when isSubscribed is true but isCustomer is false.
                subscriptionStatusTextView.setText(customer.isSubscribed() ? getString(R.string.status_subscribed) : getString(R.string.status_NOT_subscribed));
                PBUser pbUser = PBUser.getCurrentUser();

                int scansRemaining = 0;
                if (pbUser != null) {
                    // The scan count comes from the user object with the preference passed in.
                    // With no user it stays 0.
                    scansRemaining = pbUser.getScansRemaining(scansRemainingPrefs);
                }

                if (comesFromSignUp) {
                    freeScansTextView.setVisibility(View.GONE);
                } else {
                    freeScansTextView.setVisibility(View.VISIBLE);
                    freeScansTextView.setText(getString(R.string.msg_you_have_free_scans_left, scansRemaining));
                }

                long nextBillingDateNumeric = 0;
                if (customer.getPeriodEnd() != null) {
                    try {
                        nextBillingDateNumeric = Long.parseLong(customer.getPeriodEnd());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The unsubscribed message is set only when a positive period end was parsed.
                // Otherwise the view keeps its earlier text.
                if (nextBillingDateNumeric > 0) {
                    extraDetailsUnSubscribedTextView.setText(getString(R.string.msg_simple_unsubscribed_message, Util.getDateString(nextBillingDateNumeric * 1000)));
                }
                subscribedWrapper.setVisibility(View.GONE);
                unSubscribeButton.setVisibility(View.GONE);
                unSubscribedWrapper.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);

            }

            // The promo field is shown only to non-customers and the update-card button only to
            // existing customers.
            promoCodeWrapper.setVisibility(customer.isCustomer() ? View.GONE : View.VISIBLE);
            updateCardButton.setVisibility(customer.isCustomer() ? View.VISIBLE : View.GONE);

        }

        // Runs even when customer is null, so a null reply still clears the CVC, unlocks the
        // buttons and closes the dialog.
        cvcEditText.setText("");

        setSubscribeButtonEnabled(true);
        setUnSubscribeButtonEnabled(true);
        dismissProgressDialogFragment();
    }

    @Override
    public void onCustomerInfoError(ParseException parseException) {
        setSubscribeButtonEnabled(true);
        setUnSubscribeButtonEnabled(true);
        dismissProgressDialogFragment();
        if (parseException != null) {
            alertWithParseError(parseException);
        }
    }

    @OnClick({R.id.update_card_button})
    void onUpdateCardClick() {
        displayProgressDialogFragment();

        Card card = generateCardObject();
        // generateCardObject has already shown an alert, so only the dialog needs closing.
        if (card == null) {
            dismissProgressDialogFragment();
            return;
        }

        stripeUtilInstance.createCreditCardTokenAndContinueWithLogic(ManageAccountActivity.this, card, getString(R.string.LABEL_LOADING), new CreditCardCreateTokenCallback() {

            @Override
            public void onCreditCardCreateTokenSuccess(Token token) {
                PBUser pbUser = PBUser.getCurrentUser();
                if (pbUser != null) {
                    pbUser.updateCustomer(gson, token.getId(), ManageAccountActivity.this);
                } else {
                    dismissProgressDialogFragment();
                    finish();
                    startActivity(new Intent(ManageAccountActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onCreditCardCreateTokenError(String errorMessage) {
                dismissProgressDialogFragment();
                handleStripeError(errorMessage);
            }

        });
    }

    @OnClick({R.id.un_subscribe_button})
    void onUnSubscribeClick() {
        PBUser pbUser = PBUser.getCurrentUser();
        if (pbUser != null) {
            setUnSubscribeButtonEnabled(false);
            displayProgressDialogFragment();
            pbUser.subscribeUnSubscribeExistingUser(gson, false, false, null, this);
        } else {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick({R.id.subscribe_button})
    void onSubscribeClick() {
        String plan = "npm";
        if(UserUtil.isUserProMerchant()){
            plan = "pb";
        }
        if(comesFromSignUp) { //signing up
            if(isUserPro){
                plan = "pb";
            } else {
                plan = "npm";
            }
        }

        // Outside sign-up the typed promo code is used as is, including empty.
        String promoCode = promoCodeEditText.getText().toString();

        if (comesFromSignUp) {
            promoCode = "10% off 1st month";
        }

        displayProgressDialogFragment();

        PBUser pbUser = PBUser.getCurrentUser();
        if (pbUser != null) {

            // Disabled here. Every failure path below enables it again.
            setSubscribeButtonEnabled(false);

            // Copied to finals so the nested anonymous callbacks can capture them.
            final String finalPlan = plan;

            if (comesFromSignUp) {
                promoCode = String.format("%s%s", promoCode, " PB coupon suffix"); // adds the PB suffix to the sign-up coupon
            }
            final String finalPromoCode = promoCode;

            // Fetches a fresh customer record and replies to this anonymous callback, not to the
            // activity's own onCustomerInfoDone. The card is only built once that record arrives.
            pbUser.retrieveCustomerInfo(gson,false,new CustomerInfoCallback() {
                @Override
                public void onCustomerInfoDone(Customer customer, boolean retrieved) {
                    if (customer != null) {

                        final Card card = generateCardObject();

                        if (card == null) {
                            ManageAccountActivity.this.setSubscribeButtonEnabled(true);
                            dismissProgressDialogFragment();
                            return;
                        }

                        stripeUtilInstance.createCreditCardTokenAndContinueWithLogic(ManageAccountActivity.this, card, ManageAccountActivity.this.getString(R.string.LABEL_LOADING), new CreditCardCreateTokenCallback() {

                            @Override
                            public void onCreditCardCreateTokenSuccess(Token token) {
                                PBUser pbUser = PBUser.getCurrentUser();
                                if (pbUser != null) {

                                    pbUser.subscribeNewUser(gson, token.getId(), finalPlan, finalPromoCode, new SubscribeNewCustomerCallback() {

                                        @Override
                                        public void onSubscribeNewCustomerDone(Customer customer) {
                                            Pair<String, String> componentOne = new Pair<>("Subscribe successful", UserUtil.getUserEmail());
                                            List<Pair<String, String>> componentTwo = new ArrayList<>();
                                            componentTwo.add(componentOne);
                                            // Logs a "Subscribe" analytics event with the user's
                                            // email before refreshing.
                                            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Subscribe", componentTwo);
                                            refreshSubscriptionInfoAndFetchInfo();
                                        }

                                        @Override
                                        public void onSubscribeNewCustomerError(ParseException parseException) {
                                            Pair<String, String> componentOne = new Pair<>("Subscribe error", UserUtil.getUserEmail());
                                            // Reads the message from parseException without a null
                                            // check. The error event then carries both the email
                                            // and the reason.
                                            Pair<String, String> componentTwo = new Pair<>("Subscribe error reason", parseException.getLocalizedMessage());
                                            List<Pair<String, String>> componentThree = new ArrayList<>();
                                            componentThree.add(componentOne);
                                            componentThree.add(componentTwo);
                                            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Subscribe", componentThree);
                                            // Passes the error on, where an existing-customer
                                            // failure is retried as a resubscribe.
                                            handleErrorOrDoLogicForExistingCustomer(parseException);
                                        }

                                    });

                                } else {
                                    ManageAccountActivity.this.setSubscribeButtonEnabled(true);
                                    dismissProgressDialogFragment();
                                    finish();
                                    startActivity(new Intent(ManageAccountActivity.this, LoginActivity.class));
                                }
                            }

                            @Override
                            public void onCreditCardCreateTokenError(String errorMessage) {
                                ManageAccountActivity.this.setSubscribeButtonEnabled(true);
                                dismissProgressDialogFragment();
                                handleStripeError(errorMessage);
                            }

                        });

                        // Runs right after the token request starts, without waiting for it.
                        promoCodeWrapper.setVisibility(customer.isCustomer() ? View.GONE : View.VISIBLE);

                    } else {
                        // A null customer only unlocks the button and closes the dialog. No alert
                        // is shown.
                        ManageAccountActivity.this.setSubscribeButtonEnabled(true);
                        dismissProgressDialogFragment();
                    }
                }

                @Override
                public void onCustomerInfoError(ParseException parseException) {
                    ManageAccountActivity.this.setSubscribeButtonEnabled(true);
                    dismissProgressDialogFragment();
                    if (parseException != null) {
                        alertWithParseError(parseException);
                    }
                }
            });
        } else {
            dismissProgressDialogFragment();
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Returns null after showing an alert when the card number or CVC is empty. Month or year text
     * that fails to parse is passed to Card as -1.
     */
    private Card generateCardObject() {

        String cardNumberString = cardNumberEditText.getText().toString();

        if (TextUtils.isEmpty(cardNumberString)) {
            displaySimpleAlertInfoDialogFragment("", getString(R.string.msg_please_add_card_number), true, null);
            return null;
        }

        int monthInteger = -1;
        int yearInteger = -1;

        try {
            monthInteger = Integer.parseInt(expirationMonthSpinner.getSelectedItem().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            yearInteger = Integer.parseInt(expirationYearSpinner.getSelectedItem().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String cvcString = cvcEditText.getText().toString();

        if (TextUtils.isEmpty(cvcString)) {
            displaySimpleAlertInfoDialogFragment("", getString(R.string.msg_please_add_cvc_number), true, null);
            return null;
        }

        return new Card(cardNumberString, monthInteger, yearInteger, cvcString);
    }

    /**
     * Shows the error text in a dialog whose dismiss listener does nothing.
     */
    private void handleStripeError(String error) {
        displaySimpleErrorDialogFragment(error, new SimpleAlertInfoDialogListener() {

            @Override
            public void onDialogDismissed() {
            }

        });
    }

    @Override
    public void onSubscribeNewCustomerDone(Customer customer) {
        dismissProgressDialogFragment();
        refreshSubscriptionInfoAndFetchInfo();
    }

    @Override
    public void onSubscribeNewCustomerError(ParseException parseException) {
        dismissProgressDialogFragment();
        if (parseException != null) {
            handleStripeError(parseException.getLocalizedMessage());
        }
    }

    @Override
    public void onUpdateCustomerDone(Customer customer) {
        //no errors, card updated successfully
        refreshSubscriptionInfoAndFetchInfo();
        // A null customer keeps the promo field visible.
        promoCodeWrapper.setVisibility(customer != null && customer.isCustomer() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUpdateCustomerError(ParseException parseException) {
        dismissProgressDialogFragment();
        if (parseException != null) {
            handleStripeError(parseException.getLocalizedMessage());
        }
    }

    @Override
    public void onSubscribeUnSubscribeDone(Customer customer, boolean silent, boolean refreshHard) {
        dismissProgressDialogFragment();

        PBUser pbUser = PBUser.getCurrentUser();
        if (pbUser != null) {
            pbUser.retrieveCustomerInfo(gson, refreshHard, this);
        }

        lastSubscriptionRefreshPrefs.delete();

        if (customer != null) {
            userActivePrefs.set(customer.isActive());
            scansRemainingPrefs.set(customer.getUnconsumedScans());
            // After a cancellation the card, expiry and promo inputs are reset, so no old card
            // data stays on screen.
            if (!customer.isSubscribed()) {
                cardNumberEditText.setText("");
                cvcEditText.setText("");
                expirationMonthSpinner.setSelection(0);
                expirationYearSpinner.setSelection(0);
                promoCodeEditText.setText("");
            }
        }

        // A non-silent result opens an email chooser addressed to support with a help subject and
        // body.
        if (!silent) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_support)});
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_i_need_help));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body_i_need_help));
            startActivity(Intent.createChooser(intent, getString(R.string.button_send_email)));
        }

        // Promo entry is enabled only for a non-null customer who is not yet a customer. A null
        // customer disables it.
        promoCodeEditText.setEnabled(customer != null && !customer.isCustomer());
    }

    @Override
    public void onSubscribeUnSubscribeError(ParseException parseException) {
        setSubscribeButtonEnabled(true);
        setUnSubscribeButtonEnabled(true);
        dismissProgressDialogFragment();

        if (parseException != null) {
            handleStripeError(parseException.getLocalizedMessage());
        }
    }

    /**
     * Treats an error message containing "setSubscriptionInfo" as an existing customer. It retries
     * through subscribeUnSubscribeExistingUser, whose reply comes to onSubscribeUnSubscribeDone.
     * Any other message is shown as a Stripe error, and a null exception or message just resets
     * the UI.
     */
    private void handleErrorOrDoLogicForExistingCustomer(ParseException parseException) {

        if (parseException != null && parseException.getMessage() != null) {

            String error = parseException.getMessage();

            if (error.contains("setSubscriptionInfo")) {

                PBUser pbUser = PBUser.getCurrentUser();
                if (pbUser != null) {
                    pbUser.subscribeUnSubscribeExistingUser(gson, false, true, null, ManageAccountActivity.this);
                } else {
                    setSubscribeButtonEnabled(true);
                    dismissProgressDialogFragment();
                    finish();
                    startActivity(new Intent(ManageAccountActivity.this, LoginActivity.class));
                }
            } else {
                dismissProgressDialogFragment();
                setSubscribeButtonEnabled(true);
                displaySimpleAlertInfoDialogFragment(getString(R.string.StripeExceptionMessage), error, true, null);
            }
        } else {
            dismissProgressDialogFragment();
            setSubscribeButtonEnabled(true);
        }
    }

    /**
     * refreshSubscriptionInfo updates the three preferences, and done then starts a customer
     * reload whose reply redraws the screen. The dialog is dismissed right after that reload
     * starts, not when it finishes.
     */
    private void refreshSubscriptionInfoAndFetchInfo() {
        final PBUser pbUser = PBUser.getCurrentUser();
        if (pbUser != null) {
            displayProgressDialogFragment();
            pbUser.refreshSubscriptionInfo(gson, userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs, new PBUser.SubscriptionInfoCallback() {

                @Override
                public void done(boolean active, boolean subscribed, boolean unconsumedScans) {
                    pbUser.retrieveCustomerInfo(gson, false, ManageAccountActivity.this);
                    dismissProgressDialogFragment();
                }

            });
        } else {
            setSubscribeButtonEnabled(true);
            dismissProgressDialogFragment();
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.title_manage_account));

        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityBroadcastReceiver, new IntentFilter("intent_connectivity_changed"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are not handled while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityBroadcastReceiver);
    }

}
