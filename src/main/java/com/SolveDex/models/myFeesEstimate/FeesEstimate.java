/*
 * Holds the per-fee breakdown, the total and the estimation time of one fee estimate; only the
 * breakdown has a getter.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FeesEstimate implements Serializable {
    /**
     * Required, unlike the other fields: a FeesEstimate element without FeeDetailList fails to
     * parse.
     */
    @ElementList(entry = "FeeDetail", name = "FeeDetailList")
    private List<FeeDetail> feeDetailList;

    @Element(name = "TotalFeesEstimate", required = false)
    private TotalFeesEstimate totalFeesEstimate;

    /**
     * Kept as raw text; no date parsing happens here.
     */
    @Element(name = "TimeOfFeesEstimation", required = false)
    private String timeOfFeesEstimation;

    public List<FeeDetail> getFeeDetailList() {
        return feeDetailList;
    }
}
