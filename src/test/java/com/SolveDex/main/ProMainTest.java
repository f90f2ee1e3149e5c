/*
 * Drives the Pro main screen of a signed-up Pro user through Robolectric and checks what its
 * buttons and menu start. Each test builds the screen through open, which signs the user up on the
 * test servers before the activity is created, so the screen starts against that account. Menu
 * taps go through tapMenuItem, which returns the intent the tapped item started so the test can
 * check the target class or action. The last two tests read state back from the server's user
 * record and from the latest dialog Robolectric saw.
 */
package com.SolveDex.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.services.SolveDexNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProMainTest extends AppTest {

    /**
     * The user is signed up first because the activity reads the account as it sets up;
     * acceptedPrivacyPolicy false makes the privacy policy dialog show on top of the screen.
     */
    private SolveDex open(String email, boolean acceptedPrivacyPolicy) throws Exception {
        signUpProUser(email, acceptedPrivacyPolicy);
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        return main;
    }

    /** Opens the menu and taps the item with that title; the intent that the item starts, if any. */
    private static Intent tapMenuItem(SolveDex main, String title) throws Exception {
        main.findViewById(R.id.menu_button).performClick();
        settle(0.5);
        // The menu is a DialogFragment found by its tag, so the list lives in that fragment's
        // dialog, not in the activity's own views.
        Dialog menu = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_menu")).getDialog();
        ListView list = menu.findViewById(R.id.menu_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built afresh from the adapter with a null convertView rather than taken
            // from the ListView's children. This works even when the list has not laid out any
            // rows, and the click then relies on the row's own click handling.
            View row = list.getAdapter().getView(i, null, list);
            // Titles are compared exactly, so a renamed menu entry falls through to the
            // AssertionError below.
            if (title.equals(((TextView) row.findViewById(R.id.menu_item_title)).getText().toString())) {
                row.performClick();
                settle(0.5);
                // nextStarted may return null when the item starts a service instead of an
                // activity, as Orders does; that caller ignores the return value.
                return nextStarted(main);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void proMainScreenOpensWithItsActionBarEmptyProductAndButtons() throws Exception {
        SolveDex main = open("pro-open@example.com", true);
        // All eight controls must be visible as soon as the screen opens, before any search.
        for (int id : new int[]{R.id.scan_button, R.id.search_edit_text, R.id.microphone_button, R.id.menu_button,
                R.id.history_button, R.id.amazon_button, R.id.go_bluetooth_button, R.id.button_keepa}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // An empty title shows that no product is loaded yet.
        assertEquals("", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void eachMenuItemReachesItsScreenOrAction() throws Exception {
        SolveDex main = open("pro-menu@example.com", true);
        assertEquals(SettingsActivity.class.getName(), tapMenuItem(main, "Settings").getComponent().getClassName());
        assertEquals(BuyListActivity.class.getName(), tapMenuItem(main, "Buy list").getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), tapMenuItem(main, "History").getComponent().getClassName());
        assertEquals(PluginsActivity.class.getName(), tapMenuItem(main, "Plugins").getComponent().getClassName());
        // Get started and Help are checked by intent action alone, since they open a viewer and a
        // chooser rather than one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, tapMenuItem(main, "Get started").getAction());
        assertEquals(Intent.ACTION_CHOOSER, tapMenuItem(main, "Help").getAction());

        tapMenuItem(main, "Orders");
        // Orders starts a service rather than an activity, so the intent is read from the
        // application's started services. The seller id extra must match the seller linked at
        // sign-up.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SolveDexNotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("A3STUBSELLER7Q", service.getStringExtra("extra_seller_id"));

        // Log out is tapped last and must lead to the login screen.
        assertEquals(LoginActivity.class.getName(), tapMenuItem(main, "Log out").getComponent().getClassName());
    }

    @Test
    public void historyPluginsAndAmazonButtonsReachTheirScreens() throws Exception {
        SolveDex main = open("pro-buttons@example.com", true);
        main.findViewById(R.id.history_button).performClick();
        settle(0.2);
        assertEquals(HistoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.go_bluetooth_button).performClick();
        settle(0.2);
        assertEquals(PluginsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.amazon_button).performClick();
        settle(0.2);
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
    }

    @Test
    public void privacyPolicyShowsFirstForAUserWhoHasNotAcceptedIt() throws Exception {
        open("pro-privacy@example.com", false);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_text_view));
    }

    @Test
    public void deviceIsRegisteredAndAnUnpaidUsersScanAsksToSubscribe() throws Exception {
        SolveDex main = open("pro-unpaid@example.com", true);
        // Opening the screen must have stored at least one device id on the server's user record.
        assertTrue(servers.parse.user("pro-unpaid@example.com").getAsJsonArray("deviceIDs").size() > 0);

        main.findViewById(R.id.scan_button).performClick();
        settle(2);
        // No paid customer record is added in this test, so the scan is refused with the subscribe
        // dialog rather than opening a scanner.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.you_need_to_subscribe), message.getText().toString());
    }
}
