/*
 * Declares a Retrofit interface with two calls to the /product endpoint that differ only in
 * whether the item is looked up by the code or the asin query parameter. Each call returns a
 * Deferred that holds the raw Response, with the body parsed into GsKeepaResponse.
 */
package com.SolveDex.api.services

import com.SolveDex.models.greatScout.GsKeepaResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface KeepaRetrofitService {

    @GET("/product")
    fun getProductsBasedOnCodeAsync(@Query("key") xApiKey: String?,
                                    @Query("domain") keepaCountryId: String?,
                                    @Query("code") code: String?
    ): Deferred<Response<GsKeepaResponse>>

    @GET("/product")
    fun getProductsBasedOnAsinAsync(@Query("key") xApiKey: String?,
                                    @Query("domain") keepaCountryId: String?,
                                    @Query("asin") asin: String?
    ): Deferred<Response<GsKeepaResponse>>
}
