/*
 * Declares a GET for the auth token endpoint, sending merchant and marketplace ids as query
 * parameters and parsing an MwsAuthTokenResponse.
 */
package com.SolveDex.api.services;

import com.SolveDex.models.MwsAuthTokenResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MwsAuthTokenSelleryService {
    @GET("/apium/mwsPipeline/getMwsAuthToken")
    void getMwsAuthToken(@Query("merchantId") String merchantID, @Query("marketplaceId") String marketplaceId, Callback<MwsAuthTokenResponse> callback);
}
