package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for HockeyApp's crash reporting (an outside service; the served SDK refuses the app's
 * placeholder app id). Registering only logs: no crash report is kept or sent anywhere.
 */
public class CrashManager {

    public static void register(Context context, String appIdentifier, CrashManagerListener listener) {
        Log.d("HockeyApp", "crash reporting for " + context.getPackageName()
                + (listener.shouldAutoUploadCrashes() ? " (auto upload)" : ""));
    }
}
