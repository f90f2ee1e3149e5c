/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
 * serves. Written from this project's callers only (main/BaseKtActivity.kt, main/BaseGsActivity.java,
 * main/GreatScoutActivity.java, main/SettingsActivity.java, main/SignUpActivity.java,
 * fragments/base/GsSettingsFragment.java, util/FirebaseUtil.java, util/FirebaseAnalyticsUtil.kt).
 * Events are written to the Android log and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance for the whole process, whichever context asks. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, text.append(" }").toString());
    }

    /** Names of the events the app logs under a standard name. */
    public static class Event {
        public static final String SEARCH = "search";
        public static final String SIGN_UP = "sign_up";
    }
}
