/*
 * Merges competitive pricing responses into the product list held by a ProductsInstance. Both
 * methods read the current list and match products by ASIN. They update the matched products
 * through their setters, collect products into a new list and store that list back with
 * setCurrentProductsList. updateProductForCompetitivePricing handles a batch of results and copies
 * pricing plus sales ranks, while updateProductForSalesRankings handles one result for a requested
 * ASIN and copies only sales ranks.
 */
package com.SolveDex.util.instances.productRelated;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonBase.SalesRank;
import com.SolveDex.models.competitivePricingForAsin.CompetitivePricingForAsinResult;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompetitivePricingInstance {

    public void updateProductForCompetitivePricing(final ProductsInstance productsInstance, final List<CompetitivePricingForAsinResult> competitivePricingForAsinResultList) {
        final List<Product> productList = productsInstance.getCurrentProductsList();
        // A null or empty list on either side returns before anything is read or replaced.
        if ((productList == null || productList.equals(Collections.emptyList())) || (competitivePricingForAsinResultList == null || competitivePricingForAsinResultList.equals(Collections.emptyList()))) {
            return;
        }

        // Only products matched by some result are added here, so after the final set, products
        // with no matching result are no longer in the current list.
        List<Product> modifiedProductList = new ArrayList<>();
        for (CompetitivePricingForAsinResult competitivePricingForAsinResult : competitivePricingForAsinResultList) {
            final Product competitivePricingProduct = competitivePricingForAsinResult.getProduct();
            if (competitivePricingProduct != null) {
                for (Product product : productList) {
                    if (competitivePricingProduct.getIdentifiers().getMarketplaceAsin().getAsin().equals(product.getIdentifiers().getMarketplaceAsin().getAsin())) {
                        product.setCompetitivePricing(competitivePricingProduct.getCompetitivePricing());

                        // Sales ranks are appended, not replaced: with 2 existing ranks and 1
                        // incoming, the product ends with 3. A product with no list takes the
                        // incoming list as is, even when that is null.
                        List<SalesRank> salesRankList = product.getSalesRanksList();
                        if (salesRankList != null) {
                            if (competitivePricingProduct.getSalesRanksList() != null) {
                                salesRankList.addAll(competitivePricingProduct.getSalesRanksList());
                            }
                            product.setSalesRanksList(salesRankList);
                        } else {
                            product.setSalesRanksList(competitivePricingProduct.getSalesRanksList());
                        }

                        modifiedProductList.add(product);
                    }
                }
            }
        }
        productsInstance.setCurrentProductsList(modifiedProductList);
    }

    public void updateProductForSalesRankings(final ProductsInstance productsInstance,
                                              String requestAsin, final CompetitivePricingForAsinResult competitivePricingForAsinResult) {
        final List<Product> productList = productsInstance.getCurrentProductsList();
        // Returns early when the list is null or empty, or when the result or the requested ASIN
        // is null.
        if ((productList == null || productList.equals(Collections.emptyList())) || competitivePricingForAsinResult == null || requestAsin == null) {
            return;
        }

        List<Product> modifiedProductList = new ArrayList<>();
        final Product competitivePricingProduct = competitivePricingForAsinResult.getProduct();
        if (competitivePricingProduct != null) {
            // Unlike the batch method, every product is carried into the new list, and only the
            // product whose ASIN equals requestAsin gets the result's sales ranks appended, using
            // the same merge as above.
            for (Product product : productList) {
                // requestAsin is known to be non-null here, so a product whose ASIN lookup gives
                // null simply does not match.
                if (requestAsin.equals(ProductUtil.getProductAsin(product))) {
                    List<SalesRank> salesRankList = product.getSalesRanksList();
                    if (salesRankList != null) {
                        if (competitivePricingProduct.getSalesRanksList() != null) {
                            salesRankList.addAll(competitivePricingProduct.getSalesRanksList());
                        }
                        product.setSalesRanksList(salesRankList);
                    } else {
                        product.setSalesRanksList(competitivePricingProduct.getSalesRanksList());
                    }
                }
                modifiedProductList.add(product);
            }
        }
        productsInstance.setCurrentProductsList(modifiedProductList);
    }
}
