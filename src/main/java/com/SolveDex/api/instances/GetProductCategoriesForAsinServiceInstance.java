/*
 * Fetches the marketplace category list for one product id and attaches it to the current product
 * held in a shared ProductsInstance. launchProductCategoriesForAsinService builds a signed
 * parameter map from the current user's country and seller id, points the shared CustomEndpoint at
 * that country's host, and sends a GET through BaseGetRequestService. The Retrofit success
 * callback hands the body to an AsyncTask, which parses the XML off the main thread and updates
 * ProductsInstance. onPostExecute then reports success or error on the main thread. Network
 * failures skip parsing and go straight to the error callback.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.GetProductCategoriesForAsinCallback;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.models.productCategoriesForAsin.GetProductCategoriesForAsinResponse;
import com.SolveDex.models.productCategoriesForAsin.GetProductCategoriesForAsinResult;
import com.SolveDex.models.productCategoriesForAsin.SelfCategory;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProductCategoriesForAsinServiceInstance {

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    public GetProductCategoriesForAsinServiceInstance(BaseGetRequestService baseGetRequestService,
                                                      ApiUtil apiUtil,
                                                      SignatureUtil signatureUtil,
                                                      CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * asin goes out as the ASIN parameter, and productsInstance is the holder whose current
     * product receives the categories. A null callback means the result is applied without anyone
     * being notified.
     */
    public void launchProductCategoriesForAsinService(final String asin, final ProductsInstance productsInstance, final GetProductCategoriesForAsinCallback getProductCategoriesForAsinCallback) {
        int countryId = UserUtil.getCurrentUserCountryId();
        String sellerId = UserUtil.getUserMerchantId();

        Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
                                                                      sellerId,
                                                                      Utilities.getAccessIdForCountryId(countryId),
                                                                      Utilities.getMarketplaceIdForCountryId(countryId),
                                                                      true);
        // Version and Action pick the remote operation, and they must be in the map before signing
        // so the signature covers them.
        paramsMap.put("Version", "2011-10-01");
        paramsMap.put("Action", "GetProductCategoriesForASIN");
        paramsMap.put("ASIN", asin);

        // Signing has to come after every request parameter is in the map, because the signature
        // is derived from that map's contents.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId), Utilities.getSecretKey(countryId), paramsMap, apiUtil);

        // If signing returns null, the request is still sent, just without a Signature parameter.
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }

        // The shared CustomEndpoint's base URL is set before getRequest, so the relative URL built
        // below resolves against this country's host.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap);
        // Strips a single leading slash so the path stays relative to the base URL, for example
        // "/a/b" becomes "a/b".
        String requestUrl = partialRequestUrl.startsWith("/") ? partialRequestUrl.substring(1) : partialRequestUrl;
        // Copying into a TreeMap orders the query parameters by key, case-sensitively: ASIN sorts
        // before Action because uppercase 'S' precedes lowercase 'c'.
        String safeUrl = String.format("%s?%s", requestUrl, signatureUtil.paramsMapToQueryString(new TreeMap<String, String>(paramsMap)));

        baseGetRequestService.getRequest(safeUrl, new Callback<Response>() {

            @Override
            public void success(final Response response, Response response2) {
                // The parse runs in an AsyncTask to keep XML work off the main thread. Its Boolean
                // result decides which callback onPostExecute fires.
                new AsyncTask<Void, Void, Boolean>() {

                    @SuppressLint("LongLogTag")
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        PBUser currentUser = PBUser.getCurrentUser();

                        // With no logged-in user nothing is parsed, and the task falls through to
                        // false, which surfaces as an error with a null cause.
                        if (currentUser == null) {
                        } else {
                            try {

                                String xmlString = RetrofitUtil.getRetrofitResponseBodyString(response);

                                Serializer serializer = new Persister();
                                // Simple XML's non-strict read (false) skips elements the model
                                // classes do not map instead of failing.
                                GetProductCategoriesForAsinResponse getProductCategoriesForAsinResponse = serializer.read(GetProductCategoriesForAsinResponse.class, xmlString, false);

                                if(getProductCategoriesForAsinResponse != null ) {
                                    GetProductCategoriesForAsinResult getProductCategoriesForAsinResult = getProductCategoriesForAsinResponse.getGetProductCategoriesForAsinResult();

                                    if(getProductCategoriesForAsinResult != null) {
                                        List<SelfCategory> selfCategoryList = getProductCategoriesForAsinResponse.getGetProductCategoriesForAsinResult().getSelfCategoryList();

                                        // A null list and an empty list both count as no
                                        // categories, since equals against Collections.emptyList()
                                        // is true for any empty List.
                                        if (!(selfCategoryList == null || selfCategoryList.equals(Collections.emptyList()))) {
                                            Product currentProduct = productsInstance.getCurrentProduct();

                                            if(currentProduct != null) {
                                                // The product is changed in place and then becomes
                                                // the only entry of a fresh list, replacing whatever
                                                // product list ProductsInstance held before.
                                                currentProduct.setSelfCategoryList(selfCategoryList);

                                                List<Product> alteredProductsList = new ArrayList<>();
                                                alteredProductsList.add(currentProduct);
                                                productsInstance.setCurrentProductsList(alteredProductsList);

                                                return true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Read and parse exceptions are only logged. Control reaches
                                // return false, so the caller gets the error callback with null
                                // rather than the exception.
                                e.printStackTrace();
                            }
                        }

                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        if(getProductCategoriesForAsinCallback != null) {
                            // A null or false result from any early exit maps to the error
                            // callback with null. Only a fully applied category list reports
                            // success.
                            if((success != null) && (success.booleanValue() == true)) {
                                getProductCategoriesForAsinCallback.onGetProductCategoriesForAsinSuccess();
                            } else {
                                getProductCategoriesForAsinCallback.onGetProductCategoriesForAsinError(null);
                            }
                        }
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP failures pass the RetrofitError through, which sets them apart
                // from the null used for missing user, data or parse failures.
                if(getProductCategoriesForAsinCallback != null) {
                    getProductCategoriesForAsinCallback.onGetProductCategoriesForAsinError(error);
                }
            }
        });

    }
}
