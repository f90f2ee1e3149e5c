/*
 * Carries the MarketplaceASIN child of a product or variation parent. The ASIN is read as
 * getIdentifiers().getMarketplaceAsin().getAsin(), and each step may be null.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Identifiers", strict = false)
public class Identifiers implements Serializable {

    @Element(name = "MarketplaceASIN", required = false)
    private MarketplaceAsin marketplaceAsin;

    public Identifiers() {
    }

    public MarketplaceAsin getMarketplaceAsin() {
        return marketplaceAsin;
    }

}
