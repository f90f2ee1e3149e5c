/*
 * Static lookup tables that translate between the app's ways of naming a marketplace: marketplace
 * id strings, locale strings such as "co.uk", short country strings such as "uk", and integer
 * country ids. Two integer numberings exist: one shared by getCountryIdFromMarketplaceId,
 * getCountryIdForLocaleString and the methods taking a countryId further down (1 "com", 2 "co.uk",
 * 3 "fr", 4 "de", 5 "ca", 6 "it", 7 "es", 8 "com.au", 9 "co.jp"), and a separate one used only by
 * getCountryIdForLocaleStringForGs. A country id from the first numbering picks the endpoint host,
 * marketplace id, access id, secret and currency code. Most lookups send an unknown key to the
 * "com"/US entry. serverUrl and getEndpointForCountryId redirect outgoing traffic when the
 * solvedex.servers system property is set.
 */
package com.SolveDex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.SolveDex.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds only static methods and a nested enum, with no shared state, so calls can be made in any
 * order.
 */
public class Utilities {
    /**
     * Choices of which lowest offer price a sell price is based on; toString returns the readable
     * label, so turning a constant into text shows "Lowest New FBA price" rather than
     * LOWEST_NEW_FBA_PRICE.
     */
    public enum GsSellPriceBasedOnType {
        LOWEST_NEW_FBA_PRICE("Lowest New FBA price"),
        LOWEST_USED_FBA_PRICE("Lowest Used FBA price"),
        LOWEST_NEW_PRICE("Lowest New price"),
        LOWEST_USED_PRICE("Lowest Used price");

