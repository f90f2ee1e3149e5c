/*
 * Holds a mutable base URL for Retrofit that callers set before each request; getUrl returns it,
 * and fails only when it was set to null.
 */
package com.SolveDex.api.base;

import retrofit.Endpoint;

/**
 * Custom Retrofit API Endpoint
 *
 */

public class CustomEndpoint implements Endpoint {
    private String baseUrl = "";


    @Override
    public String getUrl() {
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL not set");
        }

        return baseUrl;
    }


    @Override
    public String getName() {
        return "default";
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
