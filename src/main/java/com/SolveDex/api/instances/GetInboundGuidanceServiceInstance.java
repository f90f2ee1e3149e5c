/*
 * Asks the remote service for inbound guidance on a single ASIN with one signed GET request and
 * reduces the answer to a three-way result. launchGetInboundGuidanceService builds and signs the
 * parameters, sends the request and parses the XML reply on a background thread.
 * onAsinSlowMovingOrNot then gets true when any entry carries inbound guidance
 * "inboundnotrecommended" with a "slowmovingasin" reason. It gets false when the parsed reply has
 * no such entry. It gets null when there is no current user, parsing throws or the request fails.
 * The class keeps no state between calls, apart from the collaborators injected through the
 * constructor.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.GetInboundGuidanceServiceCallback;
import com.SolveDex.models.getInboundGuidanceForAsin.AsinInboundGuidance;
import com.SolveDex.models.getInboundGuidanceForAsin.GetInboundGuidanceResponse;
import com.SolveDex.models.getInboundGuidanceForAsin.GetInboundGuidanceResult;
import com.SolveDex.models.getInboundGuidanceForAsin.GuidanceReason;
import com.SolveDex.models.getInboundGuidanceForAsin.GuidanceReasonList;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Initialization + launching GetInboundGuidanceService for a given ASIN.
 *
 **/
public class GetInboundGuidanceServiceInstance {

    /*
    *************************************************************************************************************
    * FIELDS
    *************************************************************************************************************
    */
    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;


    /*
    *************************************************************************************************************
    * CONSTRUCTORS
    *************************************************************************************************************
    */
    public GetInboundGuidanceServiceInstance(BaseGetRequestService baseGetRequestService,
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
    public void launchGetInboundGuidanceService(final String asin,
                                                final GetInboundGuidanceServiceCallback getInboundGuidanceServiceCallback) {

        // No point in doing all this if we don't have the essentials: A good asin
        if (asin == null) {
            // With a null ASIN nothing is sent and the callback is never invoked, so callers get
            // no answer at all in this case.
            return;
        }

        // Establish the common members
        int countryId = UserUtil.getCurrentUserCountryId();
        String sellerId = UserUtil.getUserMerchantId();
        String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);
        String path;
        // Generate the base paramsMap
        Map<String, String> paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
                sellerId, Utilities.getAccessIdForCountryId(countryId),
                marketplaceId, true);

        // Set the Version and Action parameters
        paramsMap.put("Version", "2010-10-01");
        // This Version and Action pair selects the inbound guidance operation. The signature
        // computed below covers both values.
        paramsMap.put("Action", "GetInboundGuidanceForASIN");

        // Specify the asin
        paramsMap.put("ASINList.Id.1", asin);

        // Signing happens after every parameter is in the map. If the signature is null, the
        // request is sent without a Signature parameter.
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), paramsMap, apiUtil);
        if (signature != null) {
            paramsMap.put("Signature", signature);
        }
        // The shared CustomEndpoint's base URL is set before the request goes out.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        // build the query string
        path = String.format("%s?%s",
                (apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).startsWith("/")
                        ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).substring(1)
                        : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap)),
                signatureUtil.paramsMapToQueryString((new TreeMap<String, String>(paramsMap))));

        // OK, launch the request
        baseGetRequestService.getRequest(path, new Callback<Response>() {
            @Override
            public void success(final Response response, Response response2) {

                // Parsing runs off the calling thread. onPostExecute then passes the Boolean
                // result to the callback unchanged.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    protected Boolean doInBackground(Void... params) {
                        PBUser user = PBUser.getCurrentUser();
                        if (user == null) {
                            // Returning null rather than false tells the callback that no answer
                            // is known when nobody is signed in.
                            return null;
                        }
                        try {
                            String responseRawString = RetrofitUtil.getRetrofitResponseBodyString(response);

                            Persister serializer = new Persister();
                            // The read is non-strict, so XML elements missing from the model
                            // classes are ignored rather than raising an error.
                            GetInboundGuidanceResponse inboundGuidanceResponse =
                                    serializer.read(GetInboundGuidanceResponse.class,
                                            responseRawString, false);
                            if (inboundGuidanceResponse != null) {
                                GetInboundGuidanceResult getInboundGuidanceResult = inboundGuidanceResponse.getGetInboundGuidanceResult();
                                if (getInboundGuidanceResult != null) {
                                    List<AsinInboundGuidance> asinInboundGuidanceList = getInboundGuidanceResult.getAsinInboundGuidanceList();
                                    if (asinInboundGuidanceList != null) {
                                        for (AsinInboundGuidance asinInboundGuidance : asinInboundGuidanceList) {
                                            String inboundGuidance = asinInboundGuidance.getInboundGuidance();
                                            // The comparison ignores case, and entries with a null
                                            // guidance are skipped.
                                            if (inboundGuidance != null && inboundGuidance.equalsIgnoreCase("inboundnotrecommended")) {
                                                // if inboundnotrecommended, then check for slowmovingasin
                                                GuidanceReasonList guidanceReasonList = asinInboundGuidance.getGuidanceReasonList();
                                                if (guidanceReasonList != null) {
                                                    for (GuidanceReason reason : guidanceReasonList.getGuidanceReasonList()) {
                                                        if (reason != null && reason.getGuidanceReason() != null &&
                                                                reason.getGuidanceReason().equalsIgnoreCase("slowmovingasin")) {
                                                            // The first matching reason ends the search. Other
                                                            // ASIN entries and reasons are not examined after
                                                            // that.
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when the reply parsed but no entry had both markers,
                            // including when the response, result or list is null. This is a
                            // definite "not slow-moving".
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, whether reading the body or parsing it, becomes null,
                            // which the callback gets as an unknown answer.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean slowMoving) {
                        if (getInboundGuidanceServiceCallback != null) {
                            // The ASIN is passed back, so a listener serving several requests can
                            // tell which answer this is.
                            getInboundGuidanceServiceCallback.onAsinSlowMovingOrNot(asin, slowMoving);
                        }
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getInboundGuidanceServiceCallback != null) {
                    // A transport failure reports null, like a parse error, so it is not
                    // mistaken for a definite "not slow-moving" answer.
                    getInboundGuidanceServiceCallback.onAsinSlowMovingOrNot(asin, null);
                }
            }
        });
    }
}
