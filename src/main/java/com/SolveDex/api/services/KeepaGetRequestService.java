package com.SolveDex.api.services;

import com.SolveDex.models.greatScout.GsKeepaResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface KeepaGetRequestService {
    /**
     * Keepa product request. The path is inserted unescaped, so requestUrl carries its own query
     * string; the body is read into a GsKeepaResponse by the Gson converter.
     */
    @GET("/{path}")
    void getRequest(@Path(value = "path", encode = false) String requestUrl, Callback<GsKeepaResponse> callback);
}
