/*
 * Holds the parsed matching products and an optional error, read through two getters once Simple
 * XML has filled the fields; unknown elements are ignored because the root is non-strict.
 */
package com.SolveDex.models.listMatchingProducts;

import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListMatchingProductsResult", strict = false)
public class ListMatchingProductsResult implements Serializable {

    /**
     * Not inline, so the Product entries must sit inside a Products wrapper element; the wrapper
     * is required by default.
     */
    @ElementList(entry = "Product", name = "Products")
    private List<Product> productsList;
    /**
     * Stays null when the response carries no Error element.
     */
    @Element(name = "Error", required = false)
    private AmazonError amazonError;


    public List<Product> getProductsList() {
        return productsList;
    }

    public AmazonError getAmazonError() {
        return amazonError;
    }


}
