/*
 * Stand-in for the Google Analytics tracker (com.google.android.gms.analytics, in
 * play-services-analytics-impl), which no registry here serves. Written from this project's
 * callers only (util/GoogleAnalyticsTrackerUtil.java). Hits are written to the Android log and
 * sent nowhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";
    private boolean advertisingIdCollection;
    private String clientId;

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit + " clientId=" + clientId + " advertisingId=" + advertisingIdCollection);
    }
}
