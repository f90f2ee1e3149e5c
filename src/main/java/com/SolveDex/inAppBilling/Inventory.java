/*
 * Stand-in for the in-app billing inventory of Google Play billing (see IabHelper): it always
 * answers unpaid, so it holds no purchases.
 */
package com.SolveDex.inAppBilling;

import java.util.Collections;
import java.util.List;

public class Inventory {

    Inventory() {
    }

    public List<Purchase> getAllPurchases() {
        return Collections.emptyList();
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
