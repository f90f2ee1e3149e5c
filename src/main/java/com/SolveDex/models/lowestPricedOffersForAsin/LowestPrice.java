/*
 * Describes one lowest-price entry, keyed by its condition and fulfillment channel attributes,
 * with listing, shipping and landed price children that may each be null.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import com.SolveDex.models.amazonBase.LandedPrice;
import com.SolveDex.models.amazonBase.ListingPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Without an equals or hashCode override, two entries with identical content stay distinct objects
 * inside the LowestPrices set.
 */
@Root(name = "LowestPrice", strict = false)
public class LowestPrice implements Serializable {
    @Attribute(name = "condition", required = false)
    private String condition;

    public String getCondition() {
        return condition;
    }

    @Attribute(name = "fulfillmentChannel", required = false)
    private String fulfillmentChannel;

    public String getFulfillmentChannel() {
        return fulfillmentChannel;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * Read from the element named Shipping.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    /**
     * Parsed, but no getter exposes the landed price.
     */
    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

}
