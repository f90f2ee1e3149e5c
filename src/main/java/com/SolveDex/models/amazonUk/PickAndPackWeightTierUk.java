/*
 * Holds a pick-and-pack fee, a weight-handling fee and a tier label, all fixed at construction.
 * Only the pick-and-pack fee can be read back.
 */
package com.SolveDex.models.amazonUk;

public class PickAndPackWeightTierUk {
    private float pickAndPackFee, weightHandlingFee;
    private String tier;

    public PickAndPackWeightTierUk (float pickAndPackFee, float weightHandlingFee, String tier){
        this.pickAndPackFee = pickAndPackFee;
        this.weightHandlingFee = weightHandlingFee;
        this.tier = tier;
    }

    public float getPickAndPackFee (){
        return pickAndPackFee;
    }


}
