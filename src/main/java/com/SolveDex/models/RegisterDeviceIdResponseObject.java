/*
 * Holds a device registration reply made of a free scan count, a price kept as text and a monthly
 * scan count, each with a setter.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class RegisterDeviceIdResponseObject implements Serializable {

    private int freeScans;
    /**
     * Kept as a String, so any formatting is left exactly as received.
     */
    private String price;
    private int scansPerMonth;

    public int getFreeScans() {
        return freeScans;
    }

    public void setFreeScans(int freeScans) {
        this.freeScans = freeScans;
    }

    public void setScansPerMonth(int scansPerMonth) {
        this.scansPerMonth = scansPerMonth;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
