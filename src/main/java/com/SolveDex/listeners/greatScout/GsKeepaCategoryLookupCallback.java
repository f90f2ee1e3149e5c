/*
 * Reports a category lookup as a plain category string, or the Retrofit error if the request
 * failed.
 */
package com.SolveDex.listeners.greatScout;

import retrofit.RetrofitError;

public interface GsKeepaCategoryLookupCallback {
    void onKeepaCategoryLookupServiceDoneWithCategory(String category);

    void onKeepaCategoryLookupServiceError(RetrofitError error);
}
