/*
 * Holds a seller's positive feedback percentage and feedback count; getMerchantId in Offer reads
 * both.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SellerFeedbackRating", strict = false)
public class SellerFeedbackRating implements Serializable {

    public float getSellerPositiveFeedbackRating() {
        return sellerPositiveFeedbackRating;
    }

    /**
     * Primitive fields, so a missing element leaves 0 rather than null, and 0 fails the 98
     * threshold in getMerchantId.
     */
    @Element(name = "SellerPositiveFeedbackRating", required = false)
    private float sellerPositiveFeedbackRating;

    public int getFeedbackCount() {
        return feedbackCount;
    }

    @Element(name = "FeedbackCount", required = false)
    private int feedbackCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SellerFeedbackRating rating = (SellerFeedbackRating) o;

        // Float.compare treats NaN as equal to NaN and tells -0.0 apart from +0.0, unlike ==.
        if (Float.compare(rating.sellerPositiveFeedbackRating, sellerPositiveFeedbackRating) != 0) return false;
        return feedbackCount == rating.feedbackCount;

    }

    @Override
    public int hashCode() {
        // +0.0 hashes to 0, and since -0.0 == +0.0 is true, -0.0 does too; other values hash by
        // their bits. Example: rating 0.0 and count 5 give 31*0+5 = 5.
        int result = (sellerPositiveFeedbackRating != +0.0f ? Float.floatToIntBits(sellerPositiveFeedbackRating) : 0);
        result = 31 * result + feedbackCount;
        return result;
    }
}
