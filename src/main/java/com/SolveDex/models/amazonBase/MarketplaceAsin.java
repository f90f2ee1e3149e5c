/*
 * Holds the marketplace id and ASIN pair of an identifiers block. Both are optional strings and
 * unknown children are skipped, so getAsin may return null.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SalesRankings", strict = false)
public class MarketplaceAsin implements Serializable {

    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    @Element(name = "ASIN", required = false)
    private String asin;

    public MarketplaceAsin() {
    }

    public String getAsin() {
        return asin;
    }

}
