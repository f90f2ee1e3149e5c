/*
 * Wraps one offer for a product and derives the offer's condition, prices, FBA flag and merchant
 * from whichever offer source was supplied, using ProductUtil for each lookup. Most getters check
 * lowestPricedOffer first, then lowestPrice, then lowestOfferListing, so the first non-null source
 * wins. The product is used separately, for buy box prices, the requester landed price and
 * requester ownership. generateOfferValue combines these into a display string made of the total
 * price, a sub-condition tag and an optional buy box marker.
 */
package com.SolveDex.models;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.LowestPrice;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;

import java.io.Serializable;
import java.text.NumberFormat;

public class OfferObject implements Serializable {

    /**
     * Read only by the buy box, landed price and ownership helpers, never for the offer's own
     * prices.
     */
    private Product product;
    /**
     * This is the preferred source: when it is non-null it decides every per-offer value, and it
     * also gates the buy box marker.
     */
    private Offer lowestPricedOffer;
    private LowestPrice lowestPrice;
    private LowestOfferListing lowestOfferListing;

    public OfferObject(Product product,
                       Offer lowestPricedOffer,
                       LowestPrice lowestPrice,
                       LowestOfferListing lowestOfferListing) {
        this.product = product;
        this.lowestPricedOffer = lowestPricedOffer;
        this.lowestPrice = lowestPrice;
        this.lowestOfferListing = lowestOfferListing;
    }

    /**
     * Header labels whose toString returns the display text, so USED prints "Used".
     */
    public enum OffersHeaderType {
        FBA("FBA"),
        NEW("New"),
        USED("Used"),
        COLLECTIBLE("Collectible");

        private String string;

        OffersHeaderType(String string) {
            this.string = string;
        }

        public String toString() {
            return string;
        }
    }

    public Product getProduct() {
        return product;
    }

    public Offer getLowestPricedOffer() {
        return lowestPricedOffer;
    }

    public LowestOfferListing getLowestOfferListing() {
        return lowestOfferListing;
    }

    /**
     * Uses lowestPricedOffer when present and otherwise lowestOfferListing; lowestPrice plays no
     * part in the merchant id.
     */
    public String getMerchantId() {
        return lowestPricedOffer != null
                ? ProductUtil.getLowestPricedOfferMerchantId(lowestPricedOffer)
                : ProductUtil.getLowestOfferListingMerchantId(lowestOfferListing);
    }

    /**
     * Passes both the offer, which may be null, and the resolved merchant id to
     * Util.isSellerAmazon.
     */
    public boolean isAmazon() {
        return Util.isSellerAmazon(lowestPricedOffer, getMerchantId());
    }

    public String getCurrentCondition() {
        return lowestPricedOffer != null
                ? ProductUtil.getLowestPricedOfferCondition(lowestPricedOffer)
                : lowestPrice != null
                ? lowestPrice.getCondition()
                : ProductUtil.getLowestOfferListingItemCondition(lowestOfferListing);
    }

    /**
     * When only lowestPrice is available there is no separate sub-condition, so the condition
     * itself is returned.
     */
    public String getCurrentSubCondition() {
        return lowestPricedOffer != null
                ? ProductUtil.getLowestPricedOfferSubCondition(lowestPricedOffer)
                : lowestPrice != null
                ? getCurrentCondition()
                : ProductUtil.getLowestOfferListingItemSubCondition(lowestOfferListing);
    }

    /**
     * Read from the product for this offer's condition rather than from the offer itself.
     */
    public float getRequesterLandedPrice() {
        return ProductUtil.getRequesterLandedPriceForCondition(product, getCurrentCondition());
    }

