/*
 * Drives SettingsActivity under Robolectric as a freshly signed-up user and checks that each
 * choice reaches the default shared preferences, the user's settings held by servers.parse, a
 * dialog or a started intent. Each test first calls open, which signs the user up, sets the Pro
 * flag and builds the activity, keeping the controller and activity in fields that click, prefs
 * and dialog then read. click finds a preference in the list adapter and performs the item click,
 * and dialog returns the newest dialog, so assertions always read what the last click opened.
 * After each test, logOut clears the signed-in user so the next open starts from a new account.
 */
package com.SolveDex.main;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.Utilities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Both fields are set by open; the controller is kept so a test can pause and resume the same
     * activity, as the marketplace test does.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    /**
     * Runs after every test so the PBUser that open signed up does not stay current into the next
     * test.
     */
    @After
    public void logOut() {
        PBUser.logOut();
    }

    /** A Pro user signed up, and Settings opened as the Pro main screen's menu opens it. */
    private SettingsActivity open(String email, boolean pro) throws Exception {
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.signUp();
        // Passes the negation of pro, so every test here, which opens with true, stores false for
        // this flag.
        user.setUserIsNotProOrProMerchant(!pro);
        settle(1);
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the preference list
        // exists before settings is read.
        controller = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
        settings = controller.get();
        settle(0.5);
        return settings;
    }

    /** Taps the preference with that key (null: the marketplace one, which has none) in the settings list. */
    private void click(String key) throws Exception {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // With a null key the match is by type, the first MWSDialogPreference entry; otherwise
            // by identity with the preference that findPreference returns, so a key missing from
            // the adapter ends in the AssertionError below.
            if (key == null ? item instanceof MWSDialogPreference : item == settings.findPreference(key)) {
                // A null view is enough here: the click is dispatched by position i to the list's
                // item click handling.
                list.performItemClick(null, i, 0);
                settle(0.5);
                return;
            }
        }
        throw new AssertionError("not shown: " + key);
    }

    /**
     * A test that calls this before any dialog was shown gets null; if the newest dialog is not an
     * AlertDialog the cast throws ClassCastException.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(settings);
    }

    /**
     * Reads the settings object of the user record servers.parse holds for that email, so
     * assertions check what reached the server rather than the local preferences.
     */
    private JsonObject userSettings(String email) {
        return servers.parse.user(email).getAsJsonObject("settings");
    }

    @Test
    public void aSettingIsShownWithItsDefaultAndStoredWhenChosen() throws Exception {
        open("settings1@example.com", true);
        // Checked before any click: opening settings has already written default values such as
        // upsRate into the preferences.
        assertEquals("30", prefs().getString("upsRate", null));
        assertEquals("Profit", settings.findPreference("profitOrMargin").getSummary().toString());

        click("profitOrMargin");
        // Position 2 of the choice list is the entry stored as ROI; both the stored value and the
        // shown summary must follow the choice.
        dialog().getListView().performItemClick(null, 2, 0);
        settle(0.3);
        assertEquals("ROI", prefs().getString("profitOrMargin", null));
        assertEquals("ROI", settings.findPreference("profitOrMargin").getSummary().toString());
    }

    @Test
    public void restrictionSwitchesStayConsistentAndFbaOnesWarn() throws Exception {
        open("settings2@example.com", true);
        // Whatever this click does to restrictedItemAlerts, conditionSpecificRestrictions must
        // then read false, both stored and as shown by its checkbox.
        click("restrictedItemAlerts");
        assertFalse(prefs().getBoolean("conditionSpecificRestrictions", true));
        assertFalse(((CheckBoxPreference) settings.findPreference("conditionSpecificRestrictions")).isChecked());

        // Clicking the dependent switch must leave restrictedItemAlerts stored as true, so the two
        // switches stay in step.
        click("conditionSpecificRestrictions");
        assertTrue(prefs().getBoolean("restrictedItemAlerts", false));

        click("fbaSpecificRestrictions");
        // The FBA switch answers with a dialog, whose message is compared with the string fetched
        // by that numeric id.
        assertEquals(settings.getString(2131755300), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void marketplaceIsChosenAndCancelReauthorisesTheSeller() throws Exception {
        open("settings3@example.com", true);
        click(null);
        RadioGroup countries = dialog().findViewById(R.id.rg_countries);
        // The radio button at index 4 is expected to store ca as the marketplace on the server.
        countries.getChildAt(4).performClick();
        settle(1);
        assertEquals("ca", userSettings("settings3@example.com").get("marketplace").getAsString());

        // Cancelling the marketplace dialog brings up a second dialog; its positive button must
        // start an ACTION_VIEW intent for the seller's authorisation.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(0.3);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1.5);
        Intent browser = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        new URL(browser.getDataString()).openStream().close(); // the user consents on the link page

        // The return from the browser is played as a pause then resume of the same activity; after
        // it, merchantIds must contain ca and a result dialog is shown.
        controller.pause().resume();
        settle(1.5);
        assertTrue(userSettings("settings3@example.com").getAsJsonObject("merchantIds").has("ca"));
        assertEquals(settings.getString(2131755231), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void switchPlanOfAnUnpaidProUserSwitchesToNonPro() throws Exception {
        open("settings4@example.com", true);
        // With no customer record on the user, confirming the switch must set the not-Pro flag on
        // the server and record locally that the user switched plans.
        click("switchPlansPreferenceKey");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1.5);
        assertTrue(userSettings("settings4@example.com").get("pb_user_is_not_pro_merchant_key").getAsBoolean());
        assertTrue(settings.userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs());
    }

    @Test
    public void switchPlanOfAPaidUserChangesThePlanTheBillingHolds() throws Exception {
        open("settings5@example.com", true);
        // Adds a customer entry with an active subscription on plan pb, so the switch has to go
        // through this billing record.
        servers.parse.user("settings5@example.com").add("customer", JsonParser.parseString(
                "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
        click("switchPlansPreferenceKey");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2);
        // The billing record's plan must change from pb to npm, together with the same flag and a
        // message naming the non-Pro plan.
        assertEquals("npm", servers.parse.user("settings5@example.com").getAsJsonObject("customer").get("plan").getAsString());
        assertTrue(userSettings("settings5@example.com").get("pb_user_is_not_pro_merchant_key").getAsBoolean());
        assertEquals(settings.getString(R.string.plan_has_been_changed_to_this_plan, settings.getString(R.string.nonProText)),
                shadowOf(dialog()).getMessage().toString());
        assertTrue(settings.userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs());
    }

    @Test
    public void newsletterVersionAndManageAccount() throws Exception {
        open("settings6@example.com", true);
        // The newsletter click must set pb_user_accepted_newsletter in the server-side settings.
        click("signUpForNewslettersKey");
        settle(1);
        assertTrue(userSettings("settings6@example.com").get("pb_user_accepted_newsletter").getAsBoolean());

        click("user_id");
        // Clicking user_id copies one line to the clipboard: PB, the version string, a colon and
        // the current user's object id.
        String clip = ((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertEquals("PB " + Utilities.getVersionString(settings) + ": " + PBUser.getCurrentUser().getObjectId(), clip);

        click("manageAccount");
        // The check is on the component class name of the next intent the activity started.
        assertEquals(ManageAccountActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }
}
