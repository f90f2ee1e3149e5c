/*
 * Applies one lowest-priced-offers response to the product list of a ProductsInstance. The
 * response's identifier gives the ASIN. Each product with that ASIN receives the response summary
 * and its offers, each tagged with the response's item condition. The list is then replaced by the
 * matched products only.
 */
package com.SolveDex.util.instances.productRelated;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestPricedOffersForAsin.GetLowestPricedOffersForAsinResult;
import com.SolveDex.models.lowestPricedOffersForAsin.Identifier;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.models.lowestPricedOffersForAsin.Offers;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LowestPricedOffersInstance {

    public void updateProductForLowestPricedOffers(final ProductsInstance productsInstance, final GetLowestPricedOffersForAsinResult lowestPricedOffersForAsinResult) {
        final List<Product> productList = productsInstance.getCurrentProductsList();
        if ((productList == null || productList.equals(Collections.emptyList())) || lowestPricedOffersForAsinResult == null) {
            return;
        }

        // Get the data of the response.
        final Identifier identifier = lowestPricedOffersForAsinResult.getIdentifier();
        // Without an identifier or ASIN, nothing is matched and the stored list is left as it was.
        String asin = null;
        if (identifier != null) {
            asin = identifier.getAsin();
        }

        if (asin != null) {
            final Offers offers = lowestPricedOffersForAsinResult.getOffers();
            // offerList stays null when the response has no Offers; matching products then still
            // get the summary but keep their existing offer list.
            List<Offer> offerList = null;
            if (offers != null) {
                offerList = offers.getOfferList();
            }

            List<Product> modifiedProductList = new ArrayList<>();
            for (Product product : productList) {
                final String productAsin = ProductUtil.getProductAsin(product);
                if (productAsin != null && productAsin.equals(asin)) {

                    // Update the summary.
                    product.setLowestPricedOffersSummary(lowestPricedOffersForAsinResult.getSummary());

                    // Update the offers from the response.
                    List<Offer> existingOfferList = product.getLowestPricedOfferList();
                    if (offerList != null) {
                        // Tag each offer with the item condition of the response.
                        for (Offer offer : offerList) {
                            // The condition is written onto the response's Offer objects
                            // themselves before they are added, so appended offers from several
                            // responses each keep the condition of the response they came from.
                            offer.setCondition(lowestPricedOffersForAsinResult.getItemCondition());
                        }

                        // Offers are appended to any existing list, so two responses of 3 and 2
                        // offers leave the product with 5; a product with no list takes the
                        // response's list itself.
                        if (existingOfferList != null) {
                            existingOfferList.addAll(offerList);
                            product.setLowestPricedOfferList(existingOfferList);
                        } else {
                            product.setLowestPricedOfferList(offerList);
                        }
                    }

                    modifiedProductList.add(product);
                }

            }
            productsInstance.setCurrentProductsList(modifiedProductList);
        }
    }
}
