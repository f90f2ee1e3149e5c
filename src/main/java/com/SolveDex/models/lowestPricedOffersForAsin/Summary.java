/*
 * Collects a result's aggregate data: offer counts, suggested and list prices, the total offer
 * count, and the lowest and buy-box price groups. Callers reach the counts and the two price
 * groups through getters.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import com.SolveDex.models.amazonBase.ListPrice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Summary", strict = false)
public class Summary implements Serializable {

    @Element(name = "NumberOfOffers", required = false)
    private NumberOfOffers numberOfOffers;

    @Element(name = "SuggestedLowerPricePlusShipping", required = false)
    private SuggestedLowerPricePlusShipping suggestedLowerPricePlusShipping;

    @Element(name = "ListPrice", required = false)
    private ListPrice listPrice;

    /**
     * Primitive, so a missing TotalOfferCount reads as 0.
     */
    @Element(name = "TotalOfferCount", required = false)
    private int totalOfferCount;

    /**
     * Only offer counts, lowest prices and buy-box prices have getters; the suggested price, list
     * price, total count and eligible offers are parsed without being exposed.
     */
    public NumberOfOffers getNumberOfOffers() {
        return this.numberOfOffers;
    }

    public LowestPrices getLowestPrices() {
        return this.lowestPrices;
    }

    public BuyBoxPrices getBuyBoxPrices() {
        return this.buyBoxPrices;
    }

    @Element(name = "LowestPrices", required = false)
    private LowestPrices lowestPrices;

    @Element(name = "BuyBoxPrices", required = false)
    private BuyBoxPrices buyBoxPrices;

    /**
     * Parsed, but exposed by no getter in this class.
     */
    @Element(name = "BuyBoxEligibleOffers", required = false)
    private BuyBoxEligibleOffers buyBoxEligibleOffers;

}
