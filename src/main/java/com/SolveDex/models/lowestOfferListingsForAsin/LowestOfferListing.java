/*
 * Maps one lowest-offer listing element and derives seller facts from its qualifiers.
 * getMerchantId and isFulfilledByAmazon both read the Qualifier from getQualifier. getMerchantId
 * may write a fixed ID into the merchantId field, so the value it returns can differ from what was
 * parsed. The root keeps Simple's default strict mode, so an unexpected child element makes
 * deserialization fail.
 */
package com.SolveDex.models.lowestOfferListingsForAsin;

import com.SolveDex.models.amazonBase.Price;
import com.SolveDex.models.lowestOffering.Qualifier;
import com.SolveDex.util.ProductUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LowestOfferListing")
public class LowestOfferListing implements Serializable {

  @Element(name = "Qualifiers", required = false)
  private Qualifier qualifier;

  /**
   * Optional primitives stay 0, or false for booleans, when their element is absent.
   */
  @Element(name = "NumberOfOfferListingsConsidered", required = false)
  private int numberOfOfferListingsConsidered;

  @Element(name = "SellerFeedbackCount", required = false)
  private int sellerFeedbackCount;

  @Element(name = "Price", required = false)
  private Price price;

  @Element(name = "MultipleOffersAtLowestPrice", required = false)
  private boolean multipleOffersAtLowestPrice;

  @Element(name = "MerchantId", required = false)
  private String merchantId;

  public Qualifier getQualifier() {
    return qualifier;
  }

  public int getNumberOfOfferListingsConsidered() {
    return numberOfOfferListingsConsidered;
  }

  public int getSellerFeedbackCount() {
    return sellerFeedbackCount;
  }

  public Price getPrice() {
    return price;
  }

  /**
   * Without qualifiers, the parsed merchantId is returned unchanged, and it may be null.
   */
  public String getMerchantId() {
    Qualifier qualifier = getQualifier();
    if (null == qualifier) {
      return merchantId;
    }

    String condition = qualifier.getItemCondition();
    int sellerFeedbackCount = getSellerFeedbackCount();
    String sellerPositiveRating = qualifier.getSellerPositiveFeedbackRating();
    // All four tests must pass: the condition equals the NEW constant's string form, the channel
    // is Amazon, the feedback count lies in 100000..500000 inclusive, and the rating text is
    // exactly "98-100%". For example, a count of 250000 passes the range test, while 99999 fails
    // it and the parsed value is returned.
    if (ProductUtil.ProductConditionType.NEW.toString().equals(condition) &&
        isFulfilledByAmazon() &&
        (sellerFeedbackCount >= 100000 && sellerFeedbackCount <= 500000) &&
        "98-100%".equals(sellerPositiveRating)) {
      // The assignment overwrites the parsed field, so the object holds this ID from then on.
      return (merchantId = "ATVPDKIKX0DER");
    }
    return merchantId;
  }

  /**
   * True only when qualifiers exist and the channel text equals "Amazon" exactly, case included; a
   * null qualifier or a null channel gives false.
   */
  public boolean isFulfilledByAmazon() {
    Qualifier qualifier = getQualifier();
    if (null != qualifier) {
      String fulfillmentChannel = qualifier.getFulfillmentChannel();
      if (null != fulfillmentChannel && fulfillmentChannel.equals("Amazon")) {
        return true;
      }
    }
    return false;
  }
}
