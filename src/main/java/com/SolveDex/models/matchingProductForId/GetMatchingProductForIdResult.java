/*
 * Models one result of a matching-product lookup, carrying the identifier attributes, an optional
 * Error element and an optional Products list; since both are optional, a result may hold either,
 * both or neither.
 */
package com.SolveDex.models.matchingProductForId;

import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMatchingProductForIdResult", strict = false)
public class GetMatchingProductForIdResult implements Serializable {
    @Element(name = "Error", required = false)
    private AmazonError amazonError;
    /**
     * Attributes differing only in case are mapped to separate fields, so either spelling is
     * captured; neither field has a getter.
     */
    @Attribute(name = "Id", required = false)
    private String idSimple;

    @Attribute(name = "id", required = false)
    private String id;


    /**
     * Unlike the inline list in the response, Product entries sit inside a Products wrapper
     * element; null when that wrapper is absent.
     */
    @ElementList(entry = "Product", name = "Products", required = false)
    private List<Product> productsList;

    public List<Product> getProductsList() {
        return productsList;
    }

    public AmazonError getAmazonError() {
        return amazonError;
    }
}
