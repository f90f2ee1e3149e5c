/*
 * Holds a Gson-parsed reply that carries a success flag and an auth token, both exposed through
 * read-only getters.
 */
package com.SolveDex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MwsAuthTokenResponse implements Serializable {

    /**
     * Bound to the JSON key "success" and left false when that key is absent.
     */
    @SerializedName("success")
    private boolean isSuccess;

    @SerializedName("mwsAuthToken")
    private String mwsAuthToken;

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
