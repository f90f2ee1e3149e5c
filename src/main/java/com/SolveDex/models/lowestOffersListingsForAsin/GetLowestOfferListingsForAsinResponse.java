/*
 * Top-level Simple XML model for the lowest-offer-listings response; each result element is parsed
 * into its own object and collected into one list.
 */
package com.SolveDex.models.lowestOffersListingsForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p/>
 * class for the response GetLowestOfferListingsForAsin of the Amazon API
 */
@Root(name = "GetLowestOfferListingsForASINResponse", strict = false)
public class GetLowestOfferListingsForAsinResponse implements Serializable {


    /**
     * inline = true means the result elements sit directly under the root with no wrapper element,
     * and every one of them is added to this list.
     */
    @ElementList(entry = "GetLowestOfferListingsForASINResult", inline = true)
    private List<GetLowestOfferListingsForAsinResult> getLowestOfferListingsForAsinResultList;

    public List<GetLowestOfferListingsForAsinResult> getGetLowestOfferListingsForAsinResultList() {
        return getLowestOfferListingsForAsinResultList;
    }

}
