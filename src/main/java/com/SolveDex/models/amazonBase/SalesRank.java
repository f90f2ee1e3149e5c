/*
 * One sales rank entry: a category id string and a long rank. A missing Rank reads as 0, which a
 * caller cannot tell apart from a real rank of 0.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SalesRank")
public class SalesRank implements Serializable {

    @Element(name = "ProductCategoryId", required = false)
    private String productCategoryId;

    @Element(name = "Rank", required = false)
    private long rank;

    public SalesRank() {
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public long getRank() {
        return rank;
    }
}
