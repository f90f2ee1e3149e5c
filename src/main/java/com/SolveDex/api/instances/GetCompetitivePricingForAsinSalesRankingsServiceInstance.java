package com.SolveDex.api.instances;

import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.CompetitivePricingForAsinSalesRankingsCallback;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.competitivePricingForAsin.CompetitivePricingForAsinResult;
import com.SolveDex.models.competitivePricingForAsin.GetCompetitivePricingForAsinSimpleResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.Constants;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.productRelated.CompetitivePricingInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Instance of GetCompetitivePricingForAsinSalesRankingsService
 * <p/>
 * Updates a product's sales rankings from the competitive pricing of its parent ASIN
 */

public class GetCompetitivePricingForAsinSalesRankingsServiceInstance {

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    /**
     * Constructor
     * <p/>
     * Set Instance utility objects
     *
     * @param baseGetRequestService Instance of BaseGetRequestService
     * @param apiUtil               Instance of ApiUtil
     * @param signatureUtil         Instance of SignatureUtil
     * @param customEndpoint        Instance of CustomEndpoint
     */
    public GetCompetitivePricingForAsinSalesRankingsServiceInstance(BaseGetRequestService baseGetRequestService,
                                                                    ApiUtil apiUtil,
                                                                    SignatureUtil signatureUtil,
                                                                    CustomEndpoint customEndpoint) {
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }


    /**
     * Generate and launch GetCompetitivePricingForAsinSalesRankings
     *
     * @param productWithoutRank  Product that needs sales ranks
     * @param productsInstance    Instance of ProductsInstance
     * @param pricingInstance       Instance of CompetitivePricingInstance
     * @param productsNoSalesRanksList List of product(s) that do not have sales ranks
     * @param callback      Instance of CompetitivePricingForAsinSalesRankingsCallback
     */
    public void launchCompetitivePricingForAsinSalesRankingsService(final Product productWithoutRank,
                                                                    final ProductsInstance productsInstance,
                                                                    final CompetitivePricingInstance pricingInstance,
                                                                    final List<Product> productsNoSalesRanksList,
                                                                    final CompetitivePricingForAsinSalesRankingsCallback callback) {
        // Country and merchant come from the current user; the request is signed for that
        // country's endpoint and keys.
        int countryId = UserUtil.getCurrentUserCountryId();
        String merchantId = UserUtil.getUserMerchantId();

        // Generate basic params map
        Map<String, String> params = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(countryId),
                merchantId,
                Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId),
                true);


        // Add Version parameter
        params.put("Version", "2011-10-01");

        // Add Action parameter
        params.put("Action", "GetCompetitivePricingForASIN");

        // Add parent product ASIN
        List<String> parentAsinList = new ArrayList<>();
        String parentAsin = ProductUtil.getParentProductAsin(productWithoutRank);
        // A missing parent ASIN is sent as an empty string, so the list always has exactly one
        // entry and the request still goes out.
        parentAsinList.add(parentAsin == null ? "" : parentAsin);

        // The one-entry list is turned into request params of the ASIN list type before signing,
        // so they are covered by the signature.
        params.putAll(Util.generateRequestDataListParamsMap(parentAsinList, Constants.RequestDataListType.ASIN_LIST));

        // Generate request signature
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), params, apiUtil);
        // A null signature is skipped and the request is sent without one.
        if (signature != null) {
            params.put("Signature", signature);
        }

        // The base URL is set on the injected endpoint right before the request and stays set
        // afterwards.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params);
        // Drops one leading slash so the path is joined relative to the base URL.
        if (partialUrl.startsWith("/")) {
            partialUrl = partialUrl.substring(1);
        }

        // Query keys are sorted by the TreeMap and include Signature.
        String getUrl = String.format("%s?%s",
                partialUrl,
                signatureUtil.paramsMapToQueryString(new TreeMap<>(params)));

        baseGetRequestService.getRequest(getUrl, new Callback<Response>() {
            @Override
            public void success(final Response response, final Response response2) {
                // Parsing and the product update run off the main thread; callbacks fire from
                // onPostExecute on the main thread.
                new AsyncTask<Void, Void, Boolean>() {
                    /**
                     * Parse retrofit response body as string
                     * and use that to create and retrieve a GetCompetitivePricingForAsinSimpleResponse object
                     * <p/>
                     * If, for some reason, the competitive pricing could not be parsed, update callback error value
                     * to indicate error occurred, else success
                     *
                     * @param params Void
                     * @return true if the response was handled, false on error or without a current user
                     */
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Without a logged-in user the error callback runs with a null error.
                        if (PBUser.getCurrentUser() == null) {
                            return false;
                        }

                        try {
                            String responseString = RetrofitUtil.getRetrofitResponseBodyString(response);

                            GetCompetitivePricingForAsinSimpleResponse simpleResponse =
                                    new Persister().read(GetCompetitivePricingForAsinSimpleResponse.class, responseString, false);


                            // A reply that parses but has no result still counts as success; the
                            // success callback then fires though no ranks were updated.
                            if (simpleResponse != null) {
                                CompetitivePricingForAsinResult pricingForAsinResult = simpleResponse.getCompetitivePricingForAsinResult();

                                // Pricing fetched for the parent ASIN is applied under the
                                // product's own ASIN.
                                if (pricingForAsinResult != null) {
                                    // Update product sales rankings if available
                                    pricingInstance.updateProductForSalesRankings(productsInstance,
                                            ProductUtil.getProductAsin(productWithoutRank),
                                            pricingForAsinResult);
                                }
                            }

                        } catch (Exception e) {
                            // Read or update failures report false, leading to the error callback
                            // with a null error.
                            e.printStackTrace();
                            return false;
                        }

                        return true;
                    }

                    /**
                     * Call callback onCompetitivePricingForAsinSalesRankingsSuccess with
                     * List of Product(s) that did not have sales ranks if success
                     * or call callback onCompetitivePricingForAsinSalesRankingsError with a null error
                     * otherwise
                     */
                    @Override
                    protected void onPostExecute(Boolean success) {
                        if (callback != null) {
                            // Null-safe unboxing; both branches pass on the same list of products
                            // still without ranks.
                            if (success != null && success) {
                                callback.onCompetitivePricingForAsinSalesRankingsSuccess(productsNoSalesRanksList);

                            } else {
                                callback.onCompetitivePricingForAsinSalesRankingsError(null,
                                        productsNoSalesRanksList);
                            }
                        }
                    }
                }.execute();
            }


            @Override
            public void failure(RetrofitError error) {
                if (callback != null){
                    // Unlike the parse path, the Retrofit error itself is passed on.
                    callback.onCompetitivePricingForAsinSalesRankingsError(error, productsNoSalesRanksList);
                }
            }
        });
    }


}
