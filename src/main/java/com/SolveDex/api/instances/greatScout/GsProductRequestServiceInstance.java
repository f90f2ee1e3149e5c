/*
 * Fetches product data for a scanned ASIN, EAN or UPC code from a Keepa product endpoint and turns
 * the answer into GsProductData objects for a GsKeepaProductsCallback listener.
 * launchProductRequestService builds the request URL and a FirstSuccessCallbackDecorator.
 * launchTheExecutors then sends the same GET twice through KeepaGetRequestService, once at once
 * and once three seconds later. An accepted answer goes to parseKeepaResponse, which decodes the
 * price, rank and offer-count series (and the offers, when asked for) in an AsyncTask and hands
 * the result to the listener from onPostExecute. The currentLaunch token, the listener field and
 * the two executor fields are shared between calls, so starting a new launch silences answers and
 * parses that belong to an older one.
 */
package com.SolveDex.api.instances.greatScout;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.SolveDex.R;
import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.FirstSuccessCallbackDecorator;
import com.SolveDex.api.services.KeepaGetRequestService;
import com.SolveDex.listeners.greatScout.GsKeepaProductsCallback;
import com.SolveDex.models.greatScout.GsDataObject;
import com.SolveDex.models.greatScout.GsError;
import com.SolveDex.models.greatScout.GsKeepaProduct;
import com.SolveDex.models.greatScout.GsKeepaResponse;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.greatScout.GsRawOffer;
import com.SolveDex.util.Constants;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.OldDataInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.SolveDex.util.KotlinUtilsKt.generateDateFromKeepaDate;
import static com.SolveDex.util.KotlinUtilsKt.generateReferenceDateOneMonthBack;
import static com.SolveDex.util.KotlinUtilsKt.generateReferenceDateThreeMonthsBack;
import static com.SolveDex.util.KotlinUtilsKt.generateReferenceDateTwoWeeksBack;

public class GsProductRequestServiceInstance {

    /**
     * The immediate send runs on executorService and the delayed resend on
     * scheduledExecutorService. Both are replaced on every launch after the old ones are stopped,
     * so at most one pair belongs to the current launch.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ExecutorService executorService;

    private KeepaGetRequestService keepaGetRequestService;

    private CustomEndpoint customEndpoint;

    private GsKeepaProductsCallback keepaProductsCallback;

    /**
     * Holds the decorator built for the latest launch. It is read only when passed to
     * launchTheExecutors, where both sends receive this same object.
     */
    private FirstSuccessCallbackDecorator<GsKeepaResponse> callback;

    /**
     * Identity token of the latest launch. Each launch stores a fresh Object here, and response
     * callbacks and parse tasks compare the token they captured by reference, so work from an
     * older launch is ignored once a newer one starts.
     */
    private Object currentLaunch;

    /**
     * Takes the service that performs the GET calls and the endpoint whose base URL is set before
     * every send. Nothing is requested until launchProductRequestService is called.
     */
    public GsProductRequestServiceInstance(KeepaGetRequestService keepaGetRequestService,
                                           CustomEndpoint customEndpoint) {
        this.keepaGetRequestService = keepaGetRequestService;
        this.customEndpoint = customEndpoint;
    }

