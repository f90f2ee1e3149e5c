/*
 * Builds and signs an Amazon Products API ListMatchingProducts GET request for the current user's
 * active country, sends it through the shared Retrofit service, and turns the XML reply into a
 * call on a MatchingProductsServicesCallback. The launch method takes the endpoint, access id,
 * marketplace id and secret key from the country id, fills a parameter map, signs it, and then
 * points the CustomEndpoint at that country's host before issuing the request. The reply is parsed
 * in an AsyncTask whose background step packs the outcome into a one-entry map. Its main-thread
 * step unpacks that map and calls either the products handler or the error callback.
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
import com.SolveDex.models.amazonBase.AmazonErrorResponse;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.listMatchingProducts.ListMatchingProductsResponse;
import com.SolveDex.models.listMatchingProducts.ListMatchingProductsResult;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.MatchingProductsServicesUtil;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListMatchingProductsServiceInstance {

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    /**
     * Its base URL is mutable and is overwritten on each launch, so the relative request URL
     * resolves against whichever country host was set last.
     */
    private CustomEndpoint customEndpoint;

    public ListMatchingProductsServiceInstance(BaseGetRequestService baseGetRequestService,
                                               ApiUtil apiUtil,
                                               SignatureUtil signatureUtil,
                                               CustomEndpoint customEndpoint) {
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * Results arrive only through the callback. query and isFreshScan are echoed back so the
     * caller can match a reply to the scan that started it, and productsInstance is only passed on
     * to MatchingProductsServicesUtil when products are found.
     */
    public void launchListMatchingProductsService(final String query,
                                                    final ProductsInstance productsInstance,
                                                    final boolean isFreshScan,
                                                    final MatchingProductsServicesCallback matchingProductsServicesCallback) {

        // get user's active country ID
        final int userActiveCountryId = UserUtil.getCurrentUserCountryId();
        final String merchantId = UserUtil.getUserMerchantId();
        // generate default parameters we have to send for a Products API request
        Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(userActiveCountryId), merchantId, Utilities.getAccessIdForCountryId(userActiveCountryId), Utilities.getMarketplaceIdForCountryId(userActiveCountryId), true);

        // add the version parameter
        paramsMap.put("Version", "2011-10-01");
        // add the action as parameter
        paramsMap.put("Action", "ListMatchingProducts");

        // Query holds the raw, unencoded text at this point, so the signature below is computed
        // over that value.
        paramsMap.put("Query", query);

        // generate Amazon signature for current request
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(userActiveCountryId), Utilities.getSecretKey(userActiveCountryId), paramsMap, apiUtil);
        // add signature to parameters, if not null
        if (signature != null) {
            // When signing returns null, the request is still sent, just without a Signature
            // parameter.
            paramsMap.put("Signature", signature);
        }

        // After signing, Query is replaced by its percentEncodeRfc3986 form for the query string.
        // The URL built next drops a leading slash from the partial path so it is appended to the
        // base URL. It also copies the map into a TreeMap, so parameters appear sorted by key.
        paramsMap.put("Query", signatureUtil.percentEncodeRfc3986(query));

        // set the endpoint as base URL
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(userActiveCountryId)));
        // generate relative request URL
        String requestUrl = String.format("%s?%s", apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(userActiveCountryId), paramsMap).startsWith("/") ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(userActiveCountryId), paramsMap).substring(1) : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(userActiveCountryId), paramsMap), signatureUtil.paramsMapToQueryString(new TreeMap<>(paramsMap)));

        // make the request
        baseGetRequestService.getRequest(requestUrl, new Callback<Response>() {
            @Override
            public void success(final Response response, Response response2) {

                // Only a non-null response is parsed; a null one produces no callback at all.
                if (response != null) {

                    // Parsing runs on a background thread. The result map carries the product list
                    // as its key and the error as its value, which works because HashMap accepts a
                    // null key.
                    new AsyncTask<Void, Void, Map<List<Product>, AmazonError>>() {
                        @SuppressLint("LongLogTag")
                        @Override
                        protected Map<List<Product>, AmazonError> doInBackground(Void... params) {

                            // Without a signed-in user the task returns null, which onPostExecute
                            // reports as an error with no code or message.
                            if (PBUser.getCurrentUser() == null) {
                                return null;
                            }

                            Map<List<Product>, AmazonError> resultMap = new HashMap<>();

                            try {

                                // read the response body as XML and map it to ListMatchingProductsResponse object
                                String responseBodyAsString = RetrofitUtil.getRetrofitResponseBodyString(response);
                                Serializer serializer = new Persister();
                                // The same body is read twice, once as a product response and once
                                // as an error document. The false flag makes Persister non-strict,
                                // so elements a model does not declare are ignored rather than
                                // rejected.
                                ListMatchingProductsResponse listMatchingProductsResponse = serializer.read(ListMatchingProductsResponse.class, responseBodyAsString, false);
                                AmazonErrorResponse amazonErrorResponse = serializer.read(AmazonErrorResponse.class, responseBodyAsString, false);

                                // check if response is not null
                                if (listMatchingProductsResponse != null) {

                                    // get the ListMatchingProducts result
                                    ListMatchingProductsResult result = listMatchingProductsResponse.getListMatchingProductsResult();
                                    // if the result is not null
                                    if (result != null) {

                                        // check if response is erroneous
                                        AmazonError amazonError = result.getAmazonError();
                                        // A result-level error takes precedence over any products
                                        // and is stored under a null key.
                                        if (amazonError != null) {
                                            resultMap.put(null, amazonError);
                                            return resultMap;
                                        }
                                        else {

                                            // get the list of parsed products
                                            List<Product> matchingProducts = result.getProductsList();

                                            // check if the list is null or empty
                                            if (matchingProducts == null
                                                    || (matchingProducts != null && matchingProducts.equals(Collections.emptyList()))) {
                                                // A null or empty list becomes a null-to-null entry,
                                                // reported later as an error without code or
                                                // message. List.equals makes any empty list match
                                                // Collections.emptyList() here.
                                                resultMap.put(null, null);
                                                return resultMap;
                                            }

                                            // put the list of Amazon products in mapping
                                            resultMap.put(matchingProducts, null);
                                            return resultMap;
                                        }
                                    }

                                    else {
                                        // A response without a ListMatchingProducts result reports the
                                        // error document's error if it has one, otherwise no products.
                                        AmazonError amazonError = amazonErrorResponse != null ? amazonErrorResponse.getAmazonError() : null;
                                        resultMap.put(null, amazonError);
                                        return resultMap;
                                    }
                                }

                                else if (amazonErrorResponse != null) {
                                    // Reached only when the product response mapped to null. An
                                    // error document that carries no AmazonError falls through to
                                    // the null return.
                                    AmazonError amazonError = amazonErrorResponse.getAmazonError();
                                    if (amazonError != null) {
                                        resultMap.put(null, amazonError);
                                        return resultMap;
                                    }
                                }
                            } catch (Exception e) {
                                // Any read or mapping exception is printed, and the task then
                                // returns null.
                                e.printStackTrace();
                            }

                            // null stands for three cases alike: no user, a thrown exception, or
                            // no recognised document.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Map<List<Product>, AmazonError> result) {

                            if (result != null) {

                                List<Product> matchingProducts = null;
                                AmazonError amazonError = null;
                                // The map never holds more than one entry, so the loop takes the
                                // first entry's key and value and stops.
                                for (Map.Entry<List<Product>, AmazonError> entry : result.entrySet()) {
                                    matchingProducts = entry.getKey();
                                    amazonError = entry.getValue();
                                    break;
                                }

                                if (amazonError != null) {
                                    // The error path forwards the Amazon code and message with a
                                    // null RetrofitError, since the HTTP call itself succeeded.
                                    matchingProductsServicesCallback.onMatchingProductsServicesError(null, amazonError.getCode(), amazonError.getMessage(), query, isFreshScan);
                                } else {
                                    if (matchingProducts != null) {
                                        // A non-empty product list goes to
                                        // MatchingProductsServicesUtil, which receives the
                                        // callback and productsInstance and carries on from there.
                                        MatchingProductsServicesUtil.handleMatchingProducts(query, matchingProducts, productsInstance, isFreshScan, matchingProductsServicesCallback);
                                    } else {
                                        matchingProductsServicesCallback.onMatchingProductsServicesError(null, null, null, query, isFreshScan);
                                    }
                                }

                            } else {
                                // A null result yields the same all-null error as an empty product
                                // list.
                                matchingProductsServicesCallback.onMatchingProductsServicesError(null, null, null, query, isFreshScan);
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (matchingProductsServicesCallback != null) {
                    // Transport failures pass the RetrofitError with null code and message,
                    // provided a callback was given.
                    matchingProductsServicesCallback.onMatchingProductsServicesError(error, null, null, query, isFreshScan);
                }
            }
        });
    }
}
