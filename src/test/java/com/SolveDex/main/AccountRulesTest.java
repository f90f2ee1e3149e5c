/*
 * Checks three account rules directly instead of through whole screen flows. The first is where
 * LoginRouter sends the current user for each state of plan and seller id. The second is which
 * message validateFields returns on the sign-up and log-in screens for each kind of bad input. The
 * third is what ParseUtil.ensureScanIsAllowed reports for unpaid Pro and non-Pro users with and
 * without scans left. Users are created on the local Parse server with AccountsTest's helpers.
 * Every test begins and ends logged out, because the current user outlives a single test.
 */
package com.SolveDex.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.listeners.ParseUserStatusCallback;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.util.ParseUtil;
import com.google.gson.Gson;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules the account jobs rest on: routing, field validation and the scan allowance. */
public class AccountRulesTest extends AppTest {

    /** Parse's current user lives through the JVM: each test begins and ends with nobody logged in. */
    @Before
    @After
    public void noUser() {
        ParseUser.logOut();
    }

    /** Where the router sends the current user now: {nextIntent's screen, getInitialIntent's screen}. */
    private static List<String> routes() {
        // A plain Activity serves as the launching context, so any started intent comes from the
        // router alone.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.transitionToNextActivity(from);
        // nextStarted also checks the application, so an activity started with the application
        // context is still seen. Null means the router started nothing.
        android.content.Intent next = nextStarted(from);
        List<String> both = new ArrayList<>();
        // Short class names are relative to the package, such as ".main.LoginActivity", which is
        // the form expect builds.
        both.add(next == null ? null : next.getComponent().getShortClassName());
        both.add(LoginRouter.getInitialIntent(from).getComponent().getShortClassName());
        return both;
    }

    /**
     * Builds the list in the same order as routes returns it. A null next means no activity may be
     * started.
     */
    private static List<String> expect(String next, String initial) {
        List<String> both = new ArrayList<>();
        both.add(next == null ? null : ".main." + next);
        both.add(".main." + initial);
        return both;
    }

    @Test
    public void theRouterSendsEachUserByPlanAndSellerAccount() throws Exception {
        // With nobody logged in the router starts nothing, while the initial intent still points
        // at the login screen.
        assertEquals(expect(null, "LoginActivity"), routes());

        PBUser user = AccountsTest.signedUp(AccountsTest.newEmail());
        // The same logged-in user is changed in place before each routes call, so each assertion
        // checks the flags set on the line above it.
        assertEquals("no plan yet", expect("ProNonProChooserActivity", "LoginActivity"), routes());
        user.setUserIsNotProOrProMerchant(true);
        assertEquals("non-Pro", expect("GreatScoutActivity", "GreatScoutActivity"), routes());
        user.setUserIsNotProOrProMerchant(false);
        assertEquals("Pro without seller id", expect("MWSSetupActivity", "LoginActivity"), routes());
        user.setMerchantId("A1SELLER", "en_US");
        assertEquals("Pro with seller id", expect("SolveDex", "SolveDex"), routes());

        // signedUp logs the new user in, so routes now reads a second user who has a seller id but
        // never chose a plan.
        PBUser legacy = AccountsTest.signedUp(AccountsTest.newEmail());
        legacy.setMerchantId("A2SELLER", "en_US");
        assertEquals("seller id, no plan: counts as Pro", expect("SolveDex", "SolveDex"), routes());
    }

    @Test
    public void signUpFieldsAreCheckedInOrder() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each row is email, password, confirmation and the expected message, null when everything
        // passes. A whitespace-only password counts as empty, "a@example" fails the email check,
        // four characters are too few and five are enough.
        String[][] cases = {
                {"a@example.com", " ", " ", signUp.getString(R.string.login_alert_showErrorFillAllFields)},
                {"a@example", "secret1", "secret1", signUp.getString(R.string.general_alert_checkEmailAddress)},
                {"a@example.com", "abcd", "abcd", signUp.getString(R.string.login_alert_codeHasLessThanFiveDigits)},
                {"a@example.com", "secret1", "secret2", signUp.getString(R.string.passwordMismatch)},
                {"a@example.com", "abcde", "abcde", null},
        };
        // One activity is refilled for every row, so validateFields has to read the fields again
        // each time.
        for (String[] c : cases) {
            ((EditText) signUp.findViewById(R.id.tfEmail)).setText(c[0]);
            ((EditText) signUp.findViewById(R.id.tfPassword)).setText(c[1]);
            ((EditText) signUp.findViewById(R.id.tfConfirmPassword)).setText(c[2]);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], signUp.validateFields());
        }
    }

    @Test
    public void logInFieldsNeedBothAndAnAt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Rows are email, password and expected message. A blank password and an email without '@'
        // each get their own message, while "a@b" with a one-character password passes.
        String[][] cases = {
                {"a@example.com", "  ", login.getString(2131755275)},
                {"someone", "secret1", login.getString(2131755264)},
                {"a@b", "x", null},
        };
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.tfEmail)).setText(c[0]);
            ((EditText) login.findViewById(R.id.tfPassword)).setText(c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], login.validateFields());
        }
    }

    /** Runs the scan check for the current user and answers the last thing it reported. */
    private static String scanCheck(BooleanPreference active, IntPreference scans, boolean isNonPro) throws Exception {
        // Each call opens the same "t" file, so the last-check time written there carries over
        // between calls in a test.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        LongPreference lastCheck = new LongPreference(prefs, "last", 0L);
        // A one-element array, so the anonymous callback can write to it. Each report overwrites
        // the one before, and only the last is returned.
        String[] last = {null};
        ParseUtil.ensureScanIsAllowed(active, lastCheck, scans, isNonPro, new Gson(), new ParseUserStatusCallback() {
            public void userCanScan() { last[0] = "can scan"; }
            public void subscriptionInfoIsBeingRefetched() { last[0] = "refetching"; }
            public void refreshSubscriptionInfoDone() { last[0] = "refetched"; }
            public void userNeedsToAuthorize() { last[0] = "authorize"; }
            public void userNeedsToSubscribe() { last[0] = "subscribe"; }
        });
        // One second of settle lets the server answer and the callbacks run before the result is
        // read.
        settle(1);
        return last[0];
    }

    @Test
    public void anUnpaidUserScansOnlyWithScansLeft() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        // The app still believes the user active: the server's answer decides.
        BooleanPreference active = new BooleanPreference(prefs, "active", true);
        IntPreference scans = new IntPreference(prefs, "scans", 0);
        AccountsTest.signedUp(AccountsTest.newEmail());

        // An unpaid non-Pro user with zero scans must subscribe, and the check writes the server's
        // answer back into active.
        assertEquals("subscribe", scanCheck(active, scans, true));
        assertFalse("the server says unpaid", active.get());
        // With no scans left, a Pro user who has no MWS token is asked to authorize rather than to
        // subscribe.
        assertEquals("Pro without a token", "authorize", scanCheck(active, scans, false));
        // With two scans left the same unpaid user may scan in both plans. For Pro this comes
        // after a refetch of the subscription info.
        scans.set(2);
        assertEquals("can scan", scanCheck(active, scans, true));
        assertEquals("Pro without a token, after a refetch", "can scan", scanCheck(active, scans, false));
    }
}
