/*
 * Acts as the base activity for screens that price products and calculate profit. It holds the
 * injected helpers, a default SharedPreferences handle, and the option flags its subclasses read.
 * onCreate opens the preferences, onResume rereads which side the scan button sits on and rebuilds
 * the custom action bar, and getModules supplies the modules for this activity's graph. A price
 * change can store a sell price taken from a clicked offer and then start the fees-estimate
 * service. Alternatively, calculateProfit stores a sell price and sends everything to
 * ProfitCalculationIntentService in an Intent. Two busy flags guard these flows, and nothing in
 * this class sets isProfitCalculationInProgress back to false.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.SolveDex.api.instances.GetMyFeesEstimateServiceInstance;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.base.modules.ActivityScopeModule;
import com.SolveDex.base.modules.AppModules;
import com.SolveDex.fragments.BaseFragment;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.MwsAuthTokenCallback;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.SyncMwsAuthTokenCallback;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.PrefsInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ConnectivityInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;
import com.SolveDex.util.instances.SellPriceInstance;
import com.SolveDex.util.instances.productRelated.MyFeesEstimateInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class BasePbActivity extends BaseActivity implements ActionBarListener {
	protected ProgressBar progressBar;
	protected SharedPreferences prefs;
	protected SharedPreferences.Editor editor;
	
	/**
	 * Reloaded from the "scanButtonOnRight" preference on every resume and passed to the action
	 * bar builder.
	 */
	protected boolean scanButtonOnRight = false;
	/**
	 * While true, onResume rebuilds the action bar only if isFromSettings is also true. This class
	 * never sets it.
	 */
	protected boolean isFromActivityResult;
	/**
	 * Consumed by onResume, which rebuilds the action bar once and then clears this flag.
	 */
	protected boolean isFromSettings;
	protected String scanType = "";
	
	protected boolean fbaScraping;
	protected boolean useMediaMail;
  	protected boolean speakProfit;
  	protected boolean speakSalesRank;
  	protected boolean speakSellers;
  	protected boolean showMoreSellers;
  	protected boolean fbaOnTop;
	protected boolean continuousScan;
  	protected boolean compareToLowestFBA;
  	protected boolean fullRestrictions;
  	protected boolean conditionSpecificRestrictions;
	protected boolean slowMovingAsinSpecificRestrictions;
	protected boolean fbaSpecificRestrictions;
	protected boolean useNumericKeyboard;
	protected boolean pro;
	
	/**
	 * When both of these are set, the offer takes priority over the listing as the price source.
	 */
	protected Offer lowestPricedOfferForProfitCalculation;
	protected LowestOfferListing lowestOfferListingForProfitCalculation;
	
	/**
	 * Only the offer-click flag is read in this class, and it decides whether the sell price is
	 * taken from the stored offer before the fees service starts.
	 */
	protected boolean comesFromOfferClickForProfitCalculation;
	protected boolean comesFromConditionChangeForProfitCalculation;
	protected boolean justProcessedProductForProfitCalculation;
	
	/**
	 * Set to true at the start of every fees launch. This class clears it only when there is
	 * neither a product nor a buy list object.
	 */
	protected boolean isMyFeesEstimateServiceRunning = false;
	protected boolean isProfitCalculationInProgress = false;
	
	protected boolean isUserFba;
	
	/**
	 * The value -1 means no price was clicked. Any larger value replaces the offer price sum, so
	 * 12.5 becomes the stored sell price.
	 */
	protected float clickedListPrice = -1;
	
	protected long startTime;
	
	@Inject
	LayoutInflater layoutInflater;
	@Inject
	ActionBarInstance actionBarInstance;
	@Inject
	MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
	@Inject
	MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
	@Inject
	PrefsInstance prefsInstance;
	@Inject
	ConnectivityInstance connectivityInstance;
	@Inject
	GetMyFeesEstimateServiceInstance getMyFeesEstimateServiceInstance;
	@Inject
	MyFeesEstimateInstance myFeesEstimateInstance;
	@Inject
	ProductsInstance productsInstance;
	@Inject
	BuyListInstance buyListInstance;
	@Inject
	SellPriceInstance sellPriceInstance;
	@Inject
	ProfitCalculationInstance profitCalculationInstance;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPreferences();
	}

	/**
	 * Does nothing when the activity is inactive, no user is logged in, or the user has no active
	 * merchant id, and in those cases the callback is never called. The marketplace id is derived
	 * from the user's active locale string.
	 */
	protected void syncMwsAuthToken(final SyncMwsAuthTokenCallback syncMwsAuthTokenCallback) {
		if (isActivityActive()) {
			PBUser currentUser = PBUser.getCurrentUser();
			if (currentUser != null) {
				String merchantId = currentUser.getActiveMerchantId();
				String marketplaceId = Utilities.getMarketplaceIdForLocaleString(currentUser.getActiveLocaleString());
				if (merchantId != null) {
					mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(merchantId, marketplaceId, mwsAuthTokenMarketplacePrefsInstance, new MwsAuthTokenCallback() {
						@Override
						public void doOnMwsAuthTokenDone(boolean isAuthToken2Changed) {
							// The token-changed flag is ignored, so the caller is told the sync is
							// done whether or not the token changed. A null callback is allowed.
							if (syncMwsAuthTokenCallback != null) {
								syncMwsAuthTokenCallback.onSyncMwsAuthTokenDone();
							}
						}
					});
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preference is reread before the bar is built, so a side chosen in another screen
		// takes effect on return.
		getScanButtonOnRightPrefs();
		if (!isFromActivityResult) {
			initActionBar(this);
		} else {
			if (isFromSettings) {
				initActionBar(this);
				isFromSettings = false;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
  	/**
  	 * Only calls isActivityActive and discards the result, so progressBar is not assigned here.
  	 */
  	protected void initProgressBar() {
    	isActivityActive();
  	}
  	
  	/**
  	 * Does nothing until a subclass assigns progressBar. GONE also frees the bar's layout space.
  	 */
  	protected void showHideProgressBar(boolean show) {
  		if (progressBar != null) {
  			progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  		}
  	}
  	
  	public void initActionBar(ActionBarListener actionBarListener) {
		if (isActivityActive()) {
			// The listener receives the bar's menu, search, back, microphone and scan callbacks.
			// Passing this activity routes them to the hooks below.
			actionBarInstance.initActionBar(layoutInflater, getSupportActionBar(), scanButtonOnRight, actionBarListener);
		}
	}
  	
  	public void showHideActionBar(boolean show) {
  		if (isActivityActive()) {
  			actionBarInstance.showHideActionBar(show);
		}
  	}
  	
  	private void initPreferences() {
  		// Using the application context gives the same default preferences file in every activity.
  		// The single editor is reused, so its writes take effect only when a caller commits or
  		// applies them.
  		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  		editor = prefs.edit();
  	}
  	
  	protected void getScanButtonOnRightPrefs() {
  		scanButtonOnRight = prefs.getBoolean("scanButtonOnRight", false);
	}

	@Override
	public List<Object> getModules() {
		// AppModules is passed as a class and ActivityScopeModule as an instance bound to this
		// activity, so activity-scoped bindings can reach it.
		return Arrays.asList((Object) AppModules.class, new ActivityScopeModule(this));
	}

	/**
	 * The empty listener callbacks are hooks for subclasses. Only the back click is handled here.
	 */
	@Override
	public void onMenuClicked() {

	}

	@Override 
	public void onSearchTriggered(String searchString) {

	}

	@Override
	public void onBackClicked() {
		if (isActivityActive()) {
			finish();
		}
	}
	
	@Override
	public void onMicrophoneClicked() {

	}

	@Override
	public void onScanClicked() {

	}
	
	@Override
	public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean enable, boolean enableOnlyForSearchPhrase) {

	}
	
	protected void launchNewFeesServiceOnPriceChangeAndCalculateProfit(Product product, BuyListObject buyListObject, FloatPreference sellPricePreference, StringPreference conditionPreference, StringPreference marketplacePreference, 
    		IntPreference localePreference, MyFeesEstimateServiceCallback myFeesEstimateServiceCallback) {
    	// Only an offer click replaces the stored sell price. Otherwise the fees service reads
    	// whatever price is already stored.
    	if (comesFromOfferClickForProfitCalculation) {
    		float lowestOfferListingListingPrice = 0;
			float lowestOfferListingShippingPrice = 0;
			
			if (lowestPricedOfferForProfitCalculation != null) {
				lowestOfferListingListingPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOfferForProfitCalculation);
				lowestOfferListingShippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOfferForProfitCalculation);
			} else if (lowestOfferListingForProfitCalculation != null) {
				lowestOfferListingListingPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListingForProfitCalculation);
				lowestOfferListingShippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListingForProfitCalculation);
			}
			
			float totalSellPriceForSort = 0;
			
			// Float.compare is used so that any clicked price above -1, including 0, takes
			// priority over the offer sum.
			if (Float.compare(clickedListPrice, -1) > 0) {
				totalSellPriceForSort = clickedListPrice;
			} else {
				// For example, a listing price of 10.00 plus shipping of 3.99 gives 13.99. With
				// neither source set, the sum is 0.
				totalSellPriceForSort = lowestOfferListingListingPrice + lowestOfferListingShippingPrice;
			}
    		
			// A sum of 0 or less leaves the stored sell price unchanged, so the missing-offer case
			// does not wipe the stored price.
			if (Float.compare(totalSellPriceForSort, 0) > 0) {
    			sellPricePreference.set(totalSellPriceForSort);
    		}
    	} 
    	
    	// Both flags are always passed as true here, whatever the fields hold.
    	launchMyFeesEstimateService(product, buyListObject, sellPricePreference, conditionPreference, marketplacePreference, 
    			localePreference, true, true, myFeesEstimateServiceCallback);
    }
	
	protected void launchMyFeesEstimateService(Product product, BuyListObject buyListObject, FloatPreference sellPricePreference, 
			StringPreference conditionPreference, StringPreference marketplacePreference, 
			IntPreference localePreference, boolean comesFromOfferClick, boolean comesFromConditionChange, MyFeesEstimateServiceCallback myFeesEstimateServiceCallback) {
		// The flag is raised before the input check and lowered again only on the empty branch
		// below.
		isMyFeesEstimateServiceRunning = true;
		if (product != null || buyListObject != null) {
			List<Product> filteredProducts = null;
			// A product is wrapped in a one-element list. Without one, filteredProducts stays null
			// and only the buy list object is sent.
			if (product != null) {
				filteredProducts = new ArrayList<Product>();
				filteredProducts.add(product);
			} 
			
			// The preference values are read at launch, so a sell price stored just before is the
			// one the service sees.
			getMyFeesEstimateServiceInstance.launchFeesEstimateService(this, filteredProducts, buyListObject, sellPricePreference.get(), conditionPreference.get(), marketplacePreference.get(), 
					localePreference.get(), isUserFba, compareToLowestFBA, comesFromOfferClick, comesFromConditionChange, myFeesEstimateInstance, productsInstance, buyListInstance, sellPriceInstance, myFeesEstimateServiceCallback);
		} else {
			isMyFeesEstimateServiceRunning = false;
		}
	}
	
	protected void calculateProfit(final Offer lowestPricedOffer, LowestOfferListing lowestOfferListing, BuyListObject buyListObject, 
			FloatPreference sellPricePreference, FloatPreference buyCostPreference, StringPreference conditionPreference, 
			IntPreference localePreference, boolean comesFromOfferClickForProfitCalculation, 
			boolean comesFromConditionChangeForProfitCalculation,
			boolean justProcessedProductForProfitCalculation, 
			boolean setSellPrice) {
		// Guards against re-entry: a second call while a calculation is in progress is silently
		// dropped.
		if (isProfitCalculationInProgress) return;
		isProfitCalculationInProgress = true;
		
		// The flags are copied to the shared profitCalculationInstance before the service starts.
		// The parameters shadow the fields with the same names.
		profitCalculationInstance.setComesFromConditionChange(comesFromConditionChangeForProfitCalculation);
		profitCalculationInstance.setComesFromOfferClick(comesFromOfferClickForProfitCalculation);
		profitCalculationInstance.setJustProcessedProduct(justProcessedProductForProfitCalculation);
		
		// Unlike the fees path, this ignores clickedListPrice and needs both setSellPrice and an
		// offer click before it changes the sell price.
		if (setSellPrice && comesFromOfferClickForProfitCalculation) {
			float lowestOfferListingListingPrice = 0;
			float lowestOfferListingShippingPrice = 0;
			
			if (lowestPricedOffer != null) {
				lowestOfferListingListingPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer);
				lowestOfferListingShippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
			} else if (lowestOfferListing != null) {
				lowestOfferListingListingPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing);
				lowestOfferListingShippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
			}
			
			float totalSellPriceForSort = lowestOfferListingListingPrice + lowestOfferListingShippingPrice;
			if (Float.compare(totalSellPriceForSort, 0) > 0) {
				sellPricePreference.set(totalSellPriceForSort);
			}
			
		} 
		
		startProfitCalculationIntentService(lowestPricedOffer, lowestOfferListing, buyListObject, sellPricePreference.get(), buyCostPreference.get(), conditionPreference.get(), 
				localePreference.get(), comesFromOfferClickForProfitCalculation);	
	}
	
	protected void startProfitCalculationIntentService(Offer lowestPricedOffer, LowestOfferListing lowestOfferListing, BuyListObject buyListObject, float sellPrice, float buyCost, String condition, 
			int locale, boolean comesFromOfferClick) {
		// The extra key strings are what ProfitCalculationIntentService has to read back. Null
		// offer, listing or buy list values are still put as extras.
		Intent intent = new Intent(this, ProfitCalculationIntentService.class);
		intent.putExtra("extra_lowest_priced_offer", lowestPricedOffer);
		intent.putExtra("extra_lowest_offer_listing", lowestOfferListing);
		intent.putExtra("extra_buy_list_object", buyListObject);
		intent.putExtra("extra_sell_price", sellPrice);
		intent.putExtra("extra_buy_cost", buyCost);
		intent.putExtra("extra_condition", condition);
		intent.putExtra("extra_locale", locale);
		intent.putExtra("extra_comes_from_offer_click", comesFromOfferClick);	
		startService(intent);
	}
	
	public void resetForcedOrientation() {
		// Clears any orientation lock so the device orientation decides again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	// Lets the active fragment handle the back press before the activity does
	@Override
    public void onBackPressed() {
		// Whatever the fragment does, the activity's own back handling below still runs
		// afterwards.
		Fragment visibleFragment = FragmentHelper.getActiveFragment(this);
		if (visibleFragment instanceof BaseFragment) {
			((BaseFragment)visibleFragment).onBackPressed();
		}
        super.onBackPressed();
    }

}
