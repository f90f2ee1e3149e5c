package com.SolveDex.listeners;

import com.SolveDex.models.SelleryCheckTokenResponse;

import retrofit.RetrofitError;

/**
 * Callbacks for the token check request; exactly one method reports each outcome.
 */
public interface SelleryCheckTokenListener {
    void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse response);

    void onSelleryCheckTokenError(RetrofitError error);
}
