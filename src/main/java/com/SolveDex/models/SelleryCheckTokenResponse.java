/*
 * Gson-mapped reply that reports whether a check is complete, together with a marketplace id, an
 * auth token and a merchant id, all read-only.
 */
package com.SolveDex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelleryCheckTokenResponse implements Serializable {

    /**
     * Bound to the JSON key "complete"; the field name differs from the key, so the annotation is
     * what binds them.
     */
    @SerializedName("complete")
    private boolean isComplete;

    @SerializedName("marketplaceId")
    private String marketplaceId;

    @SerializedName("mwsAuthToken")
    private String mwsAuthToken;

    @SerializedName("merchantId")
    private String merchantId;

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
