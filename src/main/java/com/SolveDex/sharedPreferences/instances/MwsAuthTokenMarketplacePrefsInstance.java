/*
 * Keeps an MWS auth token, a seller id and a marketplace number together in one string preference,
 * joined with a pipe character. Each getter re-reads and re-splits the stored string. When the
 * preference is unset, the getters return null, or -1 for the marketplace.
 */
package com.SolveDex.sharedPreferences.instances;

import com.SolveDex.sharedPreferences.api.StringPreference;

public class MwsAuthTokenMarketplacePrefsInstance {

    StringPreference mwsAuthTokenMarketplacePrefs;

    public MwsAuthTokenMarketplacePrefsInstance(StringPreference mwsAuthTokenMarketplacePrefs) {
        this.mwsAuthTokenMarketplacePrefs = mwsAuthTokenMarketplacePrefs;
    }

    // stored as "authToken|sellerId|marketplace"
    public void setMwsAuthTokenAndMarketplaceToPrefs(String mwsAuthToken, String sellerId, int marketplace) {
        // If either string is null, nothing is written, so any earlier stored triple stays in
        // place.
        if (mwsAuthToken != null && sellerId != null) {
            mwsAuthTokenMarketplacePrefs.set(String.format("%s|%s|%d", mwsAuthToken, sellerId, marketplace));
        }
    }

    public String getMwsAuthTokenFromPrefs() {
        String mwsAuthTokenAndMarketplaceStringPrefs = getMwsAuthTokenAndMarketplaceFromPrefs();

        if (mwsAuthTokenAndMarketplaceStringPrefs == null) {
            return null;
        } else {
            // For a stored "tok|S1|3", the split gives tok, S1 and 3, and index 0 is the token.
            // The pipe is escaped because split takes a regex, where a bare | would match the
            // empty string.
            return mwsAuthTokenAndMarketplaceStringPrefs.split("\\|")[0];
        }
    }

    public String getSellerIdFromPrefs() {
        String mwsAuthTokenAndMarketplaceStringPrefs = getMwsAuthTokenAndMarketplaceFromPrefs();

        if (mwsAuthTokenAndMarketplaceStringPrefs == null) {
            return null;
        } else {
            return mwsAuthTokenAndMarketplaceStringPrefs.split("\\|")[1];
        }
    }

    public int getMarketplaceFromPrefs() {
        String mwsAuthTokenAndMarketplaceStringPrefs = getMwsAuthTokenAndMarketplaceFromPrefs();

        if (mwsAuthTokenAndMarketplaceStringPrefs == null) {
            return -1;
        } else {
            String[] splitTab = mwsAuthTokenAndMarketplaceStringPrefs.split("\\|");

            try {
                // Parsing "3" yields 3; a third part that is not a number is logged and falls
                // through to -1.
                return Integer.parseInt(splitTab[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    public void clearDara() {
        mwsAuthTokenMarketplacePrefs.set(null);
    }

    private String getMwsAuthTokenAndMarketplaceFromPrefs() {
        // Checking isSet first turns an unset preference into null, which is the value every
        // getter tests for.
        if (!mwsAuthTokenMarketplacePrefs.isSet()) {
            return null;
        }

        return mwsAuthTokenMarketplacePrefs.get();
    }
}
