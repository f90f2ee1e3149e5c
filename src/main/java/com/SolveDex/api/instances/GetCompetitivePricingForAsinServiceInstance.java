/*
 * Fetches competitive pricing for a list of ASINs with signed GET requests, at most 20 ASINs per
 * request, and passes each parsed response to CompetitivePricingInstance so it can update the
 * ProductsInstance. launchCompetitivePricingForAsinService builds the shared paramsMap, sends the
 * first batch and keeps the unsent ASINs in asinsList. The one Retrofit callback parses each
 * response on a background thread, then sends the next batch from onPostExecute. This repeats
 * until asinsList is empty. Only then is GetCompetitivePricingForAsinCallback told about success
 * or error, and a transport failure on any batch reports an error and stops the chain.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.GetCompetitivePricingForAsinCallback;
import com.SolveDex.models.competitivePricingForAsin.GetCompetitivePricingForAsinResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.Constants;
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
 * Initialization and launching the GetCompetitivePricingForAsinService.
 *
 **/
public class GetCompetitivePricingForAsinServiceInstance {

    /*
    *************************************************************************************************************
    * FIELDS
    *************************************************************************************************************
    */
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;
    private String path;
    /**
     * One callback object serves every batch, because each follow-up request in onPostExecute
     * passes this same field again.
     */
    private Callback<Response> callback;
    private GetCompetitivePricingForAsinCallback getCompetitivePricingForAsinCallback;
    private CompetitivePricingInstance competitivePricingInstance;
    private ProductsInstance productsInstance;
    /**
     * Set to the whole number of full 20-item batches, so 45 ASINs give 2. The shown code does not
     * read it back.
     */
    private int maxNbOfBatchesOfTwenty = 0;
    /**
     * This is the caller's own list, not a copy, so the clear() and subList().clear() calls empty
     * the caller's list too. Between requests it holds only the ASINs not yet sent.
     */
    private List<String> asinsList;
    /**
     * Scratch list used to cut a batch out of asinsList. It is left empty after each use.
     */
    private List<String> batchAsinList;
    /**
     * Kept across batches so the base, Version and Action parameters are reused. Only the
     * ASIN_LIST keys and Signature are replaced for each batch.
     */
    private Map<String, String> paramsMap;
    /**
     * True while ASINs are still waiting to be sent. doInBackground recomputes it from asinsList
     * after each response, and onPostExecute reads it to choose between sending the next batch and
     * reporting to the listener.
     */
    private boolean isCheckForRemainingItems = false;


    /*
    *************************************************************************************************************
    * CONSTRUCTORS
    *************************************************************************************************************
    */
    public GetCompetitivePricingForAsinServiceInstance(BaseGetRequestService baseGetRequestService,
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
    public void launchCompetitivePricingForAsinService(List<String> asinsList, ProductsInstance productsInstance,
                                                       CompetitivePricingInstance competitivePricingInstance,
                                                       GetCompetitivePricingForAsinCallback getCompetitivePricingForAsinCallback) {

        // Must run before getRequest, since the request is handed the callback field. Each launch
        // replaces the callback.
        initCallback();

        int countryId = UserUtil.getCurrentUserCountryId();
        String sellerId = UserUtil.getUserMerchantId();

        this.asinsList = asinsList;
        this.productsInstance = productsInstance;
        this.competitivePricingInstance = competitivePricingInstance;
        this.getCompetitivePricingForAsinCallback = getCompetitivePricingForAsinCallback;

        // The trailing true flag and the endpoint, access id and marketplace all come from the
        // current user's country. onPostExecute looks up the country again for later batches.
        paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
                sellerId, Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId), true);
        paramsMap.put("Version", "2011-10-01");
        paramsMap.put("Action", "GetCompetitivePricingForASIN");

