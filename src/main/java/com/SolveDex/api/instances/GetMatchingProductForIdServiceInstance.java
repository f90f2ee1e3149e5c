/*
 * Builds a signed GetMatchingProductForId query for a single scanned code or search string and
 * sends it through the injected GET service. The XML reply is parsed on a background AsyncTask
 * into a one-entry map whose key is the matched product list and whose value is any error. Two
 * response layouts are tried: a single-result form checked first, then a multi-result form whose
 * product lists are merged. On the UI thread the map is dispatched: an error goes to the error
 * callback, products go to MatchingProductsServicesUtil.handleMatchingProducts, and anything else
 * becomes an error with null details. Every error callback echoes the original query and
 * isFreshScan so the caller can match the outcome to its scan.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.matchingProductForId.GetMatchingProductForIdResponse;
import com.SolveDex.models.matchingProductForId.GetMatchingProductForIdResult;
import com.SolveDex.models.matchingProductForId.GetMatchingProductForIdSimpleResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.Constants;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.MatchingProductsServicesUtil;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMatchingProductForIdServiceInstance {

    /**
     * Constructor-supplied collaborators shared by every launch; customEndpoint's base URL is
     * overwritten on each request built here.
     */
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    public GetMatchingProductForIdServiceInstance(BaseGetRequestService baseGetRequestService,
                                                  ApiUtil apiUtil, SignatureUtil signatureUtil,
                                                  CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;

    }


/**
 * amazonIdType must be non-null because its toString() is called before sending, and the callback
 * must be non-null because onPostExecute invokes it without a check.
 */
