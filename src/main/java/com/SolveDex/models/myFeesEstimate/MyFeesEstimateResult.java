/*
 * Reads the FeesEstimateResultList wrapper into a list of FeesEstimateResult entries.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMyFeesEstimateResult")
public class MyFeesEstimateResult implements Serializable {
    /**
     * Required and strict: a missing wrapper or an unknown child element makes parsing fail.
     */
    @ElementList(entry = "FeesEstimateResult", name = "FeesEstimateResultList")
    private List<FeesEstimateResult> feesEstimateResultList;

    public List<FeesEstimateResult> getFeesEstimateResultList() {
        return feesEstimateResultList;
    }
}
