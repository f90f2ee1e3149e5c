/*
 * Builds a signed GetMyFeesEstimate GET request for either a list of products or a single buy-list
 * item, sends it through the shared GET service, and passes the outcome to a listener.
 * launchFeesEstimateService picks a sell price per product and writes one indexed
 * FeesEstimateRequest block of query parameters per product. It then signs the map, points the
 * injected CustomEndpoint at the country's host and issues the call. On success the XML body is
 * parsed on an AsyncTask background thread, where MyFeesEstimateInstance applies the fees to the
 * products, and onPostExecute reports success or error on the main thread. Network failures go
 * straight to the error callback.
 */
package com.SolveDex.api.instances;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.BaseGetRequestService;
import com.SolveDex.api.util.ApiUtil;
import com.SolveDex.api.util.SignatureUtil;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.AmazonErrorResponse;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.myFeesEstimate.MyFeesEstimateResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.SellPriceInstance;
import com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMyFeesEstimateServiceInstance {
    /**
     * Formatted with a 1-based entry index and a field name, so index 1 with "IdValue" yields
     * FeesEstimateRequestList.FeesEstimateRequest.1.IdValue.
     */
    private static final String FEES_ESTIMATE_REQUEST_KEY_FORMAT = "FeesEstimateRequestList.FeesEstimateRequest.%d.%s";

    private BaseGetRequestService baseGetRequestService;
    private ApiUtil apiUtil;
    private SignatureUtil signatureUtil;
    private CustomEndpoint customEndpoint;

    /**
     * All four collaborators are injected once and reused for every request, and customEndpoint
     * has its base URL reset on each launch.
     */
    public GetMyFeesEstimateServiceInstance(BaseGetRequestService baseGetRequestService, ApiUtil apiUtil,
                                            SignatureUtil signatureUtil, CustomEndpoint customEndpoint) {
        this.baseGetRequestService = baseGetRequestService;
        this.apiUtil = apiUtil;
        this.signatureUtil = signatureUtil;
        this.customEndpoint = customEndpoint;
    }

    /**
     * revisedSellPrice above zero replaces the computed price for every listed product.
     * callIsForFba decides the IsAmazonFulfilled flag and how listing price and shipping are
     * split. The listener is called only after the request completes or fails.
     */
    public void launchFeesEstimateService(final Context context, List<Product> productList, final BuyListObject buyListObject,
                                          float revisedSellPrice, String currencyCode, String condition, final int shippingOption,
                                          boolean sellByFba, boolean previousChecked, final boolean callIsForFba,
                                          final boolean isForProfitCalculation, final MyFeesEstimateInstance myFeesEstimateInstance,
                                          final ProductsInstance productsInstance, final BuyListInstance buyListInstance,
                                          SellPriceInstance sellPriceInstance, final MyFeesEstimateServiceCallback
            myFeesEstimateServiceCallback) {
        // Returns without any callback when there is neither a product nor a buy-list item. A
        // non-null productList, even an empty one, takes the list branch, so buyListObject is
        // priced only when productList is null; the listener still receives both.
        if ((productList == null || productList.equals(Collections.emptyList())) && buyListObject == null)
            return;
        // Kept final so the anonymous callbacks can hand the same list back to the listener; it is
        // null in the buy-list path.
        final List<Product> finalProductList = productList;
        // Country, merchant and marketplace all come from the current user, so every entry in one
        // request targets the same marketplace.
        int countryId = UserUtil.getCurrentUserCountryId();
        String merchantId = UserUtil.getUserMerchantId();
        String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);

        Map<String, String> params = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId), merchantId,
                Utilities.getAccessIdForCountryId(countryId), marketplaceId, true);
        // Version and Action select the fees-estimate operation. The top-level MarketplaceId from
        // the base map is removed, and each entry below carries its own indexed MarketplaceId
        // instead.
        params.put("Version", "2011-10-01");
        params.put("Action", "GetMyFeesEstimate");
        params.remove("MarketplaceId");
        if (productList != null) {
            // Entry indices start at 1 and rise by one per product, so three products produce
            // blocks .1., .2. and .3.; a repeated ASIN still gets its own block.
            int listIndex = 1;
            for (Product product : finalProductList) {
                String asin = ProductUtil.getProductAsin(product);

                // The FBA price is computed first, and the merchant price defaults to it.
                float fbaSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, null, condition, sellByFba, true);
                float merchantSellPrice = fbaSellPrice;

                // The merchant price is recomputed unless previousChecked and sellByFba are both
                // set and the FBA price is positive. For example, previousChecked true, sellByFba
                // true and an FBA price of 0 still triggers the recomputation.
                if (!previousChecked || !sellByFba || Float.compare(fbaSellPrice, 0.f) <= 0) {
                    merchantSellPrice = sellPriceInstance.calculateBestSellPrice(product, null, condition, previousChecked, previousChecked);
                }

                float productShippingCost = ProductUtil.getProductShippingCost(product, null, shippingOption);

                // Example: sellByFba false, a merchant price of 20.00 and revisedSellPrice 0 keep
                // 20.00; a revisedSellPrice of 18.50 would replace it.
                float currentSellPrice = sellByFba ? fbaSellPrice : merchantSellPrice;
                if (Float.compare(revisedSellPrice, 0.f) > 0) {
                    currentSellPrice = revisedSellPrice;
                }
                float shippingCost = productShippingCost;

                // For merchant-fulfilled estimates, shipping is taken out of the listing price and
                // sent separately. For example, 20.00 minus 3.50 shipping gives a listing amount
                // of 16.5.
                float finalizedSellPrice = currentSellPrice - shippingCost;
                //Guard against negative numbers.
                if (Float.compare(finalizedSellPrice, 0.01f) < 0) {
                    // Shipping of 25.00 on a 20.00 price gives -5.00, which becomes 0.01.
                    finalizedSellPrice = 0.01f;
                }

                // For FBA the listing amount is the full price and shipping is sent as 0.0, so the
                // subtraction and clamp above are discarded. For example, 20.00 with 3.50 shipping
                // sends 20.0 and 0.0.
                if (callIsForFba) {
                    finalizedSellPrice = currentSellPrice;
                }

                // Each product adds ten keys under its index. Locale.US keeps the index in ASCII
                // digits whatever the device locale. The Identifier joins ASIN and marketplace id
                // after a "Request_" prefix.
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "MarketplaceId"), marketplaceId);
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "IdType"), "ASIN");
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "IdValue"), asin);
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "IsAmazonFulfilled"), Boolean.toString(callIsForFba));
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "Identifier"), String.format("Request_%s_%s", asin, marketplaceId));
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "PriceToEstimateFees.ListingPrice.CurrencyCode"), currencyCode);
                // Amounts go through Float.toString, so 16.5f becomes "16.5" and whole values keep
                // a trailing ".0".
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "PriceToEstimateFees.ListingPrice.Amount"), Float.toString(finalizedSellPrice));
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "PriceToEstimateFees.Shipping.CurrencyCode"), currencyCode);
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "PriceToEstimateFees.Shipping.Amount"), callIsForFba ? Float.toString(0.f) :
                        Float.toString(shippingCost));
                params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                        listIndex, "PriceToEstimateFees.Points.PointsNumber"), "0");
                listIndex++;
            }
        } else if (buyListObject != null) {
            // The buy-list path always sends a single entry at index 1 for the item's product.
            Product product = buyListObject.getProduct();
            String asin = ProductUtil.getProductAsin(product);

            float fbaSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, null,
                    condition, true, true);
            float merchantSellPrice = fbaSellPrice;

            if (!previousChecked || (!sellByFba || Float.compare(fbaSellPrice, 0.f) <= 0)) {
                merchantSellPrice = sellPriceInstance.calculateBestSellPrice(product, null,
                        condition, previousChecked, !previousChecked);
            }

            float productShippingCost = ProductUtil.getProductShippingCost(product, null, shippingOption);

            float currentSellPrice = sellByFba ? fbaSellPrice : merchantSellPrice;
            // A stored buy-list sell price above zero overrides the computed one; zero or below
            // keeps the computed price.
            float buyListSellPrice = buyListObject.getSellPrice();
            if (Float.compare(buyListSellPrice, 0.f) > 0) {
                currentSellPrice = buyListSellPrice;
            }
            float shippingCost = productShippingCost;

            float finalizedSellPrice = currentSellPrice - shippingCost;
            // Same clamp and FBA override as the list path. A 12.00 price with 4.00 shipping sends
            // 8.0 for merchant fulfillment, or 12.0 with shipping 0.0 for FBA.
            if (Float.compare(finalizedSellPrice, 0.01f) < 0) {
                finalizedSellPrice = 0.01f;
            }

            if (callIsForFba) {
                finalizedSellPrice = currentSellPrice;
            }

            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "MarketplaceId"), marketplaceId);
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "IdType"), "ASIN");
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "IdValue"), asin);
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "IsAmazonFulfilled"), Boolean.toString(callIsForFba));
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "Identifier"), String.format("Request_%s_%s", asin, marketplaceId));
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "PriceToEstimateFees.ListingPrice.CurrencyCode"), currencyCode);
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "PriceToEstimateFees.ListingPrice.Amount"), Float.toString(finalizedSellPrice));
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "PriceToEstimateFees.Shipping.CurrencyCode"), currencyCode);
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "PriceToEstimateFees.Shipping.Amount"), callIsForFba
                            ? Float.toString(0.f) : Float.toString(shippingCost));
            params.put(String.format(Locale.US, FEES_ESTIMATE_REQUEST_KEY_FORMAT,
                    1, "PriceToEstimateFees.Points.PointsNumber"), "0");
        }

        // The signature is computed over the map before Signature itself is added. When the util
        // returns null, the key is left out and the request goes without it.
        String requestSignature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId),
                Utilities.getSecretKey(countryId), params, apiUtil);
        if (requestSignature != null) {
            params.put("Signature", requestSignature);
        }

        // The base URL is set on the injected endpoint before the request goes out, and the
        // relative path below is issued after it.
        customEndpoint.setBaseUrl(apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId)));
        // One leading slash is dropped when present. generatePartialRequestUrl is called again
        // with the same arguments for whichever branch is taken.
        String partialUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId),
                params).startsWith("/") ? apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId),
                params).substring(1) : apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(
                        countryId), params);
        // Copying into a TreeMap orders the query parameters by key before they are joined.
        String url = String.format("%s?%s", partialUrl, signatureUtil.paramsMapToQueryString(new TreeMap<String, String>(params)));
        baseGetRequestService.getRequest(url, new Callback<retrofit.client.Response>() {
            @Override
            public void success(final retrofit.client.Response response, retrofit.client.Response response2) {
                // Parsing and the product update run off the main thread. The result map holds one
                // entry: key true with a null value on success, or a null key holding the
                // AmazonError on a service error. A null result means no user, a failed read, or
                // neither outcome.
                new AsyncTask<Void, Void, Map<Boolean, AmazonError>>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    protected Map<Boolean, AmazonError> doInBackground(Void... params) {
                        // Without a signed-in user nothing is parsed or updated, and the listener
                        // gets an error with no code or message.
                        if (PBUser.getCurrentUser() == null) {
                            return null;
                        }
                        try {
                            Map<Boolean, AmazonError> resultsMap = new HashMap<>();
                            String responseBody = RetrofitUtil.getRetrofitResponseBodyString(response);
                            Serializer serializer = new Persister();
                            // The same body is read twice, non-strictly, once as a fees response
                            // and once as an error response. An exception from either read ends in
                            // the catch and a null result.
                            MyFeesEstimateResponse feesEstimateResponse = serializer.read(MyFeesEstimateResponse.class,
                                    responseBody, false);
                            AmazonErrorResponse errorResponse = serializer.read(AmazonErrorResponse.class,
                                    responseBody, false);
                            if (feesEstimateResponse != null) {
                                // The last argument tells the fees instance whether this was the
                                // buy-list path; the update runs on the background thread.
                                myFeesEstimateInstance.updateProductForFeesEstimate(context, productsInstance,
                                        buyListInstance, feesEstimateResponse, callIsForFba, buyListObject != null
                                );
                                resultsMap.put(true, null);
                                return resultsMap;
                            } else if (errorResponse != null) {
                                AmazonError error = errorResponse.getAmazonError();
                                if (error != null) {
                                    resultsMap.put(null, error);
                                    return resultsMap;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Map<Boolean, AmazonError> resultsMap) {
                        if (myFeesEstimateServiceCallback != null) {
                            if (resultsMap != null) {
                                Boolean isSuccessful = null;
                                AmazonError error = null;
                                Iterator<Boolean> keys = resultsMap.keySet().iterator();
                                if (keys.hasNext()) {
                                    isSuccessful = keys.next();
                                    error = resultsMap.get(isSuccessful);
                                }

                                if (error != null) {
                                    myFeesEstimateServiceCallback.onMyFeesEstimateServiceError(null,
                                            error.getCode(), error.getMessage(), finalProductList,
                                            buyListObject, callIsForFba, isForProfitCalculation);
                                } else if (isSuccessful != null) {
                                    myFeesEstimateServiceCallback.onMyFeesEstimateServiceSuccess(finalProductList,
                                            buyListObject, callIsForFba, isForProfitCalculation);
                                } else {
                                    myFeesEstimateServiceCallback.onMyFeesEstimateServiceError(null, null, null,
                                            finalProductList, buyListObject, callIsForFba, isForProfitCalculation
                                    );
                                }
                            } else {
                                myFeesEstimateServiceCallback.onMyFeesEstimateServiceError(null, null, null, finalProductList,
                                        buyListObject, callIsForFba, isForProfitCalculation
                                );
                            }
                        }
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                if (myFeesEstimateServiceCallback != null) {
                    myFeesEstimateServiceCallback.onMyFeesEstimateServiceError(error, null, null, finalProductList,
                            buyListObject, callIsForFba, isForProfitCalculation);
                }
            }
        });
    }
}
