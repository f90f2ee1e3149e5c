/*
 * Binds the same pricing response root as the list version, but maps only a single result element.
 * The getter returns null when that element is absent.
 */
package com.SolveDex.models.competitivePricingForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCompetitivePricingForASINResponse")
public class GetCompetitivePricingForAsinSimpleResponse implements Serializable {

    @Element(name = "GetCompetitivePricingForASINResult", required = false)
    private CompetitivePricingForAsinResult competitivePricingForAsinResult;

    public GetCompetitivePricingForAsinSimpleResponse() {
    }

    public CompetitivePricingForAsinResult getCompetitivePricingForAsinResult() {
        return competitivePricingForAsinResult;
    }
}
