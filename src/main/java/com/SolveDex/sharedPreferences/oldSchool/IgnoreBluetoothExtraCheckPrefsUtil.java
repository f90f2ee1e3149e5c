/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences,
 * using one editor that the constructor creates and keeps.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class IgnoreBluetoothExtraCheckPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public IgnoreBluetoothExtraCheckPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setBluetoothIgnoreExtraCheckPrefs(boolean bluetoothIgnoreExtraCheck) {
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_bluetooth_ignore_extra_check_key", bluetoothIgnoreExtraCheck);
        // apply commits in the background, so the new value can be read at once from this same
        // preferences file.
        sharedPreferencesEditor.apply();
    }

    public boolean getBluetoothIgnoreExtraCheckPrefs() {
        // Returns false when the flag has never been written, so any extra check stays on by
        // default.
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_bluetooth_ignore_extra_check_key", false);
    }
}
