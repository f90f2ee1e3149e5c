/*
 * Routes the products found for one scan code. It tags each product with the code, stores the list
 * in the given ProductsInstance, and tells the callback whether one or several products came back,
 * or reports an error when there is no list.
 */
package com.SolveDex.util.instances;

import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.models.amazonBase.Product;

import java.util.List;

public class MatchingProductsServicesUtil {

    public static void handleMatchingProducts(String scanCode, List<Product> newlyCreatedProductsList,
                                              ProductsInstance productsInstance, boolean shouldSetInitialProductsList,
                                              MatchingProductsServicesCallback callback) {
        // With no callback nothing happens, not even the tagging or storing.
        if (callback != null) {
            if (newlyCreatedProductsList != null) {
                for (Product scannedProduct : newlyCreatedProductsList) {
                    scannedProduct.setScanCodeSearchQuery(scanCode);
                }

                // Only exactly one product takes the single-product path, so an empty list falls
                // to the multiple-product branch. Both branches store the same list object as the
                // current list and, when asked, as the initial list.
                if (newlyCreatedProductsList.size() == 1) {
                    if (shouldSetInitialProductsList) {
                        productsInstance.setInitialProductsList(newlyCreatedProductsList);
                    }

                    productsInstance.setCurrentProductsList(newlyCreatedProductsList);
                    callback.onMatchingProductsServicesDoneWithSingleProduct(newlyCreatedProductsList.get(0));
                } else {
                    if (shouldSetInitialProductsList) {
                        productsInstance.setInitialProductsList(newlyCreatedProductsList);
                    }

                    productsInstance.setCurrentProductsList(newlyCreatedProductsList);
                    callback.onMatchingProductsServicesDoneWithMultipleProduct(newlyCreatedProductsList);
                }
            } else {
                // A null list reaches the error callback with null for the first three arguments,
                // passing on the scan code and the flag.
                callback.onMatchingProductsServicesError(null, null,
                        null, scanCode, shouldSetInitialProductsList);
            }
        }
    }
}
