/*
 * Resolves a numeric category id to its name with one asynchronous GET request and reports the
 * result to a lookup callback. The launch method first points the endpoint at the base URL from
 * resources. It then formats the request path from resource strings with the api key, domain id
 * and category id, and hands it to the injected Retrofit service. The Retrofit callback walks the
 * response's category map and calls one of the lookup callback's two methods: the name when it is
 * found, or the error method otherwise.
 */
package com.SolveDex.api.instances.greatScout;

import android.content.Context;

import com.SolveDex.R;
import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.KeepaCategoryLookupRequestService;
import com.SolveDex.listeners.greatScout.GsKeepaCategoryLookupCallback;
import com.SolveDex.models.greatScout.GsCategoryInner;
import com.SolveDex.models.greatScout.GsKeepaCategoryLookupResponse;
import com.SolveDex.util.Utilities;

import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GsCategoryLookupRequestServiceInstance {
    private KeepaCategoryLookupRequestService keepaCategoryLookupRequestService;
    private CustomEndpoint customEndpoint;

    public GsCategoryLookupRequestServiceInstance(KeepaCategoryLookupRequestService keepaCategoryLookupRequestService, CustomEndpoint customEndpoint) {
        this.keepaCategoryLookupRequestService = keepaCategoryLookupRequestService;
        this.customEndpoint = customEndpoint;
    }

    public void launchCategoryLookupRequestService(final Context context, final double categoryId, int domainId, final GsKeepaCategoryLookupCallback categoryLookupCallback) {
        // Set on every call, before the request is issued.
        customEndpoint.setBaseUrl(Utilities.serverUrl(context.getString(R.string.keepa_base_url)));

        String requestUrl = String.format(Locale.US, context.getString(R.string.keepa_get_category_format), context.getString(R.string.keepa_api_key), domainId, categoryId);
        keepaCategoryLookupRequestService.getRequest(requestUrl, new Callback<GsKeepaCategoryLookupResponse>() {

            @Override
            public void success(GsKeepaCategoryLookupResponse selleryMyPriceResponse, Response response) {
                // Stays true unless a non-null name is found, so a null response, map, entry or
                // name all end in the error method.
                boolean serviceDoneWithError = true;

                if (selleryMyPriceResponse != null) {
                    Map<String, GsCategoryInner> categories = selleryMyPriceResponse.getCategories();
                    if (categories != null) {
                        // Map keys are whole-number strings, and %.0f turns a categoryId of 1234.0
                        // into "1234".
                        GsCategoryInner catInner = categories.get(String.format("%.0f", categoryId));
                        if (catInner != null) {
                            String name = catInner.getName();
                            if (name != null) {
                                serviceDoneWithError = false;
                                if (categoryLookupCallback != null)
                                    categoryLookupCallback.onKeepaCategoryLookupServiceDoneWithCategory(name);
                            }
                        }
                    }
                }

                if (serviceDoneWithError) {
                    // A null error separates a response that lacks the name from a network or HTTP
                    // failure, which passes its RetrofitError instead.
                    if (categoryLookupCallback != null)
                        categoryLookupCallback.onKeepaCategoryLookupServiceError(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (categoryLookupCallback != null)
                    categoryLookupCallback.onKeepaCategoryLookupServiceError(error);
            }
        });
    }
}
