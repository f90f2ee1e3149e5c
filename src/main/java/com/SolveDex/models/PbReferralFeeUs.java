/*
 * Adds no behaviour of its own; both fee parts pass unchanged to PbReferralFee, and only the class
 * differs.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeUs extends PbReferralFee implements Serializable {

    public PbReferralFeeUs(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
