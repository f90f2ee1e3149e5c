/*
 * Maps the optional qualifier block of a lowest-offer listing. LowestOfferListing reads its
 * condition, fulfillment channel and feedback rating to choose the merchant ID. The root is strict
 * by default, so an unrecognized child element makes parsing fail.
 */
package com.SolveDex.models.lowestOffering;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Qualifier implements Serializable {

  @Element(name = "ItemCondition", required = false)
  private String itemCondition;

  @Element(name = "ItemSubcondition", required = false)
  private String itemSubCondition;

  @Element(name = "FulfillmentChannel", required = false)
  private String fulfillmentChannel;

  /**
   * This stays false when the element is absent.
   */
  @Element(name = "ShipsDomestically", required = false)
  private boolean shipsDomestically;

  @Element(name = "ShippingTime", required = false)
  private ShippingTime shippingTime;

  /**
   * Kept as raw text such as "98-100%", which LowestOfferListing compares literally.
   */
  @Element(name = "SellerPositiveFeedbackRating", required = false)
  private String sellerPositiveFeedbackRating;

  public String getItemCondition() {
    return itemCondition;
  }

  public String getItemSubCondition() {
    return itemSubCondition;
  }

  public String getFulfillmentChannel() {
    return fulfillmentChannel;
  }

  public String getSellerPositiveFeedbackRating() {
    return sellerPositiveFeedbackRating;
  }
}
