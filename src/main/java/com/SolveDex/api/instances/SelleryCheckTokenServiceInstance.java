/*
 * Sends a token to the token service's check call and hands the raw response or the Retrofit error
 * to a SelleryCheckTokenListener. Before the call, the CustomEndpoint's base URL is pointed at the
 * token service. A null token makes no request and notifies no one. A null listener lets the
 * request run but drops its result.
 */
package com.SolveDex.api.instances;

import com.SolveDex.util.Utilities;
import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.SelleryCheckTokenService;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.models.SelleryCheckTokenResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelleryCheckTokenServiceInstance {

    private SelleryCheckTokenService selleryCheckTokenService;
    private CustomEndpoint customEndpoint;

    public SelleryCheckTokenServiceInstance(SelleryCheckTokenService selleryCheckTokenService,
                                            CustomEndpoint customEndpoint) {
        this.selleryCheckTokenService = selleryCheckTokenService;
        this.customEndpoint = customEndpoint;
    }

    public void launchSelleryCheckTokenService(final String token, final SelleryCheckTokenListener selleryCheckTokenListener) {

        if (token != null) {

            // set the token service endpoint as base URL
            customEndpoint.setBaseUrl(Utilities.serverUrl("https://tokens.example"));

            // The response is passed through without inspection, so judging its content is left
            // entirely to the listener.
            selleryCheckTokenService.checkToken(token, new Callback<SelleryCheckTokenResponse>() {
                @Override
                public void success(SelleryCheckTokenResponse selleryCheckTokenResponse, Response response) {

                    if (selleryCheckTokenListener != null) {
                        selleryCheckTokenListener.onSelleryCheckTokenSuccess(selleryCheckTokenResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if (selleryCheckTokenListener != null) {
                        selleryCheckTokenListener.onSelleryCheckTokenError(error);
                    }
                }
            });
        }
    }
}
