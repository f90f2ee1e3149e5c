package com.SolveDex.api.services;

import com.SolveDex.models.greatScout.GsKeepaCategoryLookupResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface KeepaCategoryLookupRequestService {
    /**
     * Keepa category lookup. The path is inserted unescaped, so requestUrl carries its own query
     * string; the body is read into a GsKeepaCategoryLookupResponse by the Gson converter.
     */
    @GET("/{path}")
    void getRequest(@Path(value = "path", encode = false) String requestUrl, Callback<GsKeepaCategoryLookupResponse> callback);
}
