/*
 * Callback pair that reports either the parsed token-and-URL response or the Retrofit error from
 * that request.
 */
package com.SolveDex.listeners;

import com.SolveDex.models.SelleryTokenAndUrlResponse;

import retrofit.RetrofitError;

public interface SelleryTokenAndUrlListener {
    void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse response);

    void onSelleryTokenAndUrlError(RetrofitError error);
}
