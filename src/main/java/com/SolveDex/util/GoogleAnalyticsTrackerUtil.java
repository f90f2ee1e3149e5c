/*
 * Sends one Google Analytics event through the application's default tracker, tagged with the
 * signed-in Parse user's id. The activity is held weakly, so nothing is sent once it is gone.
 */
package com.SolveDex.util;

import android.annotation.SuppressLint;
import androidx.appcompat.app.AppCompatActivity;

import com.SolveDex.main.App;
import com.SolveDex.models.parse.PBUser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;

import java.lang.ref.WeakReference;

public class GoogleAnalyticsTrackerUtil {
    @SuppressLint("LongLogTag")
    public static void sendEvent(final WeakReference<AppCompatActivity> activityRef, String category, String action, String label) {
        AppCompatActivity activity = null;

        // A null reference is allowed; the activity then stays null and the event is silently
        // dropped.
        if (activityRef != null) {
            activity = activityRef.get();
        }

        // Use the current user's id as the analytics client id.
        final String clientId;
        ParseObject pbUser = PBUser.getCurrentUser();
        // With no signed-in user, an empty client id is used instead.
        if (pbUser != null) {
            clientId = pbUser.getObjectId();
        } else
            clientId = "";

        if (activity != null) {
            // The cast requires the activity's Application to be App; any other class throws
            // ClassCastException.
            Tracker tracker = ((App) activity.getApplication()).getDefaultTracker();
            // These settings change the shared default tracker itself, so they also carry over to
            // later hits sent through it.
            tracker.enableAdvertisingIdCollection(true);
            tracker.setClientId(clientId);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }
}
