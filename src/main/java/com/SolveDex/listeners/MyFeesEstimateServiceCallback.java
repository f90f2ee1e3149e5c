package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Reports the fees estimate request; both outcomes return the products, buy list item and flags.
 */
public interface MyFeesEstimateServiceCallback {
    void onMyFeesEstimateServiceSuccess(List<Product> products, BuyListObject buyListObject,
            boolean callIsForFba, boolean isForProfitCalculation);

    void onMyFeesEstimateServiceError(RetrofitError error, String errorCode, String errorMessage,
            List<Product> products, BuyListObject buyListObject, boolean callIsForFba,
            boolean isForProfitCalculation);
}
