package com.SolveDex.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only offerCsv is renamed. The other fields bind to JSON keys matching their names, such as
 * "isPrime".
 */
public class GsRawOffer implements Serializable {
    private long lastSeen;
    @SerializedName("offerCSV")
    private int[] offerCsv;
    private int condition;
    private boolean isPrime;
    private boolean isAmazon;

    public long getLastSeen() {
        return lastSeen;
    }

    /**
     * Returns the internal array, or null if the key was absent.
     */
    public int[] getOfferCsv() {
        return offerCsv;
    }

    public int getCondition() {
        return condition;
    }

    public boolean isPrime() {
        return isPrime;
    }

    public boolean isAmazon() {
        return isAmazon;
    }
}
