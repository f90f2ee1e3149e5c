/*
 * Binds the inbound guidance for one ASIN: the ASIN, an optional list of reasons and a guidance
 * string. Any of these may be null when its element is absent. The ASIN is read but has no getter.
 * The root keeps the binder's default strictness, so an unexpected child element makes reading
 * fail.
 */
package com.SolveDex.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ASINInboundGuidance")
public class AsinInboundGuidance implements Serializable {

    @Element(name = "ASIN", required = false)
    private String asin;
    @Element(name = "GuidanceReasonList", required = false)
    private GuidanceReasonList guidanceReasonList;
    @Element(name = "InboundGuidance", required = false)
    private String inboundGuidance;

    public AsinInboundGuidance() {
    }

    public GuidanceReasonList getGuidanceReasonList() {
        return guidanceReasonList;
    }

    public String getInboundGuidance() {
        return inboundGuidance;
    }
}
