/*
 * Runs sign-up, log-in, plan choice, privacy consent, password reset, log-out and Facebook log-in
 * through the app's own activities, against the local Parse server that AppTest starts. Each test
 * makes its own user under a random email and acts by filling fields and clicking views. It waits
 * with settle for server round trips. Then it checks the next started activity, the latest
 * dialog's text, the current Parse user and the user record the server stored. Users remain on the
 * server for the whole run, so the unique emails are what keep tests apart.
 */
package com.SolveDex.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs, through the app's screens against the Parse replacement. */
public class AccountsTest extends AppTest {

    /** Parse's current user lives through the JVM: each test begins and ends with nobody logged in. */
    @Before
    @After
    public void noUser() {
        ParseUser.logOut();
    }

    /** A new email, so each test has its own user on the server that lives through the run. */
    static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** A user signed up (and so logged in) through the app's model, with no plan and no consent yet. */
    static PBUser signedUp(String email) throws Exception {
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setPassword("secret1");
        user.setEmail(email);
        // Parse's signUp blocks until the server answers and makes this the current user, so
        // callers need no settle afterwards.
        user.signUp();
        return user;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        // Reads whichever dialog was shown last, so if the step under test shows none, the text of
        // an earlier dialog comes back. android.R.id.message is the message view of a standard
        // AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String started(Activity from) {
        Intent next = nextStarted(from);
        // Gives the full class name, which is compared with X.class.getName(), or null when
        // nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static SignUpActivity fillSignUp(String email) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.tfEmail, email);
        type(signUp, R.id.tfPassword, "secret1");
        type(signUp, R.id.tfConfirmPassword, "secret1");
        // Ticks the privacy policy box so that the sign-up tests can check the consent was stored.
        // The newsletter box is left to the caller.
        signUp.findViewById(R.id.privacy_policy_check_box).performClick();
        return signUp;
    }

