/*
 * A single offer with price, shipping, fulfilment flags and condition, filled through setters.
 * Ordering goes by getPriceIncludingShipping. equals and hashCode use price, shipping, both flags
 * and condition, so offers that differ only in their timestamps count as equal and a HashSet keeps
 * one of them.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;

public class GsOffer implements Serializable, Comparable<GsOffer> {

    private float price;
    private float shippingCost;
    private boolean isFba;
    private boolean isAmazon;
    private int condition;
    private long keepaTimestap;
    private long lastSeen;

    /**
     * Sorts ascending by landed price; offers with no price give -1 and so sort before every
     * priced offer. Example: price 10 plus shipping 2 gives 12, which sorts after an offer at 11.
     */
    @Override
    public int compareTo(GsOffer gsOffer) {
        if (Float.compare(this.getPriceIncludingShipping(), gsOffer.getPriceIncludingShipping()) > 0) {
            return 1;
        } else if (Float.compare(this.getPriceIncludingShipping(), gsOffer.getPriceIncludingShipping()) < 0) {
            return -1;
        }
        return 0;
    }

    public void setKeepaTimestap(long keepaTimestap) {
        this.keepaTimestap = keepaTimestap;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setShippingCost(float shippingCost) {
        this.shippingCost = shippingCost;
    }

    public boolean isFba() {
        return isFba;
    }

    public void setFba(boolean fba) {
        isFba = fba;
    }

    public boolean isAmazon() {
        return isAmazon;
    }

    public void setAmazon(boolean amazon) {
        isAmazon = amazon;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    /**
     * Returns -1 when price is zero or negative; otherwise it adds shipping only if shipping is
     * zero or more. So price 10 with shipping 2 gives 12, and price 10 with shipping -1 gives 10.
     */
    public float getPriceIncludingShipping() {
        //Price not given
        if (Float.compare(price, 0) <= 0) {
            return -1;
        } else if (Float.compare(shippingCost, 0) >= 0) {
            //Ship cost is valid
            return price + shippingCost;
        }
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GsOffer gsOffer = (GsOffer) o;

        if (Float.compare(gsOffer.price, price) != 0) return false;
        if (Float.compare(gsOffer.shippingCost, shippingCost) != 0) return false;
        if (isFba != gsOffer.isFba) return false;
        if (isAmazon != gsOffer.isAmazon) return false;
        return condition == gsOffer.condition;
    }

    /**
     * Uses the same fields in the same order as equals, so equal offers hash alike; both signed
     * zeros pass the +0.0f test and hash to 0.
     */
    @Override
    public int hashCode() {
        int result = (price != +0.0f ? Float.floatToIntBits(price) : 0);
        result = 31 * result + (shippingCost != +0.0f ? Float.floatToIntBits(shippingCost) : 0);
        result = 31 * result + (isFba ? 1 : 0);
        result = 31 * result + (isAmazon ? 1 : 0);
        result = 31 * result + condition;
        return result;
    }

    /**
     * Includes both timestamps, which equals ignores, so two equal offers may print differently.
     */
    @Override
    public String toString() {
        return "GsOffer{" +
                "lastSeen=" + lastSeen +
                ", keepaTimestap=" + keepaTimestap +
                ", price=" + price +
                ", shippingCost=" + shippingCost +
                ", isFba=" + isFba +
                ", isAmazon=" + isAmazon +
                ", condition=" + condition +
                '}';

    }
}
