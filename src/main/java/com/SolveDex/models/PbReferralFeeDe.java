/*
 * Adds no behaviour of its own; it forwards both fee parts unchanged to PbReferralFee under its
 * own type.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeDe extends PbReferralFee implements Serializable {

    public PbReferralFeeDe(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
