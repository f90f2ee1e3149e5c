/*
 * Holds a referral percentage with an optional amount and minimum fee, where -1 marks a value that
 * was not supplied. The chosen constructor decides which fields get real values, and setters can
 * change any of them later.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;

public class GsReferralPercentageAmount implements Serializable {
    private float percentage;
    private float amount;
    private float minimumFee;

    /**
     * Leaves all three fields at 0, not -1, so an unset amount here cannot be told apart from a
     * zero one.
     */
    public GsReferralPercentageAmount(){

    }

    /**
     * For example, new GsReferralPercentageAmount(15) gives percentage 15, amount -1 and
     * minimumFee -1.
     */
    public GsReferralPercentageAmount(float percentage){
        this.percentage = percentage;
        this.amount = -1;
        this.minimumFee = -1;
    }

    public GsReferralPercentageAmount(float percentage, float amount){
        this.percentage = percentage;
        this.amount = amount;
        this.minimumFee = -1;
    }

    public GsReferralPercentageAmount(float percentage,float amount,float minimumFee){
        this.percentage = percentage;
        this.amount = amount;
        this.minimumFee = minimumFee;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getMinimumFee() {
        return minimumFee;
    }

    public void setMinimumFee(float minimumFee) {
        this.minimumFee = minimumFee;
    }

    @Override
    public String toString() {
        return "GsReferralPercentageAmount{" +
                "percentage=" + percentage +
                ", amount=" + amount +
                ", minimumFee=" + minimumFee +
                '}';
    }
}
