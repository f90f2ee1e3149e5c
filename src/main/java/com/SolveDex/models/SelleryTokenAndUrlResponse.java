/*
 * Gson-mapped reply holding a token and a URL, both read-only strings that stay null if their keys
 * are absent.
 */
package com.SolveDex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelleryTokenAndUrlResponse implements Serializable {

    @SerializedName("token")
    private String token;

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
