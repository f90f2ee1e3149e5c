/*
 * Logs the same search and swipe events to Firebase Analytics through an instance supplied by the
 * caller. A null instance makes both methods return without logging. Searches use the predefined
 * SEARCH event with the search_term key, and swipes use a custom Swipe event. Exceptions while
 * logging are caught and printed, not thrown.
 */
package com.SolveDex.util;

import android.os.Bundle;

import com.SolveDex.models.parse.PBUser;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseUser;

/**
 * Class to send events to Firebase analytics dashboards at firebase.google.com
 */
public class FirebaseUtil {

    public static void logSearchScanEvent(FirebaseAnalytics firebaseAnalytics, String searchTerm, boolean isBarcode) {
        // A null term is skipped, like in FabricUtil, so no event carries an empty search term.
        if(firebaseAnalytics == null || searchTerm == null) {
            return;
        }

        try {
            Bundle searchEventBundle = new Bundle();
            searchEventBundle.putString("search_term", searchTerm);
            searchEventBundle.putString("Email", getUserEmail());
            // Stored as a real boolean here, whereas FabricUtil sends the same flag as a string.
            searchEventBundle.putBoolean("IsScan", isBarcode);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, searchEventBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logSwipeEvent(FirebaseAnalytics firebaseAnalytics, int position) {
        if(firebaseAnalytics == null) {
            return;
        }

        try {
            Bundle swipeEventBundle = new Bundle();
            // Position 0 maps to Chart and any other position to Offers, matching the Fabric swipe
            // event.
            swipeEventBundle.putString("Page", position == 0 ? "Chart" : "Offers");
            swipeEventBundle.putString("Email", getUserEmail());
            firebaseAnalytics.logEvent("Swipe", swipeEventBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to an empty string when there is no current user or no email, so the bundle never
     * holds a null Email value.
     */
    public static String getUserEmail() {
        ParseUser currentUser = PBUser.getCurrentUser();
        if(currentUser == null) {
            return "";
        }

        String email = currentUser.getEmail();
        if(email == null) {
            return "";
        }

        return email;
    }
}
