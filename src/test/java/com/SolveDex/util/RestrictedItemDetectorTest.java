/*
 * Runs RestrictedItemDetector against the seller page through the check helper and compares which
 * callback it reaches for each ASIN. The session cookie decides between the login callback and a
 * real check, and the full-check flag changes how a page that needs approval is reported.
 */
package com.SolveDex.util;

import android.webkit.CookieManager;

import com.SolveDex.AppTest;
import com.SolveDex.listeners.RestrictedItemDetectorCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The restriction message types the detector makes of the seller page's answers. */
public class RestrictedItemDetectorTest extends AppTest {

    /**
     * Starts a check, then polls settle(0.2) up to 50 times until a callback fills the one-slot
     * array. It returns "login", "none" or type:data, or null if no callback came in time.
     */
    private static String check(String asin, boolean fullCheck) throws Exception {
        final String[] result = {null};
        new RestrictedItemDetector(new RestrictedItemDetectorCallback() {
            @Override public void onUserNeedsToLoginToAmazon() { result[0] = "login"; }
            @Override public void onItemIsRestricted(int type, String data) { result[0] = type + ":" + data; }
            @Override public void onItemIsNotRestricted() { result[0] = "none"; }
        }).checkIfItemIsRestricted(RuntimeEnvironment.getApplication(), asin, fullCheck);
        for (int i = 0; i < 50 && result[0] == null; i++) settle(0.2);
        return result[0];
    }

    @Test
    public void theSellerPageGivesLoginFullOrConditionRestrictions() throws Exception {
        signUpProUser("detector@example.com", true);
        String page = Utilities.serverUrl("https://sellercentral.amazon.com/abis/listing/syh");
        // With no cookies the detector reports that a login is needed.
        CookieManager.getInstance().removeAllCookies(null);
        assertEquals("login", check("B0GSKETTLE", true));

        // A session cookie on the page's URL lets the following checks reach the restriction
        // answers.
        CookieManager.getInstance().setCookie(page, "session-id=detector-run");
        // With the full check on, this ASIN reports type 2000 with null data.
        assertEquals("2000:null", check("B08BUTANE4", true));
        // With the full check off, a page that needs approval still goes down the conditions branch.
        assertEquals("1000:", check("B08BUTANE4", false));
        // Type 1000 carries the restricted conditions as one comma-separated string.
        assertEquals("1000:Used, Collectible, Refurbished", check("B0GSKETTLE", true));
        assertEquals("none", check("0306406152", true));
        CookieManager.getInstance().removeAllCookies(null);
    }
}
