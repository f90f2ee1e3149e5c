package com.SolveDex.sharedPreferences.api;

import android.content.SharedPreferences;

/**
 * One long stored under a fixed key. Reads fall back to the default given here while the key is
 * unset, and writes are applied asynchronously.
 */
public class LongPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return preferences.getLong(key, defaultValue);
    }

    public void set(long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Removes the key, so the next get returns the default again.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
