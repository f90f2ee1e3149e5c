/*
 * Base activity for secondary screens; on each resume it shows the back button and title and hides
 * the menu and microphone buttons. Subclasses get helpers that hide the soft keyboard, turn a
 * ParseException into a user-facing error dialog, and show or dismiss one reusable, non-cancelable
 * progress spinner. The ActionBarInstance field must be injected before onResume runs, or the
 * calls there fail on null.
 */
package com.SolveDex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SolveDex.R;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.util.instances.ActionBarInstance;
import com.parse.ParseException;

import javax.inject.Inject;

public class AccessibleActivity extends BaseActivity {

    @Inject
    ActionBarInstance actionBarInstance;
    /**
     * Created on the first disableAndShowProgress and reused after that; stays null if progress
     * was never shown, a case enableAndHideProgress checks for.
     */
    protected ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
    }

    protected void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (getCurrentFocus() == null) {
            return;
        }

        hideSoftKeyboard(getCurrentFocus());
    }

    protected void hideSoftKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void alertWithParseError(
            com.parse.ParseException e) {
        // Generic fallback, kept when e is null.
        String errorMessage = getString(R.string.error_sorry);

        if (e != null) {
            if (e.getCode() == ParseException.TIMEOUT) {
                errorMessage = getString(R.string.error_timeout);
            } else if (e.getCode() == ParseException.CONNECTION_FAILED) {
                errorMessage = getString(R.string.error_connectionFailed);
            } else if (e.getCode() == 203) {
                errorMessage = getString(R.string.error_logOut_usernameTaken);
            } else if (e.getCode() == 202) {
                errorMessage = getString(R.string.error_logOut_usernameTaken);
            } else if (e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
                errorMessage = getString(R.string.error_logOut_emailMissing);
            } else if (e.getCode() == 209) {
                errorMessage = getString(R.string.error_sessionToken);
            } else {
                // Any code without its own branch is shown as a number in the general message.
                String errorCode = String.valueOf(e.getCode());
                // For code 141 the message may start with a status code, shown as "E<code>"
                if (e.getCode() == 141) {
                    // Example: a message "404 Not Found" gives substring "404", which lies in
                    // range and yields "E404"; a message "Err" throws NumberFormatException, a
                    // message shorter than three characters throws IndexOutOfBoundsException, and
                    // a null message throws NullPointerException, and in each of these cases
                    // errorCode stays "141".
                    int start = 0;
                    int end = 0;
                    try {
                        start = 0;
                        end = 3;
                        int statusCode = Integer.parseInt(e.getMessage().substring(start, end));
                        // Both bounds are exclusive, so a prefix of 100 or 500 keeps the plain
                        // "141".
                        if (statusCode > 100 && statusCode < 500) {
                            errorCode = "E" + statusCode;
                        }
                    } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException nfe) {
                        nfe.printStackTrace();
                    }
                }
                // Every "%i" in the general string is replaced with the code text, for example
                // "E404" or "141".
                errorMessage = getString(R.string.error_general).replace("%i", errorCode);
            }
        }

        // The dismissal listener does nothing, so closing the dialog triggers no further action.
        displaySimpleErrorDialogFragment(errorMessage, new SimpleAlertInfoDialogListener() {
            @Override
            public void onDialogDismissed() {
            }
        });
    }

    protected void disableAndShowProgress() {
        // Nothing is shown unless isActivityActive is true; the same dialog is set up again on
        // every call.
        if (isActivityActive()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this,
                        ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.setMessage(getString(R.string.general_please_wait));
            // Neither back nor an outside touch closes it, so enableAndHideProgress is the call
            // that takes it down.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void enableAndHideProgress() {
        // Dismisses only while the activity is active, and keeps the instance for the next show.
        if (isActivityActive()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Left empty, so a Bluetooth keyboard connecting or disconnecting does not change any fields
     * on these screens.
     */
    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isConnected, boolean isEnabled) {
    }

}
