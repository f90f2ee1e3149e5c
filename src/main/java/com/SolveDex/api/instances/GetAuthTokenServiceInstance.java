/*
 * Requests an auth token for a given merchant and country through a signed GetAuthToken GET call
 * and stores the result. Parameters are built and signed for the caller's countryId, the shared
 * CustomEndpoint is pointed at that country's host, and BaseGetRequestService sends the query. On
 * success an AsyncTask parses the XML reply off the UI thread and writes the token to the current
 * user and to prefs keyed by countryId. It then reports a boolean to the listener on the UI
 * thread. Transport failures and unusable replies report false.
 */
package com.SolveDex.api.instances;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.MwsAuthTokenListener;
import com.SolveDex.models.mwsAuthToken.AuthTokenResponse;
import com.SolveDex.models.mwsAuthToken.AuthTokenResult;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;

import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Instance of GetAuthTokenService
 * <p/>
 *
 */

public class GetAuthTokenServiceInstance {

    /**
     * These are the same collaborators as the ASIN request uses; customEndpoint's base URL is
     * overwritten on each launch.
     */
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
     */
    public GetAuthTokenServiceInstance(BaseGetRequestService baseGetRequestService,
                                       ApiUtil apiUtil,
                                       SignatureUtil signatureUtil,
                                       CustomEndpoint customEndpoint) {
        // References are stored without null checks, so a null collaborator fails only when launch
        // first uses it.
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }


    /**
     * Generate and launch GetAuthTokenService
     */
    public void launchGetAuthTokenService(String merchantId,
                                          final int countryId,
                                          final MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance,
                                          final MwsAuthTokenListener mwsAuthTokenListener) {

        // Generate basic params map
        Map<String, String> params = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(countryId),
                merchantId,
                Utilities.getAccessIdForCountryId(countryId),
                Utilities.getMarketplaceIdForCountryId(countryId),
                false);

        // Add Version parameter
        params.put("Version", "2011-07-01");

        // Add Action parameter
        params.put("Action", "GetAuthToken");

        // Generate request signature
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), params, apiUtil);
        // Unlike the ASIN request, MarketplaceId stays in the map, so the signature covers it. A
        // null signature leaves the request unsigned, but it is still sent.
        if (signature != null) {
            params.put("Signature", signature);
        }

        // This must come before getRequest, since Retrofit reads the endpoint URL when it builds
        // the request.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params);
        // At most one leading slash is dropped before the path is joined to the query.
        if (partialUrl.startsWith("/")) {
            partialUrl = partialUrl.substring(1);
        }

        // A TreeMap copy orders the parameters by key, giving the query string a stable order
        // regardless of the source map.
        String getUrl = String.format("%s?%s",
                partialUrl,
                signatureUtil.paramsMapToQueryString(new TreeMap<>(params)));

        // Only the first Response argument of success is used.
        baseGetRequestService.getRequest(getUrl, new Callback<Response>() {
            @Override
            public void success(final Response response, final Response response2) {

                // A null response ends here without calling the listener, so the caller receives
                // no callback at all in that case.
                if (response != null) {
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            PBUser currentUser = PBUser.getCurrentUser();
                            // Without a current user nothing is parsed or stored, and the listener
                            // receives false.
                            if (currentUser == null) {
                                return false;
                            }

                            try {
                                String responseString = RetrofitUtil.getRetrofitResponseBodyString(response);

                                // Non-strict parsing ignores reply elements the model does not
                                // map; any read or parse exception lands in the catch below and
                                // yields false.
                                AuthTokenResponse authTokenResponse =
                                        new Persister().read(AuthTokenResponse.class, responseString, false);

                                if (authTokenResponse != null) {
                                    AuthTokenResult authTokenResult = authTokenResponse.getMwsAuthTokenResult();

                                    if (authTokenResult != null) {
                                        String mwsAuthToken = authTokenResult.getMwsAuthToken();
                                        String sellerId = authTokenResult.getSellerId();

                                        // Both the token and the seller id must be non-empty; if
                                        // either is missing, nothing is stored and the code falls
                                        // through to false.
                                        if (mwsAuthToken != null && !TextUtils.isEmpty(mwsAuthToken) &&
                                                sellerId != null && !TextUtils.isEmpty(sellerId)) {
                                            // The token is written to the user before the prefs.
                                            // If the prefs write throws, the catch below returns
                                            // false while the user keeps the token.
                                            UserUtil.setMwsAuthTokenToPbUser(mwsAuthToken);

                                            // Prefs are keyed by the countryId this request was
                                            // signed for.
                                            mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken,
                                                    sellerId,
                                                    countryId);

                                            return true;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            // Reached when the reply has no result, or lacks the token or seller
                            // id.
                            return false;
                        }

                        /**
                         * Call onMwsAuthTokenRequestDone with success value
                         *
                         * @param success boolean
                         */
                        @Override
                        protected void onPostExecute(Boolean success) {
                            // success is never null here, because doInBackground returns only true
                            // or false.
                            if (mwsAuthTokenListener != null) {
                                mwsAuthTokenListener.onMwsAuthTokenRequestDone(success);
                            }
                        }
                    }.execute();

                }
            }


            @Override
            public void failure(RetrofitError error) {
                // Retrofit failures report false directly, without touching the user or the prefs.
                if (mwsAuthTokenListener != null) {
                    mwsAuthTokenListener.onMwsAuthTokenRequestDone(false);
                }
            }
        });
    }
}