        // Requests are sent in batches of at most 20 items.
        if (asinsList.size() > 20) {
            // For example, 45 ASINs: items 0 to 19 go into this request, and asinsList is left
            // holding the other 25.
            isCheckForRemainingItems = true;
            maxNbOfBatchesOfTwenty = (int) Math.floor(asinsList.size() / 20);
            // Add the items.
            batchAsinList = new ArrayList<>();
            // The batch is copied before the subList clear below, because a subList view would
            // lose its content once the range is removed from its backing list.
            batchAsinList.addAll(asinsList.subList(0, 20));
            // Remove the first batch from the complete list, so it won't be added again.
            this.asinsList.subList(0, 20).clear();
            // The ASIN_LIST parameters are generated from the copy while it still holds the first
            // 20 items.
            paramsMap.putAll(Util.generateRequestDataListParamsMap(batchAsinList, Constants.RequestDataListType.ASIN_LIST));
            // These steps copy the remainder out and back in, so asinsList ends with the same
            // remaining ASINs and batchAsinList ends empty.
            batchAsinList.clear();
            // Keep what is left of the list.
            batchAsinList.addAll(this.asinsList.subList(0, this.asinsList.size()));
            this.asinsList.clear();
            this.asinsList.addAll(batchAsinList);
            batchAsinList.clear();
        }else {
            // With 20 or fewer ASINs a single request covers them all. Clearing the list then
            // makes doInBackground set the flag to false, so the first response goes straight to
            // the listener.
            isCheckForRemainingItems = false;
            paramsMap.putAll(Util.generateRequestDataListParamsMap(asinsList, Constants.RequestDataListType.ASIN_LIST));
            asinsList.clear();
        }
        // The signature is computed over every parameter put so far, including the ASINs. Any
        // parameter added after this line would not be covered by it. If the call returns null,
        // the request goes out without a Signature parameter.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), paramsMap, apiUtil);
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }
        // The base URL is set on the shared CustomEndpoint before the relative path is built and
        // sent.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        // build the query string
        path = String.format("%s?%s",
                (apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).startsWith("/")
                ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).substring(1)
                : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap)),
                signatureUtil.paramsMapToQueryString((new TreeMap<String, String>(paramsMap))));
        // The query string comes from a TreeMap copy, so parameters appear sorted by key. Any
        // leading "/" is dropped from the partial URL.
        baseGetRequestService.getRequest(path, callback); // Launch the request!
    }

    /**
     * Builds the Retrofit callback that parses each batch response and either sends the next batch
     * or reports the final result.
     */
    private void initCallback() {

        callback = new Callback<Response>() {
            @Override
            public void success(final Response response, Response response2) {

                // Parsing and updating products run in doInBackground. Building and sending the
                // next request, and calling the listener, happen in onPostExecute.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    protected Boolean doInBackground(Void... params) {
                        // Without a current user it returns false before recomputing
                        // isCheckForRemainingItems, so the flag keeps its previous value.
                        PBUser user = PBUser.getCurrentUser();
                        if (user == null) {
                            return false;
                        }
                        // This is read after the sending code has already cut the batch just
                        // requested out of asinsList. Any ASINs still listed therefore mean
                        // another request is needed.
                        isCheckForRemainingItems = asinsList != null && asinsList.size() > 0;
                        try {
                            String responseRawString = RetrofitUtil.getRetrofitResponseBodyString(response);

                            Persister serializer = new Persister();
                            // Simple XML read with strict set to false, so XML elements that have
                            // no counterpart in the model classes do not make parsing fail.
                            GetCompetitivePricingForAsinResponse competitivePricingServiceResponse =
                                    serializer.read(GetCompetitivePricingForAsinResponse.class,
                                            responseRawString, false);
                            if (competitivePricingServiceResponse != null &&
                                    competitivePricingServiceResponse.getCompetitivePricingForAsinResultList() != null) {
                                competitivePricingInstance.updateProductForCompetitivePricing(productsInstance,
                                        competitivePricingServiceResponse.getCompetitivePricingForAsinResultList());
                            }
                            // Returns true even when the response or its result list is null. Only
                            // a user check or an exception gives false.
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        // The listener is not told about intermediate batches, and a false result
                        // from one of them does not stop the chain.
                        if (isCheckForRemainingItems) {
                            // If there is another batch that didn't get processed
                            if (asinsList.size() > 20) {
                                // If more than 20 remain, only the next 20 are taken. With 25
                                // left, this batch is 20 and 5 stay for a later pass.
                                batchAsinList = new ArrayList<>();
                                batchAsinList.addAll(asinsList.subList(0, 20));
                            } else {
                                // This branch takes everything left, for example the last 5.
                                // batchAsinList can still be null here when the first request
                                // covered 20 or fewer ASINs.
                                if (batchAsinList == null) {
                                    batchAsinList = new ArrayList<>();
                                }
                                batchAsinList.addAll(asinsList.subList(0, asinsList.size()));
                            }
                            // The previous batch's ASINs are dropped, so a shorter batch sends only its own.
                            paramsMap.keySet().removeIf(key -> key.startsWith(Constants.RequestDataListType.ASIN_LIST.toString()));
                            paramsMap.putAll(Util.generateRequestDataListParamsMap(batchAsinList,
                                    Constants.RequestDataListType.ASIN_LIST));
                            // The signature and the query string must cover the new batch.
                            int countryId = UserUtil.getCurrentUserCountryId();
                            // The stale signature is taken out first, so it is neither passed into
                            // the new signature computation nor left behind if the new value is
                            // null.
                            paramsMap.remove("Signature");
                            String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                                    Utilities.getSecretKey(countryId), paramsMap, apiUtil);
                            if (signature != null) {
                                paramsMap.put("Signature", signature);
                            }
                            String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap);
                            path = String.format("%s?%s",
                                    (partialUrl.startsWith("/") ? partialUrl.substring(1) : partialUrl),
                                    signatureUtil.paramsMapToQueryString((new TreeMap<String, String>(paramsMap))));
                            // Launch the new batch task
                            baseGetRequestService.getRequest(path, callback);
                            // Sent ASINs are trimmed after the request is queued. In the 45-item
                            // example asinsList drops from 25 to 5, then from 5 to 0. After that
                            // the next response takes the else branch.
                            asinsList.subList(0, batchAsinList.size()).clear();
                            batchAsinList.clear();
                        }
                        // If we are at the end of the remaining list => proceed
                        else {
                            if (getCompetitivePricingForAsinCallback != null) {
                                // Only the last batch's doInBackground result decides whether the
                                // listener gets success or an error with null.
                                if (success != null && success) {
                                    getCompetitivePricingForAsinCallback.onGetCompetitivePricingForAsinSuccess();
                                }
                                else {
                                    getCompetitivePricingForAsinCallback.onGetCompetitivePricingForAsinError(null);
                                }
                            }
                        }
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure on any batch ends the chain here, and no further batches are
                // sent.
                if (getCompetitivePricingForAsinCallback != null) {
                    getCompetitivePricingForAsinCallback.onGetCompetitivePricingForAsinError(error);
                }
            }
        };
    }
}
