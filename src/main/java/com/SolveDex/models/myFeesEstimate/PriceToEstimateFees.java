/*
 * Groups the listing price, shipping price and points a fee estimate was computed for; each is
 * optional and none has a getter.
 */
package com.SolveDex.models.myFeesEstimate;

import com.SolveDex.models.amazonBase.ListingPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PriceToEstimateFees implements Serializable {
    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * Binds the Shipping element, not one named ShippingPrice.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    @Element(name = "Points", required = false)
    private Points points;
}
