/*
 * Groups the per-condition and per-channel OfferCount entries of a summary.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NumberOfOffers", strict = false)
public class NumberOfOffers implements Serializable {
    /**
     * Inline entries sit directly under NumberOfOffers; the getter returns null when there are
     * none.
     */
    @ElementList(name = "OfferCount", entry = "OfferCount", inline = true, required = false)
    private List<OfferCount> offerCountList;

    public List<OfferCount> getOfferCountList() {
        return offerCountList;
    }


}
