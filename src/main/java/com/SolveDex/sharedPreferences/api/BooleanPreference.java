package com.SolveDex.sharedPreferences.api;

import android.content.SharedPreferences;

/**
 * One boolean stored under a fixed key. Reads fall back to the default given here while the key
 * is unset, and writes are applied asynchronously.
 */
public class BooleanPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the key, so the next get returns the default again.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
