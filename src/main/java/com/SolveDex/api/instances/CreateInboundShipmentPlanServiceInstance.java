/*
 * Builds a signed CreateInboundShipmentPlan GET request for one ASIN and passes back only the
 * error message, if any, that the reply carries. The launch method builds the parameters from the
 * current user's country and signs them. It then points the shared CustomEndpoint at that
 * country's host and sends the query through BaseGetRequestService. A successful reply is parsed
 * on a background AsyncTask, and onPostExecute hands the message to the callback on the UI thread.
 * A transport failure is turned into a message directly, so the callback only ever sees a message
 * string or null.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.CreateInboundShipmentPlanServiceCallback;
import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.AmazonErrorResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.AmazonUtil;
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
 * Instance of CreateInboundShipmentPlanService
 * <p/>
 * Reports the error message of the request, which tells whether an ASIN is FBA-restricted
 */

public class CreateInboundShipmentPlanServiceInstance {

    /**
     * Collaborators are kept as given; customEndpoint's base URL is overwritten on every launch,
     * so it holds whatever the latest launch set.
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
     * @param apiUtil               Instance of ApiUtil
     * @param signatureUtil         Instance of SignatureUtil
     * @param customEndpoint        Instance of CustomEndpoint
     */
    public CreateInboundShipmentPlanServiceInstance(BaseGetRequestService baseGetRequestService,
                                                    ApiUtil apiUtil,
                                                    SignatureUtil signatureUtil,
                                                    CustomEndpoint customEndpoint) {
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }


    /**
     * Generate and launch CreateInboundShipmentPlanService
     *
     * @param asin                                 ASIN to check FBA-eligibility for
     * @param createInboundShipmentPlanServiceCallback Instance of CreateInboundShipmentPlanServiceCallback
     */
    public void launchCreateInboundShipmentPlanService(final String asin,
                                                       final CreateInboundShipmentPlanServiceCallback createInboundShipmentPlanServiceCallback) {
        // A null ASIN returns silently, so the callback is never invoked in that case.
        if (asin == null) {
            return;
        }

        // The one country id selects the endpoint, access id, marketplace and secret key below, so
        // every part of the signed request refers to the same country.
        int countryId = UserUtil.getCurrentUserCountryId();
        String merchantId = UserUtil.getUserMerchantId();
        String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);

        // Generate basic params map
        Map<String, String> params = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(countryId),
                merchantId,
                Utilities.getAccessIdForCountryId(countryId),
                marketplaceId,
                true);

        // Add Version parameter
        params.put("Version", "2010-10-01");

        // Add Action parameter
        params.put("Action", "CreateInboundShipmentPlan");

        // Add ship from address parameters
        params.put("ShipFromAddress.Name", "sample_mws");
        params.put("ShipFromAddress.AddressLine1", "100 Example Street");
        params.put("ShipFromAddress.AddressLine2", "");
        params.put("ShipFromAddress.City", "Springfield");
        params.put("ShipFromAddress.StateOrProvinceCode", "OR");
        params.put("ShipFromAddress.PostalCode", "00000");
        params.put("ShipFromAddress.CountryCode", "US");

        // Add Label Prep Preference
        params.put("LabelPrepPreference", "AMAZON_LABEL_PREFERRED");

        // Add Inbound Shipment Plan Request Item parameters
        params.put("InboundShipmentPlanRequestItems.member.1.SellerSKU", AmazonUtil.generateSkuFromAsinAndDate(asin));
        // Only member index 1 is filled, so each request describes exactly one item, whose seller
        // SKU is derived from the ASIN and a date.
        params.put("InboundShipmentPlanRequestItems.member.1.ASIN", asin);
        params.put("InboundShipmentPlanRequestItems.member.1.Condition", "NewItem");
        // Quantity is sent as the string "0".
        params.put("InboundShipmentPlanRequestItems.member.1.Quantity", "0");

        // Remove Marketplace Id
        params.remove("MarketplaceId");

        // Generate request signature
        String signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), params, apiUtil);
        // MarketplaceId was removed before signing, so it appears in neither the signature nor the
        // query string built from this map. If signing returns null, the request is still sent,
        // only without a Signature parameter.
        if (signature != null) {
            params.put("Signature", signature);
        }

        // This must run before getRequest, because Retrofit asks the Endpoint for its URL when it
        // builds the request.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));

        String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params);
        // Only a single leading slash is stripped, leaving a relative path for the format below.
        if (partialUrl.startsWith("/")) {
            partialUrl = partialUrl.substring(1);
        }

        // The TreeMap copy sorts the parameters by key, so the query string always lists them in
        // the same order.
        String getUrl = String.format("%s?%s",
                partialUrl,
                signatureUtil.paramsMapToQueryString(new TreeMap<>(params)));

        // Only the first Response argument of success is read.
        baseGetRequestService.getRequest(getUrl, new Callback<Response>() {
            @Override
            public void success(final Response response, final Response response2) {
                // The XML parse runs in doInBackground, off the UI thread.
                new AsyncTask<Void, Void, AmazonError>() {
                    /**
                     * If error, return it. Else return null
                     *
                     * @param params Void
                     * @return AmazonError or null
                     */
                    @Override
                    @SuppressLint("LongLogTag")
                    protected AmazonError doInBackground(Void... params) {
                        // Without a logged-in user the task yields null, which reaches the
                        // callback exactly like a reply that holds no error.
                        if (PBUser.getCurrentUser() == null) {
                            return null;
                        }

                        try {
                            String responseString = RetrofitUtil.getRetrofitResponseBodyString(response);

                            // Strict mode is off, so elements the model does not map are ignored;
                            // a reply without an error element still parses, and getAmazonError
                            // then yields null.
                            AmazonErrorResponse amazonErrorResponse =
                                    new Persister().read(AmazonErrorResponse.class, responseString, false);

                            if (amazonErrorResponse != null) {
                                AmazonError error = amazonErrorResponse.getAmazonError();
                                if (error != null) {
                                    return error;
                                }
                            }

                        } catch (Exception e) {
                            // A body that cannot be read or parsed is logged and treated as no
                            // error, so the callback gets null.
                            e.printStackTrace();
                            return null;
                        }

                        return null;
                    }

                    /**
                     * Call onAsinFbaRestrictedOrNot with message or null
                     *
                     * @param error AmazonError or null
                     */
                    @Override
                    protected void onPostExecute(AmazonError error) {
                        // The original ASIN is passed back so the caller can match the message to
                        // its request.
                        if (createInboundShipmentPlanServiceCallback != null) {
                            createInboundShipmentPlanServiceCallback.onAsinFbaRestrictedOrNot(asin, error != null ? error.getMessage() : null);
                        }
                    }
                }.execute();
            }


            @Override
            public void failure(RetrofitError error) {
                // Failures skip the AsyncTask; RetrofitUtil converts the RetrofitError, and a null
                // conversion also reports null.
                if (createInboundShipmentPlanServiceCallback != null) {

                    AmazonError amazonError = RetrofitUtil.generateAmazonErrorFromRetrofitError(error);

                    createInboundShipmentPlanServiceCallback.onAsinFbaRestrictedOrNot(asin, amazonError != null ? amazonError.getMessage() : null);
                }
            }
        });
    }
}
