/*
 * Requests the line items of one order and merges them into the shared OrdersInstance.
 * launchListOrderItemsService builds and signs a parameter map from the current user's country and
 * seller id, sets the shared CustomEndpoint's base URL, and sends a GET through
 * BaseGetRequestService. On success an AsyncTask parses the XML body off the main thread and hands
 * the parsed result to OrdersInstance.addOrderItemsToOrder, then signals completion on the main
 * thread. The done signal does not say whether parsing produced any items.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.ListOrderItemsServiceCallback;
import com.SolveDex.models.listOrderItems.ListOrderItemsResponse;
import com.SolveDex.models.listOrderItems.ListOrderItemsResult;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.OrdersInstance;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListOrderItemsServiceInstance {

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    @Inject
    public ListOrderItemsServiceInstance(BaseGetRequestService baseGetRequestService,
                                         ApiUtil apiUtil,
                                         SignatureUtil signatureUtil,
                                         CustomEndpoint customEndpoint) {

        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * amazonOrderId picks the order whose items are fetched, and ordersInstance receives them.
     * Country and seller id come from the current user, not from the arguments.
     */
    public void launchListOrderItemsService(final OrdersInstance ordersInstance, String amazonOrderId, int locale, final ListOrderItemsServiceCallback listOrderItemsServiceCallback) {
        int countryId = UserUtil.getCurrentUserCountryId();
        String sellerId = UserUtil.getUserMerchantId();

        Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
                                                                      sellerId,
                                                                      Utilities.getAccessIdForCountryId(countryId),
                                                                      Utilities.getMarketplaceIdForCountryId(countryId),
                                                                      true);
        // Version and Action are placed before signing so the signature covers them.
        paramsMap.put("Version", "2013-09-01");
        paramsMap.put("Action", "ListOrderItems");
        paramsMap.put("AmazonOrderId", amazonOrderId);

        // The signature is derived from the map as filled so far, so parameters must not be added
        // to it after this call.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId), Utilities.getSecretKey(countryId), paramsMap, apiUtil);

        // A null signature does not stop the request; it is sent without a Signature parameter.
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }

        // This must run before getRequest, because the relative URL built below resolves against
        // this base.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap);
        String requestUrl = partialRequestUrl.startsWith("/") ? partialRequestUrl.substring(1) : partialRequestUrl;
        // The TreeMap sorts parameters by key for the query string, so Action precedes
        // AmazonOrderId because 'c' sorts before 'm'.
        String safeUrl = String.format("%s?%s", requestUrl, signatureUtil.paramsMapToQueryString(new TreeMap<String, String>(paramsMap)));

        baseGetRequestService.getRequest(safeUrl, new Callback<Response>() {

            @Override
            public void success(final Response response, Response response2) {

                // A null response starts no task and fires no callback, so a caller waiting for
                // done or error hears nothing in that case.
                if(response != null) {

                    new AsyncTask<Void, Void, Void>() {

                        @SuppressLint("LongLogTag")
                        @Override
                        protected Void doInBackground(Void... params) {
                            PBUser currentUser = PBUser.getCurrentUser();

                            // With no logged-in user, parsing is skipped, but the task still ends
                            // in the done callback.
                            if (currentUser == null) {
                            } else {
                                try {

                                    String xmlString = RetrofitUtil.getRetrofitResponseBodyString(response);

                                    Serializer serializer = new Persister();
                                    // The non-strict read skips XML elements that the model
                                    // classes do not map.
                                    ListOrderItemsResponse listOrderItemsResponse = serializer.read(ListOrderItemsResponse.class, xmlString, false);

                                    if (listOrderItemsResponse != null) {
                                        ListOrderItemsResult listOrderItemsResult = listOrderItemsResponse.getListOrderItemsResult();

                                        if (listOrderItemsResult != null) {
                                            // Items are merged only when both the response and its
                                            // result element parsed. Otherwise the order is left
                                            // as it was.
                                            ordersInstance.addOrderItemsToOrder(listOrderItemsResult);
                                        }
                                    }

                                } catch (Exception e) {
                                    // Exceptions are logged and swallowed, so a parse failure
                                    // still ends in onListOrderItemsServiceDone rather than the
                                    // error callback.
                                    e.printStackTrace();
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // Runs on the main thread after doInBackground, whatever happened
                            // inside it.
                            if(listOrderItemsServiceCallback != null) {
                                listOrderItemsServiceCallback.onListOrderItemsServiceDone();
                            }
                        }
                    }.execute();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void failure(RetrofitError error) {
                // Only network or HTTP failures reach the error callback, with the RetrofitError
                // passed through unchanged.
                if(listOrderItemsServiceCallback != null) {
                    listOrderItemsServiceCallback.onListOrderItemsServiceError(error);
                }
            }
        });
    }
}
