/*
 * Represents one seller's participation in a marketplace: seller id, marketplace id and the
 * suspended-listings flag, each optional and stored as raw text.
 */
package com.SolveDex.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Participation", strict = false)
public class Participation implements Serializable {
    @Element(name = "SellerId", required = false)
    private String sellerId;
    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;
    /**
     * Kept as the element's text rather than a boolean, so the value is stored unchanged; with no
     * getter it is visible only through toString.
     */
    @Element(name = "HasSellerSuspendedListings", required = false)
    private String hasSellerSuspendedListings;

    public String getSellerId() {
        return sellerId;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    @Override
    public String toString() {
        // An absent element prints as null inside the same quotes a present value gets.
        return "Participation{" +
                "sellerId='" + sellerId + '\'' +
                ", marketplaceId='" + marketplaceId + '\'' +
                ", hasSellerSuspendedListings='" + hasSellerSuspendedListings + '\'' +
                '}';
    }
}
