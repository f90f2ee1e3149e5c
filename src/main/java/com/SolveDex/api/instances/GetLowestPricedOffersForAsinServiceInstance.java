/*
 * Builds a signed GetLowestPricedOffersForASIN query for one ASIN and item condition, using the
 * current user's country and merchant id, then sends it through the injected GET service. A
 * successful HTTP response is parsed from XML off the UI thread by an AsyncTask. A usable result
 * updates the supplied ProductsInstance through the LowestPricedOffersInstance, and the outcome
 * travels to onPostExecute as a one-entry map of success flag to error. That map is turned into a
 * success or error call on the optional callback, always passing back the original Product.
 * Transport failures skip parsing and go straight to the error callback with whatever code and
 * message can be extracted.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.LowestPricedOffersCallback;
import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.AmazonErrorResponse;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestPricedOffersForAsin.GetLowestPricedOffersForAsinResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.productRelated.LowestPricedOffersInstance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

//Lowest priced offers for ASIN
public class GetLowestPricedOffersForAsinServiceInstance {

    /**
     * Collaborators come from the constructor and are reused for every launch; customEndpoint is
     * changed on each launch, so its base URL always reflects the most recent request built here.
     */
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    public GetLowestPricedOffersForAsinServiceInstance(BaseGetRequestService baseGetRequestService,
                                                       ApiUtil apiUtil, SignatureUtil signatureUtil,
                                                       CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * Returns at once, and the outcome arrives later through the callback; product is only echoed
     * back to the callback, while asin and productConditionType go into the query.
     */
    public void launchGetLowestPricedOffersForAsinService(final Product product,
                                                          String asin,
                                                          final ProductUtil.ProductConditionType productConditionType,
                                                          final ProductsInstance productsInstance,
                                                          LowestPricedOffersInstance lowestPricedOffersInstance,
                                                          final LowestPricedOffersCallback lowestPricedOffersCallback) {

        // A final copy is needed so the anonymous AsyncTask below can capture it.
        final LowestPricedOffersInstance finalLowestPricedOffersInstance = lowestPricedOffersInstance;
        // Read once so that the endpoint, access id, marketplace id and secret key all describe
        // the same country.
        final int countryId = UserUtil.getCurrentUserCountryId();
        final Map paramsMap;

        String merchantId = UserUtil.getUserMerchantId();

        paramsMap = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(countryId),
                merchantId,
                Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId), true);

        // Action-specific parameters are added after the base set; the condition is sent as the
        // enum's toString() text.
        paramsMap.put("Version", "2011-10-01");
        paramsMap.put("Action", "GetLowestPricedOffersForASIN");
        paramsMap.put("ASIN", asin);
        paramsMap.put("ItemCondition", productConditionType.toString());

        // The signature is computed over the map before the Signature key exists, so it covers
        // every other parameter but not itself.
        String signature = signatureUtil.generateRequestSignature(
                Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId),
                paramsMap,
                apiUtil);

        // When no signature is produced, the request still goes out, just without a Signature
        // parameter.
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }

        // The base URL must be set before the request is issued, because the path built below is
        // relative to it.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        String partialRequestUrl = apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(countryId), paramsMap);

        // Drops a leading slash so the relative path joins the base URL cleanly, e.g. "/a/b"
        // becomes "a/b".
        if (partialRequestUrl.startsWith("/")) {
            partialRequestUrl = partialRequestUrl.substring(1);
        }

        // Copying into a TreeMap orders parameters by key, e.g. "ASIN" sorts before "Action"
        // because 'S' precedes 'c'.
        String requestUrl = String.format("%s?%s",
                partialRequestUrl,
                signatureUtil.paramsMapToQueryString(new TreeMap(paramsMap)));

        baseGetRequestService.getRequest(requestUrl, new Callback<Response>() {

            @Override
            public void success(final Response response, Response response2) {

                AsyncTask<Void, Void, Map<Boolean, AmazonError>> asyncTask = new AsyncTask<Void, Void, Map<Boolean, AmazonError>>() {

                    @SuppressLint("LongLogTag")
                    @Override
                    protected Map<Boolean, AmazonError> doInBackground(Void... params) {

                        // With no signed-in user nothing is parsed, and the null result becomes a
                        // generic error in onPostExecute.
                        if (PBUser.getCurrentUser() == null) {
                            return null;
                        }

                        // Holds at most one entry: the key is true on success or null on error,
                        // and the value is the error or null.
                        Map<Boolean, AmazonError> resultMap = new HashMap<>();
                        String responseBody = "";
                        Boolean success = null;
                        AmazonError amazonError = null;

                        try {
                            responseBody = RetrofitUtil.getRetrofitResponseBodyString(response);
                            Serializer serializer = new Persister();

                            // The body is read into both the result shape and the error shape,
                            // non-strictly, before either is checked, so any exception from either
                            // read abandons the whole parse.
                            GetLowestPricedOffersForAsinResponse getLowestPricedOffersForAsinResponse =
                                    serializer.read(GetLowestPricedOffersForAsinResponse.class, responseBody, false);

                            AmazonErrorResponse amazonErrorResponse =
                                    serializer.read(AmazonErrorResponse.class, responseBody, false);

                            // Only a present result counts as success; the products are updated
                            // here on the background thread, before the callback runs.
                            if (getLowestPricedOffersForAsinResponse != null &&
                                    getLowestPricedOffersForAsinResponse.getGetLowestPricedOffersForAsinResult() != null) {

                                finalLowestPricedOffersInstance.updateProductForLowestPricedOffers(productsInstance,
                                        getLowestPricedOffersForAsinResponse.getGetLowestPricedOffersForAsinResult());

                                success = true;
                            } else if (amazonErrorResponse != null) {

                                AmazonError newAmazonError = amazonErrorResponse.getAmazonError();
                                if (newAmazonError != null) {
                                    amazonError = newAmazonError;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A HashMap accepts a null key, so an error-only outcome is stored under
                        // key null.
                        if (success != null || amazonError != null) {
                            resultMap.put(success, amazonError);
                            return resultMap;
                        } else {
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(Map<Boolean, AmazonError> resultMap) {

                        // The callback is optional; without it the parsed update above still
                        // happens but nothing is notified.
                        if (lowestPricedOffersCallback != null) {
                            if (resultMap != null) {
                                // Reads just the first entry, which is the only one doInBackground
                                // ever stores.
                                Iterator it = resultMap.keySet().iterator();
                                Boolean success = null;
                                AmazonError amazonError = null;
                                while (it.hasNext()) {
                                    success = (Boolean) it.next();
                                    amazonError = resultMap.get(success);
                                    break;
                                }

                                // An error takes precedence and forwards its code and message,
                                // with no RetrofitError because the HTTP call itself succeeded.
                                if (amazonError != null) {

                                    lowestPricedOffersCallback.onLowestPricedOffersError(
                                            null,
                                            amazonError.getCode(),
                                            amazonError.getMessage(),product);

                                } else {

                                    if (success != null) {

                                        lowestPricedOffersCallback.onLowestPricedOffersSuccess(product);

                                    } else {
                                        lowestPricedOffersCallback.onLowestPricedOffersError(
                                                null, null, null,product);
                                    }
                                }
                            } else {

                                // A null map covers a missing user, a parse exception, or a body
                                // matching neither shape, all reported with null details.
                                lowestPricedOffersCallback.onLowestPricedOffersError(
                                        null, null, null,product);
                            }
                        }

                    }
                };

                asyncTask.execute();
            }

            @Override
            public void failure(RetrofitError error) {

                // The RetrofitError is converted to an AmazonError only to pull out its code and
                // message; the raw error is passed along too.
                AmazonError amazonError = null;
                if (error != null) {
                    amazonError = RetrofitUtil.generateAmazonErrorFromRetrofitError(error);
                }

                if (lowestPricedOffersCallback != null) {
                    lowestPricedOffersCallback.onLowestPricedOffersError(error,
                            amazonError != null ? amazonError.getCode() : null,
                            amazonError != null ? amazonError.getMessage() : null,product);
                }
            }
        });
    }

}
