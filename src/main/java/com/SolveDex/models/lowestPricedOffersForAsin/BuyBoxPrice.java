/*
 * Holds one buy-box price entry: an optional condition attribute plus landed, listing and shipping
 * price child elements. Each child is left null when its element is absent.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import com.SolveDex.models.amazonBase.LandedPrice;
import com.SolveDex.models.amazonBase.ListingPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxPrice", strict = false)
public class BuyBoxPrice implements Serializable {

    @Attribute(name = "condition", required = false)
    private String condition;

    public String getCondition() {
        return condition;
    }

    /**
     * Parsed from LandedPrice, but no getter in this class exposes it.
     */
    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    /**
     * Bound to the element named Shipping, so a ShippingPrice element would be ignored.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

}
