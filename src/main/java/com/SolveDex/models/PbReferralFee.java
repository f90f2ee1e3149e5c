/*
 * Holds a referral fee as a percentage part and a fixed amount part, both floats set once through
 * the constructor; toString prints both values.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFee implements Serializable {

    /**
     * Stored as given, and nothing here fixes whether it is a fraction or a whole percent.
     */
    private float referralPercentageFee;
    private float referralAmountFee;

    public PbReferralFee(float referralPercentageFee, float referralAmountFee) {
        this.referralPercentageFee = referralPercentageFee;
        this.referralAmountFee = referralAmountFee;
    }

    public float getReferralPercentageFee() {
        return referralPercentageFee;
    }

    public float getReferralAmountFee() {
        return referralAmountFee;
    }

    @Override
    public String toString() {
        return "PbReferralFee{" +
                "referralPercentageFee=" + referralPercentageFee +
                ", referralAmountFee=" + referralAmountFee +
                '}';
    }
}
