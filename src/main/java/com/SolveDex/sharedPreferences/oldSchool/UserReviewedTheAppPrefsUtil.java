/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserReviewedTheAppPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public UserReviewedTheAppPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserReviewedTheAppPrefs(boolean userReviewed) {
        // The key is spelled "reviewd"; changing that spelling would leave values already stored
        // under the old key unread.
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_user_reviewd_the_app_key", userReviewed);
        sharedPreferencesEditor.apply();
    }

    public boolean getUserReviewedTheAppPrefs() {
        // Returns false when the flag has never been written.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_user_reviewd_the_app_key", false);
    }
}
