/*
 * Confirms a seller's marketplace participations and stores the seller's credentials on the
 * current user. launchListMarketplaceParticipationsService signs a ListMarketplaceParticipations
 * GET for the given country and seller and issues it through the shared GET service. It then
 * parses the XML body on an AsyncTask background thread. For each participation whose seller id
 * matches, the auth token and merchant id are saved under the locale of the user's active
 * marketplace and of the marketplace picked during sign-up. When a listener is given, it receives
 * exactly one boolean, false on any failure.
 */
package com.SolveDex.api.instances;

import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.ListMarketplaceParticipationsCallback;
import com.SolveDex.models.marketplaceParticipations.ListMarketplaceParticipationsResponse;
import com.SolveDex.models.marketplaceParticipations.Participation;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.MwsSignUpInstance;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListMarketplaceParticipationsServiceInstance {
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;
    /**
     * Both fields are overwritten by each launch, so they hold the seller id and token of the
     * latest call.
     */
    private String sellerId;
    private String mwsAuthToken;

    public ListMarketplaceParticipationsServiceInstance(BaseGetRequestService baseGetRequestService, ApiUtil apiUtil,
                                                        SignatureUtil signatureUtil, CustomEndpoint customEndpoint) {
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    public void launchListMarketplaceParticipationsService(final String mwsAuthToken,
                                                           int locationId,
                                                           final String sellerId,
                                                           final MwsSignUpInstance mwsSignUpInstance,
                                                           final ListMarketplaceParticipationsCallback
                                                                   listMarketplaceParticipationsCallback) {
        this.mwsAuthToken = mwsAuthToken;
        this.sellerId = sellerId;
        // Here the country comes from locationId and the merchant id from sellerId, not from the
        // current user.
        int countryId = locationId;
        String merchantId = sellerId;
        String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);

        Map<String, String> params = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId), merchantId,
                Utilities.getAccessIdForCountryId(countryId), marketplaceId, true);
        params.put("Version", "2011-07-01");
        params.put("Action", "ListMarketplaceParticipations");
        // The auth token is added before signing, so it is part of the signed parameters.
        params.put("MWSAuthToken", mwsAuthToken);

        // Signature is added only when the util returns one, and it is not itself part of the
        // signed map.
        String requestSignature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), params, apiUtil);
        if (requestSignature != null) {
            params.put("Signature", requestSignature);
        }

        // The injected endpoint's base URL is set to this country's host before the request. The
        // path loses one leading slash, and the query is sorted by key through the TreeMap.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId),
                params).startsWith("/") ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(
                        countryId), params).substring(1) : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(
                        countryId), params);
        String url = String.format("%s?%s", partialUrl, signatureUtil.paramsMapToQueryString(new TreeMap<String, String>(params)));
        baseGetRequestService.getRequest(url, new Callback<retrofit.client.Response>() {
            @Override
            public void success(final retrofit.client.Response response, retrofit.client.Response response2) {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // Without a signed-in user the task returns false, and the listener is
                        // told setup did not succeed.
                        PBUser currentUser = PBUser.getCurrentUser();
                        if (currentUser == null) {
                            return false;
                        }
                        try {
                            String responseBody = RetrofitUtil.getRetrofitResponseBodyString(response);
                            Serializer serializer = new Persister();
                            ListMarketplaceParticipationsResponse listMarketplaceParticipationsResponse = serializer.read(
                                    ListMarketplaceParticipationsResponse.class, responseBody, false
                            );
                            boolean saveSuccessful = false;
                            // The active marketplace comes from the user's active locale string,
                            // not from locationId, so it can differ from the marketplace the
                            // request was signed for.
                            String activeMarketplaceId = Utilities.getMarketplaceIdForLocaleString(currentUser.getActiveLocaleString());
                            // Every level of the nested result is null-checked; a response missing
                            // any level leaves saveSuccessful false.
                            if (listMarketplaceParticipationsResponse != null && listMarketplaceParticipationsResponse
                                    .getListMarketplaceParticipationsResult() != null &&
                                    listMarketplaceParticipationsResponse.getListMarketplaceParticipationsResult()
                                            .getListParticipations() != null &&
                                    listMarketplaceParticipationsResponse.getListMarketplaceParticipationsResult()
                                            .getListParticipations().getParticipationList() != null) {
                                List<Participation> participationList = listMarketplaceParticipationsResponse
                                        .getListMarketplaceParticipationsResult().getListParticipations().getParticipationList();
                                // Null when no sign-up instance is given, which disables the
                                // second save below.
                                String selectedMarketplaceId = mwsSignUpInstance != null ? mwsSignUpInstance.getSelectedMarketplaceId() :
                                        null;
                                for (Participation participation : participationList) {
                                    String solveDexSellerId = sellerId;
                                    String responseSellerId = participation.getSellerId();
                                    String responseMarketplaceId = participation.getMarketplaceId();
                                    // Participations for other seller ids are skipped. When the
                                    // active and selected marketplaces have the same id, one
                                    // participation triggers both saves with identical values.
                                    if (solveDexSellerId.equals(responseSellerId)) {
                                        //Save data for the user's active marketplace.
                                        if (activeMarketplaceId.equals(responseMarketplaceId)) {
                                            saveParticipationData(solveDexSellerId, responseMarketplaceId, mwsAuthToken);
                                            saveSuccessful = true;
                                        }

                                        //Also save data for the marketplace selected during MWS sign-up.
                                        if (selectedMarketplaceId != null && selectedMarketplaceId.equals(responseMarketplaceId)) {
                                            saveParticipationData(solveDexSellerId, selectedMarketplaceId, mwsAuthToken);
                                            saveSuccessful = true;
                                        }
                                    }
                                }
                            }
                            // True if at least one matching participation was saved. For example,
                            // a list with the right seller only in an unrelated marketplace yields
                            // false.
                            return saveSuccessful;
                        } catch (Exception e) {
                            // Any exception while reading or saving, including a parse failure,
                            // makes the task return false.
                            e.printStackTrace();
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean confirmSetUpSuccessfulOrContinue) {
                        // Only reports the result; the saves already happened on the background
                        // thread.
                        if (listMarketplaceParticipationsCallback != null)
                            listMarketplaceParticipationsCallback.onContinueWithUserRelatedLogic(
                                    confirmSetUpSuccessfulOrContinue);
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure saves nothing and reports false.
                if (listMarketplaceParticipationsCallback != null)
                    listMarketplaceParticipationsCallback.onContinueWithUserRelatedLogic(false);
            }
        });
    }


    /**
     * Writes the token and then the seller id for the locale derived from marketplaceId, and does
     * nothing without a current user.
     */
    private void saveParticipationData(String solveDexSellerId, String marketplaceId, String mwsAuthToken) {
        PBUser currentUser = PBUser.getCurrentUser();
        if (currentUser != null) {
            currentUser.setMwsAuthToken(mwsAuthToken, Utilities.getLocaleForMarketplaceId(marketplaceId));
            currentUser.setMerchantId(solveDexSellerId, Utilities.getLocaleForMarketplaceId(marketplaceId));
        }
    }
}
