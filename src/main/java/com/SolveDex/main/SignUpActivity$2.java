/*
 * Listener for the "sign-up error" dialog, whose dismissal deliberately does nothing.
 */
package com.SolveDex.main;

import com.SolveDex.listeners.SimpleAlertInfoDialogListener;

class SignUpActivity$2 implements SimpleAlertInfoDialogListener {
	final SignUpActivity activity;

	SignUpActivity$2(SignUpActivity signUpActivity) {
		this.activity = signUpActivity;
	}

	public void onDialogDismissed() {
	}
}