    public float getListingPrice() {
        return lowestPricedOffer != null
                ? ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer)
                : lowestPrice != null
                ? ProductUtil.getLowestPriceListingPrice(lowestPrice)
                : ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing);
    }

    public float getShippingPrice() {
        return lowestPricedOffer != null
                ? ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer)
                : lowestPrice != null
                ? ProductUtil.getLowestPriceShippingPrice(lowestPrice)
                : ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
    }

    public boolean isFba() {
        return lowestPricedOffer != null
                ? ProductUtil.isLowestPricedOfferFba(lowestPricedOffer)
                : lowestPrice != null
                ? ProductUtil.isLowestPriceFba(lowestPrice)
                : ProductUtil.isLowestOfferListingFba(lowestOfferListing);
    }

    /**
     * Both buy box getters pass this offer's FBA flag to ProductUtil together with the condition
     * type.
     */
    public float getBuyBoxPriceNew() {
        return ProductUtil.getBuyBoxPriceForConditionType(product, ProductUtil.ProductConditionType.NEW, isFba());
    }

    public float getBuyBoxPriceUsed() {
        return ProductUtil.getBuyBoxPriceForConditionType(product, ProductUtil.ProductConditionType.USED, isFba());
    }

    public boolean isOfferBelongsToRequester(ProductUtil.ProductConditionType conditionType) {
        return ProductUtil.isOffersBelongsToRequesterForCondition(getProduct(), conditionType);
    }

    /**
     * Builds the display text from the total of listing plus shipping, formatted by percentFormat.
     * For example, a listing of 10.00 with shipping of 2.50 gives format(12.5). A non-FBA New
     * offer shows only that value, while an FBA New offer or any other condition appends " (" +
     * initials + ")". Later steps may add " *" for a buy box match.
     */
    public String generateOfferValue(ProductUtil.ProductConditionType productConditionType, NumberFormat percentFormat) {

        float offerPrice = getListingPrice();
        float shippingPrice = getShippingPrice();
        String offerValue;

        // This condition check ignores case.
        if (getCurrentCondition().equalsIgnoreCase(ProductUtil.ProductConditionType.NEW.toString())) {
            offerValue = isFba() ?
                    percentFormat.format(offerPrice + shippingPrice)
                            + " (" + Util.generateInitialsFromSubCondition(getCurrentSubCondition()) + ")"
                    :
                    percentFormat.format(offerPrice + shippingPrice);
        } else {
            offerValue = percentFormat.format(offerPrice + shippingPrice)
                    + " (" + Util.generateInitialsFromSubCondition(getCurrentSubCondition()) + ")";
        }
        float buyboxPriceNew = getBuyBoxPriceNew();
        float buyboxPriceUsed = getBuyBoxPriceUsed();

        // Mark the offer with " *" when it matches the buy box price
        if (lowestPricedOffer == null || lowestPricedOffer.isBuyBoxWinner()) {
            // This step is reached only when there is no lowestPricedOffer or that offer won the
            // buy box. FBA offers are checked without regard to productConditionType. Because &&
            // binds tighter than ||, the test has three alternatives: a New total equal to a
            // positive new buy box price, a Used total equal to a positive used buy box price, or
            // a listing price equal to the total, which holds when shipping is 0, for New or Used.
            if (this.isFba()) {
                if (Float.compare(buyboxPriceNew, 0) > 0 &&
                        Float.compare(buyboxPriceNew, offerPrice + shippingPrice) == 0
                        && getCurrentCondition().equals(ProductUtil.ProductConditionType.NEW.toString()) ||
                        Float.compare(buyboxPriceUsed, 0) > 0 &&
                                Float.compare(buyboxPriceUsed, offerPrice + shippingPrice) == 0
                                && getCurrentCondition().equals(ProductUtil.ProductConditionType.USED.toString()) ||
                        Float.compare(getListingPrice(), offerPrice + shippingPrice) == 0 &&
                                (getCurrentCondition().equals(ProductUtil.ProductConditionType.NEW.toString()) ||
                                        getCurrentCondition().equals(ProductUtil.ProductConditionType.USED.toString()))
                ) {
                    offerValue += " *";
                }
            } else {
                // Non-FBA offers are compared only with the buy box price of the requested
                // productConditionType, and any other type adds no marker.
                if (productConditionType == ProductUtil.ProductConditionType.NEW) {
                    // For example, a new buy box price of 12.5 on a New offer with listing 10 and
                    // shipping 2.5 gives a match. With shipping 0, the second alternative matches
                    // even when there is no buy box price.
                    if ((Float.compare(buyboxPriceNew, 0) > 0 &&
                            Float.compare(buyboxPriceNew, offerPrice + shippingPrice) == 0 &&
                            (getCurrentCondition().equalsIgnoreCase(ProductUtil.ProductConditionType.NEW.toString()))) ||
                            (Float.compare(getListingPrice(), offerPrice + shippingPrice) == 0) &&
                                    getCurrentCondition().equalsIgnoreCase(ProductUtil.ProductConditionType.NEW.toString())
                    ) {
                        offerValue += " *";
                    }

                } else if (productConditionType == ProductUtil.ProductConditionType.USED) {
                    // Uses the same two alternatives as the New branch, matched against the used
                    // buy box price and the Used condition.
                    if ((Float.compare(buyboxPriceUsed, 0) > 0 &&
                            Float.compare(buyboxPriceUsed, offerPrice + shippingPrice) == 0 &&
                            (getCurrentCondition().equalsIgnoreCase(ProductUtil.ProductConditionType.USED.toString()))) ||
                            (Float.compare(getListingPrice(), offerPrice + shippingPrice) == 0) &&
                                    getCurrentCondition().equalsIgnoreCase(ProductUtil.ProductConditionType.USED.toString())
                    ) {
                        offerValue += " *";
                    }
                }
            }
        }
        return offerValue;
    }
}
