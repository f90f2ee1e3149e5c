/*
 * Builds the parts of a signed query request: the common parameter map, the service path picked
 * from the action named in the parameters, and the scheme-plus-host prefix. The three methods
 * share no state. All three test the endpoint string for "sellercentral", and the path and prefix
 * methods also test it for "mws".
 */
package com.SolveDex.api.util;

import android.text.TextUtils;

import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiUtil {

    /**
     * awsServiceEndpoint must not be null, since contains is called on it. Null ids and a null key
     * become empty strings, so each of these keys is always present.
     */
    public Map<String, String> generateBaseParamsMap(String awsServiceEndpoint, String sellerId, String awsAccessKey, String marketplaceId, boolean generateMwsAuthToken) {
        Map<String, String> baseParamsMap = new HashMap<String, String>();

        baseParamsMap.put("SellerId", sellerId != null ? sellerId : "");
        baseParamsMap.put("Version", "2011-10-01");
        baseParamsMap.put("SignatureVersion", "2");
        // MWSAuthToken is added only when requested, as an empty string when getMwsAuthToken
        // returns null.
        if (generateMwsAuthToken) {
            String authToken = UserUtil.getMwsAuthToken();
            baseParamsMap.put("MWSAuthToken", authToken != null ? authToken : "");
        }
        baseParamsMap.put("MarketplaceId", marketplaceId != null ? marketplaceId : "");
        baseParamsMap.put("SignatureMethod", "HmacSHA256");
        baseParamsMap.put("AWSAccessKeyId", awsAccessKey != null ? awsAccessKey : "");
        // Sellercentral endpoints get no Timestamp, and every other endpoint gets the current one.
        if (!awsServiceEndpoint.contains("sellercentral"))
            baseParamsMap.put("Timestamp", Util.timestamp());

        return baseParamsMap;
    }

    public String generatePartialRequestUrl(String awsServiceEndpoint, Map<String, String> paramsMap) {
        // Returns "" for a null or empty endpoint, or a null or empty map, before any action is
        // examined.
        if (awsServiceEndpoint == null || TextUtils.isEmpty(awsServiceEndpoint) || paramsMap == null || paramsMap.equals(Collections.emptyMap()))
            return "";

        // Each flag is set when the action name appears as any value in the map, not under a
        // particular key.
        boolean isParticipations = paramsMap.containsValue("ListMarketplaceParticipations");
        boolean isSubmitFeed = paramsMap.containsValue("SubmitFeed");
        boolean isListOrders = paramsMap.containsValue("ListOrders");
        boolean isListOrderItems = paramsMap.containsValue("ListOrderItems");
        boolean isGetMatchingProductForId = paramsMap.containsValue("GetMatchingProductForId");
        boolean isGetAuthToken = paramsMap.containsValue("GetAuthToken");
        boolean isCreateInboundShipmentPlan = paramsMap.containsValue("CreateInboundShipmentPlan");
        boolean isGetInboundGuidance = paramsMap.containsValue("GetInboundGuidanceForASIN");


        boolean mws = awsServiceEndpoint.contains("mws");
        boolean sellerCentral = awsServiceEndpoint.contains("sellercentral");

        String partialRequestUrl = "";

        // The order sets precedence: a sellercentral endpoint wins over any action, then
        // SubmitFeed, then the rest. For example, an mws endpoint with action ListOrders maps to
        // "/Orders/2013-09-01". With no known action, a non-mws endpoint gets "/onca/xml" and an
        // mws one falls back to Products.
        if (sellerCentral)
            partialRequestUrl = "/gp/mws/registration/register.html";
        else if (isSubmitFeed)
            partialRequestUrl = "/";
        else if (isListOrders || isListOrderItems)
            partialRequestUrl = "/Orders/2013-09-01";
        else if (isParticipations || isGetAuthToken)
            partialRequestUrl = "/Sellers/2011-07-01";
        else if (isGetMatchingProductForId)
            partialRequestUrl = "/Products/2011-10-01";
        else if (isGetInboundGuidance || isCreateInboundShipmentPlan)
            partialRequestUrl = "/FulfillmentInboundShipment/2010-10-01";
        else if (!mws)
            partialRequestUrl = "/onca/xml";
        else
            partialRequestUrl = "/Products/2011-10-01";

        return partialRequestUrl;
    }

    public String generateRequestPrefix(String awsServiceEndpoint) {

        if (awsServiceEndpoint == null || TextUtils.isEmpty(awsServiceEndpoint)) return "";

        boolean useHttps = awsServiceEndpoint.contains("mws") || awsServiceEndpoint.contains("sellercentral");

        String requestPrefix = useHttps ? "https://" : "http://";

        return requestPrefix + awsServiceEndpoint;
    }
}
