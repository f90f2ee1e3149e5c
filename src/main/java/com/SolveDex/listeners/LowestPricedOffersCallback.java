package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

import retrofit.RetrofitError;

/**
 * Reports the lowest priced offers request; errors may carry an Amazon error code and message.
 */
public interface LowestPricedOffersCallback {
    void onLowestPricedOffersSuccess(Product thisProduct);

    void onLowestPricedOffersError(RetrofitError error, String errorCodeString, String errorMessage,
            Product thisProduct);
}
