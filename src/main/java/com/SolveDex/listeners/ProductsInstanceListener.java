package com.SolveDex.listeners;

/**
 * Signals that the lowest priced offers of all products have been reset.
 */
public interface ProductsInstanceListener {
    void onLowestPricedOffersResetDone();
}
