/*
 * Root of the deserialized lowest-priced-offers response: the root element wraps one result
 * element, which callers reach through the getter.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestPricedOffersForASINResponse", strict = false)
public class GetLowestPricedOffersForAsinResponse implements Serializable {

    /**
     * Optional, so a response without a result element gives null here rather than a parse
     * failure.
     */
    @Element(name = "GetLowestPricedOffersForASINResult", required = false)
    private GetLowestPricedOffersForAsinResult getLowestPricedOffersForAsinResult;

    public GetLowestPricedOffersForAsinResult getGetLowestPricedOffersForAsinResult() {
        return getLowestPricedOffersForAsinResult;
    }

}
