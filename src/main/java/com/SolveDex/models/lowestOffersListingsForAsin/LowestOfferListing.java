/*
 * Models one lowest-offer entry parsed by Simple XML and reads a merchant id from it.
 * getMerchantId checks the condition and fulfillment values of the nested Qualifier together with
 * the seller feedback numbers. When every check passes, it writes a fixed id into the merchantId
 * field, and toString, equals and hashCode then read that stored value.
 */
package com.SolveDex.models.lowestOffersListingsForAsin;

import com.SolveDex.models.amazonBase.Price;
import com.SolveDex.util.ProductUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <P>
 * class for LowestOfferListings from a response GetLowestOfferListingsForASIN of the Amazon API
 * </p>
 *
 */


@Root(name = "LowestOfferListing")
public class LowestOfferListing implements Serializable {

    /**
     * Optional, so it may be null; getMerchantId and isFulfilledByAmazon both return early in that
     * case.
     */
    @Element(name = "Qualifiers", required = false)
    private Qualifier qualifier;

    /**
     * Primitive fields keep 0 or false when their element is missing.
     */
    @Element(name = "NumberOfOfferListingsConsidered", required = false)
    private int numberOfOfferListingsConsidered;

    @Element(name = "SellerFeedbackCount", required = false)
    private int sellerFeedbackCount;

    @Element(name = "Price", required = false)
    private Price price;

    @Element(name = "MultipleOffersAtLowestPrice", required = false)
    private boolean multipleOffersAtLowestPrice;

    /**
     * Holds the value parsed from MerchantId, which getMerchantId may overwrite.
     */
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
     * This method tries to extract the merchant id from a LowestOfferListing response by analysis these
     * attributes:
     * Qualifier.FulfillmentChannel == Amazon
     * Qualifier.ItemCondition == New
     * SellerFeedbackCount >= 100000 and SellerFeedbackCount <= 500000
     * Qualifier.SellerPositiveFeedbackRating == 98-100%
     * <p/>
     * If all of them are true, it is assumed that the merchant is "Amazon.com" and will get his merchant id
     */
    public String getMerchantId() {
        // Returns null when there is no qualifier; if any check fails, it returns the parsed
        // MerchantId value unchanged, which can also be null.
        Qualifier qualifier = getQualifier();
        if (qualifier == null)
            return null;

        String itemCondition = qualifier.getItemCondition();
        int feedbackCount = getSellerFeedbackCount();
        String feedbackRating = qualifier.getSellerPositiveFeedbackRating();

        // The constant string goes first, so a null item condition just fails the check. The
        // feedback range is inclusive: 100000 and 250000 pass, 99999 and 500001 fail.
        if (ProductUtil.ProductConditionType.NEW.toString().equals(itemCondition)
                && isFulfilledByAmazon()
                && (feedbackCount >= 100000 && feedbackCount <= 500000) // 100k - 500k
                && feedbackRating.equals("98-100%")) {
            // Stored in the field as well as returned, so the value stays and later shows up in
            // toString, equals and hashCode.
            merchantId = "ATVPDKIKX0DER";
        }


        return merchantId;
    }

    public boolean isFulfilledByAmazon() {

        Qualifier qualifier = getQualifier();
        if (qualifier != null) {
            String fulfillmentChannel = qualifier.getFulfillmentChannel();
            // The match is exact and case-sensitive, and a missing channel counts as not
            // fulfilled.
            return fulfillmentChannel != null && fulfillmentChannel.equals("Amazon");
        }
        return false;
    }

    @Override
    public String toString() {
        return "LowestOfferListing{" +
                "qualifier=" + qualifier +
                ", numberOfOfferListingsConsidered=" + numberOfOfferListingsConsidered +
                ", sellerFeedbackCount=" + sellerFeedbackCount +
                ", price=" + price +
                ", multipleOffersAtLowestPrice=" + multipleOffersAtLowestPrice +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }

    /**
     * merchantId is compared as currently stored, so an earlier getMerchantId call that set it
     * changes the result; the nested qualifier and price are compared with their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LowestOfferListing that = (LowestOfferListing) o;

        if (numberOfOfferListingsConsidered != that.numberOfOfferListingsConsidered)
            return false;
        if (sellerFeedbackCount != that.sellerFeedbackCount) return false;
        if (multipleOffersAtLowestPrice != that.multipleOffersAtLowestPrice) return false;
        if (qualifier != null ? !qualifier.equals(that.qualifier) : that.qualifier != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        return merchantId != null ? merchantId.equals(that.merchantId) : that.merchantId == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, using 31 as the multiplier, with 0 for a
        // null and 1 or 0 for the boolean.
        int result = qualifier != null ? qualifier.hashCode() : 0;
        result = 31 * result + numberOfOfferListingsConsidered;
        result = 31 * result + sellerFeedbackCount;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (multipleOffersAtLowestPrice ? 1 : 0);
        result = 31 * result + (merchantId != null ? merchantId.hashCode() : 0);
        return result;
    }
}
