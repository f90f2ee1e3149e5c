/*
 * Checks three helpers directly, without any screen: FirstSuccessCallbackDecorator, which waits on
 * a set number of answers, Util.isDigitalProduct, and GsVenueInitUtil together with the country id
 * lookup. Each test builds its inputs in code and asserts on the returned or stored values.
 */
package com.SolveDex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.SolveDex.AppTest;
import com.SolveDex.api.services.FirstSuccessCallbackDecorator;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.sharedPreferences.api.StringPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the non-Pro lookups rest on: the double request, the digital filter, the venue and currency. */
public class GreatScoutRulesTest extends AppTest {

    @Test
    public void theDoubleRequestForwardsOneGoodAnswerAndAFailureOnlyWhenBothFail() {
        List<String> seen = new ArrayList<>();
        Callback<String> sink = new Callback<String>() {
            public void success(String s, Response r) { seen.add("success " + s); }
            public void failure(RetrofitError e) { seen.add("failure"); }
        };
        // Built for two answers: the first one isSuccess accepts is passed on, later ones, even
        // good ones, are dropped, and a rejected one is not forwarded.
        FirstSuccessCallbackDecorator<String> twice = new FirstSuccessCallbackDecorator<String>(2, sink) {
            protected boolean isSuccess(String s, Response r) { return s.equals("good"); }
        };
        twice.success("bad", null);
        twice.success("good", null);
        twice.success("good", null);
        // Trace: bad is rejected, the first good is forwarded, the second good is dropped, leaving
        // one entry.
        assertEquals(List.of("success good"), seen);

        seen.clear();
        FirstSuccessCallbackDecorator<String> failing = new FirstSuccessCallbackDecorator<String>(2, sink) {
            protected boolean isSuccess(String s, Response r) { return true; }
        };
        // A failure is held back until the second one, the count given to the constructor, so the
        // sink sees failure once, only when both requests failed.
        failing.failure(null);
        assertTrue(seen.isEmpty());
        failing.failure(null);
        assertEquals(List.of("failure"), seen);
    }

    @Test
    public void productsWithoutGroupAndTypeOrWithADigitalGroupAreDigital() {
        GsProductData ebook = new GsProductData();
        ebook.setProductGroup("eBooks");
        GsProductData kettle = new GsProductData();
        kettle.setProductGroup("Kitchen");
        kettle.setType("KITCHEN");
        // An empty product with neither group nor type counts as digital, as does the eBooks
        // group; a physical group with a type does not.
        assertTrue(Util.isDigitalProduct(null, new GsProductData()));
        assertTrue(Util.isDigitalProduct(null, ebook));
        assertFalse(Util.isDigitalProduct(null, kettle));
    }

    @Test
    public void theVenueDefaultsToComWithItsCurrencyAndAKnownCountryKeepsItsOwn() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("gs", Context.MODE_PRIVATE);
        // Both preferences have null defaults, so the first call sees neither value set.
        StringPreference country = new StringPreference(prefs, "gsCountry", null);
        StringPreference currency = new StringPreference(prefs, "gsCurrency", null);
        // Unset, the country falls back to com and the currency to the dollar sign, and com maps
        // to country id 1.
        GsVenueInitUtil.saveNonProValuesInParseAndUserDefaults(context, country, currency);
        assertEquals("com", country.get());
        assertEquals("$", currency.get());
        assertEquals(1, Utilities.getCountryIdForLocaleStringForGs(country.get()));

        country.set("de");
        // A known country with an empty currency gets its own currency filled in: the euro sign
        // for de, which has id 3.
        currency.set("");
        GsVenueInitUtil.saveNonProValuesInParseAndUserDefaults(context, country, currency);
        assertEquals("€", currency.get());
        assertEquals(3, Utilities.getCountryIdForLocaleStringForGs("de"));
    }
}
