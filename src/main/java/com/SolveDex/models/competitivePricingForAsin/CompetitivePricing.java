/*
 * Binds the competitive-pricing block: a wrapped list of competitive prices, the offer-listing
 * counts and an optional trade-in value. The root keeps the binder's default strictness. The price
 * list and the offer counts are required, so reading fails when either is missing, while a missing
 * trade-in value just leaves that field null.
 */
package com.SolveDex.models.competitivePricingForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CompetitivePricing")
public class CompetitivePricing implements Serializable {

    /**
     * The list is read from a CompetitivePrices wrapper element whose children are each named
     * CompetitivePrice.
     */
    @ElementList(name = "CompetitivePrices", entry = "CompetitivePrice")
    private List<CompetitivePrice> competitivePriceList;
    @Element(name = "NumberOfOfferListings")
    private NumberOfOfferListings numberOfOfferListings;
    @Element(name = "TradeInValue", required = false)
    private TradeInValue tradeInValue;

    public CompetitivePricing() {
    }

    public List<CompetitivePrice> getCompetitivePriceList() {
        return competitivePriceList;
    }

    public NumberOfOfferListings getNumberOfOfferListings() {
        return numberOfOfferListings;
    }

    public TradeInValue getTradeInValue() {
        return tradeInValue;
    }
}
