/*
 * Collects the category entries of a product-categories result into a list.
 */
package com.SolveDex.models.productCategoriesForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetProductCategoriesForASINResult", strict = false)
public class GetProductCategoriesForAsinResult implements Serializable {

  /**
   * Inline means each Self element sits directly under the result with no wrapper element; the
   * list is required by default.
   */
  @ElementList(name = "Self", inline = true)
  private List<SelfCategory> selfCategoryList;

  public List<SelfCategory> getSelfCategoryList() {
    return selfCategoryList;
  }
}