    public void launchProductRequestService(Context context,
                                            String codeOrSearchQuery,
                                            int domain,
                                            OldDataInstance oldDataInstance,
                                            boolean offers,
                                            GsKeepaProductsCallback callback) {
        // Each launch replaces the listener, and answers or parses from an earlier launch are
        // dropped.
        keepaProductsCallback = callback;
        // The token is replaced before the empty-query test, so even a null or empty query, which
        // then returns with no request and no listener call, makes pending work of an older launch
        // stale.
        final Object launch = new Object();
        currentLaunch = launch;
        if (codeOrSearchQuery != null && !TextUtils.isEmpty(codeOrSearchQuery)) {
            // The query type picks the code type placed in the URL: an ASIN is sent as the ASIN
            // type, EAN and UPC both as the generic code type, and anything else counts as a
            // manual search.
            Constants.AmazonIdType scanOrSearchType = Util.getScanOrSearchType(codeOrSearchQuery);
            String productCodeType;
            if (scanOrSearchType == Constants.AmazonIdType.ASIN) {
                productCodeType = Constants.ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString();
            } else if (scanOrSearchType == Constants.AmazonIdType.EAN ||
                    scanOrSearchType == Constants.AmazonIdType.UPC) {
                productCodeType = Constants.ProductCodeType.PRODUCT_CODE_TYPE_CODE.toString();
            } else {
                productCodeType = Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString();
            }

            // Manual searches are not requested here, the listener is notified instead
            if (productCodeType.equals(Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString())) {
                // With no listener set, a detected manual search ends here with no call at all.
                if (keepaProductsCallback != null) {
                    keepaProductsCallback.onKeepaProductServiceManualSearchDetected();
                }
                return;
            }

            // All spaces are removed before the code is stored as the previous query and then
            // uppercased into the URL, so "b07 xyz 123" is sent as "B07XYZ123"; trim only removes
            // other whitespace left at the ends.
            final String barcodeFinal = codeOrSearchQuery.replace(" ", "").trim();
            oldDataInstance.setOldBarcodeSearchQuery(barcodeFinal);
            // The shared endpoint gets its base URL before the request is built, so every launch
            // resets it from the resource string.
            customEndpoint.setBaseUrl(Utilities.serverUrl(context.getString(R.string.keepa_base_api_call)));
            // The offers flag chooses between two format strings, both filled with the key, the
            // domain number, the code type and the uppercased code, in that order.
            String url = String.format(Locale.US, offers ? context.getString(R.string.keepa_base_api_call_endpoint_offers) :
                            context.getString(R.string.keepa_base_api_call_endpoint), context.getString(R.string.keepa_api_key),
                    domain, productCodeType, barcodeFinal.toUpperCase());

            final boolean includeOffers = offers;
            // The decorator gets the count 2, the number of times launchTheExecutors sends the
            // request, plus the isSuccess override below that decides which answers count as
            // successful.
            this.callback = new FirstSuccessCallbackDecorator<GsKeepaResponse>(2, new Callback<GsKeepaResponse>() {
                @Override
                public void success(GsKeepaResponse gsKeepaResponse, Response response) {
                    // The captured token is compared by reference, so an answer from a superseded
                    // launch leaves no trace: no parse, no listener call and no executor shutdown.
                    if (launch != currentLaunch) {
                        return;
                    }
                    // Inside this anonymous class, callback is the listener passed to
                    // launchProductRequestService, not the decorator field of the same name. An
                    // answer carrying an error object goes to the listener with its message; only
                    // when there is no listener is such an answer parsed anyway. A null answer
                    // produces no listener call.
                    if (gsKeepaResponse != null) {
                        GsError error = gsKeepaResponse.getError();
                        if (error != null) {
                            if (callback != null) {
                                callback.onKeepaProductServiceError(null, error.getMessage());
                            } else {
                                parseKeepaResponse(gsKeepaResponse, includeOffers);
                            }
                        } else {
                            parseKeepaResponse(gsKeepaResponse, includeOffers);
                        }
                    }
                    // After an answer is handled, the executor that made the immediate send is
                    // stopped with an interrupt and cleared; the scheduled executor is left as it
                    // is.
                    if (executorService != null) {
                        executorService.shutdownNow();
                        executorService = null;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport or HTTP failure reaches the listener as the RetrofitError with a
                    // null message, the reverse of the error-object case, which passes a message
                    // and no error.
                    if (callback != null) {
                        callback.onKeepaProductServiceError(error, null);
                    }
                }
            }) {
                @Override
                protected boolean isSuccess(GsKeepaResponse gsKeepaResponse, Response response) {
                    // Without offers, any non-null products array is accepted, even an empty one.
                    // With offers, more than one product is accepted, none is rejected, and a
                    // single product is accepted only when its isOffersSuccessful returns true, so
                    // one product returning false is rejected.
                    if (gsKeepaResponse == null) {
                        return false;
                    }

                    GsKeepaProduct[] products = gsKeepaResponse.getProducts();
                    if (products == null) {
                        return false;
                    }

                    if (!includeOffers) {
                        return true;
                    }

                    if (products.length > 1) {
                        return true;
                    } else {
                        if (products.length == 0) {
                            return false;
                        } else {
                            return products[0].isOffersSuccessful();
                        }
                    }
                }};
            launchTheExecutors(url, this.callback);
        }
    }

    /**
     * Executors left from an earlier launch are stopped with shutdownNow first. This interrupts a
     * send in progress and removes a resend still waiting in the scheduled queue, so an older
     * launch cannot send again.
     */
    private void launchTheExecutors(String url, Callback<GsKeepaResponse> callback) {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }

        executorService = Executors.newSingleThreadExecutor();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

        executorService.execute(getRequestRunnable(url, callback));
        // shutdown only refuses new tasks; the request already queued still runs and the thread
        // ends after it.
        executorService.shutdown();

        // the same request is sent again after a delay, the first successful answer wins
        scheduledExecutorService.schedule(getRequestRunnable(url, callback), 3L, TimeUnit.SECONDS);
        // Under the default ScheduledThreadPoolExecutor policy a delayed task already scheduled
        // still runs after shutdown, so the three-second resend is kept while nothing more can be
        // added.
        scheduledExecutorService.shutdown();
    }

