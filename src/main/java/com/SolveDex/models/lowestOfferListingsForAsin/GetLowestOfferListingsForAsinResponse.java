/*
 * Top-level Simple XML mapping for a GetLowestOfferListingsForASIN reply that only unwraps the
 * result element; its non-strict root lets any other child elements be skipped.
 */
package com.SolveDex.models.lowestOfferListingsForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestOfferListingsForASINResponse", strict = false)
public class GetLowestOfferListingsForAsinResponse implements Serializable {

  /**
   * Required by default, so a reply without this element fails to deserialize.
   */
  @Element(name = "GetLowestOfferListingsForASINResult")
  private GetLowestOfferListingsForAsinResult getLowestOfferListingsForAsinResult;

  public GetLowestOfferListingsForAsinResult getGetLowestOfferListingsForAsinResult() {
    return getLowestOfferListingsForAsinResult;
  }
}
