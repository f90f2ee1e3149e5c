/*
 * Binds the inbound-guidance result as a wrapped, required list of per-ASIN guidance entries.
 * Reading fails when the ASINInboundGuidanceList wrapper is missing.
 */
package com.SolveDex.models.getInboundGuidanceForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetInboundGuidanceForASINResult")
public class GetInboundGuidanceResult implements Serializable {

    /**
     * Child entries must be named AsinInboundGuidance. For a list, this entry name, not the entry
     * class's own root name, decides which elements match.
     */
    @ElementList(name = "ASINInboundGuidanceList", entry = "AsinInboundGuidance")
    private List<AsinInboundGuidance> asinInboundGuidanceList;

    public GetInboundGuidanceResult() {
    }

    public List<AsinInboundGuidance> getAsinInboundGuidanceList() {
        return asinInboundGuidanceList;
    }
}
