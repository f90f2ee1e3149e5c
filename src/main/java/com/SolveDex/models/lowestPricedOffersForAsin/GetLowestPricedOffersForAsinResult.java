/*
 * Represents the result element: four identifying attributes plus Identifier, Summary and Offers
 * children. Callers walk the getters from here down to offer counts, lowest prices, buy-box prices
 * and individual offers.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestPricedOffersForASINResult", strict = false)
public class GetLowestPricedOffersForAsinResult implements Serializable {

    /**
     * These four attributes use Simple's default required=true, so deserialization fails if any of
     * them is missing.
     */
    @Attribute(name = "ASIN")
    private String asin;

    @Attribute(name = "ItemCondition")
    private String itemCondition;

    public String getItemCondition() {
        return itemCondition;
    }

    @Attribute(name = "status")
    private String status;

    /**
     * The attribute is spelled MarketplaceID, unlike the MarketplaceId element read in Identifier.
     */
    @Attribute(name = "MarketplaceID")
    private String marketplaceId;

    public Identifier getIdentifier() {
        return identifier;
    }

    @Element(name = "Identifier", required = false)
    private Identifier identifier;

    @Element(name = "Summary", required = false)
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }

    public Offers getOffers() {
        return offers;
    }

    @Element(name = "Offers", required = false)
    private Offers offers;
}
