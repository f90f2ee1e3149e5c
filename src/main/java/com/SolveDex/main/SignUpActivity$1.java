/*
 * Runs after device registration succeeds: it saves the privacy-policy choice through UserUtil,
 * re-enables the sign-up button and moves on to the next screen.
 */
package com.SolveDex.main;

import com.SolveDex.listeners.RegisterDeviceIdActionCallback;
import com.SolveDex.util.UserUtil;

class SignUpActivity$1 implements RegisterDeviceIdActionCallback {
	final SignUpActivity activity;

	SignUpActivity$1(SignUpActivity signUpActivity) {
		this.activity = signUpActivity;
	}

	public void onRegisterDeviceIdAction() {
		// Reads the package-private flag that the privacy checkbox listener keeps up to date.
		UserUtil.setUserAcceptedOrNotPrivacyPolicy(activity.privacyPolicyCheckBoxIsChecked);
		activity.signUpButton.setEnabled(true);
		activity.goToTheNextScreen();
	}
}
