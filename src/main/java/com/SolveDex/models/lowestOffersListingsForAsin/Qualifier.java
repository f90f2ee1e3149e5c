/*
 * Holds the conditions attached to a lowest-offer entry, filled by Simple XML from optional child
 * elements. LowestOfferListing reads the item condition, fulfillment channel and feedback rating
 * through getters to decide on a merchant id. shipsDomestically and shippingTime have no getters,
 * but like the other fields they feed toString, equals and hashCode.
 */
package com.SolveDex.models.lowestOffersListingsForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Qualifier implements Serializable {

    /**
     * Compared against the string form of ProductConditionType.NEW in LowestOfferListing, so it
     * must match that text exactly.
     */
    @Element(name = "ItemCondition", required = false)
    private String itemCondition;

    @Element(name = "ItemSubcondition", required = false)
    private String itemSubCondition;

    /**
     * Only the exact text "Amazon" counts as fulfilled by Amazon in LowestOfferListing.
     */
    @Element(name = "FulfillmentChannel", required = false)
    private String fulfillmentChannel;

    /**
     * Stays false when the element is absent, so a missing value and an explicit false look the
     * same.
     */
    @Element(name = "ShipsDomestically", required = false)
    private boolean shipsDomestically;

    @Element(name = "ShippingTime", required = false)
    private ShippingTime shippingTime;

    /**
     * Kept as raw text, and LowestOfferListing matches it against the literal "98-100%".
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

    @Override
    public String toString() {
        return "Qualifier{" +
                "itemCondition='" + itemCondition + '\'' +
                ", itemSubCondition='" + itemSubCondition + '\'' +
                ", fulfillmentChannel='" + fulfillmentChannel + '\'' +
                ", shipsDomestically=" + shipsDomestically +
                ", shippingTime=" + shippingTime +
                ", sellerPositiveFeedbackRating='" + sellerPositiveFeedbackRating + '\'' +
                '}';
    }

    /**
     * Every field takes part, with a null equal only to null, and shippingTime is compared by
     * content through ShippingTime.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Qualifier qualifier = (Qualifier) o;

        if (shipsDomestically != qualifier.shipsDomestically) return false;
        if (itemCondition != null ? !itemCondition.equals(qualifier.itemCondition) : qualifier.itemCondition != null)
            return false;
        if (itemSubCondition != null ? !itemSubCondition.equals(qualifier.itemSubCondition) : qualifier.itemSubCondition != null)
            return false;
        if (fulfillmentChannel != null ? !fulfillmentChannel.equals(qualifier.fulfillmentChannel) : qualifier.fulfillmentChannel != null)
            return false;
        if (shippingTime != null ? !shippingTime.equals(qualifier.shippingTime) : qualifier.shippingTime != null)
            return false;
        return sellerPositiveFeedbackRating != null ? sellerPositiveFeedbackRating.equals(qualifier.sellerPositiveFeedbackRating) : qualifier.sellerPositiveFeedbackRating == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal qualifiers always hash alike.
        int result = itemCondition != null ? itemCondition.hashCode() : 0;
        result = 31 * result + (itemSubCondition != null ? itemSubCondition.hashCode() : 0);
        result = 31 * result + (fulfillmentChannel != null ? fulfillmentChannel.hashCode() : 0);
        result = 31 * result + (shipsDomestically ? 1 : 0);
        result = 31 * result + (shippingTime != null ? shippingTime.hashCode() : 0);
        result = 31 * result + (sellerPositiveFeedbackRating != null ? sellerPositiveFeedbackRating.hashCode() : 0);
        return result;
    }
}
