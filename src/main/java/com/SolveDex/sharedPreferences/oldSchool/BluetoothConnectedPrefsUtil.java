/*
 * Reads and writes one boolean flag under a fixed key in the app's default SharedPreferences, the
 * same file the other prefs utilities use, each under its own key.
 */
package com.SolveDex.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BluetoothConnectedPrefsUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public BluetoothConnectedPrefsUtil(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A single editor is kept for the object's lifetime and reused for every write.
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setBluetoothConnectedPrefs(boolean bluetoothConnected) {
        sharedPreferencesEditor.putBoolean("com.SolveDex.shared_preferences_bluetooth_connected_key", bluetoothConnected);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get made right afterwards already sees the new value.
        sharedPreferencesEditor.apply();
    }

    public boolean getBluetoothConnectedPrefs() {
        return sharedPreferences.getBoolean("com.SolveDex.shared_preferences_bluetooth_connected_key", false);
    }
}
