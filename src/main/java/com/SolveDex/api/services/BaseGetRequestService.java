/*
 * Declares a generic GET to a caller-built relative path, left unescaped by encode = false,
 * returning the raw Response.
 */
package com.SolveDex.api.services;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface BaseGetRequestService {
    @Headers({"Accept-Encoding: gzip", "Content-Type: application/x-www-form-urlencoded; charset=UTF-8"})
    @GET("/{path}")
    void getRequest(@Path(value = "path", encode = false) String requestUrl, Callback<Response> callback);
}
