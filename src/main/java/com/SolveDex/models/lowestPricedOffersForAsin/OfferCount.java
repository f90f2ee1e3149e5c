/*
 * Holds one offer count: optional condition and fulfillment channel attributes with the count as
 * the element's text.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "OfferCount", strict = false)
public class OfferCount implements Serializable {

    @Attribute(name = "condition", required = false)
    private String condition;

    public String getCondition() {
        return this.condition;
    }


    @Attribute(name = "fulfillmentChannel", required = false)
    private String fulfillmentChannel;

    public String getFulfillmentChannel() {
        return this.fulfillmentChannel;
    }


    /**
     * Has no annotation of its own; Simple fills it through the annotated setCount/getCount pair.
     */
    private int count;

    @Text
    public void setCount(int count) {
        this.count = count;
    }

    @Text
    public int getCount() {
        return this.count;
    }
}
