/*
 * Holds the offer-listing counts per condition, read into a map keyed by condition. The map is
 * null when no count elements are present.
 */
package com.SolveDex.models.competitivePricingForAsin;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "NumberOfOfferListings", strict = false)
public class NumberOfOfferListings implements Serializable {

    /**
     * Each OfferListingCount element becomes one map entry: its condition attribute is the key and
     * its text, parsed as an Integer, is the value.
     */
    @ElementMap(inline = true, required = false, entry = "OfferListingCount", key = "condition", attribute = true)
    private Map<String, Integer> offerListingCountMap;

    public NumberOfOfferListings() {
    }

    public Map<String, Integer> getOfferListingCountMap() {
        return offerListingCountMap;
    }
}
