/*
 * Listener receiving the queried Inventory on success, or the failing IabResult otherwise.
 */
package com.SolveDex.listeners;

import com.SolveDex.inAppBilling.IabResult;
import com.SolveDex.inAppBilling.Inventory;

public interface IabQueryInventoryListener {
	public void onIabQueryInventorySuccess(Inventory inventory);
	public void onIabQueryInventoryError(IabResult result);
}
