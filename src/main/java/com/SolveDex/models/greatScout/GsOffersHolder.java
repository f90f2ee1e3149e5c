/*
 * Groups three offer sets passed to the constructor and stores the references as given, without
 * copying. Changes to the caller's sets show here, and a null argument makes that getter return
 * null. There are no setters.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;
import java.util.Set;

public class GsOffersHolder implements Serializable {
    private Set<GsOffer> amazonOfferSet;
    private Set<GsOffer> newOfferSet;
    private Set<GsOffer> usedOfferSet;

    public GsOffersHolder(Set<GsOffer> amazonOfferSet, Set<GsOffer> newOfferSet, Set<GsOffer> usedOfferSet) {
        this.amazonOfferSet = amazonOfferSet;
        this.newOfferSet = newOfferSet;
        this.usedOfferSet = usedOfferSet;
    }

    public Set<GsOffer> getAmazonOfferSet() {
        return amazonOfferSet;
    }

    public Set<GsOffer> getNewOfferSet() {
        return newOfferSet;
    }

    public Set<GsOffer> getUsedOfferSet() {
        return usedOfferSet;
    }
}
