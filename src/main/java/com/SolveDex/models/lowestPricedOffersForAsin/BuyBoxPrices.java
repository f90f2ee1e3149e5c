/*
 * Wraps the BuyBoxPrice entries of a summary as one list.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxPrices", strict = false)
public class BuyBoxPrices implements Serializable {

    /**
     * Inline entries appear directly under BuyBoxPrices; the getter returns null, not an empty
     * list, when there are none.
     */
    @ElementList(name = "BuyBoxPrice", entry = "BuyBoxPrice", inline = true, required = false)
    private List<BuyBoxPrice> buyBoxPriceList;

    public List<BuyBoxPrice> getBuyBoxPriceList() {
        return this.buyBoxPriceList;
    }
}
