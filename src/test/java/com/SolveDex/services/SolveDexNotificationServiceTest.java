/*
 * Signs up a seller with a merchant id and auth token for the com marketplace, sets the last order
 * check three hours back, and starts the notification service once with the notify extras. It then
 * expects notification id 7 with the new-order title and the singular text, so exactly one of the
 * seller's orders must fall in that window.
 */
package com.SolveDex.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.SolveDex.AppTest;
import com.SolveDex.models.parse.PBUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SolveDexNotificationServiceTest extends AppTest {

    @After
    public void logOut() {
        PBUser.logOut();
    }

    @Test
    public void theSellersNewOrderIsNotified() throws Exception {
        PBUser user = new PBUser();
        user.setUsername("orders@example.com");
        user.setEmail("orders@example.com");
        user.setPassword("secret1");
        user.signUp();
        user.setMerchantId("A3STUBSELLER7Q", "com");
        user.setMwsAuthToken("amzn.mws.4ea38b7b-f563-7709-4bae-87aea15c0001", "com");
        Context app = RuntimeEnvironment.getApplication();
        // Last checked three hours ago: of the catalog seller's orders, one was updated since.
        app.getSharedPreferences("com.SolveDex.shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("com.SolveDex.shared_preferences_orders_last_checked_key",
                        Instant.now().minus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()).commit();

        Intent start = new Intent(app, SolveDexNotificationService.class).putExtra("extra_is_notify", true)
                .putExtra("extra_seller_id", "A3STUBSELLER7Q").putExtra("extra_interval", "Once a day");
        // create then startCommand runs the service much as the system would after startService,
        // with no flags and start id 1.
        Robolectric.buildService(SolveDexNotificationService.class, start).create().startCommand(0, 1);
        settle(3);

        // The notification is looked up by id 7 on the shadow NotificationManager; if none was
        // posted the shadow lookups below fail.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("New Amazon order", shadowOf(shown).getContentTitle().toString());
        assertEquals("There is 1 new order in your seller account.", shadowOf(shown).getContentText().toString());
    }
}
