package com.SolveDex.main;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.SolveDex.R;
import com.SolveDex.adapters.ProOffersOrChartPagerAdapter;
import com.SolveDex.api.instances.GetInboundGuidanceServiceInstance;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BarcodeCaptureFragmentCallback;
import com.SolveDex.listeners.GetInboundGuidanceServiceCallback;
import com.SolveDex.listeners.MatchingProductsServicesCallback;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.listeners.ProductsListListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SelleryCheckTokenListener;
import com.SolveDex.listeners.SelleryTokenAndUrlListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.Utilities;
import com.SolveDex.util.WebViewUtils;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ResearchScreensInstance;
import com.SolveDex.util.instances.RestrictionsInstance;
import com.SolveDex.views.CustomViewPager;
import com.squareup.picasso.Picasso;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Screen for the current product. It shows the title, rank, weight, list price, the offers/chart
 * pager and the research web views, and turns the computed profit into vibration alerts and spoken
 * text.
 */
@SuppressLint("DefaultLocale")
public class SolveDex extends BasePbActivity implements
        TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener,
        ActionBarListener,
        AddToBuyListListener,
        BarcodeCaptureFragmentCallback,
        MatchingProductsServicesCallback,
        MenuListener,
        MyFeesEstimateServiceCallback,
        OnLoginToAmazonActionListener,
        ProductsListListener,
        RestrictionsSelectListener,
        SelleryCheckTokenListener,
        SelleryTokenAndUrlListener {

    /**
     * Static, so they are shared across instances and survive recreation. setLocale clears barcode
     * whenever the marketplace index actually changes.
     */
    public static String barcode,
            format;

    NumberFormat nf;
    /**
     * Marketplace index; setLocale maps 1 to 8 onto a domain, currency and number format.
     */
    public int locale;

    String
            condition,
            profitOrMargin = "",
            domain,
            savedLocation = "",
            currency,
            researchScreen1,
            researchScreen2,
            alertThreshold,
            vat,
            salesTax,
            upsRate,
            sellButtonAction,
            salesRankAlertThreshold;

    boolean
            calculateInboundShippingCost,
            calculatePostalRate,
            calculateVCF,
            calculateFBAStorageFee,
            shakeToScan,
            findLowestFBA,
            loadQuantityForAllSellers,
            preloadResearchScreens;

    boolean
            mwsAuthorized = false,
            shippingCredit = true;

    /**
     * Fallback sell price, used by list() when the stored sell price is exactly 0.
     */
    float globalSellPrice;

    private ProOffersOrChartPagerAdapter proOffersOrChartPagerAdapter;

    @Inject
    Picasso picasso;

    @Inject
    ProductsInstance productsInstance;

    @Inject
    RestrictionsInstance restrictionsInstance;

    @Inject
    GetInboundGuidanceServiceInstance getInboundGuidanceServiceInstance;

    @Inject
    ResearchScreensInstance researchScreensInstance;

    // Data bound variables.
    @BindView(R.id.product_title) TextView titleTextView;
    @BindView(R.id.product_sales_rank) TextView salesRankTextView;
    @BindView(R.id.product_category) TextView productCategoryTextView;
    @BindView(R.id.list_price) TextView listPriceTextView;
    @BindView(R.id.list_price_label) TextView listPriceLabelTextView;
    @BindView(R.id.product_weight) TextView weightTextView;
    @BindView(R.id.product_image) ImageView productImageView;

    @BindView(R.id.offers_chart_viewpager) CustomViewPager offersChartViewPager;
    @BindView(R.id.pager_indicator_first_item_imageview) ImageView pagerIndicatorFirstImageView;
    @BindView(R.id.pager_indicator_second_item_imageview) ImageView pagerIndicatorSecondImageView;
    @BindView(R.id.pager_indicator_third_item_imageview) ImageView pagerIndicatorThirdImageView;

    @BindView(R.id.research_web_view1) WebView researchWebView1;
    @BindView(R.id.research_web_view2) WebView researchWebView2;

    // Box to enter buy price.
    @Inject
    FloatPreference buyCostPrefs;

    // Box to enter sell price.
    @Inject
    FloatPreference sellPricePrefs;

    // Box to enter quantity.
    @Inject
    IntPreference buyListQuantityPrefs;

    // Language/Locale
    @Inject
    IntPreference localePrefs;

    // Currency symbol.
    @Inject
    StringPreference currencyPrefs;

    // Currency code.
    @Inject
    StringPreference currencyCodePrefs;

    /**
     * Does nothing without a current product. The callback stores the slow-moving result and marks
     * the call done before broadcasting, so receivers of "intent_restrictions_done" already see
     * both.
     */
    private void launchGetInboundGuidanceService() {
        Product currentProduct = getCurrentProduct();
        if (currentProduct != null) {
            getInboundGuidanceServiceInstance.launchGetInboundGuidanceService(ProductUtil.getProductAsin(currentProduct), new GetInboundGuidanceServiceCallback() {
                @Override
                public void onAsinSlowMovingOrNot(String asin, boolean slowMoving) {
                    restrictionsInstance.setProductSlowMoving(slowMoving);
                    isSlowMovingRestrictionCallDone = true;
                    LocalBroadcastManager.getInstance(SolveDex.this).sendBroadcast(new Intent("intent_restrictions_done"));
                }
            });
        }
    }

    private void loadResearchScreens() {

        // The URLs are worked out in doInBackground, but loadUrl runs in onPostExecute because
        // WebView calls belong on the UI thread.
        new AsyncTask<Void, Void, Map<String, WebView>>() {
            @Override
            protected Map<String, WebView> doInBackground(Void... params) {
                Product currentProduct = productsInstance.getCurrentProduct();
                // Returns null when preloading is off or there is no product; onPostExecute then
                // loads nothing.
                if (preloadResearchScreens && currentProduct != null) {
                    return WebViewUtils.getUrlForWebView(currentProduct, researchScreen1, researchScreen2, condition, domain, researchWebView1, researchWebView2, researchScreensInstance);
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Map<String, WebView> webViewMap) {
                // Map.equals compares contents, so any empty map is skipped here, not only
                // Collections.emptyMap().
                if (webViewMap != null && !webViewMap.equals(Collections.emptyMap())) {
                    for (Map.Entry<String, WebView> webViewMapEntry : webViewMap.entrySet()) {
                        String researchUrl = webViewMapEntry.getKey();
                        WebView researchWebView = webViewMapEntry.getValue();
                        // Each entry maps a URL to the WebView that should show it; entries with a
                        // null key or view are ignored.
                        if (researchUrl != null && researchWebView != null) {
                            // Passing true also drops the disk cache before each load.
                            researchWebView.clearCache(true);
                            researchWebView.loadUrl(researchUrl);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * barcode is cleared only on a real change, so re-applying the same index keeps it. An index
     * outside 1 to 8 still persists the index. domain, currency and nf keep their previous values,
     * and currencyPrefs then stores that previous currency.
     */
    public void setLocale(int locale) {
        if (this.locale != locale) {
            barcode = null;
        }
        this.locale = locale;
        localePrefs.set(this.locale);

        switch (this.locale) {
            case 1:
                domain = ".com";
                currency = getString(R.string.currency_us);
                nf = NumberFormat.getCurrencyInstance(Locale.US);
                break;

            case 2:
                domain = ".co.uk";
                currency = getString(R.string.currency_uk);
                nf = NumberFormat.getCurrencyInstance(Locale.UK);
                break;

            case 3:
                domain = ".fr";
                currency = getString(R.string.currency_eu);
                nf = NumberFormat.getCurrencyInstance(Locale.FRANCE);
                break;

            case 4:
                domain = ".de";
                currency = getString(R.string.currency_eu);
                nf = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                break;

            case 5:
                domain = ".ca";
                currency = getString(R.string.currency_us);
                nf = NumberFormat.getCurrencyInstance(Locale.CANADA);
                break;

            case 6:
                domain = ".it";
                currency = getString(R.string.currency_eu);
                nf = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;

            case 7:
                domain = ".es";
                currency = getString(R.string.currency_eu);
                nf = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;

            case 8:
                domain = ".com.au";
                currency = getString(R.string.currency_au);
                nf = NumberFormat.getCurrencyInstance(Locale.US);
                break;
        }

        currencyPrefs.set(currency);
        currencyCodePrefs.set(Utilities.getCurrencyCodeForLocaleIndex(this.locale));
    }

    /**
     * The whole batch is written by one synchronous commit(). A NullPointerException from any step
     * is only logged, and then nothing is committed.
     */
    public void savePreferences() {
        try {
            editor.putString("salesTax", salesTax);
            editor.putString("vat", vat);
            editor.putString("upsRate", upsRate);
            editor.putBoolean("restrictedItemAlerts", fullRestrictions);
            editor.putBoolean("conditionSpecificRestrictions", conditionSpecificRestrictions);

            // Condition-specific restrictions depend on full restrictions. When full restrictions
            // are off, both the field and the key written two lines above are forced to false.
            if (fullRestrictions == false) {
                conditionSpecificRestrictions = false;
                editor.putBoolean("conditionSpecificRestrictions", false);
            }
            editor.putBoolean("fbaSpecificRestrictions", fbaSpecificRestrictions);
            editor.putBoolean("slowMovingAsinSpecificRestrictions", slowMovingAsinSpecificRestrictions);
            editor.putString("alertThreshold", alertThreshold);
            editor.putString("salesRankAlertThreshold", salesRankAlertThreshold);
            editor.putString("scanner_app", scannerApp);
            editor.putString("sellButtonAction", sellButtonAction);
            editor.putString("profitOrMargin", profitOrMargin);
            editor.putBoolean("fba", isUserFba);
            editor.putBoolean("pro", pro);
            editor.putBoolean("compareToLowestFBA", compareToLowestFBA);
            editor.putBoolean("findLowestFBA", findLowestFBA);
            editor.putBoolean("fbaOnTop", fbaOnTop);
            editor.putBoolean("fbaScraping", fbaScraping);
            editor.putBoolean("shakeToScan", shakeToScan);
            editor.putBoolean("speakProfit", speakProfit);
            editor.putBoolean("speakSalesRank", speakSalesRank);
            editor.putBoolean("speakSellers", speakSellers);
            editor.putBoolean("useMediaMail", useMediaMail);
            editor.putBoolean("useNumericKeyboard", useNumericKeyboard);
            editor.putBoolean("continuousScan", continuousScan);
            editor.putBoolean("showMoreSellers", showMoreSellers);
            editor.putBoolean("loadQuantityForAllSellers", loadQuantityForAllSellers);
            editor.putBoolean("calculateInboundShippingCost", calculateInboundShippingCost);
            editor.putBoolean("calculatePostalRate", calculatePostalRate);

            editor.putBoolean("calculateVCF", calculateVCF);
            editor.putBoolean("calculateFBAStorageFee", calculateFBAStorageFee);
            editor.putBoolean("mwsAuthorized", mwsAuthorized);
            editor.putBoolean("shippingCredit", shippingCredit);
            editor.putBoolean("scanButtonOnRight", scanButtonOnRight);
            editor.putBoolean("preloadResearchScreens", preloadResearchScreens);
            editor.putString("researchScreen1", researchScreen1);
            editor.putString("researchScreen2", researchScreen2);
            editor.commit();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void loadProductImage() {
        // With no URL the view keeps whatever image it showed before.
        String imageUrl = ProductUtil.getProductSmallImageUrl(productsInstance);
        if (imageUrl != null) {
            picasso.load(imageUrl).placeholder(R.drawable.ic_action_picture).into(productImageView);
        }
    }

    public void updateProductInfoOnUI() {

        // Callers may be off the main thread, so all view updates are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideAllRestrictedBanners();

                Product currentProduct = productsInstance.getCurrentProduct();
                // With no product the banners are hidden but the rest of the old text stays.
                if (currentProduct == null) {
                    return;
                }

                // Set product title.
                String productTitle = ProductUtil.getProductTitle(currentProduct);
                if (productTitle == null || TextUtils.isEmpty(productTitle)) {
                    titleTextView.setText(getString(R.string.item_not_found));
                } else {
                    titleTextView.setText(productTitle);
                }

                loadProductImage();

                // A placeholder is shown first; both branches below overwrite it.
                salesRankTextView.setText(String.format("%s: - ", getString(R.string.sales_rank)));
                long salesRank = ProductUtil.getProductSalesRank(currentProduct);
                // A rank of 0 is shown as not available rather than as a number.
                if (salesRank != 0) {
                    String salesRankWithoutComma = Long.toString(salesRank);
                    String salesRankWithComma;
                    if (salesRankWithoutComma.contains(",")) {
                        salesRankWithComma = salesRankWithoutComma;
                    } else {
                        salesRankWithComma = Util.insertCommas(salesRankWithoutComma);
                    }
                    salesRankTextView.setText(String.format("%s: %s", getString(R.string.sales_rank), salesRankWithComma));
                } else {
                    salesRankTextView.setText(String.format("%s: %s", getString(R.string.sales_rank), getString(R.string.not_available)));
                }

                // Set weight label.
                float weight = ProductUtil.getProductWeightIncludingPackage(currentProduct, null);
                String weightTextViewString;
                // A weight of exactly 0 is shown as unknown.
                if (Float.compare(weight, 0.0f) == 0) {
                    weightTextViewString = getString(R.string.unknown_product_weight);
                } else {
                    // Indexes 1 and 2 show pounds; every other index shows grams at 453 per pound.
                    // For example, 2.0 gives "906.0g".
                    switch (locale) {
                        case 1:
                            weightTextViewString = weight + " lbs." + (ProductUtil.isProductOversize(currentProduct, null, localePrefs.get()) ? " -- OVERSIZE --" : "");
                            break;
                        case 2:
                            weightTextViewString = weight + " lbs." + (ProductUtil.isProductOversize(currentProduct, null, localePrefs.get()) ? " -- OVERSIZE --" : "");
                            break;
                        default:
                            weightTextViewString = weight * 453 + "g" + (ProductUtil.isProductOversize(currentProduct, null, localePrefs.get()) ? " -- OVERSIZE --" : "");
                            break;
                    }
                }

                // Add trade in valuation to weight label.
                float tradeInValue = ProductUtil.getProductTradeInValue(currentProduct);
                // Appended only for a positive trade-in value, formatted with the marketplace
                // currency, e.g. "2.0 lbs. / Trade-in $3.50".
                if (Float.compare(tradeInValue, 0.0f) > 0) {
                    String tradeInString = TextUtils.isEmpty(weightTextViewString) ? "Trade-in:" : "/ Trade-in";
                    weightTextViewString = String.format("%s %s %s", weightTextViewString, tradeInString, nf.format(tradeInValue));
                }
                weightTextView.setText(weightTextViewString);

                // Set product category.
                String productCategory = ProductUtil.getProductBaseCategory(currentProduct, null);
                productCategoryTextView.setText(String.format("%s: %s", getString(R.string.product_category), productCategory));
            }
        });
    }

    public void updateAmazonPriceOnUI() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Set Amazon listprice.
                String listTextViewString = "";
                float listPrice = ProductUtil.getProductListPrice(productsInstance);
                // A zero or negative list price shows "N/A" and switches the label to the
                // unavailable text.
                if (Float.compare(listPrice, 0.0f) > 0) {
                    listTextViewString = nf.format(listPrice);
                    listPriceTextView.setText(listTextViewString);
                    listPriceLabelTextView.setText(getString(R.string.amazon_listed_price_label));
                }
                else {
                    listTextViewString = "N/A";
                    listPriceTextView.setText(listTextViewString);
                    listPriceLabelTextView.setText(getString(R.string.unavailable_price));
                }
            }
        });
    }

    public void updateSellersPanel() {
    	Product currentProduct = getCurrentProduct();
    	if (currentProduct == null) {
    		return;
    	}

        // Detaching first makes the pager rebind to the reused adapter. The adapter is created
        // once and only notified on later calls.
        offersChartViewPager.setAdapter(null);
        if (proOffersOrChartPagerAdapter == null) {
            proOffersOrChartPagerAdapter = new ProOffersOrChartPagerAdapter(getSupportFragmentManager());
        } else {
            proOffersOrChartPagerAdapter.notifyDataSetChanged();
        }
        offersChartViewPager.setAdapter(proOffersOrChartPagerAdapter);


        offersChartViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Three indicators; any position from 2 upward highlights the third.
                if (position == 0) {
                    pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.indicator_shape_purple);
                    pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                    pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                } else if (position == 1) {
                    pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                    pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.indicator_shape_purple);
                    pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                } else {
                    pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                    pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.indicator_shape_white);
                    pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.indicator_shape_purple);
                }
                Pair<String, String> positionParam = new Pair<>("Swipe position", Integer.toString(position));
                Pair<String, String> emailParam = new Pair<>("Pro", PBUser.getCurrentUser().getEmail());
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(positionParam);
                params.add(emailParam);
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Swipe", params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Resets the indicators to the first page after the adapter is set.
        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.indicator_shape_purple);
        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.indicator_shape_white);
        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.indicator_shape_white);
    }

    public void list(View view) {
        Product currentProduct = productsInstance.getCurrentProduct();
    	if (currentProduct != null) {
    		// The sell action is matched on this exact text; any other value opens the
    		// add-to-buy-list dialog.
    		if (sellButtonAction.equals("List with SellerCentral manually")) {
    			// Indexes 2, 8 and 4 each have their own template; all others share the last one.
    			// Every template takes the domain first and the ASIN second.
    			String url = String.format(locale == 2 ?
                                "https://catalog-retail.amazon%s/abis/syh/DisplayCondition/ref=dp_sdp_sell?_encoding=UTF8&ld=AMZDP&asin=%s&coliid&colid&qid=1563268225&sr=8-4" :
                                locale == 8 ?
                                        "https://sellercentral.amazon%s/abis/Display/ItemSelected?asin=%s" :
                                        locale == 4 ?
                                                "https://catalog-retail.amazon%s/abis/syh/DisplayCondition/ref=dp_sdp_sell?_encoding=UTF8&ld=AMZDP&coliid=&asin=%s&colid=&qid=1563268024&sr=8-4" :
                                                "https://catalog-retail.amazon%s/abis/syh/DisplayCondition/ref=dp_sdp_sell?_encoding=UTF8&coliid=&asin=%s&sr=8-1&colid=&ld=AMZDP",
                        domain, ProductUtil.getProductAsin(currentProduct));

    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    			startActivity(intent);

    		} else {
                float sellPrice = sellPricePrefs.get();
                // A stored sell price of exactly 0 falls back to globalSellPrice.
                FragmentHelper.displayAddToBuyListDialogFragment(new WeakReference<>(this), currentProduct, savedLocation, buyListQuantityPrefs.get(), condition,
    					buyCostPrefs.get(), Float.compare(sellPrice, 0.0f) == 0 ? globalSellPrice : sellPrice, isUserFba, this);
    		}
    	}
    }

    public void processAlerts(float profit) {

        // A profit of exactly -99999 skips both alerts; doTts ignores the same value, so the two
        // must change together.
        if (profit == -99999) {
            return;
        }

        // VIBRATE
        try {
            // Vibrates for one second only when profit is strictly above the threshold. A
            // threshold that does not parse skips only this check.
            float threshold = Float.parseFloat(alertThreshold);
            if (Float.compare(profit, threshold) > 0) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Check Sales Rank
        try {
            // Vibrates when the rank is strictly below its threshold. This check is independent of
            // the profit check, so both may fire.
            float salesRankThreshold = Float.parseFloat(salesRankAlertThreshold);
            float productSalesRank = ProductUtil.getProductSalesRank(productsInstance);
            if (Float.compare(productSalesRank, salesRankThreshold) < 0) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one utterance from the enabled parts; the double commas separate them when spoken.
     */
    public void doTts(float profit) {

        if (profit == -99999) {
            return;
        }

        String s = "";
        if (speakProfit) {
            // The last two characters of Float.toString are spoken apart from the rest. For
            // example, 12.5 becomes "Profit,, 12 .5" and -3.25 becomes "Loss,, -3. 25".
            String profitString = Float.toString(profit);
            String profitOrLoss = "Profit";
            if (Float.compare(profit, 0.0f) < 0) {
                profitOrLoss = "Loss";
            }
            if (profitString.length() <= 2) {
                s += profitOrLoss + ",, " + profitString + " cents";
            } else {
                s += profitOrLoss + ",, " + profitString.substring(0, profitString.length() - 2) + " " + profitString.substring((profitString.length() - 2));
            }
        }

        if (speakSalesRank) {
            s += String.format(",, Sales Rank,, %s", ProductUtil.getProductSalesRank(productsInstance));
        }

        if (speakSellers) {
            // Counts offers across new, used and collectible together.
            int totalOffersCount = ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.NEW) +
                    ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.USED) +
                    ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.COLLECTIBLE);
            // Singular only for exactly one seller.
            s += String.format(",, %d, %s", totalOffersCount, totalOffersCount == 1 ? "seller" : "sellers ");
        }

        // Nothing is spoken when every speech option is off.
        if (s.length() > 0) {
            speak(s);
        }
    }

    public void showProfitDetail(final View v) {
        // The dialog is not shown while the activity is inactive.
        if (isActivityActive()) {
            FragmentHelper.displayProfitDetailsDialogFragment(new WeakReference<>(this), isUserFba);
        }
    }

}
