/*
 * Accepts the ListMarketplaces element so that its parent can bind; the Marketplace entries are
 * read as untyped objects.
 */
package com.SolveDex.models.marketplaceParticipations;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaces", strict = false)
public class ListMarketplaces implements Serializable {
    /**
     * Inline, so Marketplace elements sit directly under ListMarketplaces with no wrapper.
     */
    @ElementList(inline = true, name = "Marketplace", required = false)
    private List<Object> marketplaceList;
}
