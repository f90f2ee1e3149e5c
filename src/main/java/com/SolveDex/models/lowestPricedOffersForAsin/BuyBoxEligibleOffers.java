/*
 * Maps a BuyBoxEligibleOffers XML element onto a list of OfferCount entries, and strict=false lets
 * unknown child elements pass without failing the parse.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxEligibleOffers", strict = false)
public class BuyBoxEligibleOffers implements Serializable {

    /**
     * Inline, so the OfferCount elements sit directly under this element with no wrapper, and the
     * field stays null when none appear.
     */
    @ElementList(name = "OfferCount", entry = "OfferCount", inline = true, required = false)
    private List<OfferCount> offerCountList;

}
