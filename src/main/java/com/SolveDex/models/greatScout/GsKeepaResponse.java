/*
 * Top-level Gson response holding a products array and an error object, each left null when its
 * JSON key is missing.
 */
package com.SolveDex.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsKeepaResponse implements Serializable {

    @SerializedName("products")
    private GsKeepaProduct[] products;
    @SerializedName("error")
    private GsError error;

    public GsKeepaProduct[] getProducts() {
        return products;
    }

    public GsError getError() {
        return error;
    }
}
