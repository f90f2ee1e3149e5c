package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Reports the sales rank lookup, handing back the products that had no sales rank.
 */
public interface CompetitivePricingForAsinSalesRankingsCallback {
    void onCompetitivePricingForAsinSalesRankingsSuccess(List<Product> productsWithoutSalesRanks);

    void onCompetitivePricingForAsinSalesRankingsError(RetrofitError error,
            List<Product> productsWithoutSalesRanks);
}
