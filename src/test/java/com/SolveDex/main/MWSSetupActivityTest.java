/*
 * Walks a Pro user through linking a seller account on `MWSSetupActivity` against the test's
 * servers. `proUserOnSetup` signs up a `PBUser`, marks it Pro and builds the screen, keeping the
 * controller in `setup`. `continueWithAmazonCa` picks the ca marketplace, confirms, and returns
 * the URL the app sends to the browser. `visitAndReturn` then requests that URL itself and replays
 * the return to the app through `returnFromBrowser`, which needs `setup` to be set first. Results
 * are checked in the user's `settings` object on the parse server, and in the dialogs and
 * activities that follow.
 */
package com.SolveDex.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-up Pro user on the seller account (MWS) setup screen. */
public class MWSSetupActivityTest extends AppTest {

    /**
     * The test keeps the controller, not just the activity, so `returnFromBrowser` can drive
     * lifecycle changes on the same instance. `proUserOnSetup` must run first.
     */
    private ActivityController<MWSSetupActivity> setup;

    /** Signs a Pro user up as the app does and opens the setup screen that the router picks for them. */
    private MWSSetupActivity proUserOnSetup(String email) throws Exception {
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.signUp();
        // Passing false marks the user as Pro, since the flag records "not Pro".
        user.setUserIsNotProOrProMerchant(false);
        settle(1);
        setup = Robolectric.buildActivity(MWSSetupActivity.class).setup();
        settle(1);
        return setup.get();
    }

    /** Picks amazon.ca, continues and confirms; returns the URL the app opens in the browser. */
    private String continueWithAmazonCa(MWSSetupActivity activity) throws Exception {
        activity.findViewById(R.id.rb_amazon_ca).performClick();
        activity.findViewById(R.id.btnContinue).performClick();
        settle(0.5);
        // `button1` is the positive button of the confirmation dialog. Confirming it is what makes
        // the app open the browser.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(1);
        // `nextStarted` gives the next activity intent the screen started. Elsewhere it is
        // expected to be null when nothing started.
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    /** The user's browser visits the page; then the user comes back to the app. */
    private void visitAndReturn(String url) throws Exception {
        // The test itself makes the browser's request, so the server has recorded the visit before
        // the app resumes. The page must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        returnFromBrowser();
    }

    /** Back from the browser, the main thread runs at once, as on a device, while the app's requests go out. */
    private void returnFromBrowser() throws Exception {
        // Pause, stop, restart and resume is the lifecycle an activity goes through when the user
        // comes back from another app. Idling the main looper runs the posted work at once, before
        // `settle`.
        setup.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        settle(2);
    }

    private static JsonObject settings(String email) {
        return servers.parse.user(email).getAsJsonObject("settings");
    }

    @Test
    public void linkingASellerAccountSavesItOnTheUserAndGoesOnToTheProMainScreen() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("link@example.com");
        visitAndReturn(continueWithAmazonCa(activity));

        JsonObject settings = settings("link@example.com");
        // The merchant id is stored under "ca", the marketplace picked by `rb_amazon_ca`. The
        // token must equal the one the catalog server holds for that seller.
        assertEquals("A3STUBSELLER7Q", settings.getAsJsonObject("merchantIds").get("ca").getAsString());
        assertEquals(servers.catalog.seller("A3STUBSELLER7Q").mwsAuthToken,
                settings.getAsJsonObject("pb_user_mws_auth_tokens_key").get("ca").getAsString());
        assertEquals("ca", settings.get("marketplace").getAsString());
        // After linking, the success message is the latest dialog. Its positive button leads on to
        // the `SolveDex` main screen.
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_dialog_message_mws_success),
                ((TextView) success.findViewById(android.R.id.message)).getText().toString());
        success.findViewById(android.R.id.button1).performClick();
        settle(2);
        assertEquals(SolveDex.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withoutATokenFromTheLinkTheAppFetchesItAndReadsTheSellersMarketplaces() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("fetch@example.com");
        // With `authToken=omit` added to the visited URL, the same merchant id and token must
        // still end up in settings.
        visitAndReturn(continueWithAmazonCa(activity) + "&authToken=omit");

        JsonObject settings = settings("fetch@example.com");
        assertEquals("A3STUBSELLER7Q", settings.getAsJsonObject("merchantIds").get("ca").getAsString());
        assertEquals(servers.catalog.seller("A3STUBSELLER7Q").mwsAuthToken,
                settings.getAsJsonObject("pb_user_mws_auth_tokens_key").get("ca").getAsString());
        assertEquals(activity.getString(R.string.alert_dialog_message_mws_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aTokenThatNeverCompletesLeavesTheUserOnTheSetupScreen() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("never@example.com");
        // The browser page is never visited here. On return no progress fragment remains, no
        // merchant ids are saved, no activity starts and the instructions stay as they were.
        continueWithAmazonCa(activity);
        returnFromBrowser();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_progress_dialog"));
        assertFalse(settings("never@example.com").has("merchantIds"));
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.mws_setup_instructions),
                ((TextView) activity.findViewById(R.id.lbl_instructions)).getText().toString());
    }

    @Test
    public void emailSupportWritesToSupportWithTheUsersId() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("email@example.com");
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.btnCancel).getParent();
        // This relies on layout order: the "Send email" button is the last child of the row that
        // holds Cancel.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // "Send email"

        // The started intent is a chooser, and the actual `ACTION_SEND` intent is inside it under
        // `EXTRA_INTENT`.
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.support_email), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body includes the user's object id, which identifies the account in the
        // message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PBUser.getCurrentUser().getObjectId()));
    }

    @Test
    public void cancelLogsOut() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("cancel@example.com");
        activity.findViewById(R.id.btnCancel).performClick();
        settle(2);

        // After Cancel no user is signed in, and the login screen is started.
        assertNull(PBUser.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void switchingToNonProGoesToTheNonProScreen() throws Exception {
        MWSSetupActivity activity = proUserOnSetup("nonpro@example.com");
        activity.findViewById(R.id.switch_to_non_pro_button).performClick();
        settle(2);

        // Switching stores the not-Pro flag as true in settings before `GreatScoutActivity` opens.
        assertTrue(settings("nonpro@example.com").get("pb_user_is_not_pro_merchant_key").getAsBoolean());
        assertEquals(GreatScoutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
