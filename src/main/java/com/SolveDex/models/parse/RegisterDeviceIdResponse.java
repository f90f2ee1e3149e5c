/*
 * Gson model for the string reply of the registerDeviceID cloud function; PBUser reads the free
 * scans, scans per month and price from it, and any field missing from the reply stays 0.
 */
package com.SolveDex.models.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceIdResponse implements Serializable {

    @SerializedName("freeScans")
    private int freeScans;

    @SerializedName("scansPerMonth")
    private int scansPerMonth;

    @SerializedName("price")
    private float price;


    /**
     * @return The freeScans
     */
    public int getFreeScans() {
        return freeScans;
    }



    /**
     * @return The scansPerMonth
     */
    public int getScansPerMonth() {
        return scansPerMonth;
    }



    /**
     * @return The price
     */
    public float getPrice() {
        return price;
    }



}
