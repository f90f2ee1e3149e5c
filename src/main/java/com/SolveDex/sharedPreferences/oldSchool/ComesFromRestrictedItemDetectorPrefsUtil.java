/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ComesFromRestrictedItemDetectorPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public ComesFromRestrictedItemDetectorPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setComesFromRestrictedItemDetectorPrefs(boolean comesFromRestrictedItemDetectorActivity) {
        // The key here must match the getter's key exactly; otherwise the getter would always
        // return its false default.
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_comes_from_restricted_item_detector_key", comesFromRestrictedItemDetectorActivity);
        sharedPreferencesEditor.apply();
    }

    public boolean getComesFromRestrictedItemDetectorPrefs() {
        // Returns false when the flag has never been written, so "never set" and "set to false"
        // look the same.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_comes_from_restricted_item_detector_key", false);
    }
}
