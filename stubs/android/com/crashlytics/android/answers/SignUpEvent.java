/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), which no registry here
 * serves. Written from this project's callers only (main/SignUpActivity.java). Holds a sign-up's
 * attributes and outcome for Answers to log.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignUpEvent {
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private Boolean success;

    public SignUpEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + success + " " + attributes;
    }
}
