package com.SolveDex.sharedPreferences.api;

import android.content.SharedPreferences;

/**
 * One String stored under a fixed key. Reads fall back to the default given here (which may be
 * null) while the key is unset, and writes are applied asynchronously.
 */
public class StringPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    /**
     * True only while the key is stored, whatever its value.
     */
    public boolean isSet() {
        return preferences.contains(key);
    }

    /**
     * Setting null removes the key, the same as delete.
     */
    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes the key, so the next get returns the default again.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
