/*
 * Holds a fulfillment fee and a tier label fixed at construction. Only the fee has a getter.
 */
package com.SolveDex.models.amazonUs;

public class FulfillmentTierUs {
    private float fulfillmentFee;
    private String tier;

    public FulfillmentTierUs (float fulfillmentFee, String tier){
        this.fulfillmentFee = fulfillmentFee;
        this.tier = tier;
    }

    public float getFulfillmentFee (){
        return fulfillmentFee;
    }


}
