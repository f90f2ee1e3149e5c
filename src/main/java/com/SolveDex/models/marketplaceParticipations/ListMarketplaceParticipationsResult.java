/*
 * Holds the two required children of the result element, the marketplace list and the
 * participation list, but exposes only the participations.
 */
package com.SolveDex.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaceParticipationsResult", strict = false)
public class ListMarketplaceParticipationsResult implements Serializable {
    /**
     * Required even though no getter reads it, so a response lacking ListMarketplaces still fails
     * to parse.
     */
    @Element(name = "ListMarketplaces")
    private ListMarketplaces listMarketplaces;

    @Element(name = "ListParticipations")
    private ListParticipations listParticipations;

    public ListParticipations getListParticipations() {
        return listParticipations;
    }
}
