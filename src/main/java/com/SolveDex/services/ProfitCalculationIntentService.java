package com.SolveDex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SolveDex.listeners.ProfitCalculationListener;
import com.SolveDex.main.App;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.util.AmazonCategoriesInstance;
import com.SolveDex.util.PbAmazonCaInstance;
import com.SolveDex.util.PbAmazonDeInstance;
import com.SolveDex.util.PbAmazonFrInstance;
import com.SolveDex.util.PbAmazonItInstance;
import com.SolveDex.util.PbAmazonUkInstance;
import com.SolveDex.util.PbAmazonUsInstance;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.GsProductsInstance;
import com.SolveDex.util.instances.PostalRatesInstance;
import com.SolveDex.util.instances.ProductsInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;
import com.SolveDex.util.instances.SellPriceInstance;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Calculates the profit of the current product with ProfitCalculationInstance and sends the
 * ProfitCalculationResult as the local broadcast "intent_profit_calculation_intent_service"
 * (extra "extra_profit_calculation_result", and "extra_buy_list_object" back when one was given).
 *
 * Started by BasePbActivity (Pro: the product is the buy list object's, or the current one of
 * ProductsInstance) and by GsProductFragment (non-Pro: the current product data of
 * GsProductsInstance). Only the Pro starter puts "extra_comes_from_offer_click", which tells the
 * two apart. With no product at all, "extra_profit_calculation_stopped" is sent instead.
 */
public class ProfitCalculationIntentService extends IntentService {

    @Inject
    ProfitCalculationInstance profitCalculationInstance;
    @Inject
    ProductsInstance productsInstance;
    @Inject
    GsProductsInstance gsProductsInstance;
    @Inject
    SellPriceInstance sellPriceInstance;
    @Inject
    PbAmazonCaInstance pbAmazonCaInstance;
    @Inject
    PbAmazonDeInstance pbAmazonDeInstance;
    @Inject
    PbAmazonFrInstance pbAmazonFrInstance;
    @Inject
    PbAmazonItInstance pbAmazonItInstance;
    @Inject
    PbAmazonUkInstance pbAmazonUkInstance;
    @Inject
    PbAmazonUsInstance pbAmazonUsInstance;
    @Inject
    AmazonCategoriesInstance amazonCategoriesInstance;
    @Inject
    PostalRatesInstance postalRatesInstance;