    private static LoginActivity logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tfEmail, email);
        type(login, R.id.tfPassword, password);
        login.findViewById(R.id.login_button).performClick();
        // Two seconds for the log-in round trip and whatever follows it, before the caller checks
        // dialogs or routing.
        settle(2);
        return login;
    }

    private static ProNonProChooserActivity chooser() {
        return Robolectric.buildActivity(ProNonProChooserActivity.class).setup().get();
    }

    @Test
    public void signUpStoresTheUserWithConsentAndDeviceAndLeadsToSubscribe() throws Exception {
        String email = newEmail();
        SignUpActivity signUp = fillSignUp(email);
        signUp.findViewById(R.id.sign_up_for_newsletters_check_box).performClick();
        signUp.findViewById(R.id.sign_up_button).performClick();
        settle(2);

        // A new account goes to the subscription screen first, not to the plan chooser.
        assertEquals(SubscribeActivity.class.getName(), started(signUp));
        // Reads the record as the server stored it, not the copy the app holds.
        JsonObject stored = servers.parse.user(email);
        assertTrue(stored.getAsJsonObject("settings").get("pb_user_accepted_privacy_policy").getAsBoolean());
        // Sign-up through the screen registers exactly one device id for the user.
        assertEquals(1, stored.getAsJsonArray("deviceIDs").size());
        assertEquals(email, PBUser.getCurrentUser().getEmail());
    }

    @Test
    public void signUpWithATakenEmailGetsTheAppsMessage() throws Exception {
        String email = newEmail();
        signedUp(email);
        // The first signUp left this user logged in. Logging out makes the screen sign up again
        // with an email that is taken.
        ParseUser.logOut();

        SignUpActivity signUp = fillSignUp(email);
        signUp.findViewById(R.id.sign_up_button).performClick();
        settle(1);

        assertEquals(signUp.getString(R.string.sign_up_error), dialogMessage());
        // The failed sign-up leaves nobody logged in.
        assertNull(PBUser.getCurrentUser());
    }

    @Test
    public void tryFreeLeadsAUserWithoutAPlanToTheChooser() throws Exception {
        signedUp(newEmail());
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The chooser is checked right after the click with no settle, so this start happens
        // without waiting on the server.
        subscribe.findViewById(R.id.try_free_text_view).performClick();

        assertEquals(ProNonProChooserActivity.class.getName(), started(subscribe));
    }

    @Test
    public void choosingProStoresThePlanAndRoutesToMwsSetup() throws Exception {
        String email = newEmail();
        // Consent is given first. Without it the chooser opens the privacy dialog, which the
        // consent tests further down use.
        signedUp(email).setUserAcceptedOrNotPrivacyPolicy(true);
        ProNonProChooserActivity chooser = chooser();
        chooser.findViewById(R.id.continue_pro_account_button).performClick();
        settle(1);

        assertEquals(MWSSetupActivity.class.getName(), started(chooser));
        // false in this settings key means Pro. The non-Pro button below stores true.
        assertEquals(false, servers.parse.user(email).getAsJsonObject("settings")
                .get("pb_user_is_not_pro_merchant_key").getAsBoolean());
    }

    @Test
    public void choosingNonProStoresThePlanAndRoutesToGreatScout() throws Exception {
        String email = newEmail();
        signedUp(email).setUserAcceptedOrNotPrivacyPolicy(true);
        ProNonProChooserActivity chooser = chooser();
        chooser.findViewById(R.id.start_scouting_button).performClick();
        settle(1);

        assertEquals(GreatScoutActivity.class.getName(), started(chooser));
        assertEquals(true, servers.parse.user(email).getAsJsonObject("settings")
                .get("pb_user_is_not_pro_merchant_key").getAsBoolean());
    }

    @Test
    public void logOutEndsTheSessionAndLeadsToLogin() throws Exception {
        // A Pro user with no seller id lands on MWS setup, and the cancel button there logs the
        // user out.
        signedUp(newEmail()).setUserIsNotProOrProMerchant(false);
        MWSSetupActivity setup = Robolectric.buildActivity(MWSSetupActivity.class).setup().get();
        setup.findViewById(R.id.btnCancel).performClick();
        settle(1);

        assertNull(PBUser.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(setup));
    }

    @Test
    public void logInAgainRegistersTheDeviceAndRoutesTheUser() throws Exception {
        String email = newEmail();
        signedUp(email);
        ParseUser.logOut();

        // An upper-cased email still logs in the same user, whose stored email keeps the original
        // lower case.
        LoginActivity login = logIn(email.toUpperCase(), "secret1");

        assertEquals(email, PBUser.getCurrentUser().getEmail());
        assertEquals(ProNonProChooserActivity.class.getName(), started(login));
        // After the screen log-in, the server holds one device id for this user.
        assertEquals(1, servers.parse.user(email).getAsJsonArray("deviceIDs").size());
    }

    @Test
    public void freeScansGrantedOnTheServerShowTheirPopupOncePerInstall() throws Exception {
        String email = newEmail();
        PBUser user = signedUp(email);
        user.setUserAcceptedOrNotPrivacyPolicy(true);
        user.setUserIsNotProOrProMerchant(true);
        // Consent and the non-Pro plan are saved so that log-in routes to GreatScout. The settle
        // lets those saves reach the server.
        settle(1);
        // The grant is added to the record on the server after the app's last save, so the app can
        // only see it by logging in again.
        servers.parse.user(email).add("customer", JsonParser.parseString("{\"freeScans\":7,\"scansPerMonth\":30}"));
        ParseUser.logOut();

        assertEquals(GreatScoutActivity.class.getName(), started(logIn(email, "secret1")));
        GreatScoutActivity scout = Robolectric.buildActivity(GreatScoutActivity.class).setup().get();
        settle(1);
        // The popup is found through its fragment tag, and its dialog's message view holds the
        // text.
        TextView popup = ((DialogFragment) scout.getSupportFragmentManager().findFragmentByTag("fragment_positive_negative_dialog"))
                .getDialog().findViewById(android.R.id.message);
        // The expected text is a format string filled with the price "19.99" and the 7 free scans
        // granted above.
        assertEquals(scout.getString(2131755327, "19.99", 7), popup.getText().toString());

        // A second log-in on the same install must not show the popup: the fragment tag is absent
        // this time.
        ParseUser.logOut();
        logIn(email, "secret1");
        scout = Robolectric.buildActivity(GreatScoutActivity.class).setup().get();
        settle(1);
        assertNull(scout.getSupportFragmentManager().findFragmentByTag("fragment_positive_negative_dialog"));
    }

    @Test
    public void aWrongPasswordAndAnUnknownEmailGetTheAppsMessage() throws Exception {
        String email = newEmail();
        signedUp(email);
        ParseUser.logOut();

        LoginActivity login = logIn(email, "wrong-password");
        // A wrong password and an unknown email give the same message, and neither leaves anyone
        // logged in.
        assertEquals(login.getString(2131755263), dialogMessage());
        logIn(newEmail(), "secret1");
        assertEquals(login.getString(2131755263), dialogMessage());
        assertNull(PBUser.getCurrentUser());
    }

    @Test
    public void resetPasswordIsRequestedForAKnownEmailAndRefusedForAnUnknownOne() throws Exception {
        String email = newEmail();
        signedUp(email);
        ParseUser.logOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tfEmail, email);
        login.findViewById(R.id.forgot_password_button).performClick();
        // button1 is the positive button of the confirmation dialog that the forgot-password
        // button opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(1);
        assertEquals(login.getString(2131755557), dialogMessage());
        // The server marks the reset request on the user's record.
        assertTrue(servers.parse.user(email).has("_passwordResetRequestedAt"));

        type(login, R.id.tfEmail, newEmail());
        login.findViewById(R.id.forgot_password_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(1);
        // An unknown email gets a different message from the one a known email gets.
        assertEquals(login.getString(2131755268), dialogMessage());
    }

    @Test
    public void privacyPolicyAcceptedIsStoredOnTheUser() throws Exception {
        String email = newEmail();
        signedUp(email);
        chooser();
        // For a user without consent, the chooser shows the privacy dialog after a short wait.
        // button1 accepts it.
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(1);

        assertTrue(servers.parse.user(email).getAsJsonObject("settings").get("pb_user_accepted_privacy_policy").getAsBoolean());
        // Accepting keeps the user logged in, unlike declining below.
        assertNotNull(PBUser.getCurrentUser());
    }

    @Test
    public void privacyPolicyDeclinedLogsOut() throws Exception {
        signedUp(newEmail());
        ProNonProChooserActivity chooser = chooser();
        settle(0.5);
        // button2, the negative button, declines, and the user is logged out and sent back to
        // login.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        settle(1);

        assertNull(PBUser.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(chooser));
    }

    @Test
    public void facebookLogInSignsTheIdentityInWithItsEmailAndRoutesIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_login_button).performClick();
        // The current user afterwards is new, and the stored record has the same fbId as the app's
        // copy plus authData for the linked identity.
        settle(3);

        PBUser user = PBUser.getCurrentUser();
        assertNotNull(user);
        JsonObject stored = servers.parse.user(user.getEmail());
        assertEquals(user.get("fbId"), stored.get("fbId").getAsString());
        assertTrue(stored.has("authData"));
        // A fresh identity has no plan yet, so it is routed to the plan chooser.
        assertEquals(ProNonProChooserActivity.class.getName(), started(login));
    }
}
