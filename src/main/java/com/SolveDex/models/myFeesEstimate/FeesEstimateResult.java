/*
 * Models one entry of the fees-estimate result list: the identifier of the item, the estimate
 * itself, a status string and an optional error.
 */
package com.SolveDex.models.myFeesEstimate;

import com.SolveDex.models.amazonBase.AmazonError;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FeesEstimateResult implements Serializable {
    @Element(name = "FeesEstimateIdentifier", required = false)
    private FeesEstimateIdentifier feesEstimateIdentifier;
    @Element(name = "FeesEstimate", required = false)
    private FeesEstimate feesEstimate;
    /**
     * Kept as plain text; comparing it against expected values is left to callers.
     */
    @Element(name = "Status", required = false)
    private String status;
    /**
     * No getter exposes the error, so callers see a failure only through the status or a null
     * estimate.
     */
    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    public String getStatus() {
        return status;
    }

    public FeesEstimateIdentifier getFeesEstimateIdentifier() {
        return feesEstimateIdentifier;
    }

    public FeesEstimate getFeesEstimate() {
        return feesEstimate;
    }
}
