/*
 * Groups the landed, listing and shipping amounts, each held as a PriceItem subclass. No @Root is
 * declared, and any of the three may be null when its element is absent.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Price implements Serializable {

    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * The XML child read here is named Shipping, not ShippingPrice.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    public Price() {
    }

    public LandedPrice getLandedPrice() {
        return landedPrice;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }
}
