/*
 * Adds no behaviour of its own; both fee parts go straight to the PbReferralFee constructor, and
 * only the type differs.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeFr extends PbReferralFee implements Serializable {

    public PbReferralFeeFr(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
