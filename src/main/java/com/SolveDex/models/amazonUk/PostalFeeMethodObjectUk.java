/*
 * Pairs a postal fee with the name of its postal method. Both are set once in the constructor and
 * are read-only after that.
 */
package com.SolveDex.models.amazonUk;

public class PostalFeeMethodObjectUk {
    private float postalFee;
    private String postalMethod;

    public PostalFeeMethodObjectUk (float postalFee, String postalMethod){
        this.postalFee = postalFee;
        this.postalMethod = postalMethod;
    }

    public float getPostalFee (){
        return postalFee;
    }

    public String getPostalMethod (){
        return postalMethod;
    }
}
