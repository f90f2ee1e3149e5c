/*
 * Echoes the parameters that identify one fee estimate: price, seller identifier, id value and
 * type, marketplace and fulfilment flag. Only the id value is exposed.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FeesEstimateIdentifier implements Serializable {
    @Element(name = "PriceToEstimateFees", required = false)
    private PriceToEstimateFees priceToEstimateFees;

    @Element(name = "SellerInputIdentifier", required = false)
    private String sellerInputIdentifier;

    @Element(name = "IdValue", required = false)
    private String idValue;

    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    /**
     * A primitive boolean, so it stays false when the element is absent.
     */
    @Element(name = "IsAmazonFulfilled", required = false)
    private boolean isAmazonFulfilled;

    @Element(name = "IdType", required = false)
    private String idType;

    public String getIdValue() {
        return idValue;
    }
}
