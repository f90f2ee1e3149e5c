/*
 * Picks a sell price for a product by condition and leaves all price lookup to ProductUtil. The
 * condition string is first turned into a ProductConditionType. The best offer price for that type
 * is then read from the Product, the GsProductData, or both. calculateBestFbaSellPrice tries one
 * lookup with both flags forced to true, and falls back to calculateBestSellPrice, which passes on
 * the caller's own flags.
 */
package com.SolveDex.util.instances;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.util.ProductUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class helps to find the best sell price based on the available offers (for certain product condition, based
 * on the fba for example).
 */
@Singleton
public class SellPriceInstance {

    @Inject
    public SellPriceInstance() {
    }

    /**
     * Returns 0 when the condition is missing or both data sources are null, which is the same
     * value as finding no price.
     */
    public float calculateBestFbaSellPrice(final Product product, final GsProductData productData, final String lowestPricedProductCondition,
                                           final boolean shouldGetNewPrices, final boolean calculateUsByProductData) {
        if ((product == null && productData == null) || lowestPricedProductCondition == null) {
            return 0.0f;
        }

        // Let's first look for the fbaOffer in case it exists.
        final ProductUtil.ProductConditionType productConditionType = ProductUtil.getProductConditionTypeForConditionString(lowestPricedProductCondition);
        float sellPrice = ProductUtil.getBestProductPriceOfferForCondition(product, productData, productConditionType, true, true);

        // Any result at or below zero triggers the fallback, so a first lookup giving 12.5 is
        // returned as is, while 0 leads to a second lookup with the caller's flags.
        if (Float.compare(sellPrice, 0.0f) <= 0) {
            // Second, let's look for the lowest offer for this condition.
            sellPrice = calculateBestSellPrice(product, productData, lowestPricedProductCondition, shouldGetNewPrices, calculateUsByProductData);
        }

        return sellPrice;
    }

    public float calculateBestSellPrice(final Product product, final GsProductData productData, final String lowestPricedProductCondition,
                                        final boolean shouldGetNewPrices, final boolean calculateUsByProductData) {
        if ((product == null && productData == null) || lowestPricedProductCondition == null) {
            return 0.0f;
        }
        final ProductUtil.ProductConditionType productConditionType = ProductUtil.getProductConditionTypeForConditionString(lowestPricedProductCondition);
        return ProductUtil.getBestProductPriceOfferForCondition(product, productData, productConditionType, shouldGetNewPrices, calculateUsByProductData);
    }

    /**
     * True when ProductUtil counts at least one offer for the condition; a count of 0 gives false.
     */
    public boolean checkIfAvailableOffersForCondition(final Product product, final ProductUtil.ProductConditionType productConditionType) {
        return ProductUtil.getSummaryNumberOfProductOffersForCondition(product, productConditionType) > 0;
    }

}
