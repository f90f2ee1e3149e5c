/*
 * Declares a GET to the checkToken endpoint, sending the token as a query parameter.
 */
package com.SolveDex.api.services;

import com.SolveDex.models.SelleryCheckTokenResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SelleryCheckTokenService {
    @GET("/apium/mwsPipeline/checkToken")
    void checkToken(@Query("token") String token, Callback<SelleryCheckTokenResponse> callback);
}
