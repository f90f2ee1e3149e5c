/*
 * Checks the first screens: with no signed-in user the splash screen starts LoginActivity, whose
 * fields and buttons are all present, and a login tap with an empty password shows the app's
 * validation dialog.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsNobodyToTheLoginScreen() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        settle(2.5);

        // nextStarted gives the intent the splash started; it is passed straight into a new
        // LoginActivity so the screen is built as the splash would open it.
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.tfEmail));
        assertNotNull(login.findViewById(R.id.tfPassword));
        assertEquals(login.getString(R.string.login),
                ((Button) login.findViewById(R.id.login_button)).getText().toString());
        assertNotNull(login.findViewById(R.id.facebook_login_button));
        assertNotNull(login.findViewById(R.id.go_to_sign_up_button));
        assertNotNull(login.findViewById(R.id.forgot_password_button));
    }

    @Test
    public void loginWithAnEmptyPasswordGetsTheAppsValidationMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tfEmail)).setText("someone@example.com");
        // Only the email is filled, so the password stays empty and the click must show the
        // validation dialog instead of logging in.
        login.findViewById(R.id.login_button).performClick();
        settle(0.5);

        // The message is read from the dialog's android.R.id.message view and must match the
        // string resource exactly.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.login_alert_showErrorFillAllFields), message.getText().toString());
    }
}
