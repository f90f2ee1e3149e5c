/*
 * Copies lowest-offer-listing data from a response into the matching products of a
 * ProductsInstance list. Only the first response element is read. Its product's ASIN picks which
 * products are updated, and those products get its listings added to their listing sets and take
 * its all-offers-considered flag.
 */
package com.SolveDex.util.instances.productRelated;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.lowestOffersListingsForAsin.GetLowestOfferListingsForAsinResult;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LowestOfferListingsInstance {

    public void updateProductForLowestOfferListings(final ProductsInstance productsInstance, final boolean fromHistory, final List<GetLowestOfferListingsForAsinResult> responseList) {
        final List<Product> productList = productsInstance.getCurrentProductsList();
        // A null or empty product list or response list returns before any change.
        if ((productList == null || productList.equals(Collections.emptyList())) || (responseList == null || responseList.equals(Collections.emptyList()))) {
            return;
        }

        // Get the data from the response.
        boolean allOfferListingsConsidered = responseList.get(0).isAllOfferListingsConsidered();
        Product lowestOfferListingProduct = responseList.get(0).getProduct();

        if (lowestOfferListingProduct != null) {
            List<Product> modifiedProductList = new ArrayList<>();
            for (Product product : productList) {
                if (ProductUtil.getProductAsin(lowestOfferListingProduct).equals(ProductUtil.getProductAsin(product))) {

                    // Listings are merged into the product's existing Set, so entries the set
                    // already treats as equal are not added again. A product with no set takes the
                    // response's set reference, which may be null.
                    Set<LowestOfferListing> lowestOfferListingList = product.getLowestOfferListingList();
                    if (lowestOfferListingList != null) {
                        if (lowestOfferListingProduct.getLowestOfferListingList() != null) {
                            lowestOfferListingList.addAll(lowestOfferListingProduct.getLowestOfferListingList());
                        }
                        product.setLowestOfferListingList(lowestOfferListingList);
                    } else {
                        product.setLowestOfferListingList(lowestOfferListingProduct.getLowestOfferListingList());
                    }

                    product.setAllOfferListingsConsidered(allOfferListingsConsidered);
                    modifiedProductList.add(product);
                }
            }
            // With fromHistory true the stored list is not replaced, but the matching products
            // have already been updated through their setters; otherwise the list becomes only the
            // matched products.
            if (!fromHistory) {
                productsInstance.setCurrentProductsList(modifiedProductList);
            }
        }
    }
}
