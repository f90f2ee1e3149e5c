/*
 * Top-level Simple XML model for a matching-products response; the root is non-strict, so unknown
 * child elements are skipped instead of failing the parse.
 */
package com.SolveDex.models.listMatchingProducts;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <P>
 * Response of the ListMatchingProducts request of the Amazon API
 * </p>
 *
 */

@Root(name = "ListMatchingProductsResponse", strict = false)
public class ListMatchingProductsResponse implements Serializable {

    /**
     * Required by default, so a response without this child element fails to deserialize.
     */
    @Element(name = "ListMatchingProductsResult")
    private ListMatchingProductsResult listMatchingProductsResult;


    public ListMatchingProductsResult getListMatchingProductsResult() {
        return listMatchingProductsResult;
    }

}
