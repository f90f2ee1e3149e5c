/*
 * Groups the LowestPrice entries of a summary.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.Set;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LowestPrices", strict = false)
public class LowestPrices implements Serializable {

    /**
     * Kept in a Set, yet entries with the same content are not merged because LowestPrice keeps
     * identity equality; null when absent.
     */
    @ElementList(name = "LowestPrice", entry = "LowestPrice", inline = true, required = false)
    private Set<LowestPrice> lowestPriceList;

    public Set<LowestPrice> getLowestPriceList() {
        return lowestPriceList;
    }

}
