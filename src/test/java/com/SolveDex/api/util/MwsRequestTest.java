/*
 * Checks the pieces every signed MWS request is built from: RFC 3986 percent-encoding, the sorted
 * query string and its HMAC signature, the host and URL prefix for each country id, marketplace id
 * lookups in both directions, splitting a long ASIN list across requests, and the timestamp
 * format. Each test calls the helpers directly and checks what they return. One test clears the
 * solvedex.servers system property and always puts the old value back, so later tests see the
 * property as they found it.
 */
package com.SolveDex.api.util;

import com.SolveDex.AppTest;
import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request building every MWS job rests on: canonical query, signature, endpoint and marketplace. */
public class MwsRequestTest extends AppTest {

    @Test
    public void signatureIsTheEncodedHmacOfTheCanonicalRequest() {
        SignatureUtil signatureUtil = new SignatureUtil();
        // A HashMap gives no key order, yet the expected signature below is over the keys sorted
        // by name, so generateRequestSignature has to order them itself.
        Map<String, String> params = new HashMap<>();
        params.put("SellerId", "A3STUBSELLER7Q");
        params.put("Query", "a b*~");
        params.put("Action", "GetAuthToken");

        // A space becomes %20 and '*' becomes %2A, while '~' stays as it is because RFC 3986
        // counts it as unreserved.
        assertEquals("a%20b%2A~", signatureUtil.percentEncodeRfc3986("a b*~"));
        // The query string is joined in TreeMap order with raw values; only the signed string uses
        // the encoded form.
        assertEquals("Action=GetAuthToken&Query=a b*~&SellerId=A3STUBSELLER7Q",
                signatureUtil.paramsMapToQueryString(new TreeMap<>(params)));
        // HMAC-SHA256 with key "secret" of "GET\nmws.amazonservices.com\n/Sellers/2011-07-01\n"
        // + "Action=GetAuthToken&Query=a%20b%2A~&SellerId=A3STUBSELLER7Q", Base64, percent-encoded.
        assertEquals("%2FjJurpC4jjtKskYm3DE5rWrL6LwfshW0BtS2AQpDsvQ%3D",
                signatureUtil.generateRequestSignature("mws.amazonservices.com", "secret", params, new ApiUtil()));
    }

    @Test
    public void endpointAndMarketplaceFollowTheCountryUnlessTheLocalServersAreSet() {
        ApiUtil apiUtil = new ApiUtil();
        // clearProperty returns the earlier value, which is kept for the finally block. With the
        // property absent, real hosts are used over https.
        String servers = System.clearProperty("solvedex.servers");
        try {
            assertEquals("https://mws.amazonservices.co.uk", apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(2)));
            assertEquals("mws.amazonservices.com.au", Utilities.getEndpointForCountryId(8));
            assertEquals("mws.amazonservices.com", Utilities.getEndpointForCountryId(0));
            System.setProperty("solvedex.servers", "127.0.0.1:8080");
            // Once the property is set, the prefix is the given host over plain http instead of
            // the country's host.
            assertEquals("http://127.0.0.1:8080", apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(2)));
        } finally {
            // Restores the property exactly: it is cleared again if it was absent before,
            // otherwise it gets its old value back.
            if (servers == null) System.clearProperty("solvedex.servers"); else System.setProperty("solvedex.servers", servers);
        }
        // Country id 5 maps to this marketplace id and back again, and that id gives the locale
        // code "ca".
        assertEquals("A2EUQ1WTGCTBG2", Utilities.getMarketplaceIdForCountryId(5));
        assertEquals("A39IBJ37TRP1C6", Utilities.getMarketplaceIdForCountryId(8));
        assertEquals(5, Utilities.getCountryIdFromMarketplaceId("A2EUQ1WTGCTBG2"));
        assertEquals("ca", Utilities.getLocaleForMarketplaceId("A2EUQ1WTGCTBG2"));
    }

    @Test
    public void moreThanTwentyAsinsAreAskedForTwentyAtATime() {
        List<String> paths = new ArrayList<>();
        List<String> asins = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            asins.add(String.format("B0MUGC%04d", i));
        }
        // The lambda passed as the request sender only records each path it is given.
        new GetCompetitivePricingForAsinServiceInstance((path, callback) -> paths.add(path), new ApiUtil(), new SignatureUtil(),
                new CustomEndpoint()).launchCompetitivePricingForAsinService(asins, new ProductsInstance(), new CompetitivePricingInstance(), null);
        // Twenty-five ASINs produce one request holding the first twenty, numbered from 1, so item
        // 20 is B0MUGC0020.
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).contains("ASINList.ASIN.20=B0MUGC0020&"));
        // The ASINs that were sent are taken out of the caller's list, which leaves the last five,
        // 0021 to 0025.
        assertEquals(List.of("B0MUGC0021", "B0MUGC0022", "B0MUGC0023", "B0MUGC0024", "B0MUGC0025"), asins);
    }

    @Test
    public void theTimestampHasAsciiDigitsWhateverTheDeviceLanguage() {
        Locale locale = Locale.getDefault();
        // Under this locale, default number formatting can give non-ASCII digits.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            // Java's \d matches only ASCII 0-9 by default, so localized digits would fail this
            // yyyy-MM-ddTHH:mm:ssZ pattern.
            assertTrue(Util.timestamp().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
