/*
 * Listener receiving either the completed Purchase or an error string.
 */
package com.SolveDex.listeners;

import com.SolveDex.inAppBilling.Purchase;

public interface IabPurchaseFinishedListener {
	public void onIabPurchaseSuccess(Purchase purchase);
	public void onIabPurchaseError(String error);
}
