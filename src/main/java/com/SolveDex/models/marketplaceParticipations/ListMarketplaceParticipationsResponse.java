/*
 * Binds the root ListMarketplaceParticipationsResponse XML element through Simple XML and hands
 * out its single result child.
 */
package com.SolveDex.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaceParticipationsResponse", strict = false)
public class ListMarketplaceParticipationsResponse implements Serializable {
    /**
     * Required, so deserialization fails when this child is missing; unknown siblings are skipped
     * because the root is non-strict.
     */
    @Element(name = "ListMarketplaceParticipationsResult")
    private ListMarketplaceParticipationsResult ListMarketplaceParticipationsResult;

    public com.SolveDex.models.marketplaceParticipations.ListMarketplaceParticipationsResult getListMarketplaceParticipationsResult() {
        return ListMarketplaceParticipationsResult;
    }
}