        private String string;
        GsSellPriceBasedOnType(String string){
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Builds the label "Version <versionName><debug mark> (<versionCode>)", for example "Version
     * 1.2 (12)" for a release build with versionName 1.2 and versionCode 12.
     */
    public static String getVersionString(Context context){
        String isDebug = "", version = "?";
        // FLAG_DEBUGGABLE is a bit in the application flags, so a non-zero AND result means the
        // build is debuggable and the "d " mark is appended right after the version name.
        boolean isInDebug = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        if(isInDebug)
            isDebug = "d ";
        String versionCode = "?";
        // If the package lookup fails, both the name and the code keep their "?" defaults, giving
        // "Version ? (?)", and the method still returns normally.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Version " + version + isDebug + " (" + versionCode + ")";
    }

    /**
     * Maps a marketplace id to the shared country numbering. For example, the id that
     * getLocaleForMarketplaceId turns into "co.jp" gives 9 here, matching
     * getCountryIdForLocaleString("co.jp"). Null gives -1, which no other case produces.
     */
    public static int getCountryIdFromMarketplaceId(String marketplaceId) {
        if (marketplaceId == null)
            return -1;
        int countryId;
        switch (marketplaceId) {
            case "ATVPDKIKX0DER":
                countryId = 1;
                break;
            case "AN1VRQENFRJN5":
                countryId = 9;
                break;
            case "A1F83G8C2ARO7P":
                countryId = 2;
                break;
            case "A13V1IB3VIYZZH":
                countryId = 3;
                break;
            case "A1PA6795UKMFR9":
                countryId = 4;
                break;
            case "A2EUQ1WTGCTBG2":
                countryId = 5;
                break;
            case "APJ6JRA9NG5V4":
                countryId = 6;
                break;
            case "A1RKKUPIHCS9HS":
                countryId = 7;
                break;
            case "A39IBJ37TRP1C6":
                countryId = 8;
                break;
            // Any unrecognised id is treated as country 1, so callers can't tell an unknown id
            // from the "com" id.
            default:
                countryId = 1;
                break;
        }
        return countryId;
    }

    /**
     * Maps a locale string to the shared country numbering used by getEndpointForCountryId,
     * getMarketplaceIdForCountryId and the other countryId methods; null gives -1 and unknown
     * strings give 1.
     */
    public static int getCountryIdForLocaleString(String localeString) {
        if (localeString == null)
            return -1;
        int countryId;
        switch (localeString){
            case "com":
                countryId = 1;
                break;
            case "co.uk":
                countryId = 2;
                break;
            case "fr":
                countryId = 3;
                break;
            case "de":
                countryId = 4;
                break;
            case "co.jp":
                countryId = 9;
                break;
            case "ca":
                countryId = 5;
                break;
            case "it":
                countryId = 6;
                break;
            case "es":
                countryId = 7;
                break;
            case "com.au":
                countryId = 8;
                break;
            default:
                countryId = 1;
                break;
        }
        return countryId;
    }

    /**
     * Uses its own numbering, which differs from getCountryIdForLocaleString: here "de" is 3 and
     * "fr" is 4, and "co.jp", "ca", "cn", "it", "es", "in", "com.mx" take 5 through 11. Ids from
     * this method must not be fed to the countryId methods of the other numbering. Null gives -1
     * and unknown strings give 1.
     */
    public static int getCountryIdForLocaleStringForGs(String localeString) {
        if (localeString == null)
            return -1;
        int countryId;
        switch (localeString){
            case "com":
                countryId = 1;
                break;
            case "co.uk":
                countryId = 2;
                break;
            case "fr":
                countryId = 4;
                break;
            case "de":
                countryId = 3;
                break;
            case "co.jp":
                countryId = 5;
                break;
            case "ca":
                countryId = 6;
                break;
            case "cn":
                countryId = 7;
                break;
            case "it":
                countryId = 8;
                break;
            case "es":
                countryId = 9;
                break;
            case "in":
                countryId = 10;
                break;
            case "com.mx":
                countryId = 11;
                break;
            default:
                countryId = 1;
                break;
        }
        return countryId;
    }

    /**
     * Returns a new currency formatter for the locale string's country; null and unknown strings
     * use the US formatter, as do "cn", "in" and "com.mx".
     */
    public static NumberFormat initNumberFormatForLocaleStringForGs(String country) {
        if (country == null) {
            return NumberFormat.getCurrencyInstance(Locale.US);
        }
        switch (country) {
            case "com":
                return NumberFormat.getCurrencyInstance(Locale.US);
            case "co.uk":
                return NumberFormat.getCurrencyInstance(Locale.UK);
            case "de":
                return NumberFormat.getCurrencyInstance(Locale.GERMANY);
            case "fr":
                return NumberFormat.getCurrencyInstance(Locale.FRANCE);
            case "co.jp":
                return NumberFormat.getCurrencyInstance(Locale.JAPAN);
            case "ca":
                return NumberFormat.getCurrencyInstance(Locale.CANADA);
            case "it":
                return NumberFormat.getCurrencyInstance(Locale.ITALY);
            case "es":
                return NumberFormat.getCurrencyInstance(Locale.ITALY);
            case "cn":
                return NumberFormat.getCurrencyInstance(Locale.US);
            case "in":
                return NumberFormat.getCurrencyInstance(Locale.US);
            case "com.mx":
                return NumberFormat.getCurrencyInstance(Locale.US);
            default:
                return NumberFormat.getCurrencyInstance(Locale.US);
        }
    }

    /**
     * Resolves the currency symbol from string resources, so the text depends on the app's
     * resource values. A null context or null locale string returns an empty string rather than
     * throwing. "de", "fr", "it" and "es" share the euro resource.
     */
    public static String getCurrencyForLocaleStringGs(Context context, String localeString) {
        if (context == null || localeString == null)
            return "";
        String currency;
        switch (localeString){
            case "com":
                currency = context.getString(R.string.dollar);
                break;
            case "co.uk":
                currency = context.getString(R.string.pound);
                break;
            case "de":
            case "fr":
            case "it":
            case "es":
                currency = context.getString(R.string.euro);
                break;
            case "co.jp":
                currency = context.getString(R.string.dollar);
                break;
            case "ca":
                currency = context.getString(R.string.dollar);
                break;
            case "cn":
                currency = context.getString(R.string.dollar);
                break;
            case "in":
                currency = context.getString(R.string.dollar);
                break;
            case "com.mx":
                currency = context.getString(R.string.dollar);
                break;
            case "com.au":
                currency = context.getString(R.string.dollar);
                break;
            default:
                currency = context.getString(R.string.dollar);
                break;
        }
        return currency;
    }

    /**
     * Converts a locale string to the short country string, for example "co.uk" to "uk" and
     * "com.au" to "au". getLocaleForCountryString maps these nine values back; null and unknown
     * input give "us".
     */
    public static String getCountryStringForLocaleString(String country){
        if (country == null)
            return "us";
        String countryString;
        switch (country) {
            case "com":
                countryString = "us";
                break;
            case "co.uk":
                countryString = "uk";
                break;
            case "fr":
                countryString = "fr";
                break;
            case "de":
                countryString = "de";
                break;
            case "co.jp":
                countryString = "jp";
                break;
            case "ca":
                countryString = "ca";
                break;
            case "it":
                countryString = "it";
                break;
            case "es":
                countryString = "es";
                break;
            case "com.au":
                countryString = "au";
                break;
            default:
                countryString = "us";
                break;
        }
        return countryString;
    }

    /**
     * Reverse of getMarketplaceIdForLocaleString for the nine locales both methods list, so a
     * round trip through the two returns the starting value; null and unknown ids give "com".
     */
    public static String getLocaleForMarketplaceId(String marketplaceId) {
        if (marketplaceId == null)
            return "com";
        String localeString;
        switch (marketplaceId){
            case "ATVPDKIKX0DER":
                localeString = "com";
                break;
            case "AN1VRQENFRJN5":
                localeString = "co.jp";
                break;
            case "A1F83G8C2ARO7P":
                localeString = "co.uk";
                break;
            case "A13V1IB3VIYZZH":
                localeString = "fr";
                break;
            case "A1PA6795UKMFR9":
                localeString = "de";
                break;
            case "A1RKKUPIHCS9HS":
                localeString = "es";
                break;
            case "APJ6JRA9NG5V4":
                localeString = "it";
                break;
            case "A2EUQ1WTGCTBG2":
                localeString = "ca";
                break;
            case "A39IBJ37TRP1C6":
                localeString = "com.au";
                break;
            default:
                localeString = "com";
                break;
        }
        return localeString;
    }

    /**
     * Null and unknown locale strings give the same marketplace id as "com", so the result is
     * never null.
     */
    public static String getMarketplaceIdForLocaleString(String country) {
        if (country == null)
            return "ATVPDKIKX0DER";
        String marketplaceId;
        switch (country){
            case "com":
                marketplaceId = "ATVPDKIKX0DER";
                break;
            case "co.uk":
                marketplaceId = "A1F83G8C2ARO7P";
                break;
            case "fr":
                marketplaceId = "A13V1IB3VIYZZH";
                break;
            case "de":
                marketplaceId = "A1PA6795UKMFR9";
                break;
            case "co.jp":
                marketplaceId = "AN1VRQENFRJN5";
                break;
            case "it":
                marketplaceId = "APJ6JRA9NG5V4";
                break;
            case "es":
                marketplaceId = "A1RKKUPIHCS9HS";
                break;
            case "ca":
                marketplaceId = "A2EUQ1WTGCTBG2";
                break;
            case "com.au":
                marketplaceId = "A39IBJ37TRP1C6";
                break;
            default:
                marketplaceId = "ATVPDKIKX0DER";
                break;
        }
        return marketplaceId;
    }

    /**
     * Reverse of getCountryStringForLocaleString for its nine countries; for example "jp" gives
     * "co.jp". Null and unknown strings give "com".
     */
    public static String getLocaleForCountryString(String country){
        if (country == null)
            return "com";
        String localeString;
        switch (country) {
            case "us":
                localeString = "com";
                break;
            case "uk":
                localeString = "co.uk";
                break;
            case "fr":
                localeString = "fr";
                break;
            case "de":
                localeString = "de";
                break;
            case "es":
                localeString = "es";
                break;
            case "jp":
                localeString = "co.jp";
                break;
            case "ca":
                localeString = "ca";
                break;
            case "it":
                localeString = "it";
                break;
            case "au":
                localeString = "com.au";
                break;
            default:
                localeString = "com";
                break;
        }
        return localeString;
    }

    /**
     * Picks the secret paired with the access id that getAccessIdForCountryId returns for this
     * country, so the two always belong to the same credential pair; an access id not listed here
     * falls back to the first secret.
     */
    public static String getSecretKey(int countryId){
        String accessId = getAccessIdForCountryId(countryId);
        String secretKey;
        switch (accessId){
            case "AWS_ACCESS_KEY_ID_PLACEHOLDER_2":
                secretKey = "AWS_SECRET_KEY_PLACEHOLDER_2";
                break;
            case "AWS_ACCESS_KEY_ID_PLACEHOLDER_1":
                secretKey = "AWS_SECRET_KEY_PLACEHOLDER_1";
                break;
            case "AWS_ACCESS_KEY_ID_PLACEHOLDER_3":
                secretKey = "AWS_SECRET_KEY_PLACEHOLDER_3";
                break;
            default:
                secretKey = "AWS_SECRET_KEY_PLACEHOLDER_1";
                break;
        }
        return secretKey;
    }

    /**
     * Groups countries onto three access ids: 1, 5 and any unknown id share the first; 2, 3, 4, 6
     * and 7 share the second; 8 and 9 share the third.
     */
    public static String getAccessIdForCountryId(int countryId){
        String accessId;
        switch (countryId) {
            case 1:
            case 5:
                accessId = "AWS_ACCESS_KEY_ID_PLACEHOLDER_1";
                break;
            case 2:
            case 3:
            case 4:
                accessId = "AWS_ACCESS_KEY_ID_PLACEHOLDER_2";
                break;
            case 6:
            case 7:
                accessId = "AWS_ACCESS_KEY_ID_PLACEHOLDER_2";
                break;
            case 8:
            case 9:
                accessId = "AWS_ACCESS_KEY_ID_PLACEHOLDER_3";
                break;
            default:
                accessId = "AWS_ACCESS_KEY_ID_PLACEHOLDER_1";
                break;
        }
        return accessId;
    }

    /**
     * Converts an id from the shared numbering to a short country string. Ids 1 to 8 match
     * getCountryStringForLocaleString, but 9 and any other value return null, so callers must
     * handle null here.
     */
    public static String getCountryStringFromCountryIndex(int countryIndex) {
        if (countryIndex == 1)
            return "us";
        else if (countryIndex == 2)
            return "uk";
        else if (countryIndex == 3)
            return "fr";
        else if (countryIndex == 4)
            return "de";
        else if (countryIndex == 5)
            return "ca";
        else if (countryIndex == 6)
            return "it";
        else if (countryIndex == 7)
            return "es";
        else if (countryIndex == 8)
            return "au";
        return null;
    }

    /**
     * Returns the ISO 4217 code for an id from the shared numbering; the four euro countries 3, 4,
     * 6 and 7 share "EUR", and unknown ids give "USD".
     */
    public static String getCurrencyCodeForLocaleIndex(int localeIndex) {
        switch (localeIndex) {
            case 1:
                return "USD";
            case 2:
                return "GBP";
            case 3:
            case 4:
            case 6:
            case 7:
                return "EUR";
            case 5:
                return "CAD";
            case 8:
                return "AUD";
            case 9:
                return "JPY";
            default:
                return "USD";
        }
    }

    /**
     * The one setting of the start: the system property solvedex.servers (host:port) points every
     * outside server URL at the local servers there; without it the app keeps its own hosts.
     */
    public static String serverUrl(String url) {
        String localServers = System.getProperty("solvedex.servers");
        return localServers == null ? url : url.replaceFirst("^https?://[^/]+", "http://" + localServers);
    }

    /**
     * When solvedex.servers is set, its raw host:port value is returned for every country id, so
     * all countries share that one endpoint.
     */
    public static String getEndpointForCountryId(int countryId) {
        if (System.getProperty("solvedex.servers") != null) {
            return System.getProperty("solvedex.servers");
        }
        String endpoint;
        switch (countryId) {
            case 1:
                endpoint = "mws.amazonservices.com";
                break;
            case 2:
                endpoint = "mws.amazonservices.co.uk";
                break;
            case 3:
                endpoint = "mws.amazonservices.fr";
                break;
            case 4:
                endpoint = "mws.amazonservices.de";
                break;
            case 5:
                endpoint = "mws.amazonservices.ca";
                break;
            case 6:
                endpoint = "mws.amazonservices.it";
                break;
            case 7:
                endpoint = "mws.amazonservices.es";
                break;
            case 8:
                endpoint = "mws.amazonservices.com.au";
                break;
            case 9:
                endpoint = "mws.amazonservices.jp";
                break;
            // Unknown ids, including the -1 the lookups return for null input, use the "com" host.
            default:
                endpoint = "mws.amazonservices.com";
                break;
        }
        return endpoint;
    }

    /**
     * Inverse of getCountryIdForLocaleString for ids 1 to 9, so converting a locale string to an
     * id and back returns the same string; other ids give "com".
     */
    public static String getLocaleStringFromCountryId(int countryId) {
        String locale;
        switch (countryId) {
            case 1:
                locale = "com";
                break;
            case 2:
                locale = "co.uk";
                break;
            case 3:
                locale = "fr";
                break;
            case 4:
                locale = "de";
                break;
            case 5:
                locale = "ca";
                break;
            case 6:
                locale = "it";
                break;
            case 7:
                locale = "es";
                break;
            case 8:
                locale = "com.au";
                break;
            case 9:
                locale = "co.jp";
                break;
            default:
                locale = "com";
                break;
        }
        return locale;
    }

    /**
     * Covers ids 1 to 8 only; 9 and every other id fall to the default and get the same
     * marketplace id as country 1.
     */
    public static String getMarketplaceIdForCountryId(int countryId) {
        String marketplaceId;
        switch (countryId) {
            case 1:
                marketplaceId = "ATVPDKIKX0DER";
                break;
            case 2:
                marketplaceId = "A1F83G8C2ARO7P";
                break;
            case 3:
                marketplaceId = "A13V1IB3VIYZZH";
                break;
            case 4:
                marketplaceId = "A1PA6795UKMFR9";
                break;
            case 5:
                marketplaceId = "A2EUQ1WTGCTBG2";
                break;
            case 6:
                marketplaceId = "APJ6JRA9NG5V4";
                break;
            case 7:
                marketplaceId = "A1RKKUPIHCS9HS";
                break;
            case 8:
                marketplaceId = "A39IBJ37TRP1C6";
                break;
            default:
                marketplaceId = "ATVPDKIKX0DER";
                break;
        }
        return marketplaceId;
    }
}
