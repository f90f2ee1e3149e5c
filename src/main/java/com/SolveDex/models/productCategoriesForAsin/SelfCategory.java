/*
 * Maps a category the product itself belongs to, with an optional link to its ParentCategory
 * chain; all its elements are optional, and the root is strict by default.
 */
package com.SolveDex.models.productCategoriesForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Self")
public class SelfCategory implements Serializable {

  /**
   * An absent id reads as 0, so a real 0 cannot be told apart from a missing element.
   */
  @Element(name = "ProductCategoryId", required = false)
  private long productCategoryId;

  @Element(name = "ProductCategoryName", required = false)
  private String productCategoryName;

  /**
   * This is null when the category has no Parent element.
   */
  @Element(name = "Parent", required = false)
  private ParentCategory parentCategory;

  public long getProductCategoryId() {
    return productCategoryId;
  }

  public String getProductCategoryName() {
    return productCategoryName;
  }

  public ParentCategory getParentCategory() {
    return parentCategory;
  }
}
