/*
 * Stand-in for the pic2shop scanner client (com.visionsmarts.pic2shop.client), which no registry
 * here serves. Written from this project's callers only (main/SolveDex.6.java,
 * fragments/base/GsProductFragment.java, util/PbAmazonUsInstance.java,
 * util/PbAmazonCaInstance.java). The scanner is the app that answers the
 * "com.visionsmarts.pic2shop.SCAN" action the project launches; its package is taken to be that
 * action's namespace.
 */
package com.visionsmarts.pic2shop.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Utils {
    private static final String SCAN_ACTION = "com.visionsmarts.pic2shop.SCAN";
    private static final String SCANNER_PACKAGE = "com.visionsmarts.pic2shop";

    /** True when some installed app answers the scan action. */
    public static boolean isFreeScannerAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(new Intent(SCAN_ACTION), 0).isEmpty();
    }

    /** Opens the scanner's store page: the market app if there is one, else the web store. */
    public static void launchMarketToInstallFreeScannerApp(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SCANNER_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + SCANNER_PACKAGE)));
            } catch (ActivityNotFoundException e2) {
                Log.w("pic2shop", "No app can open the store page", e2);
            }
        }
    }

    /**
     * Normalises a category name for comparing with the app's own category names: each run of
     * characters that are not letters or digits becomes one space, and the ends are trimmed.
     * So "Home & Garden" becomes "Home Garden" (as "HOME_GARDEN" reads once its underscores are
     * spaces) and "Software & Computer/Video Games" becomes "Software Computer Video Games".
     * Null gives "".
     */
    public static String removeSpecialCharactersFromCategory(String category) {
        if (category == null) {
            return "";
        }
        return category.replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }
}
