/*
 * Describes one fee in an estimate: its type, amount, promotion and final fee, all optional, plus
 * nested FeeDetail entries that make up the fee. The nesting is recursive, so a detail holds
 * further details to whatever depth the XML has.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FeeDetail implements Serializable {
    /**
     * The field and getter are named feedType but bind the FeeType element.
     */
    @Element(name = "FeeType", required = false)
    private String feedType;
    @Element(name = "FeeAmount", required = false)
    private FeeAmount feeAmount;
    @Element(name = "FeePromotion", required = false)
    private FeePromotion feePromotion;
    @Element(name = "FinalFee", required = false)
    private FinalFee finalFee;
    /**
     * Entries sit inside an IncludedFeeDetailList wrapper; the list is null when that wrapper is
     * absent.
     */
    @ElementList(entry = "FeeDetail", name = "IncludedFeeDetailList", required = false)
    private List<FeeDetail> feeDetailList;

    public String getFeedType() {
        return feedType;
    }

    public FinalFee getFinalFee() {
        return finalFee;
    }

    public List<FeeDetail> getFeeDetailList() {
        return feeDetailList;
    }

    @Override
    public String toString() {
        // Nested details print through their own toString, so the whole tree appears in one
        // string.
        return "FeeDetail{" +
                "feedType='" + feedType + '\'' +
                ", feeAmount=" + feeAmount +
                ", feePromotion=" + feePromotion +
                ", finalFee=" + finalFee +
                ", feeDetailList=" + feeDetailList +
                '}';
    }
}
