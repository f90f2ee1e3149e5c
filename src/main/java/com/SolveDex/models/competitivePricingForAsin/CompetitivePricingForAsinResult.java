/*
 * Binds one pricing result for a single ASIN. The ASIN and status attributes are required when
 * reading, while the product element is optional and may come back null. Only the product is
 * exposed by a getter.
 */
package com.SolveDex.models.competitivePricingForAsin;

import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCompetitivePricingForASINResult", strict = false)
public class CompetitivePricingForAsinResult implements Serializable {

    @Element(name = "Product", required = false)
    private Product product;
    @Attribute(name = "ASIN")
    private String asin;
    @Attribute(name = "status")
    private String status;

    public CompetitivePricingForAsinResult() {
    }

    public Product getProduct() {
        return product;
    }
}
