/*
 * Declares a GET for a privacy policy at an unescaped caller path, parsed into an untyped Object.
 */
package com.SolveDex.api.services;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IubendaPrivacyPolicyRequestService {
    @GET("/{path}")
    void getPrivacyPolicyRequest(@Path(value = "path", encode = false) String requestUrl, Callback<Object> callback);
}
