/*
 * Login screen that signs a user in with email and password or with Facebook through Parse, and
 * can send a password-reset email. Button clicks first check connectivity and, for email login,
 * the form. They then set exactly one of two mode flags and call doLoginLogic, which starts the
 * matching background login. After a successful email login the device is registered, and after a
 * Facebook login the Facebook details are fetched. Both paths end in LoginRouter, which refreshes
 * the current user and opens the next screen. Injected preference objects and token instances are
 * handed on to those helpers; a failed login clears its flag and shows an error dialog.
 */
package com.SolveDex.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.listeners.RegisterDeviceIdActionCallback;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.FreeScansPopupWasDisplayedPrefs;
import com.SolveDex.sharedPreferences.data.LastSubscriptionRefreshPrefs;
import com.SolveDex.sharedPreferences.data.LocalePrefs;
import com.SolveDex.sharedPreferences.data.RegisterDeviceIdResponsePrefs;
import com.SolveDex.sharedPreferences.data.ScansRemainingPrefs;
import com.SolveDex.sharedPreferences.data.UserActivePrefs;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.Utilities;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;

import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

public class LoginActivity extends AccessibleActivity {
    //********************************************* VARIABLES Block Begin ******************************************************************************

    //---------------------------------------------------Vars
    //Bind via @BindView
    @BindView(R.id.tfEmail) EditText mtfEmail;
    @BindView(R.id.tfPassword) EditText mtfPassword;
    @BindView(R.id.lblVersion) TextView versionTextView;

    /**
     * Filled by the Dagger adapter before use; these preferences are passed to registerDeviceId
     * after email login.
     */
    @Inject @UserActivePrefs BooleanPreference userActivePrefs;
    @Inject @LastSubscriptionRefreshPrefs LongPreference lastSubscriptionRefreshPrefs;
    @Inject @ScansRemainingPrefs IntPreference scansRemainingPrefs;
    @Inject @FreeScansPopupWasDisplayedPrefs BooleanPreference freeScansPopupWasDisplayedPrefs;
    @Inject @RegisterDeviceIdResponsePrefs StringPreference registerDeviceIdResponsePrefs;
    @Inject MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
    @Inject @LocalePrefs IntPreference localePrefs;

    /**
     * Mode flags that select the login path in doLoginLogic. Each failure handler clears its own
     * flag; a successful login leaves it set.
     */
    private boolean isNormalLogin = false;
    private boolean isFacebookLogin = false;

    //********************************************* VARIABLES Block End ******************************************************************************


    //********************************************* ABSTRACTATIONS Block Begin ******************************************************************************

    //---------------------------------------------------Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //ButterKnife Bindings
        ButterKnife.bind(this);

        //Set Version
        String versionName = Utilities.getVersionString(getApplicationContext());
        versionTextView.setText(versionName);

