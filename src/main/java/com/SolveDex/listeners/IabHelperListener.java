/*
 * Single callback that receives the IabResult describing a setup failure.
 */
package com.SolveDex.listeners;

import com.SolveDex.inAppBilling.IabResult;

public interface IabHelperListener {
	void onIabHelperSetupError(IabResult result);
}
