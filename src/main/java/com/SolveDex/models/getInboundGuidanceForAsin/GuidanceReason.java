/*
 * Binds a single guidance-reason element whose whole text content becomes one string. The value
 * goes in and out through the annotated setter and getter instead of a field.
 */
package com.SolveDex.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "GuidanceReason", strict = false)
public class GuidanceReason implements Serializable {
    private String guidanceReason;

    public GuidanceReason() {
    }

    @Text
    public String getGuidanceReason() {
        return guidanceReason;
    }

    @Text
    public void setGuidanceReason(String guidanceReason) {
        this.guidanceReason = guidanceReason;
    }
}
