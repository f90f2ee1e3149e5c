/*
 * Stand-in for an in-app billing purchase of Google Play billing (see IabHelper): the stand-in
 * always answers unpaid, so no Purchase is ever made.
 */
package com.SolveDex.inAppBilling;

public class Purchase {

    private final String sku;
    private final int purchaseState;

    // Private and never called: nothing can make a purchase.
    private Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getSku() {
        return sku;
    }
}
