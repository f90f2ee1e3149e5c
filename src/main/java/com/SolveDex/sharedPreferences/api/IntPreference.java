package com.SolveDex.sharedPreferences.api;

import android.content.SharedPreferences;

/**
 * One int stored under a fixed key. Reads fall back to the default given here while the key is
 * unset, and writes are applied asynchronously.
 */
public class IntPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    public void set(int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
