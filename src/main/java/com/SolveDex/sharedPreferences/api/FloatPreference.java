package com.SolveDex.sharedPreferences.api;

import android.content.SharedPreferences;

/**
 * One float stored under a fixed key. Reads fall back to the default given here while the key is
 * unset, and writes are applied asynchronously.
 */
public class FloatPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final float defaultValue;

    public FloatPreference(SharedPreferences preferences, String key, float defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public float get() {
        return preferences.getFloat(key, defaultValue);
    }

    public void set(float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * Removes the key, so the next get returns the default again.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
