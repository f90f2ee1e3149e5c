/*
 * Top-level mapping for a GetProductCategoriesForASIN reply that unwraps its result; the
 * non-strict root lets other child elements be skipped.
 */
package com.SolveDex.models.productCategoriesForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetProductCategoriesForASINResponse", strict = false)
public class GetProductCategoriesForAsinResponse implements Serializable {

  /**
   * Required by default, so a reply without it fails to deserialize.
   */
  @Element(name = "GetProductCategoriesForASINResult")
  private GetProductCategoriesForAsinResult getProductCategoriesForAsinResult;

  public GetProductCategoriesForAsinResult getGetProductCategoriesForAsinResult() {
    return getProductCategoriesForAsinResult;
  }
}
