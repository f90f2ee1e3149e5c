/*
 * Maps the result element of the lowest-offer reply and exposes the product it wraps; other child
 * elements are skipped because the root is non-strict.
 */
package com.SolveDex.models.lowestOfferListingsForAsin;

import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestOfferListingsForASINResult", strict = false)
public class GetLowestOfferListingsForAsinResult implements Serializable {

  @Element(name = "Product")
  private Product product;

  /**
   * Required and primitive, so the element must be present; it is read during deserialization but
   * has no accessor.
   */
  @Element(name = "AllOfferListingsConsidered")
  private boolean isAllOfferListingsConsidered;

  public Product getProduct() {
    return product;
  }
}
