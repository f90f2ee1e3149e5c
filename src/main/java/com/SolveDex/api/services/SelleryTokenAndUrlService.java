/*
 * Declares a GET to the getTokenAndUrl endpoint, sending the venue as a query parameter and
 * parsing a SelleryTokenAndUrlResponse.
 */
package com.SolveDex.api.services;

import com.SolveDex.models.SelleryTokenAndUrlResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SelleryTokenAndUrlService {
    @GET("/apium/mwsPipeline/getTokenAndUrl")
    void getMwsAuthToken(@Query("venue") String venue, Callback<SelleryTokenAndUrlResponse> callback);
}