        //OnKeyListener
        mtfPassword.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Only ACTION_DOWN is matched, so the matching key-up does not start a second login.
            // Returning true consumes Enter so the field gets no newline.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_ENTER)){
                hideSoftKeyboard();
                // Goes through the same connectivity and field checks as the login button.
                onLoginClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on each resume so the shared action bar shows this screen's back button and title,
        // with the menu and microphone buttons hidden.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.login));
    }

    //---------------------------------------------------Methods
    protected String validateFields(){
        String email = mtfEmail.getText().toString();
        String password = mtfPassword.getText().toString();
        // Returns an error message or null. Whitespace-only input counts as empty: an email of "
        // " with any password gives the fill-all-fields message.
        if(email.trim().equals("")||password.trim().equals("")){
            return getString(R.string.login_alert_showErrorFillAllFields);
        }
        else if(!email.contains("@")){
            return getString(R.string.general_alert_checkEmailAddress);
        }
        else{
            // Only the presence of "@" is checked: "user" fails, while "a@" passes and is left for
            // the server to reject.
            return null;
        }
    }

    /**
     * The email is lowercased with the root locale before sending, while the password is sent as
     * typed. Progress stays shown until the callback returns, whatever the result.
     */
    private void doNormalLogin(){
        //Show Progress
        disableAndShowProgress();

        //Login in BG
        PBUser.logInInBackground(mtfEmail.getText().toString().toLowerCase(Locale.ROOT),
                                 mtfPassword.getText().toString(), (ParseUser user, ParseException e) -> {
            //Hide Progress
            enableAndHideProgress();

            //Get Error
            if(e==null){
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "login", null);
                // Device registration runs before navigation. LoginRouter is called only from the
                // callback, so the next screen opens once registration has reported back.
                registerDeviceId(userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs,
                                 freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs,
                                 new RegisterDeviceIdActionCallback(){
                    @Override
                    public void onRegisterDeviceIdAction(){
                        //Refresh CurrentUser and transition to the next screen
                        LoginRouter.refreshCurrentUserAndTransitionToNextActivity(LoginActivity.this,
                                                                      true,
                                                                      mwsAuthTokenSelleryServiceInstance,
                                                                      mwsAuthTokenMarketplacePrefsInstance);
                    }
                }, false);
            }
            else{
                // Clearing the flag means a later Facebook attempt, or a retry, starts from a
                // clean state.
                isNormalLogin = false;
                // OBJECT_NOT_FOUND gets its own invalid-login message; every other Parse error
                // goes to the generic Parse error alert.
                if(e.getCode()==ParseException.OBJECT_NOT_FOUND){
                    displaySimpleErrorDialogFragment(getString(R.string.invalid_login),
                                                     () -> {});
                }
                else{
                    alertWithParseError(e);
                }
            }
        });
    }

    /**
     * Requests only the "email" read permission. The result reaches this callback after
     * onActivityResult has forwarded the Facebook activity result.
     */
    private void doFacebookLogin(){
        //Show Progress
        disableAndShowProgress();

        //Take to FB
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, Arrays.asList("email"),
                                                                (ParseUser user, ParseException e) -> {
            //Hide Progress
            enableAndHideProgress();

            //Validate
            if(e!=null){
                //Alert and quit
                alertWithParseError(e);
                // A null user with no exception ends the attempt without showing any dialog.
                isFacebookLogin = false;
            }
            else if(user==null){
                //Quit
                isFacebookLogin = false;
            }
            else{
                // New Facebook accounts get applyLegacySettings with the locale preference before
                // the Facebook details are fetched. Navigation then waits for that fetch.
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "login", null);

                //Apply legacy settings to new users
                if(user.isNew()){
                    ((PBUser) user).applyLegacySettings(LoginActivity.this, localePrefs);
                }

                //Fetch Facebook details, then continue
                LoginRouter.fetchFacebookDetails(PBUser.getCurrentUser(), () -> doOnFacebookLoginDone());
            }
        });
    }

    /**
     * Starts a login only when exactly one flag is set; if both or neither are set, nothing
     * happens.
     */
    private void doLoginLogic(){
        if((isNormalLogin)&&(!isFacebookLogin)){
            doNormalLogin();
        }
        else if((!isNormalLogin)&&(isFacebookLogin)){
            doFacebookLogin();
        }
    }

    //---------------------------------------------------Transitions
    @OnClick(R.id.go_to_sign_up_button)
    public void onGoToSignUpClicked(){
        //Go to SignUp
        startActivity(new Intent(this, SignUpActivity.class));
        // Slide-in animation for the sign-up screen, paired with a shrink animation for this one.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.switch_activity_animation_decrease);
    }

    //---------------------------------------------------Activity Result Handling
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Forwarding to ParseFacebookUtils is what lets the Facebook login in doFacebookLogin
        // complete its callback.
        super.onActivityResult(requestCode, resultCode, data);   // Pass results on to Facebook
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    //---------------------------------------------------UI Controllers
    @OnClick(R.id.login_button)
    public void onLoginClicked(){
        //Verify device is online
        if(!ensureInternetConnectionIsAvailableAndInformIfNot()){
            // When offline, the connectivity helper has already informed the user, so nothing else
            // runs.
            return;
        }

        //Verify fields
        String valid = validateFields();
        // A non-null result is the message to show, and no login starts.
        if(valid!=null){
            displaySimpleErrorDialogFragment(valid, () -> {});
            return;
        }

        //Hide Keyboard
        hideSoftKeyboard();

        //Assign Vars
        isNormalLogin = true;
        // Both flags are set explicitly so a leftover Facebook flag cannot make doLoginLogic skip
        // the login.
        isFacebookLogin = false;

        //Do Login Logic
        doLoginLogic();
    }

    @OnClick(R.id.facebook_login_button)
    public void onFacebookLoginClicked(){
        //Verify device is online
        if(!ensureInternetConnectionIsAvailableAndInformIfNot()){
            return;
        }

        //Assign Vars
        isNormalLogin = false;
        // Unlike email login, no fields are checked, because credentials come from Facebook.
        isFacebookLogin = true;

        //Do Login Logic
        doLoginLogic();
    }

    /**
     * Same routing call as the email path, but it is reached only after the Facebook details fetch
     * completes.
     */
    private void doOnFacebookLoginDone(){
        //Refresh CurrentUser and transition to the next screen
        LoginRouter.refreshCurrentUserAndTransitionToNextActivity(LoginActivity.this,
                                                      true,
                                                      mwsAuthTokenSelleryServiceInstance,
                                                      mwsAuthTokenMarketplacePrefsInstance);
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked(){
        // The dialog is built only while the activity is active, so nothing is shown on a screen
        // that is closing.
        if(isActivityActive()){
            //Setup
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.forgot_password_title));
            builder.setMessage(getString(R.string.forgot_password_message));
            builder.setIcon(R.mipmap.ic_launcher);

            //Add custom EditText
            final EditText mfSetupEmailInput = new EditText(this);
            mfSetupEmailInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mfSetupEmailInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            // Prefilled from the login field. The text is sent as typed, without the lowercasing
            // that email login applies.
            mfSetupEmailInput.setText(mtfEmail.getText()); //Prefill if already set for convenience of user
            builder.setView(mfSetupEmailInput);

            //On Click Listeners
            builder.setPositiveButton(getString(R.string.ok), (DialogInterface dialog, int which) -> {
                String sfEmail = mfSetupEmailInput.getText().toString();

                hideSoftKeyboard(mfSetupEmailInput);

                disableAndShowProgress();
                // Progress stays visible until the Parse callback returns, whatever the outcome.
                PBUser.requestPasswordResetInBackground(sfEmail, (ParseException e) -> {
                    enableAndHideProgress();
                    if(e==null){
                        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "User requested reset password", null);
                        // The result may arrive after the screen has become inactive; in that case
                        // the success dialog is skipped.
                        if(isActivityActive()){
                            displaySimpleAlertInfoDialogFragment(getString(R.string.success),
                                                                 getString(R.string.password_reset_email_sent),
                                                                 false, () -> {});
                        }
                    }
                    else if(e.getCode()==ParseException.EMAIL_NOT_FOUND){
                        // EMAIL_NOT_FOUND shows its own message, again only while the activity is
                        // active.
                        if(isActivityActive())
                            displaySimpleErrorDialogFragment(getString(R.string.email_not_found), () -> {});
                    }
                    else{
                        alertWithParseError(e);
                    }
                });
            });

            builder.setNegativeButton(getString(R.string.cancel), (DialogInterface dialog, int which) -> {
                hideSoftKeyboard(mfSetupEmailInput);
            });

            //Create
            final AlertDialog dialog = builder.create();
            mfSetupEmailInput.setOnFocusChangeListener((View view, boolean b) -> {
                if(b){
                    // When the dialog's input gains focus, the soft keyboard is forced visible so
                    // the user can type the address at once.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });

            //Show
            dialog.show();
        }
    }

    //********************************************* ABSTRACTATIONS Block End ********************************************************************************
}
