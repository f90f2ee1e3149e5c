/*
 * Mutable holder for a landed price, an isAmazon flag and a condition index, all set together by
 * the constructor and changeable through setters. It has no equals or hashCode, so two instances
 * match only by identity in sets or maps.
 */
package com.SolveDex.models.greatScout;

public class GsOfferLandedPriceAmazonConditionIndex {

    private float landedPrice;
    private boolean isAmazon;
    private int conditionIndex;

    public GsOfferLandedPriceAmazonConditionIndex(float landedPrice, boolean isAmazon,int conditionIndex){
        this.landedPrice = landedPrice;
        this.isAmazon = isAmazon;
        this.conditionIndex = conditionIndex;
    }

    public float getLandedPrice() {
        return landedPrice;
    }

    public void setLandedPrice(float landedPrice) {
        this.landedPrice = landedPrice;
    }

    public boolean isAmazon() {
        return isAmazon;
    }

    public void setAmazon(boolean amazon) {
        isAmazon = amazon;
    }

    public int getConditionIndex() {
        return conditionIndex;
    }

    public void setConditionIndex(int conditionIndex) {
        this.conditionIndex = conditionIndex;
    }
}