    /**
     * Each call wraps a new Runnable around the same URL and callback, so the immediate send and
     * the resend both report to the one decorator.
     */
    private Runnable getRequestRunnable(final String uri, final Callback callback) {
        return new Runnable() {
            @Override
            public void run() {
                keepaGetRequestService.getRequest(uri, callback);
            }
        };
    }

    /**
     * Does nothing for a null answer. Otherwise it captures the token current at call time and
     * decodes on an AsyncTask background thread; the listener hears of the result only if that
     * token is still current when the task finishes.
     */
    private void parseKeepaResponse(final GsKeepaResponse keepaResponse, final boolean offers) {
        if (keepaResponse != null) {
            final Object launch = currentLaunch;
            new AsyncTask<Void, Void, GsDataObject>() {
                @Override
                protected GsDataObject doInBackground(Void... params) {
                    // A null products array makes the task return null, which onPostExecute
                    // reports as an error with no cause and no message; an empty array yields a
                    // data object with an empty list.
                    GsKeepaProduct[] gsKeepaProducts = keepaResponse.getProducts();
                    if (gsKeepaProducts != null) {
                        GsDataObject dataObject = new GsDataObject();
                        List<GsProductData> productDataList = new ArrayList<>();
                        // Iterate over all the GsKeepaProduct items and for each one, build a GsProductData object
                        // local variables
                        Date referenceDateOneMonthBefore = generateReferenceDateOneMonthBack();
                        // Both cutoffs are computed once per parse, so every series of every
                        // product is filtered against the same dates: the three-month one is used
                        // only for sales rank, the one-month one for the other dated series.
                        Date referenceDateThreeMonthsBefore = generateReferenceDateThreeMonthsBack();
                        // These working values are shared by all series and products. Each loop
                        // resets timestamp and seriesValue to -1 after storing a pair.
                        float priceValue = -1f;
                        // seriesValue holds raw integers from a series. Prices are divided by 100
                        // only when stored, so 1999 becomes 19.99, while ranks and offer counts
                        // are stored unchanged.
                        int seriesValue = -1;
                        long timestamp = -1;

                        // Each product in the response gives one GsProductData, in response order.
                        for (GsKeepaProduct gsKeepaProduct : gsKeepaProducts) {
                            GsProductData productData = new GsProductData();

                            // add to the various product data price and sales rank historical maps using the KeepaProduct.csvs array
                            // the indices used here are:
                            /*
                                0: AMAZON price
                                1: NEW price
                                2: USED price
                                3: SALES rank
                                4: LISTPRICE
                                7: NEW_FBM_SHIPPING (price with shipping)
                                10: NEW_FBA price
                                11: COUNT_NEW (number of new offers)
                                12: COUNT_USED (number of used offers)
                                18: BUYBOX_SHIPPING
                             */

                            int[][] keepaProductCsvs = gsKeepaProduct.getCsvs();
                            // Only when the product has a csvs array are its series decoded and
                            // its ASIN, title, group, type, root category, images and package
                            // sizes copied; a product with null csvs is added with none of these
                            // set.
                            if (keepaProductCsvs != null) {
                                for (int i = 0; i < keepaProductCsvs.length; i++) {
                                    int[] keepaCsv = keepaProductCsvs[i];
                                    // The array index names the series, so null or empty entries
                                    // are skipped and the others are routed by index below.
                                    if (keepaCsv != null && keepaCsv.length > 0) {
                                        switch (i) {
                                            /*
                                                AMAZON Price
                                             */
                                            case 0:
                                                // Entries alternate, timestamp at even index and
                                                // value at odd index. Only positive entries are
                                                // taken, a pair is stored once both are positive,
                                                // then both reset to -1. A non-positive value leaves
                                                // its timestamp pending until the next even entry
                                                // overwrites it: [100, 250, 200, -1, 300, 260]
                                                // stores 100 as 2.50 and 300 as 2.60 but nothing for
                                                // 200, with the one-month cutoff applied.
                                                for (int z = 0; z < keepaCsv.length; z++) {
                                                    if (keepaCsv[z] > 0) {
                                                        if (z % 2 == 0) {
                                                            timestamp = keepaCsv[z];
                                                        } else {
                                                            seriesValue = keepaCsv[z];
                                                        }
                                                    }
                                                    // Float.compare on these int and long values acts as
                                                    // a plain greater-than-zero test.
                                                    if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                        Date currentDate = generateDateFromKeepaDate(timestamp);
                                                        if (currentDate.after(referenceDateOneMonthBefore)) {
                                                            productData.addToAmazonPriceHistoryMap(timestamp, seriesValue / 100f);
                                                        }
                                                        timestamp = -1;
                                                        seriesValue = -1;
                                                    }
                                                }
                                                break;
                                            /*
                                                NEW price
                                             */
                                            case 1:
                                                // Same pairing as the Amazon series; new prices
                                                // dated after the one-month cutoff are stored
                                                // divided by 100.
                                                for (int y = 0; y < keepaCsv.length; y++) {
                                                    if (keepaCsv[y] > 0) {
                                                        if (y % 2 == 0) {
                                                            timestamp = keepaCsv[y];
                                                        } else {
                                                            seriesValue = keepaCsv[y];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToNewPriceHistoryMap(timestamp, seriesValue / 100f);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                Used Price
                                             */
                                            case 2:
                                                // Used prices follow the same pairing, cutoff and
                                                // division by 100.
                                                for (int j = 0; j < keepaCsv.length; j++) {
                                                    if (keepaCsv[j] > 0) {
                                                        if (j % 2 == 0) {
                                                            timestamp = keepaCsv[j];
                                                        } else {
                                                            seriesValue = keepaCsv[j];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToUsedPriceHistoryMap(timestamp, seriesValue / 100f);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                SALES RANK
                                             */
                                            case 3:
                                                for (int k = 0; k < keepaCsv.length; k++) {
                                                    if (keepaCsv[k] > 0) {
                                                        if (k % 2 == 0) {
                                                            timestamp = keepaCsv[k];
                                                        } else {
                                                            seriesValue = keepaCsv[k];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            // Ranks are stored undivided. Every pair goes into
                                                            // the full rank history, and pairs after the
                                                            // three-month cutoff also go into the three-month
                                                            // map, so a rank from two months ago lands in both
                                                            // and one from a year ago only in the full map.
                                                            if (currentDate.after(referenceDateThreeMonthsBefore)) {
                                                                productData.addToSalesRankThreeMonthsHistoryMap(timestamp, seriesValue);
                                                            }
                                                            productData.addToSalesRankHistoryMap(timestamp, seriesValue);
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                LIST Price
                                             */
                                            case 4:
                                                // List prices have no date cutoff: every positive
                                                // pair is stored, divided by 100.
                                                for (int k = 0; k < keepaCsv.length; k++) {
                                                    if (keepaCsv[k] > 0) {
                                                        if (k % 2 == 0) {
                                                            timestamp = keepaCsv[k];
                                                        } else {
                                                            seriesValue = keepaCsv[k];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                            productData.addToListPriceHistoryMap(timestamp, seriesValue / 100f);
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                NEW_FBA Price, the last entry holds the current lowest price
                                             */
                                            case 10:
                                                // The final two entries are taken as the current
                                                // pair before the history loop. A positive price
                                                // such as 2499 is stored as a lowest new FBA landed
                                                // price of 24.99, zero or a negative one as -1, and
                                                // the timestamp is stored as read either way.
                                                priceValue = keepaCsv[keepaCsv.length - 1];
                                                timestamp = keepaCsv[keepaCsv.length - 2];
                                                if (Float.compare(priceValue, 0f) > 0) {
                                                    priceValue /= 100f;
                                                } else {
                                                    priceValue = -1f;
                                                }
                                                productData.setLowestNewFbaLandedPrice(priceValue);
                                                productData.setLowestNewFbaKeepaTimestamp(timestamp);

                                                // The loop then rebuilds the one-month FBA history
                                                // from the start; its first even entry replaces the
                                                // timestamp left by the step above.
                                                for (int j = 0; j < keepaCsv.length; j++) {
                                                    if (keepaCsv[j] > 0) {
                                                        if (j % 2 == 0) {
                                                            timestamp = keepaCsv[j];
                                                        } else {
                                                            seriesValue = keepaCsv[j];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToNewFbaLandedPriceHistoryMap(timestamp, seriesValue / 100f);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                COUNT of new offers
                                             */
                                            case 11:
                                                // Offer counts are stored undivided; the plain int
                                                // test here has the same effect as the float test
                                                // used for the other series.
                                                for (int j = 0; j < keepaCsv.length; j++) {
                                                    if (keepaCsv[j] > 0) {
                                                        if (j % 2 == 0) {
                                                            timestamp = keepaCsv[j];
                                                        } else {
                                                            seriesValue = keepaCsv[j];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && seriesValue > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToNewOfferCountHistoryMap(timestamp, seriesValue);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                COUNT of used offers
                                             */
                                            case 12:
                                                // Same as the new offer count, for used offers dated
                                                // within the last month.
                                                for (int j = 0; j < keepaCsv.length; j++) {
                                                    if (keepaCsv[j] > 0) {
                                                        if (j % 2 == 0) {
                                                            timestamp = keepaCsv[j];
                                                        } else {
                                                            seriesValue = keepaCsv[j];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 && seriesValue > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToUsedOfferCountHistoryMap(timestamp, seriesValue);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            /*
                                                NEW_FBM Price
                                             */
                                            case 7:
                                                // The last three entries are read as the current
                                                // timestamp, price and shipping. Shipping of zero or
                                                // more is added and a positive sum is divided by
                                                // 100, so 1500 and 399 give 18.99; a non-positive
                                                // sum is stored unscaled, so price -1 with shipping
                                                // -1 stays -1.
                                                timestamp = keepaCsv[keepaCsv.length - 3];
                                                priceValue = keepaCsv[keepaCsv.length - 2];
                                                float shippingValue = keepaCsv[keepaCsv.length - 1];
                                                // the shipping cost is added unless it is -1 (not available)
                                                if (Float.compare(shippingValue, -1f) > 0) {
                                                    priceValue += shippingValue;
                                                }
                                                if (Float.compare(priceValue, 0f) > 0) {
                                                    priceValue /= 100f;
                                                }
                                                productData.setLowestNewFbmLandedPrice(priceValue);
                                                productData.setLowestNewFbmKeepaTimestamp(timestamp);

                                                // the history is stored as triples of timestamp, price and shipping cost
                                                int position = 0;
                                                // position counts 0, 1, 2 within a triple. Entries
                                                // of zero or more are accepted here, unlike the
                                                // positive-only test of the pair series, so a
                                                // shipping cost of 0 is read.
                                                int shippingCost = -1;
                                                for (int csvValue : keepaCsv) {
                                                    if (csvValue > -1) {
                                                        if (position == 0) {
                                                            timestamp = csvValue;
                                                        } else if (position == 1) {
                                                            seriesValue = csvValue;
                                                        } else if (position == 2) {
                                                            shippingCost = csvValue;
                                                        }
                                                    }

                                                    // At the third entry the triple is closed. With a
                                                    // positive timestamp and price, the price plus any
                                                    // positive shipping is stored for dates within the
                                                    // last month, so 1500 and 399 give 18.99, and every
                                                    // working value is reset. Otherwise only position
                                                    // and shipping reset, and timestamp and price stay
                                                    // until the next triple overwrites them.
                                                    if (position >= 2) {
                                                            if (Float.compare(timestamp, 0) > 0 && Float.compare(seriesValue, 0) > 0) {
                                                                Date currentDate = generateDateFromKeepaDate(timestamp);
                                                                int landedPrice = seriesValue;
                                                                if (landedPrice <= 0) {
                                                                    landedPrice = -1;
                                                                }
                                                                if (landedPrice > 0 && shippingCost > 0) {
                                                                    landedPrice += shippingCost;
                                                                }
                                                                if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                    productData.addToNewFbmLandedPriceHistoryMap(timestamp, landedPrice / 100f);
                                                                }
                                                                // reset all values
                                                                position = -1;
                                                                shippingCost = -1;
                                                                seriesValue = -1;
                                                                timestamp = -1;
                                                            } else {
                                                                position = -1;
                                                                shippingCost = -1;
                                                            }
                                                    }
                                                    // The increment after a close turns the -1 reset
                                                    // into 0, so the next entry starts a new triple.
                                                    position++;
                                                }
                                                break;
                                            case 18:
                                                int currentShippingCost;
                                                // Buy box shipping uses the same timestamp and value
                                                // pairing, with currentShippingCost serving only as
                                                // the loop index; values after the one-month cutoff
                                                // are stored divided by 100.
                                                for (currentShippingCost = 0; currentShippingCost < keepaCsv.length; currentShippingCost++) {
                                                    if (keepaCsv[currentShippingCost] > 0) {
                                                        if (currentShippingCost % 2 == 0) {
                                                            timestamp = keepaCsv[currentShippingCost];
                                                        } else {
                                                            seriesValue = keepaCsv[currentShippingCost];
                                                        }
                                                        if (Float.compare(timestamp, 0) > 0 &&
                                                                Float.compare((float) seriesValue, 0) > 0) {
                                                            Date currentDate = generateDateFromKeepaDate(timestamp);
                                                            if (currentDate.after(referenceDateOneMonthBefore)) {
                                                                productData.addToBuyBoxShippingHistoryMap(timestamp, (float) seriesValue / 100);
                                                            }
                                                            timestamp = -1;
                                                            seriesValue = -1;
                                                        }
                                                    }
                                                }
                                                break;
                                            // all other indices are not used
                                            case 5:
                                            // These listed indices and every unlisted one, such as
                                            // 13, 14 and 17, are ignored.
                                            case 6:
                                            case 8:
                                            case 9:
                                            case 15:
                                            case 16:
                                            default:
                                                break;
                                        }
                                    }
                                }

                                if (gsKeepaProduct.getAsin() != null) {
                                    productData.setAsin(gsKeepaProduct.getAsin());
                                }
                                if (gsKeepaProduct.getTitle() != null) {
                                    productData.setTitle(gsKeepaProduct.getTitle());
                                }
                                if (gsKeepaProduct.getProductGroup() != null) {
                                    productData.setProductGroup(gsKeepaProduct.getProductGroup());
                                }
                                if (gsKeepaProduct.getType() != null) {
                                    productData.setType(gsKeepaProduct.getType());
                                }
                                // Root category is copied with no null test, unlike the string
                                // fields above, which are set only when present.
                                productData.setRootCategory(gsKeepaProduct.getRootCategory());

                                String imageCsv = gsKeepaProduct.getImageCsv();
                                // The comma-separated image list becomes an insertion-ordered set,
                                // so "a.jpg,b.jpg,a.jpg" yields a.jpg then b.jpg; without an image
                                // string setImageListList is not called.
                                if (imageCsv != null && !TextUtils.isEmpty(imageCsv)) {
                                    Set<String> images = new LinkedHashSet<>();
                                    String[] imageLinks = imageCsv.split(",");
                                    for (String imageLink : imageLinks) {
                                        images.add(imageLink);
                                    }
                                    productData.setImageListList(images);
                                }
                                // don't forget to add the package size values
                                productData.setPackageHeight(gsKeepaProduct.getPackageHeight());
                                productData.setPackageLength(gsKeepaProduct.getPackageLength());
                                productData.setPackageWeight(gsKeepaProduct.getPackageWeight());
                                productData.setPackageWidth(gsKeepaProduct.getPackageWidth());
                            }

                            // Offers are decoded only when the launch asked for them; otherwise
                            // the offer set is left untouched and no history-based offers are
                            // added.
                            if (offers) {
                                GsRawOffer[] rawOffers = gsKeepaProduct.getOffers();
                                if (rawOffers != null) {
                                    // Computed once per product; an offer is kept only if its
                                    // last-seen time converts to a date after this threshold.
                                    Date onSaleDateThreshold = generateReferenceDateTwoWeeksBack();
                                    // offers not seen during the last two weeks are not added to the list
                                    boolean liveOffers = false;
                                    long[] keepaLiveOffersOrder = gsKeepaProduct.getLiveOffersOrder();
                                    // A non-empty live order switches to lookup by position: each
                                    // value picks a raw offer, values not below the raw offer
                                    // count are skipped, and liveOffers stays true even if nothing
                                    // is added, so the full scan below is then not run.
                                    if (keepaLiveOffersOrder != null && keepaLiveOffersOrder.length > 0) {
                                        liveOffers = true;
                                        for (long liveOfferIndex : keepaLiveOffersOrder) {
                                            if (rawOffers.length > liveOfferIndex) {
                                                GsRawOffer rawOffer = rawOffers[((int) liveOfferIndex)];
                                                long offerTimestamp = rawOffer.getLastSeen();
                                                GsOffer offer = new GsOffer();
                                                int[] offerCsv = rawOffer.getOfferCsv();
                                                float offerPrice;
                                                float offerShippingCost;
                                                // An offer needs at least three CSV entries, the
                                                // second-last being the price and the last the
                                                // shipping cost. Each is divided by 100 when zero or
                                                // more and set to -1 otherwise, so an array ending
                                                // 2599, 0 gives 25.99 and 0.00; shorter arrays drop
                                                // the offer.
                                                if (offerCsv != null && offerCsv.length >= 3) {
                                                    offerPrice = offerCsv[offerCsv.length -2] > -1 ? ((float) offerCsv[offerCsv.length -2] / 100) : (float) -1;
                                                    offerShippingCost = offerCsv[offerCsv.length -1] > -1 ? ((float) offerCsv[offerCsv.length -1] / 100) : (float) -1;
                                                    if (generateDateFromKeepaDate(offerTimestamp).after(onSaleDateThreshold)) {
                                                        offer.setKeepaTimestap(offerTimestamp);
                                                        offer.setPrice(offerPrice);
                                                        offer.setShippingCost(offerShippingCost);
                                                        offer.setAmazon(rawOffer.isAmazon());
                                                        // The FBA flag of the offer comes from the raw
                                                        // isPrime value.
                                                        offer.setFba(rawOffer.isPrime());
                                                        offer.setCondition(rawOffer.getCondition());
                                                        productData.addToOfferSet(offer);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (!liveOffers) {
                                        // without a live offers order, all offers are checked
                                        for (GsRawOffer rawOffer : rawOffers) {
                                            long offerTimestamp = rawOffer.getLastSeen();
                                            GsOffer offer = new GsOffer();
                                            int[] offerCsv = rawOffer.getOfferCsv();
                                            float offerPrice;
                                            float offerShippingCost;
                                            // Same decoding and two-week test as the live-order
                                            // path, applied to every raw offer in array order.
                                            if (offerCsv != null && offerCsv.length >= 3) {
                                                offerPrice = offerCsv[offerCsv.length -2] > -1 ? ((float) offerCsv[offerCsv.length -2] / 100) : (float) -1;
                                                offerShippingCost = offerCsv[offerCsv.length -1] > -1 ? ((float) offerCsv[offerCsv.length -1] / 100) : (float) -1;
                                                if (generateDateFromKeepaDate(offerTimestamp).after(onSaleDateThreshold)) {
                                                    offer.setKeepaTimestap(offerTimestamp);
                                                    offer.setPrice(offerPrice);
                                                    offer.setShippingCost(offerShippingCost);
                                                    offer.setAmazon(rawOffer.isAmazon());
                                                    offer.setFba(rawOffer.isPrime());
                                                    offer.setCondition(rawOffer.getCondition());
                                                    productData.addToOfferSet(offer);
                                                }
                                            }
                                        }
                                    }
                                    // Comparing with Collections.emptySet() is true only for an
                                    // empty set, so this branch runs when at least one offer was
                                    // kept. History-based offers are then added only for the
                                    // missing kind: if every kept offer is FBA, FBM offers come
                                    // from history. With no kept offer, both kinds are added.
                                    Set<GsOffer> newOffers = productData.getOfferSet();
                                    if (newOffers != null && !newOffers.equals(Collections.emptySet())) {
                                        boolean hasFbaOffers = false;
                                        boolean hasFbmOffers = false;
                                        for (GsOffer newOffer : newOffers) {
                                            if (newOffer.isFba()) {
                                                hasFbaOffers = true;
                                            } else{
                                                hasFbmOffers = true;
                                            }
                                        }
                                        if (!hasFbaOffers) {
                                            addNewFbaOffersFromHistoricalDataForProductData(productData);
                                        }
                                        if (!hasFbmOffers) {
                                            addNewFbmOffersFromHistoricalDataForProductData(productData);
                                        }
                                    } else {
                                        addNewFbaOffersFromHistoricalDataForProductData(productData);
                                        addNewFbmOffersFromHistoricalDataForProductData(productData);
                                    }
                                }
                            }
                            // Added to the list even when it ends up with no series, metadata or
                            // offers.
                            productDataList.add(productData);
                        }
                        dataObject.setProductDataList(productDataList);
                        return dataObject;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(GsDataObject productDataList) {
                    super.onPostExecute(productDataList);
                    if (keepaProductsCallback != null && launch == currentLaunch) {
                        if (productDataList != null) {
                            keepaProductsCallback.onKeepaProductServiceDone(productDataList);
                        } else {
                            keepaProductsCallback.onKeepaProductServiceError(null, null);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Adds new FBA offers built from the new FBA landed price history, or a single offer with the
     * lowest new FBA landed price if there is no history.
     *
     * @param productData
     */
    private void addNewFbaOffersFromHistoricalDataForProductData(GsProductData productData) {
        // History entries already carry the one-month cutoff and the division by 100 from parsing,
        // so each timestamp in the map becomes one offer at that price, with shipping 0, condition
        // 1, Amazon false and FBA true.
        Map<Long, Float> newFbaLandedPriceHistoryMap = productData.getNewFbaLandedPriceHistoryMap();
        if (newFbaLandedPriceHistoryMap != null && !newFbaLandedPriceHistoryMap.equals(Collections.emptyMap())) {
            for (long time : newFbaLandedPriceHistoryMap.keySet()) {
                GsOffer offer = new GsOffer();
                offer.setKeepaTimestap(time);
                offer.setPrice(newFbaLandedPriceHistoryMap.get(time));
                offer.setShippingCost(0f);
                offer.setAmazon(false);
                offer.setFba(true);
                offer.setCondition(1);
                productData.addToOfferSet(offer);
            }
        } else {
            // With a null or empty history, only a positive lowest landed price yields a single
            // offer; the -1 placeholder or zero yields none.
            if (Float.compare(productData.getLowestNewFbaLandedPrice(), 0) > 0) {
                GsOffer offer = new GsOffer();
                offer.setKeepaTimestap(productData.getLowestNewFbaKeepaTimestamp());
                offer.setPrice(productData.getLowestNewFbaLandedPrice());
                offer.setShippingCost(0f);
                offer.setAmazon(false);
                offer.setFba(true);
                offer.setCondition(1);
                productData.addToOfferSet(offer);
            }
        }
    }

    private void addNewFbmOffersFromHistoricalDataForProductData(GsProductData productData) {
        // Same steps as the FBA variant, but it reads the new FBM landed price history and the
        // lowest FBM price and timestamp and marks offers as not FBA. History prices already
        // include the positive shipping added during parsing, while shipping on the offer is still
        // set to 0.
        Map<Long, Float> newFbaLandedPriceHistoryMap = productData.getNewFbmLandedPriceHistoryMap();
        if (newFbaLandedPriceHistoryMap != null && !newFbaLandedPriceHistoryMap.equals(Collections.emptyMap())) {
            for (long time : newFbaLandedPriceHistoryMap.keySet()) {
                GsOffer offer = new GsOffer();
                offer.setKeepaTimestap(time);
                offer.setPrice(newFbaLandedPriceHistoryMap.get(time));
                offer.setShippingCost(0f);
                offer.setAmazon(false);
                offer.setFba(false);
                offer.setCondition(1);
                productData.addToOfferSet(offer);
            }
        } else {
            if (Float.compare(productData.getLowestNewFbmLandedPrice(), 0) > 0) {
                GsOffer offer = new GsOffer();
                offer.setKeepaTimestap(productData.getLowestNewFbmKeepaTimestamp());
                offer.setPrice(productData.getLowestNewFbmLandedPrice());
                offer.setShippingCost(0f);
                offer.setAmazon(false);
                offer.setFba(false);
                offer.setCondition(1);
                productData.addToOfferSet(offer);
            }
        }
    }
}
