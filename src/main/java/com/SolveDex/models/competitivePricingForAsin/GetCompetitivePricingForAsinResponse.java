/*
 * Binds a pricing response that can carry several result elements. Both this class and the simple
 * response bind the same root element name; this one gathers the repeated results into a list.
 */
package com.SolveDex.models.competitivePricingForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetCompetitivePricingForASINResponse")
public class GetCompetitivePricingForAsinResponse implements Serializable {

    /**
     * inline = true means the result elements sit directly under the root, with no wrapping list
     * element.
     */
    @ElementList(entry = "GetCompetitivePricingForASINResult", inline = true)
    private List<CompetitivePricingForAsinResult> competitivePricingForAsinResultList;

    public GetCompetitivePricingForAsinResponse() {
    }

    public List<CompetitivePricingForAsinResult> getCompetitivePricingForAsinResultList() {
        return competitivePricingForAsinResultList;
    }
}
