/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserAcceptsOrNotNewsletterPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public UserAcceptsOrNotNewsletterPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserAcceptsOrNotPrefs(boolean userAcceptsOrDeclinesNewsletter) {
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_user_accepts_or_not_newsletters_key", userAcceptsOrDeclinesNewsletter);
        // apply returns at once; the disk write happens in the background, while reads already see
        // the new value.
        sharedPreferencesEditor.apply();
    }

    public boolean getUserAcceptsOrNotPrefs() {
        // The false default covers both an explicit false and a flag that was never written.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_user_accepts_or_not_newsletters_key", false);
    }
}
