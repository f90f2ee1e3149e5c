/*
 * Adds no behaviour of its own; it hands both fee parts unchanged to PbReferralFee so this variant
 * keeps a distinct type.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeIt extends PbReferralFee implements Serializable {

    public PbReferralFeeIt(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
