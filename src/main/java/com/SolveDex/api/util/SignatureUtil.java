package com.SolveDex.api.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs MWS GET requests with Signature Version 2 (HmacSHA256) and builds their query strings.
 */
public class SignatureUtil {

    private static final String HTTP_VERB = "GET";
    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Signs "GET\n{endpoint}\n{path}\n{canonical query}", where the path comes from
     * ApiUtil.generatePartialRequestUrl and the canonical query holds every parameter, sorted by
     * key, with key and value RFC 3986 encoded. The Base64 signature is returned already
     * percent-encoded, so it can go into the query string as is. Null if signing fails.
     */
    public String generateRequestSignature(String awsServiceEndpoint, String secretKey,
                                           Map<String, String> paramsMap, ApiUtil apiUtil) {
        TreeMap<String, String> encodedParams = new TreeMap<>();
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            encodedParams.put(percentEncodeRfc3986(param.getKey()), percentEncodeRfc3986(param.getValue()));
        }

        String stringToSign = HTTP_VERB + "\n"
                + awsServiceEndpoint + "\n"
                + apiUtil.generatePartialRequestUrl(awsServiceEndpoint, paramsMap) + "\n"
                + paramsMapToQueryString(encodedParams);

        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] rawSignature = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
            return percentEncodeRfc3986(Base64.encodeToString(rawSignature, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the entries as key=value pairs with '&' in the map's key order. Nothing is encoded
     * here: a value that needs encoding must be put in encoded, like Query and Signature.
     */
    public String paramsMapToQueryString(TreeMap<String, String> paramsMap) {
        StringBuilder queryString = new StringBuilder();
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {
            if (queryString.length() > 0) {
                queryString.append('&');
            }
            queryString.append(param.getKey()).append('=').append(param.getValue());
        }
        return queryString.toString();
    }

    /**
     * UTF-8 percent-encoding as RFC 3986 wants it: a space becomes %20 and '*' %2A, while '~'
     * stays as it is. Example: "a b*~" gives "a%20b%2A~".
     */
    public String percentEncodeRfc3986(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return value;
        }
    }
}
