package com.SolveDex.util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.SolveDex.main.WebViewActivity;

import java.lang.ref.WeakReference;

/**
 * Various util methods to quickly perform an action within any activity
 *
 */
public class ActivityUtil {

    /**
     * Opens the given url in {@link WebViewActivity}, optionally finishing the calling activity first.
     */
    public static void launchWebViewActivity(WeakReference<AppCompatActivity> weakReferenceActivity, String urlToLoad,
                                             boolean fromRestrictedItemDetector, boolean finishActivity) {
        // Does nothing when the reference or url is null, or when the activity has already been
        // garbage collected.
        if (weakReferenceActivity == null || urlToLoad == null) return;
        AppCompatActivity activity = weakReferenceActivity.get();
        if (activity != null) {
            // Finishing first still leaves the activity usable just below, as the intent's context
            // and as the launcher.
            if (finishActivity) {
                activity.finish();
            }
            Intent intent = new Intent();
            intent.putExtra("extra_from_restricted_item_detector", fromRestrictedItemDetector);
            intent.putExtra("extra_url", urlToLoad);
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivity(intent);
        }
    }
}
