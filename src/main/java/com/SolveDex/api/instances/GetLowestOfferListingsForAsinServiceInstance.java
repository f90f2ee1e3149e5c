/*
 * Requests the lowest offer listings for a list of ASINs, optionally limited to one item
 * condition, with a single signed GET request. The XML reply is parsed on a background thread and
 * handed to LowestOfferListingsInstance, which updates the ProductsInstance. The result is then
 * reported to LowestOfferListingsCallback with the Product passed in, so the listener knows which
 * product the update was for. Unlike the competitive pricing request, the ASINs are not split into
 * batches here. Every ASIN given goes into this one request.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.LowestOfferListingsCallback;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestOffersListingsForAsin.GetLowestOfferListingsForAsinResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.Constants;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.productRelated.LowestOfferListingsInstance;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Init + launch GetLowestOfferListingsForAsinService for a given list of asins.
 *
 **/
public class GetLowestOfferListingsForAsinServiceInstance {

    /*
    *************************************************************************************************************
    * FIELDS
    *************************************************************************************************************
    */
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;


    /*
    *************************************************************************************************************
    * CONSTRUCTORS
    *************************************************************************************************************
    */
    public GetLowestOfferListingsForAsinServiceInstance(BaseGetRequestService baseGetRequestService,
                                                        ApiUtil apiUtil, SignatureUtil signatureUtil, CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }


    /*
    *************************************************************************************************************
    * INSTANCE METHODS
    *************************************************************************************************************
    */
    public void launchGetLowestOfferListingsForAsinService(final Product product, List<String> asinsList,
                                                           ProductUtil.ProductConditionType productConditionType,
                                                           final ProductsInstance productsInstance,
                                                           final LowestOfferListingsInstance lowestOfferListingsInstance,
                                                           final LowestOfferListingsCallback lowestOfferListingsCallback) {

        // Establish the common members
        int countryId = UserUtil.getCurrentUserCountryId();
        // The seller id and the country-derived endpoint, access id, marketplace and secret key
        // together decide where the request goes and how it is signed.
        String sellerId = UserUtil.getUserMerchantId();
        String path;

        // Generate the base paramsMap
        Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
                sellerId, Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId), true);

        // Set the Version and Action parameters
        paramsMap.put("Version", "2011-10-01");
        // This Version and Action pair selects the lowest offer listings operation. The signature
        // below covers both values.
        paramsMap.put("Action", "GetLowestOfferListingsForASIN");

        // All ASINs are added as one ASIN_LIST block. Unlike competitive pricing, this method does
        // not split them into batches of 20.
        paramsMap.putAll(Util.generateRequestDataListParamsMap(asinsList, Constants.RequestDataListType.ASIN_LIST));

        // A null condition type leaves ItemCondition out, so the request carries no condition
        // filter. Otherwise the enum's toString() value is sent.
        if (productConditionType != null){
            paramsMap.put("ItemCondition", productConditionType.toString());
        }
        // The signature covers the ASINs and ItemCondition, because both are already in the map. A
        // null signature means no Signature parameter is added.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), paramsMap, apiUtil);
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }
        // The base URL is set on the shared CustomEndpoint before the request is sent.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        // build the query string
        path = String.format("%s?%s",
                (apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).startsWith("/")
                ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).substring(1)
                : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap)),
                signatureUtil.paramsMapToQueryString((new TreeMap<String, String>(paramsMap))));

        baseGetRequestService.getRequest(path, new Callback<Response>() {
            @Override
            public void success(final Response response, Response response2) {
                // When Retrofit delivers a null response, nothing runs and the listener is never
                // called.
                if (response != null) {
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        @SuppressLint("LongLogTag")
                        protected Boolean doInBackground(Void... params) {
                            PBUser user = PBUser.getCurrentUser();
                            if (user == null) {
                                // No signed-in user gives null, which onPostExecute treats the
                                // same as false and reports as an error with a null RetrofitError.
                                return null;
                            }
                            try {
                                String responseRawString = RetrofitUtil.getRetrofitResponseBodyString(response);

                                Persister serializer = new Persister();
                                GetLowestOfferListingsForAsinResponse lowestOfferListingsForAsinResponse =
                                        serializer.read(GetLowestOfferListingsForAsinResponse.class,
                                                responseRawString, false);
                                // The update only happens when a result list was parsed. The false
                                // flag passed to updateProductForLowestOfferListings is fixed for
                                // every call made from here.
                                if (lowestOfferListingsForAsinResponse != null &&
                                        lowestOfferListingsForAsinResponse.getGetLowestOfferListingsForAsinResultList() != null) {
                                    lowestOfferListingsInstance.updateProductForLowestOfferListings(productsInstance, false,
                                            lowestOfferListingsForAsinResponse.getGetLowestOfferListingsForAsinResultList());
                                    return true;
                                }
                                // A reply that parsed but had no result list counts as a failure
                                // here, unlike the competitive pricing parser, which still returns
                                // true.
                                return false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // If there is a callback, something it can use
                            if (lowestOfferListingsCallback != null) {
                                // The null check is needed because doInBackground can return null,
                                // and unboxing a null Boolean would throw.
                                if (success != null && success) {
                                    lowestOfferListingsCallback.onLowestOfferListingsSuccess(product);
                                } else {
                                    // A null RetrofitError marks a parse, user or empty-result
                                    // failure. The failure callback below passes the real
                                    // transport error instead.
                                    lowestOfferListingsCallback.onLowestOfferListingsError(null, product);
                                }
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (lowestOfferListingsCallback != null) {
                    // Transport failures skip parsing entirely and hand Retrofit's error to the
                    // listener, together with the product it concerns.
                    lowestOfferListingsCallback.onLowestOfferListingsError(error, product);
                }
            }
        });
    }
}
