/*
 * Requests a token and URL for a marketplace domain from the token service and passes the raw
 * response or the Retrofit error to a SelleryTokenAndUrlListener. Before the call, the base URL is
 * pointed at the token service and the domain "com.au" is shortened to "au"; any other domain is
 * sent unchanged. A null domain makes no request and leaves the listener uncalled.
 */
package com.SolveDex.api.instances;

import com.SolveDex.util.Utilities;
import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.SelleryTokenAndUrlService;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.models.SelleryTokenAndUrlResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelleryTokenAndUrlServiceInstance {

    private SelleryTokenAndUrlService selleryTokenAndUrlService;
    private CustomEndpoint customEndpoint;

    public SelleryTokenAndUrlServiceInstance(SelleryTokenAndUrlService selleryTokenAndUrlService,
                                             CustomEndpoint customEndpoint) {
        this.selleryTokenAndUrlService = selleryTokenAndUrlService;
        this.customEndpoint = customEndpoint;
    }

    public void launchGetSelleryTokenAndUrlService(String marketplaceDomain, final SelleryTokenAndUrlListener selleryTokenAndUrlListener) {

        if (marketplaceDomain != null) {

            // set the token service endpoint as base URL
            customEndpoint.setBaseUrl(Utilities.serverUrl("https://tokens.example"));

            // The match is exact and case-sensitive: "com.au" is sent as "au", while "co.uk" stays
            // "co.uk".
            if (marketplaceDomain.equals("com.au")) {
                marketplaceDomain = "au";
            }

            // The reply reaches the listener as a SelleryTokenAndUrlResponse without inspection;
            // with a null listener the call still runs and its outcome is discarded.
            selleryTokenAndUrlService.getMwsAuthToken(marketplaceDomain, new Callback<SelleryTokenAndUrlResponse>() {
                @Override
                public void success(SelleryTokenAndUrlResponse selleryTokenAndUrlResponse, Response response) {

                    if (selleryTokenAndUrlListener != null) {
                        selleryTokenAndUrlListener.onSelleryTokenAndUrlSuccess(selleryTokenAndUrlResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if (selleryTokenAndUrlListener != null) {
                        selleryTokenAndUrlListener.onSelleryTokenAndUrlError(error);
                    }
                }
            });
        }
    }
}
