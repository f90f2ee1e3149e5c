/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), which no registry here
 * serves. Written from this project's callers only (util/FabricUtil.java,
 * util/FabricAnswersUtil.kt, main/SignUpActivity.java). Events are written to the Android log and
 * sent nowhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom event " + event);
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, "sign-up event " + event);
    }
}
