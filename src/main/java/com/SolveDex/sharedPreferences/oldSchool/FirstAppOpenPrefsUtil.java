/*
 * Reads and writes one long value under a fixed key in the app's default SharedPreferences, using
 * one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FirstAppOpenPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public FirstAppOpenPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setFirstAppOpenPrefs(long firstAppOpen) {
        sharedPreferencesEditor.putLong("com.SolveDex.shared_preferences_first_app_open_key", firstAppOpen);
        sharedPreferencesEditor.apply();
    }

    public long getFirstAppOpenPrefs() {
        // Returns -1 when nothing has been stored, so -1 also serves as the marker for "not
        // recorded yet".
        return sharedPreferences.getLong("com.SolveDex.shared_preferences_first_app_open_key", -1);
    }
}
