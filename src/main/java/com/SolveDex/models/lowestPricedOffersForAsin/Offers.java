/*
 * Wraps the list of individual Offer entries in a result.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Offers", strict = false)
public class Offers implements Serializable {

    public List<Offer> getOfferList() {
        return offerList;
    }

    /**
     * Inline entries appear directly under Offers and keep their document order; duplicates are
     * kept even though Offer defines equality, and the list is null when empty.
     */
    @ElementList(name = "Offer", entry = "Offer", inline = true, required = false)
    private List<Offer> offerList;
}
