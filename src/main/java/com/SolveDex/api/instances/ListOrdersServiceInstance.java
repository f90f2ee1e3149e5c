/*
 * Fetches the orders updated since a given time for the current seller and stores them in the
 * shared OrdersInstance. launchListOrdersService gathers the country's endpoint, access id and
 * marketplace id, then builds and signs the parameter map. Only when signing yields a signature
 * does it set the shared CustomEndpoint base URL and send a GET through BaseGetRequestService. An
 * AsyncTask parses a successful response off the main thread and replaces the stored order list
 * when it is non-empty, then onPostExecute reports done. NullPointerExceptions during signing and
 * network failures go to the error callback instead.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.ListOrdersServiceCallback;
import com.SolveDex.models.listOrders.ListOrdersResponse;
import com.SolveDex.models.listOrders.ListOrdersResult;
import com.SolveDex.models.listOrders.Order;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.OrdersInstance;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListOrdersServiceInstance {

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    @Inject
    public ListOrdersServiceInstance(BaseGetRequestService baseGetRequestService,
                                     ApiUtil apiUtil,
                                     SignatureUtil signatureUtil,
                                     CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * ordersLastChecked sets the LastUpdatedAfter lower bound and must not be null, since equals
     * is called on it. locale picks the marketplace to filter on, which may differ from the user's
     * own country.
     */
    public void launchListOrdersService(final OrdersInstance ordersInstance, String ordersLastChecked, int locale, final ListOrdersServiceCallback listOrdersServiceCallback) {

        int countryId = UserUtil.getCurrentUserCountryId();
        String sellerId = UserUtil.getUserMerchantId();
        String endpoint = Utilities.getEndpointForCountryId(countryId);
        String accessId = Utilities.getAccessIdForCountryId(countryId);
        String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);

        // Without a seller id, nothing is built or sent and no callback fires.
        if(sellerId != null) {
                Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(endpoint,
                        sellerId,
                        accessId,
                        marketplaceId,
                        true);
            paramsMap.put("Version", "2013-09-01");
            paramsMap.put("Action", "ListOrders");
            // An empty ordersLastChecked falls back to Util.timestampFirstSecondToday(); any other
            // value is sent as given.
            paramsMap.put("LastUpdatedAfter", (ordersLastChecked.equals("") ? Util.timestampFirstSecondToday() : ordersLastChecked));
            // This uses locale, not countryId. The base map got the marketplace for the user's
            // country, while this filter uses the requested one.
            paramsMap.put("MarketplaceId.Id.1", Utilities.getMarketplaceIdForCountryId(locale));

            String signature = null;
            // A NullPointerException during signing is reported to the error callback, and the signature stays null.
            try {
                signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId), Utilities.getSecretKey(countryId), paramsMap, apiUtil);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                if (listOrdersServiceCallback != null) {
                    // The NullPointerException is wrapped with RetrofitError.unexpectedError,
                    // using the endpoint as the URL, so the callback gets the same error type as
                    // network failures.
                    listOrdersServiceCallback.onListOrdersServiceError(RetrofitError.unexpectedError(endpoint, npe));
                }
            }
            // With no signature, no request is sent.
            if (signature != null) {
                paramsMap.put("Signature", signature);

                // The base URL is set only after signing succeeded, right before the request that
                // depends on it.
                customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

                String partialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap);
                String requestUrl = partialRequestUrl.startsWith("/") ? partialRequestUrl.substring(1) : partialRequestUrl;
                // The TreeMap sorts keys for the query string, so LastUpdatedAfter precedes
                // MarketplaceId.Id.1 because 'L' sorts before 'M'.
                String safeUrl = String.format("%s?%s", requestUrl, signatureUtil.paramsMapToQueryString(new TreeMap<String, String>(paramsMap)));

                baseGetRequestService.getRequest(safeUrl, new Callback<Response>() {

                    @Override
                    public void success(final Response response, Response response2) {
                        // A null response starts no task and fires no callback.
                        if(response != null) {
                            new AsyncTask<Void, Void, Void>() {

                                @SuppressLint("LongLogTag")
                                @Override
                                protected Void doInBackground(Void... params) {
                                    PBUser currentUser = PBUser.getCurrentUser();

                                    if (currentUser == null) {
                                    } else {
                                        try {

                                            String xmlString = RetrofitUtil.getRetrofitResponseBodyString(response);

                                            Serializer serializer = new Persister();
                                            // The non-strict read skips XML elements that the
                                            // model classes do not map.
                                            ListOrdersResponse listOrdersResponse = serializer.read(ListOrdersResponse.class, xmlString, false);

                                            if (listOrdersResponse != null) {
                                                ListOrdersResult listOrdersResult = listOrdersResponse.getListOrdersResult();
                                                // If the result element is absent, this call throws
                                                // inside the try, the catch logs it, and the stored
                                                // orders stay as they were.
                                                List<Order> orderList = listOrdersResult.getOrderList();

                                                // A null or empty list leaves the previous orders in
                                                // place instead of clearing them, so a poll with no
                                                // updates keeps the last stored list.
                                                if (!(orderList == null || orderList.equals(Collections.emptyList()))) {
                                                    ordersInstance.setOrderList(orderList);
                                                }
                                            }

                                        } catch (Exception e) {
                                            // Exceptions are only logged, and the done callback
                                            // still fires afterwards.
                                            e.printStackTrace();
                                        }
                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    // Runs on the main thread whatever happened in doInBackground,
                                    // so done does not mean the orders changed.
                                    if (listOrdersServiceCallback != null) {
                                        listOrdersServiceCallback.onListOrdersServiceDone();
                                    }
                                }
                            }.execute();
                        }
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void failure(RetrofitError error) {

                        // Network or HTTP failures pass the RetrofitError through to the same
                        // error callback used for signing failures.
                        if (listOrdersServiceCallback != null) {
                            listOrdersServiceCallback.onListOrdersServiceError(error);
                        }
                    }
                });
            }
        }
    }
}
