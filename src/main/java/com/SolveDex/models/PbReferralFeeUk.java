/*
 * Adds no behaviour of its own; it forwards the percentage and amount parts to PbReferralFee under
 * a separate type.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbReferralFeeUk extends PbReferralFee implements Serializable {

    public PbReferralFeeUk(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
