package com.SolveDex.listeners;

import retrofit.RetrofitError;

/**
 * Reports the competitive pricing request; only the error carries a RetrofitError.
 */
public interface GetCompetitivePricingForAsinCallback {
    void onGetCompetitivePricingForAsinSuccess();

    void onGetCompetitivePricingForAsinError(RetrofitError error);
}