public void launchGetMatchingProductForIdService(String scanCodeOrSearchQuery,
                                                  final Constants.AmazonIdType amazonIdType,
                                                  final ProductsInstance productsInstance,
                                                  final boolean isFreshScan,
                                                  final MatchingProductsServicesCallback getMatchingProductForIdServiceCallback) {


        final int countryId = UserUtil.getCurrentUserCountryId();
        String currentMerchantId = UserUtil.getUserMerchantId();
    // A final copy lets the anonymous callbacks echo the query back on every error path.
    final String finalScanCodeOrSearchQuery = scanCodeOrSearchQuery;

        final Map paramsMap = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(countryId),
                currentMerchantId,
                Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId), true);

        paramsMap.put("Version", "2011-10-01");
        paramsMap.put("Action", "GetMatchingProductForId");

        // With a null query no id parameters are added, and only IdType accompanies the base
        // parameters.
        if(scanCodeOrSearchQuery!=null) {
            List<String> scanCodeOrSearchQueryList = new ArrayList<String>();
            scanCodeOrSearchQueryList.add(scanCodeOrSearchQuery);
            // The helper expects a list, so the single id is wrapped in a one-element list and
            // expanded into ID_LIST parameters merged into the request map.
            Map idParamsMap = Util.generateRequestDataListParamsMap(scanCodeOrSearchQueryList, Constants.RequestDataListType.ID_LIST);
            paramsMap.putAll(idParamsMap);
        }
        paramsMap.put("IdType",amazonIdType.toString());

        // The signature is computed before the Signature key is added, so it covers every other
        // parameter, including the id entries and IdType.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId),
                paramsMap,
                apiUtil);

        if (signature != null)
            paramsMap.put("Signature", signature);

        // The base URL must be set before the request is issued, since the path generated next is
        // relative to it.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap);

        // Strips a leading slash so the relative path joins the base URL, e.g. "/a/b" becomes
        // "a/b".
        if (partialRequestUrl.startsWith("/")) {
            partialRequestUrl = partialRequestUrl.substring(1);
        }

        // The TreeMap sorts keys, so the named parameters appear in the order Action, IdType,
        // Signature, Version.
        String requestUrl = String.format("%s?%s", partialRequestUrl,
                signatureUtil.paramsMapToQueryString(new TreeMap(paramsMap)));

        baseGetRequestService.getRequest(requestUrl, new Callback<Response>() {
            @Override
            public void success(final Response response, Response response2) {

                AsyncTask<Void, Void, Map<List<Product>, AmazonError>> asyncTask = new AsyncTask<Void, Void, Map<List<Product>, AmazonError>>() {

                    @SuppressLint("LongLogTag") @Override
                    protected Map<List<Product>, AmazonError> doInBackground(Void... params) {

                        // Without a signed-in user nothing is parsed, and null leads onPostExecute
                        // to report an error with null details.
                        if (PBUser.getCurrentUser() == null) {
                            return null;
                        }

                        // Holds one entry: products with a null error, null with an error, or null
                        // with null when nothing matched.
                        Map<List<Product>, AmazonError> resultMap = new HashMap<>();
                        String responseBody = "";
                        List<Product> products = null;
                        AmazonError amazonError = null;

                        try {
                            responseBody = RetrofitUtil.getRetrofitResponseBodyString(response);

                            Serializer serializer = new Persister();
                            // Both layouts are read non-strictly before either is inspected; the
                            // single-result form wins when its result is present.
                            GetMatchingProductForIdResponse getMatchingProductForIdResponse =
                                    serializer.read(GetMatchingProductForIdResponse.class, responseBody, false);
                            GetMatchingProductForIdSimpleResponse getMatchingProductForIdSimpleResponse =
                                    serializer.read(GetMatchingProductForIdSimpleResponse.class, responseBody, false);

                            if (getMatchingProductForIdSimpleResponse != null &&
                                    getMatchingProductForIdSimpleResponse.getMatchingProductForIdResult() != null) {

                                GetMatchingProductForIdResult result = getMatchingProductForIdSimpleResponse.getMatchingProductForIdResult();

                                // A result-level error returns at once with a null product key, so
                                // no products are read from that result.
                                AmazonError newAmazonError = result.getAmazonError();
                                if (newAmazonError != null) {
                                    amazonError = newAmazonError;
                                    resultMap.put(products, amazonError);
                                    return resultMap;
                                }

                                List<Product> generatedProducts = result.getProductsList();

                                // equals against an empty list is a non-empty test, since any
                                // empty List equals it.
                                if (generatedProducts != null && !generatedProducts.equals(Collections.<Product>emptyList())) {

                                    resultMap.put(generatedProducts, null);
                                    return resultMap;
                                } else {

                                    // Null key and null value reach onPostExecute as "no products,
                                    // no error", reported as an error with null details.
                                    resultMap.put(null, null);
                                    return resultMap;
                                }

                            } else if (getMatchingProductForIdResponse != null) {
                                // Multi-result layout, used only when the single-result form had
                                // no result.
                                List<GetMatchingProductForIdResult> results =
                                        getMatchingProductForIdResponse.getMatchingProductForIdResults();
                                if (results != null) {

                                    // Only the first result's error is inspected, and an empty
                                    // results list throws here, which the catch turns into a null
                                    // return.
                                    GetMatchingProductForIdResult result = results.get(0);

                                    AmazonError newAmazonError = result.getAmazonError();
                                    if (newAmazonError != null) {
                                        amazonError = newAmazonError;
                                        resultMap.put(products, amazonError);
                                        return resultMap;
                                    }

                                    List<Product> generatedProducts = null;
                                    // Products from every result are merged, e.g. results holding
                                    // two and one products give a list of three.
                                    if (!results.equals(Collections.<GetMatchingProductForIdResult>emptyList())) {
                                        generatedProducts = new ArrayList<>();
                                        for (GetMatchingProductForIdResult productResult : results) {
                                            List<Product> nextProductList = productResult.getProductsList();
                                            if (nextProductList != null && !nextProductList.equals(Collections.<Product>emptyList())) {
                                                generatedProducts.addAll(nextProductList);
                                            }
                                        }
                                    }

                                    // If no result contributed products, the same empty outcome as
                                    // the single-result path is returned.
                                    if (generatedProducts != null && !generatedProducts.equals(Collections.<Product>emptyList())) {

                                        resultMap.put(generatedProducts, null);
                                        return resultMap;
                                    } else {

                                        resultMap.put(null, null);
                                        return resultMap;
                                    }
                                }
                            } else {
                                // A body matching neither layout yields null and a generic error.
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached after an exception or when the multi-result list is null.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Map<List<Product>, AmazonError> resultMap) {

                        if (resultMap != null) {
                            List<Product> products = null;
                            AmazonError amazonError = null;
                            // Takes just the first entry, the only one doInBackground stores.
                            Iterator it = resultMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry pairs = (Map.Entry) it.next();
                                products = (List<Product>) pairs.getKey();
                                amazonError = (AmazonError) pairs.getValue();
                                break;
                            }

                            // An error wins over products and sends its code and message without a
                            // RetrofitError, since the HTTP call succeeded.
                            if (amazonError != null) {

                                getMatchingProductForIdServiceCallback.onMatchingProductsServicesError(null,
                                        amazonError.getCode(),
                                        amazonError.getMessage(),finalScanCodeOrSearchQuery,isFreshScan);

                            } else {
                                if (products != null) {

                                    // Matched products are handed off with the query, the products
                                    // instance, the fresh-scan flag and the callback, which takes
                                    // over the rest of the handling.
                                    MatchingProductsServicesUtil.handleMatchingProducts(finalScanCodeOrSearchQuery,
                                            products, productsInstance,isFreshScan,
                                            getMatchingProductForIdServiceCallback);

                                } else {

                                    getMatchingProductForIdServiceCallback.onMatchingProductsServicesError(null,
                                            null, null,finalScanCodeOrSearchQuery,isFreshScan);
                                }
                            }
                        } else {

                            // A null map covers a missing user, a parse exception and an
                            // unrecognised body alike.
                            getMatchingProductForIdServiceCallback.onMatchingProductsServicesError(null, null, null,finalScanCodeOrSearchQuery,isFreshScan);
                        }
                    }
                };

                asyncTask.execute();
            }

            @Override
            public void failure(RetrofitError error) {

                // When either the error or the callback is null, the failure is dropped and no one
                // is notified.
                if (error != null && getMatchingProductForIdServiceCallback != null) {

                    // A message built from the error response takes precedence; the raw
                    // RetrofitError is passed only when no such message exists.
                    String specialErrorMessage = RetrofitUtil.generateErrorMessageFromErrorResponse(error);
                    if (specialErrorMessage != null) {

                        getMatchingProductForIdServiceCallback.onMatchingProductsServicesError(null, null, specialErrorMessage,finalScanCodeOrSearchQuery,isFreshScan);
                    } else {

                        getMatchingProductForIdServiceCallback.onMatchingProductsServicesError(error, null, null,finalScanCodeOrSearchQuery,isFreshScan);
                    }
                }
            }
        });
    }

}
