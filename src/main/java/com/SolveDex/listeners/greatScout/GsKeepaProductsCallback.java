/*
 * Reports a product lookup outcome: the parsed GsDataObject, a Retrofit error with the raw result
 * text, or a manual-search signal.
 */
package com.SolveDex.listeners.greatScout;

import com.SolveDex.models.greatScout.GsDataObject;

import retrofit.RetrofitError;

public interface GsKeepaProductsCallback {
    void onKeepaProductServiceDone(GsDataObject gsDataObject);

    void onKeepaProductServiceError(RetrofitError error, String result);

    void onKeepaProductServiceManualSearchDetected();
}
