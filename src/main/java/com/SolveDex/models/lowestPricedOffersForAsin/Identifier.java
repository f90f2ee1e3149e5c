/*
 * Carries the identifying child elements of a result, of which only the ASIN is exposed.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Identifier", strict = false)
public class Identifier implements Serializable {

    /**
     * ASIN, ItemCondition and MarketplaceId are required, so if any is missing the enclosing
     * result fails to parse.
     */
    @Element(name = "ASIN", required = true)
    private String asin;

    public String getAsin() {
        return this.asin;
    }

    @Element(name = "ItemCondition", required = true)
    private String itemCondition;

    @Element(name = "MarketplaceId", required = true)
    private String marketplaceId;

    @Element(name = "TimeOfOfferChange", required = false)
    private String timeOfOfferChange;

}
