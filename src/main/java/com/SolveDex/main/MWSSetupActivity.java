/*
 * Drives a seller-account linking flow. The user picks a marketplace domain from two radio-button
 * columns, and after confirming, the Sellery service returns a token and URL that open in a
 * browser. On each resume, if a check is pending and a token is stored, the check-token service
 * reports completion. If the response has both a merchant id and an auth token, the flow finishes.
 * If it has only a merchant id, the activity first fetches the auth token and then lists
 * marketplace participations before finishing. mwsSignUpInstance holds the shared state across
 * these steps: the selected marketplace id, the token, the URL and the pending-check flag.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.api.instances.GetAuthTokenServiceInstance;
import com.SolveDex.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.api.instances.SelleryCheckTokenServiceInstance;
import com.SolveDex.api.instances.SelleryTokenAndUrlServiceInstance;
import com.SolveDex.listeners.MwsAuthTokenCallback;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.models.SelleryCheckTokenResponse;
import com.SolveDex.models.SelleryTokenAndUrlResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.util.FabricAnswersUtilKt;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.ParseUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.MwsSignUpInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import retrofit.RetrofitError;

/**
 * Each implemented listener interface receives the results of one of the asynchronous service
 * calls launched from this activity.
 */
public class MWSSetupActivity extends AccessibleActivity implements MwsAuthTokenCallback, SelleryCheckTokenListener,
        SelleryTokenAndUrlListener {

    @Inject
    SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;
    @Inject
    SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;
    @Inject
    MwsSignUpInstance mwsSignUpInstance;
    @Inject
    MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
    @Inject
    GetAuthTokenServiceInstance getAuthTokenServiceInstance;
    @Inject
    MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject
    ListMarketplaceParticipationsServiceInstance listMarketplaceParticipationsServiceInstance;
    @Inject
    UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;
    /**
     * The two columns behave as a single radio group: the listener in onCreate unchecks whichever
     * column was not just clicked.
     */
    private RadioGroup mrgLeft;
    private RadioGroup mrgRight;

    @BindView(R.id.rb_amazon_com)
    RadioButton amazonComRadioButton;
    //store country tld
    private String selectedAmazonTLD = "com";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mws_setup);
        ButterKnife.bind(this);
        // Seeds the marketplace id from the default "com", so the value is set even if the user
        // never touches the radio buttons.
        mwsSignUpInstance.setSelectedMarketplaceId(Utilities.getMarketplaceIdForLocaleString(selectedAmazonTLD));

        mrgLeft = (RadioGroup) findViewById(R.id.rg_left_col);
        mrgRight = (RadioGroup) findViewById(R.id.rg_right_col);

        // create listener
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // get the tld from the checked radio button's text
                RadioButton lSelectedButton = (RadioButton) group.findViewById(checkedId);
                // The domain is taken from the visible button text, so the layout labels must
                // follow the "amazon.<tld>" form for the marketplace lookup to match.
                String lTldString = lSelectedButton.getText().toString();
                selectedAmazonTLD = lTldString.replace("amazon.", "");
                mwsSignUpInstance.setSelectedMarketplaceId(Utilities.getMarketplaceIdForLocaleString
                        (selectedAmazonTLD));

                // keep only one button checked across both columns
                if (group != mrgRight) {
                    // The listener is detached before clearCheck(). Otherwise clearCheck would
                    // call back with id -1, findViewById would find no button, and getText() would
                    // throw.
                    mrgRight.setOnCheckedChangeListener(null);
                    mrgRight.clearCheck();
                    // Here "this" is the anonymous listener itself, which is put back once the
                    // other column is cleared.
                    mrgRight.setOnCheckedChangeListener(this);
                }

                if (group != mrgLeft) {
                    mrgLeft.setOnCheckedChangeListener(null);
                    mrgLeft.clearCheck();
                    mrgLeft.setOnCheckedChangeListener(this);
                }
            }
        };
        // The default selection is set before the listeners are attached, so it triggers no
        // callback, and selectedAmazonTLD stays "com", matching the id seeded above.
        mrgLeft.clearCheck();
        mrgRight.clearCheck();
        amazonComRadioButton.setChecked(true);


        mrgLeft.setOnCheckedChangeListener(listener);
        mrgRight.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle("");
        // Runs on every resume, including the return from the browser opened in
        // onSelleryTokenAndUrlSuccess, which is how completion of the external sign-up is
        // detected.
        checkIfMwsSuccessful();
    }

    public void onCancel(View view) {
        // Cancelling logs the user out, passing the two preference holders so they can be reset
        // along with the session.
        LoginRouter.logOut(this, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
    }

    public void onContinue(View view) {
        //ensure we check if the MWS has been signed up to or not every time the user returns to the screen
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);

        displayPositiveNegativeDialogFragment(getString(R.string.alert_dialog_title_confirm_add_mws_credentials),
                getString(R.string.alert_dialog_message_confirm_add_mws_credentials),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                R.drawable.dialog_icon_mws, new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // The selected domain goes to the service, and the result arrives in
                        // onSelleryTokenAndUrlSuccess or onSelleryTokenAndUrlError.
                        selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService(selectedAmazonTLD,
                                MWSSetupActivity.this);
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        //do nothing
                    }
                });
    }

    private void checkIfMwsSuccessful() {
        // The check runs only when the flag is set and a token was stored by a previous
        // token-and-URL response. The progress dialog shown here is dismissed on every path of the
        // check-token callbacks that follow.
        if (mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination()) {
            String lAuthToken = mwsSignUpInstance.getAmazonToken();
            if (lAuthToken != null) {
                displayProgressDialogFragment();
                selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(lAuthToken, MWSSetupActivity.this);
            }
        }
    }

    public void onEmailSupport(View view) {
        PBUser lUser = PBUser.getCurrentUser();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_support_subject));
        // The {objectId} placeholder in the body is replaced with the current user's id, or with
        // an empty string when no user is logged in.
        String lMessage = getString(R.string.email_support_text).replace("{objectId}", lUser != null ? lUser
                .getObjectId() : "");
        i.putExtra(Intent.EXTRA_TEXT, lMessage);
        startActivity(Intent.createChooser(i, ""));
    }

    public void onMwsCompletedSuccessfully() {
        displayMwsSuccessDialogFragment();
        //log for Australia users
        if (selectedAmazonTLD.equals("com.au")) {
            PBUser lUser = PBUser.getCurrentUser();
            if (lUser != null) {
                FirebaseAnalyticsUtilKt.logMwsAustraliaEvent(firebaseAnalytics, lUser.getEmail());
                FabricAnswersUtilKt.logMwsAustraliaEventWithFabric(lUser.getEmail());
            }
        }
        // This completion event is logged for every marketplace, including Australia.
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(),
                "MWS completed", null);
    }

    @Override
    public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse response) {
        // A null response is ignored without feedback. The token is stored even when the URL is
        // empty, so a later resume with the flag set can still run the check.
        if (response != null) {
            String lUrl = response.getUrl();
            String lToken = response.getToken();
            mwsSignUpInstance.setAmazonUrl(lUrl);
            mwsSignUpInstance.setAmazonToken(lToken);
            //open url if valid
            if (lUrl != null && !TextUtils.isEmpty(lUrl)) {
                //add prefix if needed
                if (!lUrl.startsWith("http://") && !lUrl.startsWith("https://"))
                    lUrl = String.format("http://%s", lUrl);
                Pair<String, String> nameValuePair = new Pair<>("Sellery success",
                        UserUtil.getUserEmail());
                List<Pair<String, String>> nameValuePairsList = new ArrayList<>();
                nameValuePairsList.add(nameValuePair);
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(),
                        "Sellery token and URL", nameValuePairsList);
                // The URL opens in an external viewer. When the user comes back, onResume triggers
                // the token check.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lUrl)));
            }
        }
    }

    @Override
    public void onSelleryTokenAndUrlError(RetrofitError pError) {
        Pair<String, String> nameValuePair = new Pair<>("Sellery error",
                pError.getLocalizedMessage());
        List<Pair<String, String>> nameValuePairsList = new ArrayList<>();
        nameValuePairsList.add(nameValuePair);
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(),
                "Sellery token and URL", nameValuePairsList);
        //display error message
        String errorMessage = RetrofitUtil.generateErrorMessageForRetrofitError(this, pError);
        displaySimpleErrorDialogFragment(errorMessage, () -> {
            //do nothing
        });
    }

    @Override
    public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse pResponse) {
        if (pResponse != null) {
            // A complete response clears the flag so later resumes do not check again, whatever
            // the branches below do.
            if (pResponse.isComplete()) {
                mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);
                String lMerchantId = pResponse.getMerchantId();
                String lSelleryMarketplaceId = pResponse.getMarketplaceId();
                String lMwsAuthToken = pResponse.getMwsAuthToken();
                //save the data to the parse user object
                PBUser lUser = PBUser.getCurrentUser();
                if (lUser != null) {
                    // If both ids are present, they are saved and the flow finishes. If only the
                    // merchant id is present, the auth token is fetched and the progress dialog
                    // stays open until doOnMwsAuthTokenDone. If the merchant id is missing, the
                    // dialog closes without a message.
                    if (lMerchantId != null && lMwsAuthToken != null) {
                        lUser.setMwsAuthToken(lMwsAuthToken, Utilities.getLocaleForMarketplaceId(lSelleryMarketplaceId));
                        lUser.setMerchantId(lMerchantId, Utilities.getLocaleForMarketplaceId(lSelleryMarketplaceId));
                        dismissProgressDialogFragment();
                        onMwsCompletedSuccessfully();
                    } else if (lMerchantId != null) {
                        lUser.setMerchantId(lMerchantId, Utilities.getLocaleForMarketplaceId(lSelleryMarketplaceId));
                        //we don't have a MWS auth token yet
                        //get the MWS auth token for the users seller ID
                        mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(lMerchantId,
                                lSelleryMarketplaceId, mwsAuthTokenMarketplacePrefsInstance, MWSSetupActivity.this);
                    } else {
                        dismissProgressDialogFragment();
                    }
                } else {//not logged in
                    dismissProgressDialogFragment();
                }

            } else {
                // An incomplete response keeps the flag set, so the next resume asks the service
                // again.
                logMwsUnsuccessfulToFirebase();
                dismissProgressDialogFragment();
            }
        } else {
            logMwsUnsuccessfulToFirebase();
            dismissProgressDialogFragment();
        }
    }

    @Override
    public void onSelleryCheckTokenError(RetrofitError pError) {
        dismissProgressDialogFragment();
        // A network error clears the flag, so the user must press continue again to restart the
        // check.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);
        //display error message
        String errorMessage = RetrofitUtil.generateErrorMessageForRetrofitError(this, pError);
        displaySimpleErrorDialogFragment(errorMessage, () -> {
            //do nothing
        });
    }

    private void displayMwsSuccessDialogFragment() {
        // The dialog is shown only while the activity is active. Its confirm action routes the
        // user to the next screen.
        if (isActivityActive()) {
            displaySimpleAlertInfoDialogFragment(getString(R.string.thank_you),
                    getString(R.string.alert_dialog_message_mws_success),
                    false,
                    () -> LoginRouter.transitionToNextActivity(MWSSetupActivity.this));
        }
    }

    //called when fetching the MWS auth token for the seller ID has finished
    @Override
    public void doOnMwsAuthTokenDone(boolean pSuccess) {
        if (pSuccess) {
            // Reads the token and seller id from the same preferences instance that was handed to
            // the auth-token service in onSelleryCheckTokenSuccess.
            String mwsAuthToken = mwsAuthTokenMarketplacePrefsInstance.getMwsAuthTokenFromPrefs();
            String sellerID = mwsAuthTokenMarketplacePrefsInstance.getSellerIdFromPrefs();
            int marketplace = mwsAuthTokenMarketplacePrefsInstance.getMarketplaceFromPrefs();
            if (mwsAuthToken != null && sellerID != null) {
                listMarketplaceParticipationsServiceInstance
                        .launchListMarketplaceParticipationsService(mwsAuthToken, marketplace,
                                sellerID, mwsSignUpInstance, pResponse -> {
                            String selectedMarketplaceId = mwsSignUpInstance.getSelectedMarketplaceId();
                            if (selectedMarketplaceId != null) {
                                UserUtil.setUserCountryInt(Utilities.getCountryIdFromMarketplaceId
                                        (selectedMarketplaceId));
                            }
                            dismissProgressDialogFragment();
                            onMwsCompletedSuccessfully();
                        });
            } else {
                dismissProgressDialogFragment();
                displaySimpleErrorDialogFragment(getString(R.string.generic_error_message), () -> {
                    //do nothing
                });
            }
        } else {
            // A failed token fetch closes the progress dialog without showing an error.
            dismissProgressDialogFragment();
        }
    }

    @OnClick(R.id.switch_to_non_pro_button)
    void onSwitchToNonProButtonClick() {
        // The weak reference lets the mode switch run without holding the activity alive.
        ParseUtil.switchModeAndLaunchTheAppropriateActivity(new WeakReference<>(this),
                ParseUtil.StripePlanType.NON_PRO, true, null);
    }

    private void logMwsUnsuccessfulToFirebase() {
        // The event is logged without parameters. It is called when the check service reports no
        // completion or returns no response.
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(),
                "MWS not completed", null);
    }
}
