/*
 * Sign-up screen that gathers an email, a password and its confirmation, privacy-policy consent
 * and a newsletter choice, then creates the account in the background. The button click and the
 * Enter key in the confirmation field both go through onSignUpClicked, then doSignUpLogic, then
 * doNormalSignUp. That last method checks consent, validates the fields, builds a PBUser and signs
 * it up. On success it applies legacy settings, logs analytics and registers the device; the
 * SignUpActivity$1 callback then opens SubscribeActivity. The isSignUpInProgress and
 * isNormalSignUp flags, together with the button's enabled state, block a second submission while
 * one is running. Every failure path resets both flags and re-enables the button.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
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
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.UserUtil;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseException;
import com.parse.facebook.ParseFacebookUtils;

import java.util.Locale;

import javax.inject.Inject;

public class SignUpActivity extends AccessibleActivity
{

	@BindView(R.id.tfEmail)					EditText			mtfEmail;
	@BindView(R.id.tfPassword)				EditText			mtfPassword;
	@BindView(R.id.tfConfirmPassword)		EditText			mtfConfirmPassword;
	@BindView(R.id.privacy_policy_text_view) TextView			privacyPolicyTestView;
	@BindView(R.id.privacy_policy_check_box) CheckBox			privacyPolicyCheckBox;
	@BindView(R.id.sign_up_for_newsletters_check_box) CheckBox	signUpForNewslettersCheckBox;
	@BindView(R.id.sign_up_button)			Button				signUpButton;

	@Inject @LocalePrefs IntPreference localePrefs;
	@Inject @FreeScansPopupWasDisplayedPrefs BooleanPreference freeScansPopupWasDisplayedPrefs;
	@Inject @RegisterDeviceIdResponsePrefs StringPreference registerDeviceIdResponsePrefs;
	@Inject @UserActivePrefs BooleanPreference userActivePrefs;
	@Inject @LastSubscriptionRefreshPrefs LongPreference lastSubscriptionRefreshPrefs;
	@Inject @ScansRemainingPrefs IntPreference scansRemainingPrefs;
	@Inject MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
	@Inject UserAcceptsOrNotNewsletterPrefsUtil	userAcceptsOrNotNewsletterPrefsUtil;

	/**
	 * Package-private so that SignUpActivity$1 can read it; it mirrors the checkbox through the
	 * listener set in onCreate.
	 */
	boolean privacyPolicyCheckBoxIsChecked;
	private boolean	isSignUpInProgress	= false;
	private boolean isNormalSignUp = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		ButterKnife.bind(this);

		// Pressing Enter in the last field submits like the button does, after hiding the
		// keyboard. Only the key-down event is consumed, so a single press submits once.
		mtfConfirmPassword.setOnKeyListener((v, keyCode, event) -> {
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
				hideSoftKeyboard();
				onSignUpClicked();
				return true;
			} else return false;
		});

		// The string resource holds HTML, and LinkMovementMethod makes any links inside it
		// tappable.
		privacyPolicyTestView.setText(Html.fromHtml(getString(R.string.privacy_policy_text_view_text)));
		privacyPolicyTestView.setMovementMethod(LinkMovementMethod.getInstance());

		privacyPolicyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> privacyPolicyCheckBoxIsChecked = isChecked);

		// The newsletter choice is saved to both stores on every toggle, before any sign-up
		// happens, so it persists even if the user never submits.
		signUpForNewslettersCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserUtil.setUserAcceptedOrNotToReceiveNewsletter(isChecked);
            userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(isChecked);
        });
	}

    @Override
	public void onResume()
	{
		super.onResume();
		// Coming back to this screen re-enables the button unless a sign-up is still running.
		if (!isSignUpInProgress)
			signUpButton.setEnabled(true);

		actionBarInstance.showBackButton();
		actionBarInstance.showTitle();
		actionBarInstance.showHideMenuButton(false);
		actionBarInstance.showHideMicrophoneButton(false);
		actionBarInstance.setTitle(getString(R.string.actionbar_title_sign_up));
	}

	/**
	 * Returns the message for the first rule that fails, or null when all pass. The order is:
	 * empty fields, then email format, then password length, then confirmation match. Fields
	 * holding only whitespace count as empty, but the length check uses the untrimmed password.
	 * For example, "abcd" with confirmation "abcd" stops at the length check because 4 < 5, and
	 * the mismatch is never reported.
	 */
	protected String validateFields()
	{
		String email			= mtfEmail.getText().toString();
		String password			= mtfPassword.getText().toString();
		String confirmPassword	= mtfConfirmPassword.getText().toString();

		if(email.trim().equals("") || password.trim().equals("") || confirmPassword.trim().equals(""))
		{
			return getString(R.string.login_alert_showErrorFillAllFields);
		}
		else if(!validateEmailAddress(email))
		{
			return getString(R.string.general_alert_checkEmailAddress);
		}
		else if(password.length() < 5)
		{
			return getString(R.string.login_alert_codeHasLessThanFiveDigits);
		}
		else if(!password.equals(confirmPassword))
		{
			return getString(R.string.passwordMismatch);
		}

		return null;
	}

	private boolean validateEmailAddress(String source)
	{
		// Patterns.EMAIL_ADDRESS must match the whole string, so surrounding spaces make an
		// address invalid here.
		return source != null && !TextUtils.isEmpty(source)
			   && Patterns.EMAIL_ADDRESS.matcher(source).matches();
	}

	private void doNormalSignUp()
	{
		// Ignores repeated submissions while a background sign-up is running.
		if(isSignUpInProgress)
			return;

		// Consent is checked before the in-progress flag is set, so this path only has to reset
		// the flags once the dialog is dismissed.
		if (!privacyPolicyCheckBoxIsChecked) {
			displaySimpleAlertInfoDialogFragment("", getString(R.string.i_have_not_chosen_pb_disclaimers_message), true,
												 () -> {
													 isSignUpInProgress = false;
													 isNormalSignUp = false;
													 signUpButton.setEnabled(true);
												 });
			return;
		}

		isSignUpInProgress = true;

		String error = validateFields();
        if (error != null) {
            displaySimpleErrorDialogFragment(error, () -> {
			});

			isSignUpInProgress = false;
			isNormalSignUp = false;
            signUpButton.setEnabled(true);
            return;
        }

		final PBUser user = new PBUser();
		user.setUsername(mtfEmail.getText().toString().toLowerCase(Locale.ROOT).trim());
		user.setPassword(mtfPassword.getText().toString());
		user.setEmail(user.getUsername());

		disableAndShowProgress();
		// The callback receives null on success and a ParseException otherwise, and hides the
		// progress indicator in every case.
		user.signUpInBackground(err -> {
			enableAndHideProgress();

			if (err == null) {
				user.applyLegacySettings(this, localePrefs);
				// On success the button is left disabled and isNormalSignUp stays true;
				// SignUpActivity$1 re-enables the button once device registration reports back.
				isSignUpInProgress = false;

				FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, user, FirebaseAnalytics.Event.SIGN_UP, null);
				Answers.getInstance().logSignUp(new SignUpEvent()
						.putCustomAttribute(FirebaseAnalytics.Event.SIGN_UP, user.getEmail())
						.putSuccess(true));
				registerDeviceId(userActivePrefs, lastSubscriptionRefreshPrefs, scansRemainingPrefs,
								 freeScansPopupWasDisplayedPrefs, registerDeviceIdResponsePrefs,
								 new SignUpActivity$1(this), false);
			} else if (err.getCode() == ParseException.USERNAME_TAKEN || err.getCode() == ParseException.EMAIL_TAKEN) {
				isSignUpInProgress = false;
				isNormalSignUp = false;
				signUpButton.setEnabled(true);
				displaySimpleErrorDialogFragment(getString(R.string.sign_up_error), new SignUpActivity$2(this));
			} else {
				isSignUpInProgress = false;
				isNormalSignUp = false;
				signUpButton.setEnabled(true);
				alertWithParseError(err);
			}
		});
	}

	@OnClick(R.id.sign_up_button)
	public void onSignUpClicked() {
		// Without connectivity it returns before touching the flags or the button, so the button
		// stays enabled.
		if (!ensureInternetConnectionIsAvailableAndInformIfNot())
			return;
			isNormalSignUp = true;
			signUpButton.setEnabled(false);
			doSignUpLogic();
	}

	/**
	 * onSignUpClicked always sets isNormalSignUp before calling this, so the else branch only runs
	 * if another caller enters with the flag cleared.
	 */
	private void doSignUpLogic() {
		if (isNormalSignUp)
			doNormalSignUp();
		else
			signUpButton.setEnabled(true);
	}

	@OnClick(R.id.go_to_sign_in_button)
	public void onGoToSignInClicked() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.switch_activity_animation_increase, R.anim.switch_activity_animation_decrease);
	}

	/**
	 * finish removes this screen from the back stack, so Back from SubscribeActivity does not
	 * return to sign-up.
	 */
	final void goToTheNextScreen()
	{
		Intent intent = new Intent(this, SubscribeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Passes activity results on to Parse's Facebook helper so that it can complete a Facebook
		// login flow started from this activity.
		ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
	}
}
