/*
 * Models one competing offer with its condition, seller feedback, shipping time, prices and FBA,
 * buy-box and featured flags. getMerchantId derives a seller id from the condition, the FBA flag
 * and the feedback figures, and it can overwrite the parsed MerchantId field as a side effect.
 * equals and hashCode compare content and leave out condition and merchantId, so two offers that
 * differ only in those fields count as equal. toString prints the stored fields, including
 * merchantId as it stands at that moment.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import com.SolveDex.models.amazonBase.ListingPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;
import com.SolveDex.util.ProductUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Offer", strict = false)
public class Offer implements Serializable {

    @Element(name = "Condition", required = false)
    private String condition;
    @Element(name = "SubCondition", required = false)
    private String subCondition;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSubCondition() {
        return subCondition;
    }

    public SellerFeedbackRating getSellerFeedbackRating() {
        return sellerFeedbackRating;
    }

    @Element(name = "SellerFeedbackRating", required = false)
    private SellerFeedbackRating sellerFeedbackRating;

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    /**
     * The ShippingTime element is mapped to a class with three required attributes, so an offer
     * whose ShippingTime lacks one of them fails to parse.
     */
    @Element(name = "ShippingTime", required = false)
    private ShippingTimeLowestPricedOffer shippingTimeLowestPricedOffer;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;


    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    /**
     * Primitive booleans, so a missing flag element reads as false, not null.
     */
    @Element(name = "IsFulfilledByAmazon", required = false)
    private boolean isFulfilledByAmazon;

    public boolean isFulfilledByAmazon() {
        return isFulfilledByAmazon;
    }

    @Element(name = "IsBuyBoxWinner", required = false)
    private boolean isBuyBoxWinner;

    public boolean isBuyBoxWinner() {
        return isBuyBoxWinner;
    }

    @Element(name = "IsFeaturedMerchant", required = false)
    private boolean isFeaturedMerchant;

    @Element(name = "MerchantId", required = false)
    private String merchantId;

    /**
     * Returns null whenever the feedback rating or the condition is missing, even if a MerchantId
     * element was parsed, so check for null before use.
     */
    public String getMerchantId() {
        SellerFeedbackRating sellerFeedbackRating = this.getSellerFeedbackRating();
        if (sellerFeedbackRating == null) return null;
        if (this.getCondition() == null) return null;

        // Example: a NEW, FBA offer with feedbackCount 250000 and rating 98.5 meets every test and
        // gets the fixed id. A rating of 97.9, or a count of 600000, fails a test and leaves the
        // parsed value.
        int feedbackCount = sellerFeedbackRating.getFeedbackCount();
        float sellerPositiveFeedbackRating = sellerFeedbackRating.getSellerPositiveFeedbackRating();

        // New FBA offers with this feedback profile are attributed to Amazon's own merchant id
        if (this.getCondition().equals(ProductUtil.ProductConditionType.NEW.toString()) &&
                this.isFulfilledByAmazon &&
                feedbackCount >= 100000 && feedbackCount <= 500000 &&
                Float.compare(sellerPositiveFeedbackRating, 98.0f) >= 0) {
            // The field itself is overwritten, so the fixed id stays in place for later calls and
            // for toString.
            this.merchantId = "ATVPDKIKX0DER";
        }

        // Returns the parsed MerchantId, or the fixed id once the test above has set it.
        return this.merchantId;
    }

    /**
     * Compares the three flags and the subCondition, feedback rating, shipping time, listing and
     * shipping price fields; condition and merchantId play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Offer offer = (Offer) o;

        if (isFulfilledByAmazon != offer.isFulfilledByAmazon) return false;
        if (isBuyBoxWinner != offer.isBuyBoxWinner) return false;
        if (isFeaturedMerchant != offer.isFeaturedMerchant) return false;
        if (!subCondition.equals(offer.subCondition)) return false;
        if (!sellerFeedbackRating.equals(offer.sellerFeedbackRating)) return false;
        if (!shippingTimeLowestPricedOffer.equals(offer.shippingTimeLowestPricedOffer)) return false;
        if (!listingPrice.equals(offer.listingPrice)) return false;
        return shippingPrice.equals(offer.shippingPrice);

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, multiplying by 31 at each step, so offers that
        // are equal get the same hash.
        int result = subCondition.hashCode();
        result = 31 * result + sellerFeedbackRating.hashCode();
        result = 31 * result + shippingTimeLowestPricedOffer.hashCode();
        result = 31 * result + listingPrice.hashCode();
        result = 31 * result + shippingPrice.hashCode();
        result = 31 * result + (isFulfilledByAmazon ? 1 : 0);
        result = 31 * result + (isBuyBoxWinner ? 1 : 0);
        result = 31 * result + (isFeaturedMerchant ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reads the merchantId field directly and does not call getMerchantId, so it shows the
        // fixed id only after getMerchantId has set it.
        return "Offer{" +
                "condition='" + condition + '\'' +
                ", subCondition='" + subCondition + '\'' +
                ", sellerFeedbackRating=" + sellerFeedbackRating +
                ", shippingTimeLowestPricedOffer=" + shippingTimeLowestPricedOffer +
                ", listingPrice=" + listingPrice +
                ", shippingPrice=" + shippingPrice +
                ", isFulfilledByAmazon=" + isFulfilledByAmazon +
                ", isBuyBoxWinner=" + isBuyBoxWinner +
                ", isFeaturedMerchant=" + isFeaturedMerchant +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }
}
