/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSwitchedPlansPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public UserSwitchedPlansPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserSwitchedPlansPrefs(boolean userSwitchedPlans) {
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_user_switched_plan_key", userSwitchedPlans);
        // apply updates memory immediately and saves to disk in the background.
        sharedPreferencesEditor.apply();
    }

    public boolean getUserSwitchedPlansPrefs() {
        // Returns false when the flag has never been written, so "never set" and "set to false"
        // look the same.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_user_switched_plan_key", false);
    }
}
