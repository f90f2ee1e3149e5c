/*
 * Collects the guidance-reason elements of one guidance entry into a list. The list is null when
 * no reason elements are present.
 */
package com.SolveDex.models.getInboundGuidanceForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GuidanceReasonList implements Serializable {

    /**
     * inline = true reads the GuidanceReason elements directly from this element's children, with
     * no extra wrapping element.
     */
    @ElementList(entry = "GuidanceReason", name = "GuidanceReason", inline = true, required = false)
    private List<GuidanceReason> guidanceReasonList;

    public GuidanceReasonList() {
    }

    public List<GuidanceReason> getGuidanceReasonList() {
        return guidanceReasonList;
    }
}
