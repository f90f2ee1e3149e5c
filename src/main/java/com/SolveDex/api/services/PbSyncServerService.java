/*
 * Declares the Retrofit call that POSTs the map as URL-encoded form fields to /sync.php and
 * delivers the parsed response or error through the callback.
 */
package com.SolveDex.api.services;

import com.SolveDex.models.PbSyncServerResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PbSyncServerService {

    @FormUrlEncoded
    @POST("/sync.php")
    void syncServer(@FieldMap Map<String, String> map, Callback<PbSyncServerResponse> callback);
}
