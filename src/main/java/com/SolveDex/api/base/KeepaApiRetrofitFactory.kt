/*
 * Builds a Retrofit client for the Keepa service interface by combining an OkHttp client that
 * carries a logging interceptor, Gson JSON conversion, and a coroutine call adapter, so the
 * service methods return Deferred results.
 */
package com.SolveDex.api.base

import com.SolveDex.api.services.KeepaRetrofitService
import com.SolveDex.util.Utilities
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object KeepaApiRetrofitFactory {
    fun makeRetrofitService(): KeepaRetrofitService {

        val logging = HttpLoggingInterceptor()
        // NONE level keeps request and response details out of the device log.
        logging.level = HttpLoggingInterceptor.Level.NONE

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(logging)


        // Each call builds a new Retrofit and OkHttp client, and the base URL goes through
        // Utilities.serverUrl rather than being used directly.
        return Retrofit.Builder()
            .baseUrl(Utilities.serverUrl("https://api.keepa.com"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(httpClient.build())
            .build().create(KeepaRetrofitService::class.java)
    }
}
