/*
 * One result from the lowest-offer response, pairing the parsed product with a flag read from the
 * response; unknown elements are skipped.
 */
package com.SolveDex.models.lowestOffersListingsForAsin;

import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestOfferListingsForASINResult", strict = false)
public class GetLowestOfferListingsForAsinResult implements Serializable {

    /**
     * Required by default, and Simple XML turns the element text into the boolean.
     */
    @Element(name = "AllOfferListingsConsidered")
    private boolean isAllOfferListingsConsidered;

    @Element(name = "Product")
    private Product product;

    public boolean isAllOfferListingsConsidered() {
        return isAllOfferListingsConsidered;
    }

    public Product getProduct() {
        return product;
    }
}
