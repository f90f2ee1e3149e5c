/*
 * Wraps one in-app billing helper and keeps the context, the helper and the latest inventory and
 * purchase listeners as state shared between calls. Callers first supply a context with
 * initIabHelper. startSetup then connects the helper and, on success, queries the inventory for
 * two fixed SKUs; iabInventoryListener routes the result to the stored query listener.
 * launchPurchaseFlow starts a purchase whose outcome the helper delivers to
 * mPurchaseFinishedListener, and iabHandleActivityResult forwards activity results to the helper.
 * disposeIabHelper releases the helper, and both callbacks then treat it as gone.
 */
package com.SolveDex.util.instances;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.SolveDex.R;
import com.SolveDex.inAppBilling.IabHelper;
import com.SolveDex.inAppBilling.IabResult;
import com.SolveDex.inAppBilling.Inventory;
import com.SolveDex.inAppBilling.Purchase;
import com.SolveDex.listeners.IabHelperListener;
import com.SolveDex.listeners.IabPurchaseFinishedListener;
import com.SolveDex.listeners.IabQueryInventoryListener;
import com.SolveDex.models.parse.PBUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IabHelperInstance
{	
	private Context context;
	private IabHelper iabHelper;
	/**
	 * Each startSetup or launchPurchaseFlow call replaces the matching listener. Callbacks read
	 * the field when they fire, so a later call redirects the result of an earlier pending
	 * operation.
	 */
	private IabQueryInventoryListener iabQueryInventoryListener;
	private IabPurchaseFinishedListener iabPurchaseFinishedListener;
	
	
	/* ===============================================================
	 * Constructors
	 * ===============================================================
	 */
	@Inject
	public IabHelperInstance()
	{
		Log.v("Iab_helper_instance", "Constructor");
	}
	
	
	/* ===============================================================
	 * Life cycle methods
	 * ===============================================================
	 */
	public void initIabHelper(Context context)
	{
		// The context is overwritten on every call, even with null, but the helper is built only
		// on the first call with a non-null context. A later call with another context keeps the
		// existing helper.
		this.context = context;
		
		if(context != null && iabHelper == null)
		{
			iabHelper = new IabHelper(context, context.getString(R.string.base_64_encoded_public_key));
		}
	}
	
	public void startSetup(final IabHelperListener iabHelperListener, final IabQueryInventoryListener iabQueryInventoryListener)
	{
		// Store the listener
		this.iabQueryInventoryListener = iabQueryInventoryListener;
		
		// After initIabHelper(null) this whole method does nothing and no listener is called.
		if(context != null) // Only set up once initIabHelper has supplied a context
		{
			Log.v("Iab_helper_instance", "Start setup");
			
			// Build a list of all of the in-app billing skus to check
			final List<String> iabItemSkus = new ArrayList<String>();
			// The same fixed SKU "99" is what checkIfScannerActivated looks for in the resulting
			// inventory.
			iabItemSkus.add("98");
			iabItemSkus.add("99");
			
			// If setup has already finished, no inventory query runs and neither listener is
			// called, so a repeat call gives the caller no callback.
			if(iabHelper.isSetupDone() == false)
			{
				iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
				{
					public void onIabSetupFinished(IabResult queryResult)
					{
						// Determine if the in-app billing setup was successful
						if(queryResult.isSuccess() == false)
						{
							// With no listener, a failed setup is dropped without any report.
							if(iabHelperListener != null)
							{
								Log.v("Iab_helper_instance", "Setup ERROR: " + queryResult);
								iabHelperListener.onIabHelperSetupError(queryResult);
							}
						}
						else
						{
							// Determine if the helper was disposed in the meantime
							if(iabHelper == null)
							{
								if(iabHelperListener != null)
								{
									Log.v("Iab_helper_instance", "Setup ERROR");
									// This error is reported with a null result, so the listener
									// must accept null.
									iabHelperListener.onIabHelperSetupError(null);
								}
							}
							else // The helper is still available so query the in-app billing inventory
							{
								// The result arrives in iabInventoryListener, which hands it to
								// whichever query listener is stored at that moment.
								iabHelper.queryInventoryAsync(true, iabItemSkus, iabInventoryListener);
							}
						}
					}
				});
			}
		}
	}
	
	
	/* ===============================================================
	 * Listeners
	 * ===============================================================
	 */
	IabHelper.QueryInventoryFinishedListener iabInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		// The order of checks matters. A disposed helper is reported first, even if the query
		// succeeded. A null inventoryResult is not treated as failure and reaches the success
		// branch with whatever inventory was passed.
		public void onQueryInventoryFinished(IabResult inventoryResult, Inventory inventory)
		{
			if(iabHelper == null)
			{
				if(iabQueryInventoryListener != null)
				{
					Log.v("Iab_helper_instance", "Query inventory ERROR 1");
					iabQueryInventoryListener.onIabQueryInventoryError(null);
				}
			}
			else if(inventoryResult != null && inventoryResult.isFailure()) // Determine if the query failed
			{
				if(iabQueryInventoryListener != null)
				{
					Log.v("Iab_helper_instance", "Query inventory ERROR 2: " + inventoryResult);
					iabQueryInventoryListener.onIabQueryInventoryError(inventoryResult);
				}
			}
			else // Successfully queried the inventory
			{
				if(iabQueryInventoryListener != null)
				{
					Log.v("Iab_helper_instance", "Query inventory SUCCESS: " + inventory);
					iabQueryInventoryListener.onIabQueryInventorySuccess(inventory);
				}
			}
		}
	};
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		// If the helper was disposed before the result arrived, no listener is called at all.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			// Ignore the result if the helper was disposed
			if(iabHelper != null)
			{
		        // A null result is not treated as failure, so it goes on to the payload check
		        // below.
		        if(result != null && result.isFailure())
		        {
		            if(iabPurchaseFinishedListener != null)
		            {
		            	String errorMessage = "";
		            	if(context != null)
		            	{
		            		// Fills the error resource with the result's message, or with an empty
		            		// string if there is none. Without a context the listener receives an
		            		// empty string instead.
		            		errorMessage = context.getString(R.string.in_app_billing_purchase_error, result.getMessage() != null ? result.getMessage() : "");
		            	}
		            	iabPurchaseFinishedListener.onIabPurchaseError(errorMessage);
		            }
		            return;
		        }
		        else if(verifyDeveloperPayload(purchase) == false)
		        {
		            if(iabPurchaseFinishedListener != null)
		            {
		            	String errorMessage = "";
		            	if(context != null)
		            	{
		            		errorMessage = context.getString(R.string.in_app_billing_purchase_authenticity_error);
		            	}
		            	iabPurchaseFinishedListener.onIabPurchaseError(errorMessage);
		            }
		            return;
		        }
		        else
		        {
		            if(iabPurchaseFinishedListener != null)
		            {
		            	iabPurchaseFinishedListener.onIabPurchaseSuccess(purchase);
		            }
		        }
			}
		}
	};
	
	
	/* ===============================================================
	 * In-app billing helpers
	 * ===============================================================
	 */
	// Only checks that a user is logged in and a context is available; the payload itself is not compared.
	public boolean verifyDeveloperPayload(Purchase purchase)
	{
		boolean valid = false;
		
		PBUser user = PBUser.getCurrentUser();
		// Example: after initIabHelper(null) this returns false for every purchase, even when a
		// user is logged in.
		if(user != null && context != null) // Make sure we have a pointer to the user object and the context
		{
			valid = true;
		}
		
		return valid;
	}
	
	public boolean checkIfScannerActivated(Inventory inventory)
	{
		boolean scannerActivated = false;
		if(inventory != null)
		{
			List<Purchase> allPurchases = inventory.getAllPurchases();
			if(allPurchases != null)
			{
				for(Purchase purchase : allPurchases)
				{
					// A match needs SKU "99" and purchase state 0. A "99" entry in any other state
					// falls through to the map lookup below.
					if(purchase != null && purchase.getSku() != null
							&& purchase.getSku().equals("99") 
							&& purchase.getPurchaseState() == 0)
					{
						scannerActivated = true;
						break;
					}
				}
			}
			
			if(scannerActivated == false) // Fall back on the inventory's purchase map
			{
				Purchase scannerPurchase = inventory.getPurchase("99");
				// The fallback accepts any purchase state but requires verifyDeveloperPayload. So
				// with no logged-in user, only the loop above can return true.
				if(scannerPurchase != null && verifyDeveloperPayload(scannerPurchase))
				{
					scannerActivated = true;
				}
			}
		}
		
		return scannerActivated;
	}
	
	public Purchase getPurchase(Inventory inventory, String productCode)
	{
		Purchase purchase = null;
		
		if(inventory != null && productCode != null)
		{
			List<Purchase> allPurchases = inventory.getAllPurchases();
			if(allPurchases != null)
			{
				for(Purchase unknownPurchase : allPurchases)
				{
					if(unknownPurchase != null && unknownPurchase.getSku() != null
							&& unknownPurchase.getSku().equals(productCode) 
							&& unknownPurchase.getPurchaseState() == 0)
					{
						purchase = unknownPurchase;
						break;
					}
				}
			}
			
			if(purchase == null) // Fall back on the inventory's purchase map
			{
				// Unlike checkIfScannerActivated, this fallback has no payload check, so it may
				// return a purchase whose state is not 0. A null inventory or product code returns
				// null.
				purchase = inventory.getPurchase(productCode);
			}
		}
		
		return purchase;
	}
	
	public void launchPurchaseFlow(WeakReference<AppCompatActivity> weakActivity, String productCode, int request, String payload, IabPurchaseFinishedListener iabPurchaseFinishedListener)
	{
		// Store the listener
		this.iabPurchaseFinishedListener = iabPurchaseFinishedListener;
		
		if(weakActivity != null && productCode != null && payload != null) // Make sure we have the payload and productCode before launching the purchase flow
		{
			AppCompatActivity activity = weakActivity.get();
			// An activity that has been collected or is finishing ends the call silently, with no
			// listener callback.
			if(activity != null && activity.isFinishing() == false)
			{
				// This also makes the activity the stored context, replacing any earlier one, and
				// creates the helper if none exists.
				initIabHelper(activity); // Make sure we have the Iab Helper initialized
				iabHelper.launchPurchaseFlow(activity, productCode, request, mPurchaseFinishedListener, payload);
			}
		}
	}
	
	public boolean iabHandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;
		
		if(iabHelper != null)
		{
			// Returns false when no helper exists, for example after disposeIabHelper, so the
			// caller handles the result itself.
			handled = (iabHelper.handleActivityResult(requestCode, resultCode, data));
		}
		
		return handled;
	}
	
	/* ===============================================================
	 * Getters and setters
	 * ===============================================================
	 */
	public IabHelper getIabHelper()
	{
		return iabHelper;
	}
	
	
	/* ===============================================================
	 * Finalizers
	 * ===============================================================
	 */
	public void disposeIabHelper() 
	{
		if(iabHelper != null)
		{
			iabHelper.dispose();
			// Clearing the field lets pending callbacks detect the disposal and lets initIabHelper
			// build a fresh helper later.
			iabHelper = null;
		}
	}
}
