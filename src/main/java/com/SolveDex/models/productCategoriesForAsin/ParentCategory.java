/*
 * Maps one ancestor category. Each Parent may nest another Parent, which forms a chain toward the
 * top category, and getParentCategory returns null at its end.
 */
package com.SolveDex.models.productCategoriesForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Parent", strict = false)
public class ParentCategory implements Serializable {

  /**
   * The id and name are required here, unlike in SelfCategory, so a Parent that lacks either one
   * fails to parse.
   */
  @Element(name = "ProductCategoryId")
  private long productCategoryId;

  @Element(name = "ProductCategoryName")
  private String productCategoryName;

  @Element(name = "Parent", required = false)
  private ParentCategory parentCategory;

  public String getProductCategoryName() {
    return productCategoryName;
  }

  public ParentCategory getParentCategory() {
    return parentCategory;
  }
}