    public ProfitCalculationIntentService() {
        super("ProfitCalculationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listed in the injects of ApplicationScopeModule, so the App's graph injects it directly.
        ((App) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final Context context = getApplicationContext();

        final Offer lowestPricedOffer = (Offer) intent.getSerializableExtra("extra_lowest_priced_offer");
        final LowestOfferListing lowestOfferListing = (LowestOfferListing) intent.getSerializableExtra("extra_lowest_offer_listing");
        final BuyListObject buyListObject = (BuyListObject) intent.getSerializableExtra("extra_buy_list_object");
        final boolean isProMode = intent.hasExtra("extra_comes_from_offer_click");
        final boolean comesFromOfferClick = intent.getBooleanExtra("extra_comes_from_offer_click", false);
        float sellPrice = intent.getFloatExtra("extra_sell_price", 0f);
        float buyCost = intent.getFloatExtra("extra_buy_cost", 0f);
        String condition = intent.getStringExtra("extra_condition");
        int locale = intent.getIntExtra("extra_locale", 1);

        // A buy list item carries its own prices, condition and marketplace.
        if (buyListObject != null) {
            sellPrice = buyListObject.getSellPrice();
            buyCost = buyListObject.getPrice();
            if (buyListObject.getCondition() != null) {
                condition = buyListObject.getCondition();
            }
            if (buyListObject.getLocale() > 0) {
                locale = buyListObject.getLocale();
            }
        }

        Product product = null;
        GsProductData gsProductData = null;
        if (isProMode) {
            product = buyListObject != null ? buyListObject.getProduct() : productsInstance.getCurrentProduct();
        } else {
            gsProductData = gsProductsInstance.getCurrentProductData();
        }

        if (product == null && gsProductData == null) {
            Intent stoppedIntent = new Intent("intent_profit_calculation_intent_service");
            stoppedIntent.putExtra("extra_profit_calculation_stopped", true);
            if (buyListObject != null) {
                stoppedIntent.putExtra("extra_buy_list_object", buyListObject);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(stoppedIntent);
            return;
        }

        // The settings screens (Pro and non-Pro) write these to the default preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean isUserFba = prefs.getBoolean("fba", false);
        boolean compareToLowestFBA = prefs.getBoolean("compareToLowestFBA", false);
        final float upsRate = parseFloat(prefs.getString("upsRate", "30"));
        final float salesTax = parseFloat(prefs.getString("salesTax", "0"));
        final float vatPercentage = parseFloat(prefs.getString("vat", "0"));
        final boolean shippingCredit = prefs.getBoolean("shippingCredit", true);
        final boolean calculateInboundShippingCost = prefs.getBoolean("calculateInboundShippingCost", true);
        final boolean calculateFBAStorageFee = prefs.getBoolean("calculateFBAStorageFee", true);
        final boolean calculatePostalRate = prefs.getBoolean("calculatePostalRate", true);
        final boolean calculateVCF = prefs.getBoolean("calculateVCF", true);
        final boolean useMediaMail = prefs.getBoolean("useMediaMail", true);

        final float bestSellPrice;
        final float bestFbaSellPrice;
        if (product != null) {
            // The same prices the fee estimate was requested for (GetMyFeesEstimateServiceInstance).
            float fbaSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, null, condition, isUserFba, true);
            float merchantSellPrice = fbaSellPrice;
            if (!compareToLowestFBA || !isUserFba || Float.compare(fbaSellPrice, 0f) <= 0) {
                merchantSellPrice = sellPriceInstance.calculateBestSellPrice(product, null, condition, compareToLowestFBA, compareToLowestFBA);
            }

            // After an offer or list price tap the starter has stored the tapped price as the
            // sell price; the tapped offer is the fallback.
            if (comesFromOfferClick) {
                float tappedPrice = sellPrice;
                if (Float.compare(tappedPrice, 0f) <= 0) {
                    if (lowestPricedOffer != null) {
                        tappedPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer) + ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
                    } else if (lowestOfferListing != null) {
                        tappedPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing) + ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
                    }
                }
                if (Float.compare(tappedPrice, 0f) > 0) {
                    merchantSellPrice = tappedPrice;
                }
            }

            bestSellPrice = merchantSellPrice;
            bestFbaSellPrice = fbaSellPrice;
        } else {
            // Non-Pro: the starter already chose the sell price from the user's sell price rule.
            bestSellPrice = sellPrice;
            bestFbaSellPrice = sellPrice;
        }

        final Product finalProduct = product;
        final GsProductData finalGsProductData = gsProductData;
        final float customSellPrice = sellPrice;
        final float savedPrice = buyCost;
        final int finalLocale = locale;
        final NumberFormat nf = Util.initNumberFormat(locale);

        // ProfitCalculationInstance runs an AsyncTask, which is started from the main thread. The
        // result arrives there too, after this service may have stopped, so only the application
        // context is used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                profitCalculationInstance.calculateProfit(
                        context,
                        finalProduct,
                        finalGsProductData,
                        lowestPricedOffer,
                        lowestOfferListing,
                        pbAmazonCaInstance,
                        pbAmazonDeInstance,
                        pbAmazonFrInstance,
                        pbAmazonItInstance,
                        pbAmazonUkInstance,
                        pbAmazonUsInstance,
                        amazonCategoriesInstance,
                        postalRatesInstance,
                        bestSellPrice,
                        bestFbaSellPrice,
                        customSellPrice,
                        savedPrice,
                        salesTax,
                        vatPercentage,
                        upsRate,
                        shippingCredit,
                        isUserFba,
                        calculateInboundShippingCost,
                        calculateFBAStorageFee,
                        calculatePostalRate,
                        calculateVCF,
                        // There is no separate VAT switch: a VAT rate above 0 turns it on.
                        true,
                        useMediaMail,
                        finalLocale,
                        nf,
                        comesFromOfferClick,
                        new ProfitCalculationListener() {
                            @Override
                            public void onProfitCalculationDone(ProfitCalculationResult result) {
                                Intent resultIntent = new Intent("intent_profit_calculation_intent_service");
                                resultIntent.putExtra("extra_profit_calculation_result", result);
                                if (buyListObject != null) {
                                    resultIntent.putExtra("extra_buy_list_object", buyListObject);
                                }
                                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
                            }
                        });
            }
        });
    }

    /**
     * Settings are stored as text; text that is not a number counts as 0.
     */
    private static float parseFloat(String value) {
        try {
            return value != null ? Float.parseFloat(value.trim()) : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
