package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Reports a product lookup: one match, several matches, or an error with the searched query.
 */
public interface MatchingProductsServicesCallback {
    void onMatchingProductsServicesDoneWithSingleProduct(Product product);

    void onMatchingProductsServicesDoneWithMultipleProduct(List<Product> products);

    void onMatchingProductsServicesError(RetrofitError error, String errorCode, String errorMessage,
            String querySearch, boolean freshScan);
}
