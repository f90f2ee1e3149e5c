/*
 * Top-level binding for an inbound-guidance response. It holds one optional result element, which
 * reads as null when absent, and passes it on through its getter.
 */
package com.SolveDex.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInboundGuidanceForASINResponse")
public class GetInboundGuidanceResponse implements Serializable {

    @Element(name = "GetInboundGuidanceForASINResult", required = false)
    private GetInboundGuidanceResult getInboundGuidanceResult;

    public GetInboundGuidanceResponse() {
    }

    public GetInboundGuidanceResult getGetInboundGuidanceResult() {
        return getInboundGuidanceResult;
    }
}
