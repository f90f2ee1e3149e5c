package com.SolveDex.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.SolveDex.R;
import com.SolveDex.api.instances.KeepaRequestInstance;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.OnRestrictedBannerDismissedListener;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.ProductsInstanceListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.models.PbMenuItem;
import com.SolveDex.models.PbMenuItemsData;
import com.SolveDex.models.SelleryCheckTokenResponse;
import com.SolveDex.models.SelleryTokenAndUrlResponse;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsDataObject;
import com.SolveDex.models.greatScout.GsKeepaResponse;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.instances.ProductPrefsInstance;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.OffersTableInstance;
import com.SolveDex.util.PbMenuUtil;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.RetrofitUtil;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.MwsSignUpInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import retrofit.RetrofitError;

/**
 * DefaultLocale lint is suppressed because toLowerCase is called without a locale.
 */
@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements
		TextToSpeech.OnInitListener,
		MenuListener,
		SelleryTokenAndUrlListener,
		SelleryCheckTokenListener,
		MyFeesEstimateServiceCallback,
		AddToBuyListListener,
		OnLoginToAmazonActionListener,
		BarcodeCaptureFragmentCallback,
		RestrictionsSelectListener,
		MatchingProductsServicesCallback,
		ActionBarListener,
		ProductsListListener,
		TextToSpeech.OnUtteranceCompletedListener {

	@Inject MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
	@Inject MwsSignUpInstance mwsSignUpInstance;
	@Inject ProductsInstance productsInstance;
	@Inject OffersTableInstance offersTableInstance;
	@Inject ProductPrefsInstance productPrefsInstance;
	@Inject RestrictionsInstance restrictionsInstance;
	@Inject FloatPreference sellPricePrefs;
	@Inject ActionBarInstance actionBarInstance;

	@BindView(R.id.restricted_item_banner_wrapper) RelativeLayout restrictedItemBannerWrapper;
	@BindView(R.id.restricted_item_banner_conditions_wrapper) RelativeLayout restrictedItemBannerConditionsWrapper;

	@BindView(R.id.restricted_item_banner_conditions) LinearLayout restrictedItemBannerConditions;
	@BindView(R.id.restricted_item_banner) LinearLayout restrictedItemBanner;

	@BindView(R.id.restricted_new_image_view) ImageView newRestrictedImageView;
	@BindView(R.id.restricted_used_image_view) ImageView usedRestrictedImageView;
	@BindView(R.id.restricted_fba_image_view) ImageView fbaRestrictedImageView;
	@BindView(R.id.restricted_slow_moving_image_view) ImageView slowMovingRestrictedImageView;

	private boolean bluetoothKeyboardConnected = false;

	private boolean isProductLookupInProgress = false;

	private boolean isVoiceSearch = false;

	public static String format;
	NumberFormat nf;

	String domain;

	String userSellerId = "";

	private boolean canAddToHistory = false;

	public void showRestrictedItemBanner(final View restrictedWrapper, final View restrictedBanner, final String restrictedData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null wrapper or banner skips everything, including the icon updates.
				if (restrictedWrapper != null && restrictedBanner != null) {
					boolean displayRestricted = false;

					boolean fbaRestricted = false;
					boolean slowMovingRestricted = false;

					boolean displayNewRestricted = false;
					boolean displayUsedRestricted = false;

					if (restrictedData != null) {
						// Matching is a case-insensitive substring test, so any text containing
						// "new" or "used" counts; the icons only show while condition-specific
						// restrictions are on.
						if (restrictedData.toLowerCase().contains("new") && conditionSpecificRestrictions) {
							newRestrictedImageView.setVisibility(View.VISIBLE);
							displayNewRestricted = true;
						} else {
							newRestrictedImageView.setVisibility(View.GONE);
						}

						if (restrictedData.toLowerCase().contains("used") && conditionSpecificRestrictions) {
							usedRestrictedImageView.setVisibility(View.VISIBLE);
							displayUsedRestricted = true;
						} else {
							usedRestrictedImageView.setVisibility(View.GONE);
						}
					} else {
						newRestrictedImageView.setVisibility(View.GONE);
						usedRestrictedImageView.setVisibility(View.GONE);
						displayRestricted = fullRestrictions;
					}

					boolean productFbaRestricted = restrictionsInstance.isProductFbaRestricted();
					boolean productSlowMoving = restrictionsInstance.isProductSlowMoving();

					if (productFbaRestricted && fbaSpecificRestrictions) {
						fbaRestrictedImageView.setVisibility(View.VISIBLE);
						fbaRestricted = true;
					} else {
						fbaRestrictedImageView.setVisibility(View.GONE);
					}

					if (productSlowMoving && slowMovingAsinSpecificRestrictions) {
						slowMovingRestrictedImageView.setVisibility(View.VISIBLE);
						slowMovingRestricted = true;
					} else {
						slowMovingRestrictedImageView.setVisibility(View.GONE);
					}

					// Condition, FBA and slow-moving icons each bring the banner up on their own;
					// with null data the full-restrictions setting alone can bring it up as well.
					if (!displayRestricted) {
						displayRestricted = fbaRestricted || displayNewRestricted || displayUsedRestricted || slowMovingRestricted;
					}
					// When nothing applies, the icon visibility has still been updated, but the
					// banner is neither shown nor hidden here.
					if (!displayRestricted) {
						return;
					}

					animateRestrictedBannerUp(restrictedWrapper, restrictedBanner);
				}
			}
		});
	}

	public void hideAllRestrictedBanners() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (restrictedItemBannerWrapper != null && restrictedItemBanner != null && restrictedItemBannerConditionsWrapper != null && restrictedItemBannerConditions != null) {

					restrictedItemBanner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					restrictedItemBannerConditions.setLayerType(View.LAYER_TYPE_HARDWARE, null);

					// Both banners are pushed 150 down on a hardware layer; the zero duration
					// makes the hide immediate.
					ObjectAnimator animation = ObjectAnimator.ofFloat(restrictedItemBanner, "translationY", 0f, 150f);
					ObjectAnimator animation1 = ObjectAnimator.ofFloat(restrictedItemBannerConditions, "translationY", 0f, 150f);

					animation.setDuration(0);
					animation1.setDuration(0);

					final View finalRestrictedBanner = restrictedItemBanner;
					final View finalRestrictedBannerConditions = restrictedItemBannerConditions;
					final View finalRestrictedWrapper = restrictedItemBannerWrapper;
					final View finalRestrictedWrapperConditions = restrictedItemBannerConditionsWrapper;

					// Only this animation has a listener, and its end callback resets both layers
					// and hides both wrappers.
					animation.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							//Nothing
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							if (finalRestrictedBanner != null) {
								finalRestrictedBanner.setLayerType(View.LAYER_TYPE_NONE, null);
							}
							if (finalRestrictedBannerConditions != null) {
								finalRestrictedBannerConditions.setLayerType(View.LAYER_TYPE_NONE, null);
							}
							if (finalRestrictedWrapper != null) {
								finalRestrictedWrapper.setVisibility(View.GONE);
							}
							if (finalRestrictedWrapperConditions != null) {
								finalRestrictedWrapperConditions.setVisibility(View.GONE);
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							//Nothing
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
							//Nothing
						}
					});
					animation.start();
				}
			}
		});
	}

	public void hideRestrictedItemBanner(final boolean isInstantaneous, final boolean displayOptions) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int type = restrictionsInstance.getRestrictionType();
				// Type 2000 is the only type that can use the full banner; every other case uses
				// the conditions banner.
				boolean singleType = type == 2000;

				RelativeLayout tempWrapper = null;
				LinearLayout tempBanner = null;
				// When no restriction setting applies, both views stay null and
				// animateRestrictedBannerDown receives nulls.
				if (conditionSpecificRestrictions || fbaSpecificRestrictions || slowMovingAsinSpecificRestrictions || (type == 2000 && fullRestrictions)) {
					if (singleType && fullRestrictions) {
						tempWrapper = restrictedItemBannerWrapper;
						tempBanner = restrictedItemBanner;
					} else {
						tempWrapper = restrictedItemBannerConditionsWrapper;
						tempBanner = restrictedItemBannerConditions;
					}
				}
				animateRestrictedBannerDown(tempWrapper, tempBanner, type, isInstantaneous, displayOptions, new OnRestrictedBannerDismissedListener() {
					@Override
					public void onRestrictedBannerDismissed() {
						// Dismissing the banner opens the restrictions dialog.
						FragmentHelper.displayRestrictionsDialogFragment(new WeakReference<AppCompatActivity>(SolveDex.this), SolveDex.this);
					}
				});
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Order notices are handled before any search carried by the same intent.
		processIntent(intent);
		handleSearchIntent(intent);
	}

	public void processIntent(Intent intent) {
		if (intent.getBooleanExtra("newOrders", false)) {
			int orderCount = intent.getIntExtra("orderCount", 0);
			// nf must already be set whenever newOrders is true. The total header appears only for
			// more than one order; with zero orders the dialog still opens with an empty body.
			String msgTitle = orderCount > 1 ? "<div align='center'><h2>Total Sales: <font color='#00ff00'><u>" + nf.format(intent.getFloatExtra("ordersTotal", 0)) + "</u></font></h2></div><br/><br/>" : "";
			for (int i = 0; i < orderCount; i++) {
				int counter = i + 1;
				msgTitle += "<div align='center'>";
				// Per-order extras end in the order index, e.g. "orderTotal1" for the second
				// order, which appears as "Order 2 of 2".
				msgTitle += "<h3><font color='#C76E06'>\nOrder " + counter + " of " + orderCount + "</font></h3>" + intent.getStringExtra("orderFulfillmentChannel" + i);
				msgTitle += " <i>Order Total: <font color='#00ff00'><b>" + nf.format(intent.getFloatExtra("orderTotal" + i, 0)) + "</b></font></i>";
				msgTitle += "</div>";
				int itemCount = intent.getIntExtra("orderItemsCount" + i, 0);
				for (int j = 0; j < itemCount; j++) {
					// Item extras are keyed by order index first and item index last, e.g.
					// "0orderItemQuantity2" for the third item of the first order.
					msgTitle += "<p><font color='#ff0000'><b>(" + intent.getIntExtra(i + "orderItemQuantity" + j, 0) + ")</b></font> \ufffd " + intent.getStringExtra(i + "orderItemName" + j);
				}
				msgTitle += "</P><br/><br/><br/>";
			}

			FragmentHelper.displayPositiveNegativeDialogFragment(new WeakReference<AppCompatActivity>(this), orderCount + " New " + (orderCount == 1 ? " Order" : "Orders"), msgTitle, getString(android.R.string.ok), getString(R.string.view_order_manager), R.drawable.dialog, true, new PositiveNegativeDialogListener() {
				@Override
				public void onPositiveButtonClick() {

				}

				@Override
				public void onNegativeButtonClick() {
					String url = "https://sellercentral.amazon.com/gp/orders-v2/list/ref=sm_myo_dnav_fbalist_?ie=UTF8&useSavedSearch=default";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		}
	}

	private void setKeyboardType() {
		if (useNumericKeyboard) {
			// The numeric keyboard allows a decimal point.
			actionBarInstance.setSearchEditTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			actionBarInstance.setSearchEditTextInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	@Override
	public void onScanClicked() {
		// The in-progress flag is cleared and the product list is removed before a new scan
		// starts.
		isProductLookupInProgress = false;
		removeProductsListFragment();
		startScan();
	}

	@Override
	public void onMenuClicked() {
		launchMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU){
			launchMenu();
			return true;
		}

		if (event != null) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// An unknown key code toggles the stored Bluetooth keyboard state
				if (event.getKeyCode() == 0) {
					// Both preferences flip together, so a second unknown key press restores the
					// previous state.
					bluetoothConnectedPrefsUtil.setBluetoothConnectedPrefs(!bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs());
					ignoreBluetoothExtraCheckPrefsUtil.setBluetoothIgnoreExtraCheckPrefs(!ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs());

					// Both arguments are read after the toggle, and the second is always the
					// opposite of the first.
					enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs(), !bluetoothConnectedPrefsUtil.getBluetoothConnectedPrefs());
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While a Bluetooth keyboard is connected, the first key event in the focused search field
		// clears the query once; the cleared flag stops later keys from wiping what the scanner or
		// user types.
		if (actionBarInstance.hasSearchEditTextFocus() && !searchEditTextHasBeenCleared && bluetoothKeyboardConnected) {
			actionBarInstance.setSearchEditTextQuery("");
			searchEditTextHasBeenCleared = true;
			searchEditTextHasFocus = true;
		}
		// Returning true here means a menu key-down never reaches super, so onKeyDown's own menu
		// branch does not run for it.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			launchMenu();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	private void launchMenu() {
		// The menu is skipped while the activity is not active. The list order is the order the
		// items appear in.
		if (isActivityActive()) {
			List<PbMenuItem> menuItemsList = new ArrayList<>();
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_settings, R.drawable.ic_settings_white_48dp, R.string.title_mnu_settings));
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_buy_list, R.drawable.ic_dashboard_white_48dp, R.string.title_mnu_buy_list));
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_orders, R.drawable.ic_truck, R.string.title_mnu_orders));
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_sign_up, R.drawable.ic_assignment_white_48dp, R.string.mws_sign_up));
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_get_started, R.drawable.ic_get_app_white_48dp, R.string.mnu_get_started));
			menuItemsList.add(PbMenuUtil.generateMenuItem(this, R.id.mnu_main_help, R.drawable.ic_help_white_48dp, R.string.mnu_help));

			PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
			pbMenuItemsData.setPbMenuItemsList(menuItemsList);

			FragmentHelper.displayMenuDialogFragment(new WeakReference<AppCompatActivity>(this), pbMenuItemsData, this);
		}
	}

	@Override
	public void onMicrophoneClicked() {
		getVoiceInput();
	}

	@Override
	public void onSearchTriggered(String query) {
		// History recording is enabled before the query runs so that this search can be recorded.
		canAddToHistory = true;
		handleSearchQuery(query, true);

		// The voice flag is read for analytics before it is reset, so the next search is logged as
		// manual unless voice input sets it again.
		Pair<String, String> param1 = new Pair<>("Search Source", isVoiceSearch ? "Voice search" : "Manual search");
		Pair<String, String> param2 = new Pair<>("Search Query", query);
		List<Pair<String, String>> params = new ArrayList<>();
		params.add(param1);
		params.add(param2);
		FirebaseAnalyticsUtilKt.logFirebaseEvent(this.firebaseAnalytics, PBUser.getCurrentUser(), "Search", params);

		if (isVoiceSearch) {
			isVoiceSearch = false;
		}
	}

	@Override
	public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse selleryTokenAndUrlResponse) {
		if (selleryTokenAndUrlResponse != null) {
			final String amazonUrl = selleryTokenAndUrlResponse.getUrl();
			final String amazonToken = selleryTokenAndUrlResponse.getToken();

			// The URL and token are stored even when null or empty; only a non-empty URL opens the
			// browser.
			mwsSignUpInstance.setAmazonUrl(amazonUrl);
			mwsSignUpInstance.setAmazonToken(amazonToken);

			if (amazonUrl != null && !TextUtils.isEmpty(amazonUrl)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(amazonUrl)));
			}
		}
	}

	@Override
	public void onSelleryTokenAndUrlError(RetrofitError error) {
		displaySimpleErrorDialogFragment(RetrofitUtil.generateErrorMessageForRetrofitError(SolveDex.this, error), new SimpleAlertInfoDialogListener() {
			@Override
			public void onDialogDismissed() {
				//Nothing
			}
		});
	}

	@Override
	public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse checkTokenResponse) {
		if (checkTokenResponse != null) {
			// An incomplete response leaves the termination check flag unchanged.
			if (checkTokenResponse.isComplete()) {
				mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);
				final String merchantId = checkTokenResponse.getMerchantId();
				String marketplaceId = checkTokenResponse.getMarketplaceId();
				final String mwsAuthToken = checkTokenResponse.getMwsAuthToken();
				final String locale = Utilities.getLocaleForMarketplaceId(marketplaceId);

				final int countryIdFinal = Utilities.getCountryIdForLocaleString(locale);
				// The locale is applied before anything is stored.
				setLocale(countryIdFinal);

				// This assignment happens even when the merchant id is null.
				userSellerId = merchantId;

				// The token is saved to the user and to prefs only when all three values are
				// present.
				if (merchantId != null && marketplaceId != null && mwsAuthToken != null) {
					PBUser pbUser = PBUser.getCurrentUser();
					if (pbUser != null) {
						pbUser.setMerchantId(merchantId, locale);
						pbUser.setMwsAuthToken(mwsAuthToken, locale);
					}

					mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken, merchantId, countryIdFinal);
				}

				// Syncing and the success dialog run whether or not the values were saved.
				syncMwsAuthToken(null);

				displaySimpleAlertInfoWithIconDialogFragment(getString(R.string.mws_amazon_login), getString(R.string.mws_token_complete, getString(R.string.app_name)), R.drawable.ic_check_circle_green_700_48dp, new SimpleAlertInfoDialogListener() {
					@Override
					public void onDialogDismissed() {
					}
				});
			}
		}
	}

	@Override
	public void onSelleryCheckTokenError(RetrofitError error) {
		// Any check error stops further termination checks.
		mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);
		displaySimpleErrorDialogFragment(RetrofitUtil.generateErrorMessageForRetrofitError(SolveDex.this, error), new SimpleAlertInfoDialogListener() {
			@Override
			public void onDialogDismissed() {
				//Nothing
			}
		});
	}

	@Override
	public void onProductClicked(final Product product) {
		// Product state from the previous lookup is cleared before the offers reset.
		removeProductsListFragment();

		productPrefsInstance.clearAsinOrBarcode();
		offersTableInstance.clearOffersMap();
		sellPricePrefs.delete();

		productsInstance.resetLowestPricedOffersForAllProducts(new ProductsInstanceListener() {
			@Override
			public void onLowestPricedOffersResetDone() {
				// The ASIN is saved and the offers request started only after the reset completes,
				// so they cannot be wiped by it.
				productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(product));
				launchLowestPricedOffersServiceFirstRequest(product);

				// Keepa data is not requested for the Australian marketplace
				if (!domain.equalsIgnoreCase(".com.au")) {
					KeepaRequestInstance.Companion.keepaRequest(ProductUtil.getProductAsin(product), new Function2<GsKeepaResponse, Exception, Unit>() {
						@Override
						public Unit invoke(GsKeepaResponse gsKeepaResponse, Exception e) {
							// On an error or a null response, no broadcast is sent for this
							// product.
							if (gsKeepaResponse != null && e == null) {
								handleKeepaResponse(gsKeepaResponse, new Function2<GsDataObject, Continuation<? super Unit>, Object>() {
									@Override
									public Object invoke(GsDataObject gsDataObject, Continuation<? super Unit> continuation) {
										productsInstance.setKeepaDataObject(gsDataObject);
										LocalBroadcastManager.getInstance(SolveDex.this).sendBroadcast(new Intent("intent_keepa_data_available"));
										return null;
									}
								});
							}

							return null;
						}
					});

				} else {
					// The broadcast is sent with no Keepa data so receivers hear the same signal
					// on every marketplace.
					productsInstance.setKeepaDataObject(null);
					LocalBroadcastManager.getInstance(SolveDex.this).sendBroadcast(new Intent("intent_keepa_data_available"));
				}
			}
		});
	}
}
