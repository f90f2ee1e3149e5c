/*
 * Logs search and swipe events as custom Answers events, each tagged with the current user's
 * email. Any exception thrown while building or sending an event is caught and printed, so callers
 * never see it.
 */
package com.SolveDex.util;

import com.SolveDex.models.parse.PBUser;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.parse.ParseUser;

/**
 * Class to send events to Fabric for dashboards at fabric.io
 */
public class FabricUtil {

    public static void logSearchScanEvent(String searchTerm, boolean isBarcode) {
        // A null term returns before any event is built, so no search event is recorded.
        if(searchTerm == null) {
            return;
        }

        try {
            Answers.getInstance().logCustom(new CustomEvent("Search").putCustomAttribute("Search term", searchTerm).putCustomAttribute("Email", getUserEmail()).putCustomAttribute("IsScan", Boolean.toString(isBarcode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logSwipeEvent(int position) {
        try {
            // Position 0 is reported as Chart, and every other value, including negatives, as
            // Offers.
            Answers.getInstance().logCustom(new CustomEvent("Swipe").putCustomAttribute("Page", position == 0 ? "Chart" : "Offers").putCustomAttribute("Email", getUserEmail()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string rather than null when there is no current user or no email, so the
     * Email attribute always gets a value.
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
