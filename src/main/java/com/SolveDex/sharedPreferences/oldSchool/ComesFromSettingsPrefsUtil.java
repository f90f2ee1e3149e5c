/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ComesFromSettingsPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public ComesFromSettingsPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setComesFromSettingsPrefs(boolean comesFromAppSettingsActivity) {
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_comes_from_settings_key", comesFromAppSettingsActivity);
        // apply writes to disk asynchronously, but the new value is visible to reads from memory
        // immediately.
        sharedPreferencesEditor.apply();
    }

    public boolean getComesFromSettingsPrefs() {
        // Returns false when the flag has never been written.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_comes_from_settings_key", false);
    }
}
