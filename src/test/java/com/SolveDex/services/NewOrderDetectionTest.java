/*
 * Runs the notification service twice for the same seller with different stored notified order
 * ids: an order already in the list gets no notification, while one missing from it is notified
 * and appended. poll prepares the shared preferences the service reads, a last check three hours
 * back and the pipe-separated id list, then creates and starts the service with the extras it
 * needs. The seller's merchant id and auth token are stored on the signed-up user first.
 */
package com.SolveDex.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.SolveDex.AppTest;
import com.SolveDex.models.parse.PBUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An order counts as new only while its id is not among the stored notified ids. */
public class NewOrderDetectionTest extends AppTest {

    /**
     * Id of the seller's order that is expected to count as new within the three-hour window.
     */
    private static final String RECENT_ORDER = "113-4827391-0654201";

    @After
    public void logOut() {
        PBUser.logOut();
    }

    private static void poll(Context app, String storedIds) throws Exception {
        // commit writes synchronously, so both values are in place before the service is created
        // and reads them.
        app.getSharedPreferences("com.SolveDex.shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("com.SolveDex.shared_preferences_orders_last_checked_key",
                        Instant.now().minus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString())
                .putString("com.SolveDex.shared_preferences_notified_orders_key", storedIds).commit();
        Intent start = new Intent(app, SolveDexNotificationService.class).putExtra("extra_is_notify", true)
                .putExtra("extra_seller_id", "A3STUBSELLER7Q").putExtra("extra_interval", "Once a day");
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(SolveDexNotificationService.class, start).create().startCommand(0, 1);
        settle(3);
    }

    @Test
    public void anOrderWhoseIdIsStoredIsNotNotifiedAgainAndANewOneIsStored() throws Exception {
        PBUser user = new PBUser();
        user.setUsername("order-ids@example.com");
        user.setEmail("order-ids@example.com");
        user.setPassword("secret1");
        user.signUp();
        user.setMerchantId("A3STUBSELLER7Q", "com");
        user.setMwsAuthToken("amzn.mws.4ea38b7b-f563-7709-4bae-87aea15c0001", "com");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        poll(app, "112-0000000-0000000|" + RECENT_ORDER);
        // With RECENT_ORDER already stored, notification id 7 must be absent.
        assertNull(shadowOf(notifications).getNotification(7));

        poll(app, "112-0000000-0000000");
        // With only the older id stored, the order is notified and its id is appended after a
        // pipe, the existing id staying first.
        assertNotNull(shadowOf(notifications).getNotification(7));
        SharedPreferences prefs = app.getSharedPreferences("com.SolveDex.shared_preferences", Context.MODE_PRIVATE);
        assertEquals("112-0000000-0000000|" + RECENT_ORDER, prefs.getString("com.SolveDex.shared_preferences_notified_orders_key", null));
    }
}
