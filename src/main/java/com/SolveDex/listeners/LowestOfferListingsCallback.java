package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

import retrofit.RetrofitError;

/**
 * Reports the lowest offer listings request for one product.
 */
public interface LowestOfferListingsCallback {
    void onLowestOfferListingsSuccess(Product thisProduct);

    void onLowestOfferListingsError(RetrofitError error, Product thisProduct);
}
