/*
 * Declares a POST to a caller-supplied path segment, which is URL-encoded, with the reply parsed
 * as a GraphResponse.
 */
package com.SolveDex.api.services;

import com.facebook.GraphResponse;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BasePostRequestService {
    @POST("/{path}")
    void getRequest(@Path("path") String requestFullUrl, Callback<GraphResponse> callback);
}
