/*
 * Fills in default country and currency preferences when they are missing or unset.
 */
package com.SolveDex.util;

import android.content.Context;
import android.text.TextUtils;

import com.SolveDex.sharedPreferences.api.StringPreference;

public class GsVenueInitUtil {


    /**
     * A null or "0_none" country is replaced by "com", and a currency is derived from it. A
     * currency that is still null or empty is then derived from whatever country is stored, which
     * covers a country saved earlier without a currency. The country must be written before the
     * currency lookup reads it back.
     */
    public static void saveNonProValuesInParseAndUserDefaults(Context context,
                                                              StringPreference countryPreference,
                                                              StringPreference currencyPreference) {

        if (context == null || countryPreference == null || currencyPreference == null) {
            return;
        }

        String countryString = countryPreference.get();

        if (countryString == null || countryString.equals("0_none")) {
            countryPreference.set("com");

            currencyPreference.set(Utilities.getCurrencyForLocaleStringGs(context, countryPreference.get()));
        }

        String currencyString = currencyPreference.get();

        if (currencyString == null || TextUtils.isEmpty(currencyString)) {
            currencyPreference.set(Utilities.getCurrencyForLocaleStringGs(context, countryPreference.get()));
        }
    }
}
