/*
 * Adds no behaviour of its own; it passes both fee parts straight to PbReferralFee but keeps a
 * separate type.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeCa extends PbReferralFee implements Serializable {

    public PbReferralFeeCa(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
