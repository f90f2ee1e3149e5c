/*
 * Fetches an MWS auth token for a merchant and marketplace from the token service, stores it on
 * the current PBUser and in marketplace prefs, and reports the outcome through an
 * MwsAuthTokenCallback. If the call fails, or returns no success flag or an empty token, it falls
 * back to GetAuthTokenServiceInstance. It passes itself to that service as the
 * MwsAuthTokenListener, so the fallback's outcome reaches the same callback. Each launch saves the
 * prefs instance and callback in fields because the fallback and the listener method run later and
 * read them from there.
 */
package com.SolveDex.api.instances;

import com.SolveDex.util.Utilities;
import android.text.TextUtils;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.MwsAuthTokenSelleryService;
import com.SolveDex.listeners.MwsAuthTokenCallback;
import com.SolveDex.listeners.MwsAuthTokenListener;
import com.SolveDex.models.MwsAuthTokenResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.util.UserUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MwsAuthTokenSelleryServiceInstance implements MwsAuthTokenListener {

    private MwsAuthTokenSelleryService mwsAuthTokenSelleryService;
    private GetAuthTokenServiceInstance getAuthTokenServiceInstance;
    private CustomEndpoint customEndpoint;

    /**
     * These are replaced on every launch, so if a second launch starts before the first answers,
     * both replies go to the newer callback.
     */
    private MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    private MwsAuthTokenCallback mwsAuthTokenCallback;

    public MwsAuthTokenSelleryServiceInstance(MwsAuthTokenSelleryService mwsAuthTokenSelleryService,
                                              GetAuthTokenServiceInstance getAuthTokenServiceInstance,
                                              CustomEndpoint customEndpoint) {
        this.mwsAuthTokenSelleryService = mwsAuthTokenSelleryService;
        this.getAuthTokenServiceInstance = getAuthTokenServiceInstance;
        this.customEndpoint = customEndpoint;
    }

    public void launchGetMwsAuthTokenService(final String merchantId, final String marketplaceId, final MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance, final MwsAuthTokenCallback mwsAuthTokenCallback) {

        this.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance;
        this.mwsAuthTokenCallback = mwsAuthTokenCallback;

        // If either id is null, no request is made and the callback is never invoked.
        if (merchantId != null && marketplaceId != null) {

            // set the token service endpoint as base URL
            customEndpoint.setBaseUrl(Utilities.serverUrl("https://tokens.example"));

            mwsAuthTokenSelleryService.getMwsAuthToken(merchantId, marketplaceId, new Callback<MwsAuthTokenResponse>() {
                @Override
                public void success(MwsAuthTokenResponse mwsAuthTokenResponse, Response response) {

                    boolean succeeded = false;

                    // Success needs both the response flag and a non-empty token; anything else
                    // leads to the fallback service.
                    if (mwsAuthTokenResponse != null && mwsAuthTokenResponse.isSuccess()) {
                        String authToken = mwsAuthTokenResponse.getMwsAuthToken();
                        if (authToken != null && !TextUtils.isEmpty(authToken)) {

                            // update PBUser's MWS auth token field with new value and save it and
                            // put the auth token in shared prefs and save it
                            UserUtil.setMwsAuthTokenToPbUser(authToken);
                            // Prefs are written only when a current user exists, using UserUtil's
                            // merchant id and the user's active country id; succeeded is set
                            // either way.
                            PBUser pbUser = PBUser.getCurrentUser();
                            if (pbUser != null) {
                                mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(authToken, UserUtil.getUserMerchantId(), pbUser.getActiveCountryId());
                            }

                            succeeded = true;
                        }
                    }

                    if (succeeded) {
                        if (mwsAuthTokenCallback != null) {
                            mwsAuthTokenCallback.doOnMwsAuthTokenDone(true);
                        }
                    } else {
                        // fall back to the auth token service
                        launchGetAuthTokenService();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // fall back to the auth token service
                    launchGetAuthTokenService();
                }
            });
        }
    }

    /**
     * Retries token retrieval through the other service for the current user's merchant and
     * country. With no current user nothing is sent and the callback is never called.
     */
    private void launchGetAuthTokenService() {

        PBUser pbUser = PBUser.getCurrentUser();

        if (pbUser != null) {
            getAuthTokenServiceInstance.launchGetAuthTokenService(pbUser.getActiveMerchantId(), UserUtil.getCurrentUserCountryId(), mwsAuthTokenMarketplacePrefsInstance, this);
        }
    }

    /**
     * Called back by GetAuthTokenServiceInstance when the fallback finishes; its result is relayed
     * unchanged.
     */
    @Override
    public void onMwsAuthTokenRequestDone(boolean succeeded) {
        if (mwsAuthTokenCallback != null) {
            mwsAuthTokenCallback.doOnMwsAuthTokenDone(succeeded);
        }
    }
}
