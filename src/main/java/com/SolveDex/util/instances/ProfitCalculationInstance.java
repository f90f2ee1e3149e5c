/*
 * Estimates the profit of selling one product on an Amazon marketplace two ways, as an FBA seller
 * and as a merchant-fulfilled seller, and builds a line-by-line breakdown text for each.
 * calculateProfit runs the work in an AsyncTask. Its doInBackground picks the sell prices, then
 * subtracts fulfilment, storage, postal, referral and closing fees, cost of goods, sales tax, VAT
 * and a fixed charge. onPostExecute stores the returned ProfitCalculationResult in this object and
 * then passes it to the listener. The integer locale decides which marketplace helper supplies
 * each fee.
 */
package com.SolveDex.util.instances;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.SolveDex.R;
import com.SolveDex.listeners.ProfitCalculationListener;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonUk.PickAndPackWeightTierUk;
import com.SolveDex.models.amazonUk.PostalFeeMethodObjectUk;
import com.SolveDex.models.amazonUs.FulfillmentTierUs;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.greatScout.GsReferralPercentageAmount;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.util.AmazonCategoriesInstance;
import com.SolveDex.util.AmazonUtil;
import com.SolveDex.util.PbAmazonAusInstance;
import com.SolveDex.util.PbAmazonCaInstance;
import com.SolveDex.util.PbAmazonDeInstance;
import com.SolveDex.util.PbAmazonFrInstance;
import com.SolveDex.util.PbAmazonItInstance;
import com.SolveDex.util.PbAmazonUkInstance;
import com.SolveDex.util.PbAmazonUsInstance;
import com.SolveDex.util.PostalFeeAndEntityTypeAus;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keeps the last finished calculation, plus flags that callers set and read between calculations.
 */
public class ProfitCalculationInstance {

    /**
     * Read and written only through its accessors. Inside calculateProfit the parameter with the
     * same name shadows it, so this field has no effect on a calculation.
     */
    private boolean comesFromOfferClick;
    private boolean comesFromConditionChange;
    /**
     * Null until the first task's onPostExecute runs. Each later calculation replaces it on the
     * main thread.
     */
    private ProfitCalculationResult profitCalculationResult;
    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    private boolean justProcessedProduct;
    public ProfitCalculationInstance() {
    }


    /**
     * Returns at once; the result arrives later through onPostExecute. Helpers are only
     * dereferenced where their locale needs them: pbAmazonUkInstance for locale 2,
     * pbAmazonCaInstance for 5, and so on. pbAmazonUsInstance also serves the switch's default
     * branch, so unlisted locales such as 8 need it too. postalRatesInstance is used only when
     * calculatePostalRate is set. salesTax and vatPercentage are percentages, so 8 means 8%. nf
     * formats every amount written into the breakdown texts.
     */
    @SuppressLint("StaticFieldLeak")
    public void calculateProfit(
            final Context context,
            final Product product,
            final GsProductData gsProductData,
            final Offer lowestPricedOffer,
            final LowestOfferListing lowestOfferListing,
            final PbAmazonCaInstance pbAmazonCaInstance,
            final PbAmazonDeInstance pbAmazonDeInstance,
            final PbAmazonFrInstance pbAmazonFrInstance,
            final PbAmazonItInstance pbAmazonItInstance,
            final PbAmazonUkInstance pbAmazonUkInstance,
            final PbAmazonUsInstance pbAmazonUsInstance,
            final AmazonCategoriesInstance amazonCategoriesInstance,
            final PostalRatesInstance postalRatesInstance,
            final float bestSellPrice,
            final float bestFbaSellPrice,
            final float customSellPrice,
            final float savedPrice,
            final float salesTax,
            final float vatPercentage,
            final float upsRate,
            final boolean shippingCredit,
            final boolean isUserFba,
            final boolean calculateInboundShippingCost,
            final boolean calculateFBAStorageFee,
            final boolean calculatePostalRate,
            final boolean calculateVCF,
            final boolean calculateVat,
            final boolean useMediaMail,
            final int locale,
            final NumberFormat nf,
            final boolean comesFromOfferClick,
            final ProfitCalculationListener profitCalculationListener) {

        // The anonymous task captures the final parameters, this instance and the Context until it
        // finishes. doInBackground runs on a worker thread and onPostExecute on the main thread,
        // so profitCalculationResult is written only from the main thread.
        new AsyncTask<Void, Void, ProfitCalculationResult>() {
            @Override
            @SuppressLint("LongLogTag")
            protected ProfitCalculationResult doInBackground(Void... params) {
                boolean isProductOversize;
                boolean isMediaProduct;
                // In pounds, as the later poundsToGrams conversion shows. It drives the inbound
                // shipping cost, the postal tables and the locale 5 closing fee.
                float productWeightWithPackage;

                // Filled only in the locale 2 and default branches of the switch, where they
                // supply the fallback pick-and-pack fee.
                FulfillmentTierUs fulfillmentTierUs = null;
                PickAndPackWeightTierUk pickAndPackWeightTierUk = null;


                // Starts from the product's own fee estimate. Each switch branch replaces it with
                // a helper-computed fee only when Util.isAmountValidValue rejects this value.
                float fbaPickAndPackFee = ProductUtil.getMyFeesEstimateFbaPickAndPackFee(product);
                ProductUtil.getMyFeesEstimateFbaDeliveryServicesFee(product);


                // fbaSellPrice is what the fee-tier and FBA referral helpers are given, while
                // sellPrice below is the revenue that FBA profit is built from. The two can
                // differ; for example, a custom price reaches sellPrice even on an offer click,
                // which resets fbaSellPrice to bestSellPrice.
                float fbaSellPrice = bestFbaSellPrice;
                // Only the default postal path assigns it; every other path leaves it at 0.
                float postalFee = 0;

                float sellNotFbaPrice;
                float sellPrice;
                float sellPriceWithShipping;
                float customSellPriceWithShipping;
                float customFbaSellPriceWithShipping;


                // The merchant price is the lowest priced offer if present, otherwise the lowest
                // offer listing, each taken as item price plus its shipping. Only when both are
                // null is a positive bestSellPrice used; otherwise it stays 0.
                sellNotFbaPrice = 0;
                if (lowestPricedOffer != null || lowestOfferListing != null) {
                    if (lowestPricedOffer != null) {
                        sellNotFbaPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer)
                                + ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
                    } else if (lowestOfferListing != null) {
                        sellNotFbaPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing)
                                + ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
                    }
                } else if (Float.compare(bestSellPrice, 0) > 0) {
                    sellNotFbaPrice = bestSellPrice;
                }

                //Undercut prices above 1 by one cent
                if (Float.compare(fbaSellPrice, 1) > 0) {
                    // For example 12.00 becomes 11.99. A price of exactly 1.00 is left unchanged
                    // because the comparison is strict.
                    fbaSellPrice = fbaSellPrice - 0.01f;
                }

                if (Float.compare(sellNotFbaPrice, 1) > 0) {
                    sellNotFbaPrice = sellNotFbaPrice - 0.01f;
                }


                //Check if a user custom price has been previously inputted and if so, do appropriate calculations
                if (Float.compare(customSellPrice, 0) > 0 && !comesFromOfferClick) {
                    // A positive custom price replaces both prices outright. It is not undercut,
                    // because the undercut above has already run.
                    customSellPriceWithShipping = customSellPrice;
                    customFbaSellPriceWithShipping = customSellPrice;
                    sellNotFbaPrice = customSellPriceWithShipping;
                    fbaSellPrice = customFbaSellPriceWithShipping;
                } else if (comesFromOfferClick) {
                    // An offer click resets both prices to bestSellPrice, discarding the
                    // lowest-offer price and the one-cent undercut.
                    sellNotFbaPrice = bestSellPrice;
                    fbaSellPrice = bestSellPrice;
                }


                if (shippingCredit) {
                    // Shipping is taken out of the merchant price here and added back to seller
                    // revenue further down. Example: offer 11.00 + 4.00 shipping gives 15.00,
                    // undercut to 14.99. With a product shipping cost of 4.00 this leaves 10.99,
                    // and the seller's starting profit becomes 10.99 + 4.00 = 14.99.
                    sellNotFbaPrice = sellNotFbaPrice - ProductUtil.getProductShippingCost(product, gsProductData, locale);
                }

                //If we don't have a higher price than 0.10 set it at 0.01
                if (Float.compare(sellNotFbaPrice, 0.10f) < 0) {
                    // Anything under 0.10, including a negative result of the shipping
                    // subtraction, becomes 0.01. A price of exactly 0.10 is kept.
                    sellNotFbaPrice = 0.01f;
                }


                //Calculate product dimension, oversize condition and weight
                isMediaProduct = ProductUtil.isMediaProduct(product, gsProductData);
                // Media status, oversize status and weight feed the fee helpers, the postal
                // branches and the closing-fee fallbacks below.
                isProductOversize = ProductUtil.isProductOversize(product, gsProductData, locale);
                productWeightWithPackage = ProductUtil.getProductWeightIncludingPackage(product, gsProductData);


                //Pick the FBA or merchant price according to the user's merchant type
                if (isUserFba) {
                    // FBA revenue starts from the FBA best price only for FBA users; merchant
                    // users see FBA figures computed on their merchant best price.
                    sellPrice = bestFbaSellPrice;
                } else {
                    sellPrice = bestSellPrice;
                }
                if (Float.compare(customSellPrice, 0) > 0) {
                    // A positive custom price wins here even when comesFromOfferClick is true,
                    // unlike the merchant and FBA prices above.
                    sellPrice = customSellPrice;
                }

                float productShippingCost = ProductUtil.getProductShippingCost(product, gsProductData, locale);
                // Shipping is added before the undercut, so each value is undercut on its own:
                // 10.00 with 3.00 shipping becomes 9.99 and 12.99.
                sellPriceWithShipping = sellPrice + productShippingCost;

                // The undercut is skipped after an offer click or when a custom price is set, so
                // the exact chosen price is kept.
                if (!comesFromOfferClick && Float.compare(customSellPrice, 0) <= 0) {
                    //Price redundancy checks:
                    if (Float.compare(sellPrice, 1) > 0) {
                        sellPrice = sellPrice - 0.01f;
                    }

                    if (Float.compare(sellPriceWithShipping, 1) > 0) {
                        sellPriceWithShipping = sellPriceWithShipping - 0.01f;
                    }
                }


                //Use 0.01 as the minimum price
                if (Float.compare(sellPrice, 0.01f) < 0) {
                    // Keeps sellPrice positive, so the percentage divisions further down never
                    // divide by zero.
                    sellPrice = 0.01f;
                }


                String fbaProfitDetailsInformationText = "";
                // As used here, addDetail takes 1 for revenue lines, 0 for deductions and 2 for
                // the closing total.
                fbaProfitDetailsInformationText += Util.addDetail(1, sellPrice, context.getString(R.string.revenue_text), nf);
                float fbaEstimatedProfit;
                // Computes the fulfilment fee per locale. Locales 6 and 7 share a branch, and any
                // locale not listed falls to the default, which uses the US helper.
                switch (locale) {
                    case 2:
                        // The tier is computed even when the product estimate is valid; it is only
                        // read when the estimate is rejected.
                        pickAndPackWeightTierUk = pbAmazonUkInstance.calculatePickAndPackWeightHandlingTierUk(
                                context,
                                product,
                                gsProductData,
                                fbaSellPrice,
                                locale);

                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            fbaPickAndPackFee = pickAndPackWeightTierUk.getPickAndPackFee();
                        }
                        // A zero or negative fee adds a "no cost" line and leaves profit
                        // unchanged. Cases 5, 4, 6/7 and 3 subtract their fee without this check.
                        if (Float.compare(fbaPickAndPackFee, 0) > 0) {
                            fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                            fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);
                        } else {
                            fbaEstimatedProfit = sellPrice;
                            fbaProfitDetailsInformationText += Util.addDetail(0, 0, context.getString(R.string.no_cost), nf);
                        }

                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            // Weight is rounded up to whole pounds and upsRate is applied per
                            // hundred. For example, 2.3 lb becomes 3, giving 0.03 × upsRate; with
                            // upsRate 50 the cost is 1.50.
                            float inBoundShippingCost =
                                    (((float) Math.ceil(productWeightWithPackage)) / 100f)
                                            * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inBoundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inBoundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                        break;

                    case 5:
                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            // The locale 5 fee depends only on product data, not on any price.
                            fbaPickAndPackFee = pbAmazonCaInstance.calculatePickAndPackFeeCa(product, gsProductData);
                        }

                        fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                        fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);

                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            float inBoundShippingCost =
                                    (((float) Math.ceil(productWeightWithPackage)) / 100f)
                                            * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inBoundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inBoundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                        break;

                    case 4:
                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            // The locale 4 helper needs the FBA price and the locale.
                            fbaPickAndPackFee = pbAmazonDeInstance.calculatePickAndPackFeeDe(
                                    product,
                                    gsProductData,
                                    fbaSellPrice, locale);
                        }


                        fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                        // Oversize only changes the label; the amount subtracted is the same.
                        if (isProductOversize) {
                            fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_classic_oversize_item), nf);
                        } else {
                            fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);
                        }

                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            float inboundShippingCost =
                                    (((float) Math.ceil(productWeightWithPackage)) / 100f)
                                            * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inboundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inboundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                        break;


                    case 6:
                    case 7:
                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            // One helper serves both locales 6 and 7 and tells them apart by the
                            // locale it is given.
                            fbaPickAndPackFee = pbAmazonItInstance.calculatePickAndPackFeeIt(
                                    product,
                                    gsProductData,
                                    locale);
                        }
                        fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                        fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);


                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            float inboundShippingCost =
                                    (((float) Math.ceil(productWeightWithPackage)) / 100f)
                                            * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inboundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inboundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                        break;

                    case 3:
                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            // The locale 3 helper takes the FBA price but no locale.
                            fbaPickAndPackFee = pbAmazonFrInstance.calculatePickAndPackFeeFr(
                                    product,
                                    gsProductData,
                                    fbaSellPrice);
                        }
                        fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                        fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);


                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            float inboundShippingCost =
                                    (((float) Math.ceil(productWeightWithPackage)) / 100f)
                                            * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inboundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inboundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                        break;

                    case 1:
                    default:
                        // Also used for every locale not matched above. The category instance lets
                        // the US tier depend on product categories.
                        fulfillmentTierUs = pbAmazonUsInstance.calculateFulfillmentTierUs(context,
                                product,
                                gsProductData,
                                amazonCategoriesInstance,
                                fbaSellPrice,
                                locale);

                        if (!Util.isAmountValidValue(fbaPickAndPackFee)) {

                            fbaPickAndPackFee = fulfillmentTierUs.getFulfillmentFee();
                        }

                        if (Float.compare(fbaPickAndPackFee, 0) > 0) {
                            fbaEstimatedProfit = sellPrice - fbaPickAndPackFee;
                            fbaProfitDetailsInformationText += Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.pick_and_pack_fee), nf);
                        } else {
                            fbaEstimatedProfit = sellPrice;
                            fbaProfitDetailsInformationText += Util.addDetail(0, 0, context.getString(R.string.no_cost), nf);
                        }

                        //If "Include Inbound Shipping Cost" checkbox is checked
                        if (calculateInboundShippingCost) {
                            float inboundShippingCost = (((float) Math.ceil(productWeightWithPackage)) / 100f) * upsRate;
                            fbaEstimatedProfit = fbaEstimatedProfit - inboundShippingCost;
                            fbaProfitDetailsInformationText += Util.addDetail(0, inboundShippingCost, context.getString(R.string.inbound_shipment_cost), nf);
                        }
                }

                //If "Include monthly inventory storage fee" checkbox is checked
                if (calculateFBAStorageFee) {
                    // Applied after the switch, so it holds for every locale.
                    float monthlyInventoryStorageFee = AmazonUtil.calculateMonthlyInventoryStorageFee(product, gsProductData, locale);
                    fbaEstimatedProfit = fbaEstimatedProfit - monthlyInventoryStorageFee;
                    fbaProfitDetailsInformationText += Util.addDetail(0, monthlyInventoryStorageFee, context.getString(R.string.monthly_inventory_storage_fee), nf);
                }


                String sellerProfitDetailsInformationText = "";
                float sellerEstimatedProfit = 0;
                // Seller revenue starts at the merchant price, after the undercut, override,
                // shipping subtraction and 0.01 floor above.
                sellerProfitDetailsInformationText += Util.addDetail(1, sellNotFbaPrice, context.getString(R.string.revenue_text), nf);
                sellerEstimatedProfit = sellNotFbaPrice;


                //If shipping credit option anyway has been checked
                if ((productShippingCost > 0) && shippingCredit) {
                    // Puts back the shipping subtracted earlier, so the seller starts from the
                    // full listing price while the breakdown shows item and shipping revenue as
                    // separate lines.
                    sellerEstimatedProfit = sellNotFbaPrice + productShippingCost;
                    sellerProfitDetailsInformationText += Util.addDetail(1, productShippingCost, context.getString(R.string.shipping_fee_revenue_text), nf);
                }

                // Used as the VAT base for the merchant, as the divisor for the merchant fee
                // percentage, and returned in the result.
                float sellNotFbaPriceWithShipping = sellNotFbaPrice + productShippingCost;


                //Convert to grams for postal rate and closing fee calculations
                float productWeightWithPackageInGrams = Util.poundsToGrams(productWeightWithPackage);

                //If product shipping country is in Canada
                if (locale == 5 && calculatePostalRate) {
                    // The kilogram weight is doubled and rounded to pick a half-kilogram slot. For
                    // example, 1.3 kg gives round(2.6) = 3, while anything up to 0.75 kg is forced
                    // to slot 0.
                    float productWeightWithPackageInKilograms = productWeightWithPackageInGrams / 1000F;
                    int marker = (int) Math.round(productWeightWithPackageInKilograms * 2.0);
                    if (productWeightWithPackageInKilograms <= 0.75F) {
                        marker = 0;
                    }
                    double[] caParcel = postalRatesInstance.getCaParcel();
                    float postalFeeAmountCA = 0;
                    // A slot outside the table leaves the fee at 0, but a zero postage line is
                    // still added.
                    if (marker >= 0 && marker < caParcel.length) {
                        postalFeeAmountCA = (float) caParcel[marker];
                    }
                    sellerEstimatedProfit = sellerEstimatedProfit - postalFeeAmountCA;
                    // The label shows the raw kilogram weight, not the rounded slot.
                    sellerProfitDetailsInformationText += Util.addDetail(0, postalFeeAmountCA, "Reg. Parcel Rate Code 22 @ " + productWeightWithPackageInKilograms + "kg", nf);


                    //If product shipping country is in UK
                } else if (locale == 2 && calculatePostalRate) {

                    // The helper returns both the fee and a method name, which becomes the label
                    // together with the gram weight.
                    PostalFeeMethodObjectUk postalFeeMethodObjectUk =
                            pbAmazonUkInstance.calculatePostalFeeUk(
                                    context,
                                    product,
                                    gsProductData);


                    sellerEstimatedProfit = sellerEstimatedProfit - postalFeeMethodObjectUk.getPostalFee();
                    sellerProfitDetailsInformationText += Util.addDetail(0, postalFeeMethodObjectUk.getPostalFee(), postalFeeMethodObjectUk.getPostalMethod() + " @ " + productWeightWithPackageInGrams + "g", nf);


                } else if (locale == 8 && calculatePostalRate) {

                    // Locale 8 uses the helper's shared INSTANCE rather than a passed-in object.
                    PostalFeeAndEntityTypeAus postalFeeAndEntityTypeAus =
                            PbAmazonAusInstance.INSTANCE.calculatePostalFeeAus(context,
                                    product,
                                    gsProductData);


                    sellerEstimatedProfit = sellerEstimatedProfit - postalFeeAndEntityTypeAus.getPostalFee();
                    sellerProfitDetailsInformationText += Util.addDetail(0, postalFeeAndEntityTypeAus.getPostalFee(), postalFeeAndEntityTypeAus.getEntityType() + " @ " + productWeightWithPackageInGrams + "g", nf);


                } else if (locale == 3 && calculatePostalRate) {
                    //Apply FR shipping method
                    if (productShippingCost > 0) {
                        // For locales 3, 4, 6 and 7 the product's own shipping cost counts as
                        // postage, and only when it is positive.
                        sellerEstimatedProfit = sellerEstimatedProfit - productShippingCost;
                        sellerProfitDetailsInformationText += Util.addDetail(0, productShippingCost, context.getString(R.string.postage_text), nf);
                    }
                } else if (locale == 4 && calculatePostalRate) {
                    //Apply DE shipping method
                    if (productShippingCost > 0) {
                        sellerEstimatedProfit = sellerEstimatedProfit - productShippingCost;
                        sellerProfitDetailsInformationText += Util.addDetail(0, productShippingCost, context.getString(R.string.postage_text), nf);
                    }

                } else if ((locale == 6 || locale == 7) && calculatePostalRate) {
                    //Apply the product's own shipping cost
                    if (productShippingCost > 0) {
                        sellerEstimatedProfit = sellerEstimatedProfit - productShippingCost;
                        sellerProfitDetailsInformationText += Util.addDetail(0, productShippingCost, context.getString(R.string.postage_text), nf);
                    }
                } else {
                    //If checkbox "Include postal rates for not-shipping-enabled items in Maximum bid calculation" is checked
                    if (calculatePostalRate) {
                        //If product is media product and "Use mediamail to calculate Amazon fee for media products when possible" option checkbox is checked
                        if (isMediaProduct && useMediaMail) {
                            // The media mail table is indexed by weight rounded up to whole
                            // pounds; for example, 2.2 lb reads index 3. An index past the table
                            // end deducts nothing and adds no line.
                            double[] usps = postalRatesInstance.getUsps();
                            int uspsIndex = (int) Math.ceil(productWeightWithPackage);
                            if (uspsIndex >= 0 && uspsIndex < usps.length) {
                                postalFee = (float) usps[uspsIndex];
                                sellerEstimatedProfit = sellerEstimatedProfit - postalFee;
                                sellerProfitDetailsInformationText += Util.addDetail(0, postalFee, context.getString(R.string.media_mail_rate), nf);
                            }
                        } else {
                            // Counts sixteenths of a pound, rounded up; for example, 0.5 lb gives
                            // 8. A zero weight gives 0 and skips postage altogether.
                            int marker = (int) Math.ceil(productWeightWithPackage / 0.0625F);

                            //If package weight is greater than 0 pounds
                            if (marker > 0) {
                                //If product package weight is up to 13 ounces
                                if (marker <= 13) {
                                    double[] oldUsps = postalRatesInstance.getOldUsps();
                                    if (marker == 0) {
                                        sellerProfitDetailsInformationText += Util.addDetail(0, 0, context.getString(R.string.postage_text_says_zero), nf);
                                        postalFee = 0;
                                    } else if (marker < oldUsps.length) {
                                        // Weights up to 13 sixteenths read the first-class table
                                        // at that count. A count beyond the table end deducts
                                        // nothing.
                                        postalFee = (float) oldUsps[marker];
                                        sellerEstimatedProfit = sellerEstimatedProfit - postalFee;
                                        sellerProfitDetailsInformationText += Util.addDetail(0, (float) oldUsps[marker], context.getString(R.string.first_class_rate), nf);
                                    }
                                }
                                //If product package weight is greater than 13 ounces. Parcel Post rate applies
                                else {
                                    double[] parcel = postalRatesInstance.getParcel();
                                    // Heavier items are priced by whole pounds: 1.2 lb gives a
                                    // count of 20, which is over 13, and reads the parcel table at
                                    // index 2.
                                    int weightInPounds = (int) Math.ceil(productWeightWithPackage);
                                    if (weightInPounds == 0) {
                                        fbaProfitDetailsInformationText += Util.addDetail(0, 0, context.getString(R.string.postage_text_says_zero), nf);
                                        postalFee = 0;
                                    } else if (weightInPounds <= 70 && weightInPounds < parcel.length) {
                                        postalFee = (float) parcel[weightInPounds];
                                        sellerEstimatedProfit = sellerEstimatedProfit - postalFee;
                                        sellerProfitDetailsInformationText += Util.addDetail(0, (float) parcel[weightInPounds], context.getString(R.string.parcel_post_rate), nf);
                                    }
                                    //Apply oversize rate when the weight is not in the parcel table
                                    else {
                                        // Over 70 pounds, or past the end of the parcel table, a
                                        // flat oversize rate applies.
                                        postalFee = (float) postalRatesInstance.getOversizeRate();
                                        sellerEstimatedProfit = sellerEstimatedProfit - postalFee;
                                        sellerProfitDetailsInformationText += Util.addDetail(0, (float) postalRatesInstance.getOversizeRate(), context.getString(R.string.parcel_post_rate), nf);
                                    }
                                }
                            }
                        }
                    }
                }


                //Percentages are formatted with two decimals and a '.' separator
                DecimalFormat percentageFormat = new DecimalFormat("0.00");
                // Forcing '.' as the decimal separator lets Float.parseFloat read the formatted
                // text back on any device locale; a comma would make it throw
                // NumberFormatException.
                DecimalFormatSymbols percentageFormatSymbols = new DecimalFormatSymbols();
                percentageFormatSymbols.setDecimalSeparator('.');
                percentageFormat.setDecimalFormatSymbols(percentageFormatSymbols);

                // 15% stays in force for locales with no percentage helper. It is replaced for
                // locales 2, 3, 4 and 6, and for 1 and 5 through the referral objects.
                float referralFeePercentage = (float) 0.15;

                //Get all product categories
                String categories = ProductUtil.getAllProductCategories(product, gsProductData);


                //Build new estimate fba and mfn profit while simultaneously adding pricing detail text
                float estimatedFbaAmazonFees = ProductUtil.getMyFeesEstimateFinalReferralFee(product, true);
                // A value above -1 counts as an available estimate; -1 or lower sends that side to
                // the fallback rules below.
                float estimatedMfnAmazonFees = ProductUtil.getMyFeesEstimateFinalReferralFee(product, false);

                float estimatedFbaAmazonFeesPercentage = 0;
                float estimatedMfnAmazonFeesPercentage = 0;

                float commissionF = 0;
                float commissionM = 0;

                // Each flag marks that its own side, FBA or merchant, already used the estimate.
                // The fallback block runs if either side still needs a fee and skips the side
                // already covered.
                boolean appliedFbaReferralFeeButMfnNot = false;
                boolean appliedMfnReferralFeeButFbaNot = false;


                //Use Amazon's estimated referral fees where available
                if (Float.compare(estimatedFbaAmazonFees, -1) > 0) {
                    if (Float.compare(sellPrice, 0) != 0) {
                        if (Float.compare(sellPrice, 0.01f) < 0) {
                            sellPrice = 0.01f;
                        }
                        // For example, a fee of 1.50 on a price of 10.00 gives 15, which is
                        // formatted to "15.00" and parsed back to 15.0 for the detail label.
                        float percentageRaw = (estimatedFbaAmazonFees / sellPrice) * 100;
                        estimatedFbaAmazonFeesPercentage = Float.parseFloat(percentageFormat.format(Util.roundUpOrDownBasedOnMantissaValue(percentageRaw)));
                    }
                    fbaEstimatedProfit -= estimatedFbaAmazonFees;

                    // A minimum fee of -1 is passed, so the locale 1 rule in
                    // checkIfSpecialAmountRuleApplies can only match a fee of -1.
                    fbaProfitDetailsInformationText += constructAmazonCommissionDetailText(context, estimatedFbaAmazonFees, -1, estimatedFbaAmazonFeesPercentage, categories, isMediaProduct, locale, 0, nf);
                    appliedFbaReferralFeeButMfnNot = true;
                }

                if (Float.compare(estimatedMfnAmazonFees, -1) > 0) {
                    if (Float.compare(sellPriceWithShipping, 0) != 0) {
                        if (Float.compare(sellPriceWithShipping, 0.01f) < 0) {
                            sellPriceWithShipping = 0.01f;
                        }
                        // The merchant percentage is taken against the merchant price plus
                        // shipping computed above.
                        float percentageRaw = (estimatedMfnAmazonFees / sellNotFbaPriceWithShipping) * 100;
                        estimatedMfnAmazonFeesPercentage = Float.parseFloat(percentageFormat.format(Util.roundUpOrDownBasedOnMantissaValue(percentageRaw)));
                    }
                    sellerEstimatedProfit -= estimatedMfnAmazonFees;

                    sellerProfitDetailsInformationText += constructAmazonCommissionDetailText(context, estimatedMfnAmazonFees, -1, estimatedMfnAmazonFeesPercentage, categories, isMediaProduct, locale, 0, nf);
                    appliedMfnReferralFeeButFbaNot = true;
                }


                if (!appliedFbaReferralFeeButMfnNot || !appliedMfnReferralFeeButFbaNot) {

                    GsReferralPercentageAmount sellNotFbaGsReferralPercentageAmount = null;
                    GsReferralPercentageAmount sellFbaGsReferralPercentageAmount = null;

                    //Calculate Amazon commission US and CA
                    if (locale == 1 || locale == 5) {

                        // Locales 1 and 5 both use the US helper. The FBA object is priced at
                        // fbaSellPrice and the merchant one at sellPriceWithShipping.
                        sellFbaGsReferralPercentageAmount
                                = pbAmazonUsInstance.calculateReferralPercentageAmountUs(
                                product,
                                gsProductData,
                                fbaSellPrice);


                        sellNotFbaGsReferralPercentageAmount
                                = pbAmazonUsInstance.calculateReferralPercentageAmountUs(
                                product,
                                gsProductData,
                                sellPriceWithShipping);

                        // Clearing the FBA amount makes the FBA side use its percentage for these
                        // locales, while the merchant object keeps its fixed amount.
                        sellFbaGsReferralPercentageAmount.setAmount(-1);

                        //Calculate Amazon commission UK
                    } else if (locale == 2) {

                        // Locales 2, 4, 3 and 6 supply only a percentage. Both objects stay null,
                        // so the minimum fee stays -1 and the fixed-amount branches below are not
                        // taken for them.
                        referralFeePercentage = pbAmazonUkInstance.calculatePercentageReferralFeeUk(product, gsProductData);


                        //Calculate Amazon commission DE
                    } else if (locale == 4) {

                        referralFeePercentage = pbAmazonDeInstance.calculatePercentageReferralFeeDe(product, gsProductData);


                        //Calculate Amazon commission FR
                    } else if (locale == 3) {

                        referralFeePercentage = pbAmazonFrInstance.calculatePercentageReferralFeeFr(product, gsProductData);


                    } else if (locale == 6) {

                        referralFeePercentage = pbAmazonItInstance.calculatePercentageReferralFeeIt(product, gsProductData);


                    }


                    // -1 means "none". Clamping against -1 never raises a real fee, and the later
                    // zero clamp covers negative results.
                    float amazonFinalMinReferralFee = -1;
                    float generalRuleAmazonReferralFee = -1;


                    //Check the general amount rule of the product categories
                    if (locale == 2 || locale == 1 || locale == 5 || locale == 4 || locale == 3 || locale == 6) {


                        // A per-category general amount exists only for these six locales; all
                        // others keep -1.
                        if (locale == 2) {
                            generalRuleAmazonReferralFee = pbAmazonUkInstance.calculateAmountReferralFeeUk(categories);
                        } else if (locale == 1) {
                            generalRuleAmazonReferralFee = pbAmazonUsInstance.calculateAmountReferralFeeUs(categories);
                        } else if (locale == 5) {
                            generalRuleAmazonReferralFee = pbAmazonCaInstance.calculateAmountReferralFeeCa(categories);
                        } else if (locale == 4) {
                            generalRuleAmazonReferralFee = pbAmazonDeInstance.calculateAmountReferralFeeDe(categories);
                        } else if (locale == 3) {
                            generalRuleAmazonReferralFee = pbAmazonFrInstance.calculateAmountReferralFeeFr(categories);
                        } else if (locale == 6) {
                            generalRuleAmazonReferralFee = pbAmazonItInstance.calculateAmountReferralFeeIt(categories);
                        }
                    }

                    // The minimum fee is read only from the FBA object, but it floors the merchant
                    // commission as well.
                    if (sellFbaGsReferralPercentageAmount != null && Float.compare(sellFbaGsReferralPercentageAmount.getMinimumFee(), 0) > 0) {
                        amazonFinalMinReferralFee = sellFbaGsReferralPercentageAmount.getMinimumFee();
                    }


                    //Check if commission has been previously calculated for FBA selling - if not, calculate end percentage fee
                    if (!appliedFbaReferralFeeButMfnNot) {

                        // Locales outside the six, such as 7 and 8, use a plain percentage of
                        // fbaSellPrice. For example, 20.00 × 0.15 = 3.00, labelled "15%".
                        if (locale != 2 && locale != 1 && locale != 5 && locale != 4 && locale != 3 && locale != 6) {
                            //Generate a percentage of the item price
                            commissionF = fbaSellPrice * referralFeePercentage;
                            if (Float.compare(commissionF, amazonFinalMinReferralFee) < 0) {
                                commissionF = amazonFinalMinReferralFee;
                            }
                            //Prevent negative final referral fees
                            if (Float.compare(commissionF, 0) < 0) {
                                commissionF = 0;
                            }
                            fbaProfitDetailsInformationText += Util.addDetail(0, commissionF, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f%%", Math.floor(referralFeePercentage * 100)), nf);
                        } else {
                            if (sellFbaGsReferralPercentageAmount != null) {
                                // For locales 1 and 5 this percentage also carries over to the
                                // merchant half, unless the merchant object replaces it there.
                                referralFeePercentage = sellFbaGsReferralPercentageAmount.getPercentage();
                            }

                            float percentageCommissionF;
                            boolean generatePercentage;
                            // A fixed amount is used only if it is present (above -1) and above
                            // the minimum fee.
                            if (sellFbaGsReferralPercentageAmount != null && Float.compare(sellFbaGsReferralPercentageAmount.getAmount(), -1) > 0 && Float.compare(sellFbaGsReferralPercentageAmount.getAmount(), amazonFinalMinReferralFee) > 0) {
                                percentageCommissionF = sellFbaGsReferralPercentageAmount.getAmount();
                                commissionF = percentageCommissionF;
                                generatePercentage = false;
                            } else {
                                //Generate a percentage of the item price
                                percentageCommissionF = fbaSellPrice * referralFeePercentage;
                                // The percentage wins for media products, when no general rule
                                // exists, or when it reaches the rule; otherwise the rule amount
                                // applies. For example, 2.00 × 0.15 = 0.30 against a rule of 0.50
                                // on a non-media product gives 0.50.
                                if (isMediaProduct || Float.compare(generalRuleAmazonReferralFee, -1) <= 0 || Float.compare(percentageCommissionF, generalRuleAmazonReferralFee) >= 0) {
                                    commissionF = percentageCommissionF;
                                } else {
                                    commissionF = generalRuleAmazonReferralFee;
                                }
                                generatePercentage = true;
                            }


                            if (!generatePercentage) {
                                //Calculate the percentage the fixed amount makes of the price
                                if (Float.compare(sellPrice, 0) != 0) {
                                    if (Float.compare(sellPrice, 0.01f) < 0) {
                                        sellPrice = 0.01f;
                                    }

                                    if (Float.compare(commissionF, amazonFinalMinReferralFee) < 0) {
                                        commissionF = amazonFinalMinReferralFee;
                                    }

                                    // Shows the fixed amount as a share of the FBA revenue, in the
                                    // same two-decimal form as the estimate path.
                                    estimatedFbaAmazonFeesPercentage = Float.parseFloat(percentageFormat.format(Util.roundUpOrDownBasedOnMantissaValue((commissionF / sellPrice) * 100)));
                                }
                                fbaProfitDetailsInformationText += constructAmazonCommissionDetailText(context, commissionF, amazonFinalMinReferralFee, estimatedFbaAmazonFeesPercentage, categories, isMediaProduct, locale, 0, nf);
                            } else {
                                //Media products get at least the minimum referral fee
                                if (isMediaProduct) {
                                    // Media commissions are floored at the minimum fee and then at
                                    // zero, whatever the general rule says.
                                    if (Float.compare(percentageCommissionF, amazonFinalMinReferralFee) < 0) {
                                        percentageCommissionF = amazonFinalMinReferralFee;
                                    }
                                    if (Float.compare(percentageCommissionF, 0) < 0) {
                                        percentageCommissionF = 0;
                                    }
                                    fbaProfitDetailsInformationText += Util.addDetail(0, percentageCommissionF, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f%%", Math.floor(referralFeePercentage * 100)), nf);

                                } else if (Float.compare(percentageCommissionF, generalRuleAmazonReferralFee) >= 0) {
                                    if (Float.compare(percentageCommissionF, amazonFinalMinReferralFee) < 0) {
                                        percentageCommissionF = amazonFinalMinReferralFee;
                                    }
                                    if (Float.compare(percentageCommissionF, 0) < 0) {
                                        percentageCommissionF = 0;
                                    }
                                    fbaProfitDetailsInformationText += Util.addDetail(0, percentageCommissionF, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f%%", Math.floor(referralFeePercentage * 100)), nf);

                                    //If the general rule amount is higher than the percentage, it applies
                                } else {
                                    // When the general rule is below the minimum fee, the minimum
                                    // wins.
                                    if (Float.compare(generalRuleAmazonReferralFee, amazonFinalMinReferralFee) < 0) {
                                        percentageCommissionF = amazonFinalMinReferralFee;
                                    } else {
                                        percentageCommissionF = generalRuleAmazonReferralFee;
                                    }
                                    //Prevent negative final referral fees
                                    if (Float.compare(percentageCommissionF, 0) < 0) {
                                        percentageCommissionF = 0;
                                    }
                                    // This label prints the rule amount with no decimals and no
                                    // percent sign.
                                    fbaProfitDetailsInformationText += Util.addDetail(0, percentageCommissionF, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f", generalRuleAmazonReferralFee), nf);
                                }
                                // The chosen amount becomes commissionF, which is subtracted from
                                // FBA profit once this block ends.
                                commissionF = percentageCommissionF;
                            }
                        }

                        //Update fba commission
                        fbaEstimatedProfit = fbaEstimatedProfit - commissionF;
                    }


                    //Check if commission has been previously calculated for MFN selling - if not, calculate end percentage fee
                    if (!appliedMfnReferralFeeButFbaNot) {

                        // Falls back to whatever percentage is current: the locale's own, the FBA
                        // object's, or the 0.15 default.
                        if (sellNotFbaGsReferralPercentageAmount != null) {
                            referralFeePercentage = sellNotFbaGsReferralPercentageAmount.getPercentage();
                        }

                        boolean generatePercentage;
                        // The merchant fixed amount is used under the same conditions as on the
                        // FBA side.
                        if (sellNotFbaGsReferralPercentageAmount != null && (Float.compare(sellNotFbaGsReferralPercentageAmount.getAmount(), -1) > 0) && Float.compare(sellNotFbaGsReferralPercentageAmount.getAmount(), amazonFinalMinReferralFee) > 0) {
                            commissionM = sellNotFbaGsReferralPercentageAmount.getAmount();
                            generatePercentage = false;
                        } else {
                            //Generate a percentage of the item price
                            commissionM = sellPriceWithShipping * referralFeePercentage;
                            // The merchant percentage is applied to sellPriceWithShipping. Locales
                            // outside the six have no rule (-1), so their commission reaches the
                            // ">= rule" branch below.
                            generatePercentage = true;
                        }


                        if (!generatePercentage) {
                            //Calculate the percentage the fixed amount makes of the price
                            if (Float.compare(sellPriceWithShipping, 0) != 0) {
                                if (Float.compare(sellPriceWithShipping, 0.01f) < 0) {
                                    sellPriceWithShipping = 0.01f;
                                }

                                if (Float.compare(commissionM, amazonFinalMinReferralFee) < 0) {
                                    commissionM = amazonFinalMinReferralFee;
                                }

                                // For example, an amount of 1.00 on 12.99 with shipping gives
                                // about 7.7 percent, formatted and parsed as on the FBA side.
                                estimatedMfnAmazonFeesPercentage = Float.parseFloat(percentageFormat.format(Util.roundUpOrDownBasedOnMantissaValue((commissionM / sellPriceWithShipping) * 100)));
                            }
                            sellerProfitDetailsInformationText += constructAmazonCommissionDetailText(context, commissionM, amazonFinalMinReferralFee, estimatedMfnAmazonFeesPercentage, categories, isMediaProduct, locale, 0, nf);

                            //Media products get at least the minimum referral fee
                        } else if (isMediaProduct) {
                            if (Float.compare(commissionM, amazonFinalMinReferralFee) < 0) {
                                commissionM = amazonFinalMinReferralFee;
                            }
                            if (Float.compare(commissionM, 0) < 0) {
                                commissionM = 0;
                            }
                            sellerProfitDetailsInformationText += Util.addDetail(0, commissionM, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f%%", Math.floor(referralFeePercentage * 100)), nf);

                        } else if (Float.compare(commissionM, generalRuleAmazonReferralFee) >= 0) {
                            // A percentage at or above the general rule is kept, floored only at
                            // the minimum fee.
                            if (Float.compare(commissionM, amazonFinalMinReferralFee) < 0) {
                                commissionM = amazonFinalMinReferralFee;
                            }
                            sellerProfitDetailsInformationText += Util.addDetail(0, commissionM, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f%%", Math.floor(referralFeePercentage * 100)), nf);

                            //If the general rule amount is higher than the percentage, it applies
                        } else {
                            // Below the general rule, the rule amount applies unless the minimum
                            // fee is higher.
                            if (Float.compare(generalRuleAmazonReferralFee, amazonFinalMinReferralFee) < 0) {
                                commissionM = amazonFinalMinReferralFee;
                            } else {
                                commissionM = generalRuleAmazonReferralFee;
                            }
                            //Prevent negative final referral fees
                            if (Float.compare(commissionM, 0) < 0) {
                                commissionM = 0;
                            }
                            sellerProfitDetailsInformationText += Util.addDetail(0, commissionM, context.getString(R.string.commission_fee_text) + ": " + String.format("%.0f", generalRuleAmazonReferralFee), nf);
                        }

                        //Update mfn commission
                        sellerEstimatedProfit = sellerEstimatedProfit - commissionM;


                    }
                }


                //Building of amazon Variable Closing Fee
                if (calculateVCF) {
                    // Both product estimates are used only when both are positive. Otherwise the
                    // category rules below replace both values.
                    float finalVariableClosingFeeAmazonFbaAmount = ProductUtil.getMyFeesEstimateFinalVariableClosingFee(product, true);
                    float finalVariableClosingFeeAmazonMfnAmount = ProductUtil.getMyFeesEstimateFinalVariableClosingFee(product, false);

                    //Fall back to the category rules when an estimate is missing
                    if (Float.compare(finalVariableClosingFeeAmazonFbaAmount, 0) <= 0 || Float.compare(finalVariableClosingFeeAmazonMfnAmount, 0) <= 0) {

                        if (locale == 5) {
                            // Checks run in order and the first match wins. Some need the whole
                            // categories string to match exactly, others only a substring.
                            // Electronics scales with weight: 500 g gives 0.4 + 0.5 × 16 = 8.4.
                            if (categories.equals("Paperback") || categories.equals("Hardback") || categories.equals("Hardcover") || categories.contains("Book")) {
                                finalVariableClosingFeeAmazonFbaAmount = 0.24f;

                            } else if (categories.contains("VHS Tape") || categories.contains("Videos")) {
                                finalVariableClosingFeeAmazonFbaAmount = 0.24f;

                            } else if (categories.contains("DVD") || categories.contains("Blu-ray") || categories.contains("Audio CD") || categories.contains("Music")) {
                                finalVariableClosingFeeAmazonFbaAmount = 1.09f;

                            } else if (categories.contains("Video Game") || categories.equals("CD-ROM") || categories.equals("DVD-ROM") || categories.contains("Software & Computer Games") || categories.contains("Computer Games") || categories.contains("Video Game Consoles") || categories.contains("Consoles")) {
                                finalVariableClosingFeeAmazonFbaAmount = 1.35f;
                            } else if (categories.equals("Electronics")) {
                                finalVariableClosingFeeAmazonFbaAmount = 0.4f + ((productWeightWithPackageInGrams / 1000) * 16);

                            } else if (isMediaProduct) {
                                finalVariableClosingFeeAmazonFbaAmount = 0.75f + ((productWeightWithPackageInGrams / 1000) * 30);
                            } else {
                                finalVariableClosingFeeAmazonFbaAmount = 0;
                            }

                            // Zeroed here, then set equal to the FBA amount by the copy below,
                            // since 5 is neither 1 nor 2.
                            finalVariableClosingFeeAmazonMfnAmount = 0;

                            //Check vcf categories for UK
                        } else if (locale == 2) {
                            // Only media products get a locale 2 fee, and DVD and Blu-ray are
                            // checked before the video entries.
                            if (isMediaProduct) {
                                if (categories.contains("DVD") || categories.contains("Blu-ray")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.14f;
                                } else if (categories.contains("VHS Tape") || categories.contains("Videos (VHS)") || categories.contains("Videos") || categories.contains("VHS")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 1.15f;
                                } else if (categories.contains("Audio CD")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.24f;
                                } else if (categories.contains("Books")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.43f;
                                } else if (categories.contains("Music")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.24f;
                                } else if (categories.contains("Video Game") || categories.contains("Video Games") || categories.contains("Software")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.0f;
                                } else {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.43f;
                                }
                            } else {
                                finalVariableClosingFeeAmazonFbaAmount = 0;
                            }

                            // For locale 2 the merchant amount stays 0, because the copy below
                            // excludes this locale.
                            finalVariableClosingFeeAmazonMfnAmount = 0;


                            //Check vcf categories for FR
                        } else if (locale == 3) {
                            if (isMediaProduct) {
                                if (categories.contains("DVD") || categories.contains("Blu-ray")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.89f;
                                } else if (categories.contains("Audio CD")) {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.59f;
                                } else {
                                    finalVariableClosingFeeAmazonFbaAmount = 0.35f;
                                }
                            } else {
                                finalVariableClosingFeeAmazonFbaAmount = 0f;
                            }

                            finalVariableClosingFeeAmazonMfnAmount = 0;

                            //Check vcf categories for DE
                        } else if (locale == 4) {
                            if (isMediaProduct) {
                                finalVariableClosingFeeAmazonFbaAmount = 1.16f;
                            } else {
                                finalVariableClosingFeeAmazonFbaAmount = 0;
                            }

                            finalVariableClosingFeeAmazonMfnAmount = 0;

                            //All other locales
                        } else {
                            // Covers 1, 6, 7, 8 and any other locale. Media products pay the same
                            // amount on both sides.
                            if (isMediaProduct) {
                                finalVariableClosingFeeAmazonFbaAmount = 1.80f;
                                finalVariableClosingFeeAmazonMfnAmount = 1.80f;
                            } else {
                                finalVariableClosingFeeAmazonFbaAmount = 0;
                                finalVariableClosingFeeAmazonMfnAmount = 0;
                            }
                        }

                        //Except for locales 1 and 2 the merchant fee equals the FBA fee
                        if (locale != 1 && locale != 2) {
                            // Makes both sides pay the same closing fee, except for locales 1 and
                            // 2.
                            finalVariableClosingFeeAmazonMfnAmount = finalVariableClosingFeeAmazonFbaAmount;
                        }
                    }

                    //Take off Amazon final Variable Closing Fee
                    fbaEstimatedProfit = fbaEstimatedProfit - finalVariableClosingFeeAmazonFbaAmount;
                    sellerEstimatedProfit = sellerEstimatedProfit - finalVariableClosingFeeAmazonMfnAmount;

                    //Update Amazon final Variable Closing Fee detail information text
                    fbaProfitDetailsInformationText += Util.addDetail(0, finalVariableClosingFeeAmazonFbaAmount, context.getString(R.string.variable_closing_fee), nf);
                    sellerProfitDetailsInformationText += Util.addDetail(0, finalVariableClosingFeeAmazonMfnAmount, context.getString(R.string.variable_closing_fee), nf);
                }


                //Take costOfGoodsSold off real (seller) profit + update detail information text
                fbaEstimatedProfit -= savedPrice;
                // savedPrice is the cost of the goods and is charged equally to both profits.
                sellerEstimatedProfit -= savedPrice;
                fbaProfitDetailsInformationText += Util.addDetail(0, savedPrice, context.getString(R.string.cost_of_item_sold_text), nf);
                sellerProfitDetailsInformationText += Util.addDetail(0, savedPrice, context.getString(R.string.cost_of_item_sold_text), nf);

                float costOfItemPlusSalesTax = savedPrice;

                //Take sales tax off
                try {
                    // The tax applies to the cost, not the sale price. For example, a cost of
                    // 10.00 at 8 gives 0.80 off each profit and a cost-plus-tax of 10.80.
                    float salesTaxAmount = (salesTax / 100);
                    if (salesTaxAmount > 0) {
                        fbaEstimatedProfit -= (costOfItemPlusSalesTax * salesTaxAmount);
                        sellerEstimatedProfit -= (costOfItemPlusSalesTax * salesTaxAmount);
                        fbaProfitDetailsInformationText += Util.addDetail(0, (savedPrice * salesTaxAmount), "Sales tax", nf);
                        sellerProfitDetailsInformationText += Util.addDetail(0, (savedPrice * salesTaxAmount), "Sales tax", nf);
                        // Returned in the result so callers can show the item cost including tax.
                        costOfItemPlusSalesTax = (costOfItemPlusSalesTax + (savedPrice * salesTaxAmount));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                //Take VAT off
                if ((Float.compare(vatPercentage, 0) > 0) && calculateVat) {
                    // FBA VAT is taken on sellPrice and merchant VAT on the price with shipping.
                    // For example, 20 percent of 12.99 gives about 2.60.
                    float vatAmountF = ((sellPrice * vatPercentage) / 100);
                    float vatAmountM = ((vatPercentage * sellNotFbaPriceWithShipping) / 100);
                    fbaEstimatedProfit -= vatAmountF;
                    sellerEstimatedProfit -= vatAmountM;
                    fbaProfitDetailsInformationText += Util.addDetail(0, vatAmountF, context.getString(R.string.vat_title), nf);
                    sellerProfitDetailsInformationText += Util.addDetail(0, vatAmountM, context.getString(R.string.vat_title), nf);
                }


                // Whenever gsProductData is present, a fixed 0.99 is taken from both profits and
                // listed under the activate_text label.
                if (gsProductData != null) {
                    fbaEstimatedProfit -= 0.99f;
                    fbaProfitDetailsInformationText += Util.addDetail(0, 0.99f, context.getString(R.string.activate_text), nf);

                    sellerEstimatedProfit -= 0.99f;
                    sellerProfitDetailsInformationText += Util.addDetail(0, 0.99f, context.getString(R.string.activate_text), nf);
                }

                String sellerFullProfitDetailsInformationText = "";
                // The closing line's label depends on the sign: below zero reads as a loss, and
                // zero counts as profit.
                if (Float.compare(sellerEstimatedProfit, 0) < 0) {
                    sellerProfitDetailsInformationText += Util.addDetail(2, sellerEstimatedProfit, context.getString(R.string.self_loss_text), nf);
                } else {
                    sellerProfitDetailsInformationText += Util.addDetail(2, sellerEstimatedProfit, context.getString(R.string.seller_profit_text), nf);
                }

                sellerFullProfitDetailsInformationText = sellerProfitDetailsInformationText;


                String fbaFullProfitDetailsInformationText = "";
                if (Float.compare(fbaEstimatedProfit, 0) < 0) {
                    fbaProfitDetailsInformationText += Util.addDetail(2, fbaEstimatedProfit, context.getString(R.string.self_loss_text), nf);
                } else {
                    fbaProfitDetailsInformationText += Util.addDetail(2, fbaEstimatedProfit, context.getString(R.string.seller_profit_text), nf);
                }

                // The result carries both profits, the FBA and merchant prices used, the raw
                // bestSellPrice, the merchant price with shipping, the cost including tax and both
                // breakdown texts.
                fbaFullProfitDetailsInformationText = fbaProfitDetailsInformationText;


                //Final assembly
                return new ProfitCalculationResult(fbaEstimatedProfit,
                        sellerEstimatedProfit,
                        fbaSellPrice,
                        sellNotFbaPrice,
                        bestSellPrice,
                        sellNotFbaPriceWithShipping,
                        costOfItemPlusSalesTax,
                        fbaFullProfitDetailsInformationText,
                        sellerFullProfitDetailsInformationText);
            }

            @Override
            protected void onPostExecute(ProfitCalculationResult result) {
                // The result is stored before the listener is called, so the listener can already
                // read it through getProfitCalculationResult.
                setProfitCalculationResult(result);
                if (profitCalculationListener != null) {
                    profitCalculationListener.onProfitCalculationDone(result);
                }
            }

        }.execute();
    }
    /**
     * Decides whether a referral fee is a flat amount rather than a percentage, so
     * constructAmazonCommissionDetailText can label it that way. Fees are compared for exact
     * equality.
     */
    private boolean checkIfSpecialAmountRuleApplies(float estimatedAmazonReferralFee,
                                                    float amazonFinalMinReferralFee,
                                                    String categories,
                                                    boolean isMediaProduct,
                                                    int locale) {

        // Null or empty categories never qualify.
        if (categories == null || TextUtils.isEmpty(categories)) {
            return false;
        }

        // Default category lists; locales 6, 3 and 6 narrow them below.
        String[] jewelryWatchesBlacklist = new String[]{"jewelry", "watches", "watch"};
        String[] specialAmountRuleCategories = new String[]{"beer&wine", "beer", "wine", "grocery", "software", "spirits", "video games", "video game consoles"};

        // Locale 2 never uses the flat-amount label.
        if (locale == 2) {
            return false;
        } else if (locale == 6) {
            //Jewelry, watches category sub-rule only
            jewelryWatchesBlacklist = new String[]{"jewelry"};
        }


        if (locale == 3 || locale == 6) {
            // For locales 3 and 6 only the video game categories are exempt from the 0.50 rule.
            specialAmountRuleCategories = new String[]{"video games", "video game consoles"};
        }


        // Locales 4, 3 and 6 match a fee of exactly 1.5 in a jewelry or watch category. Locale 6
        // only recognises "jewelry".
        if (locale == 4 || locale == 3 || locale == 6) {
            //Amount rule applies here to jewelry/watches category. Amount is 1.5 regardless of the product media status
            if (Float.compare(estimatedAmazonReferralFee, 1.5f) == 0 && Util.stringContainsItemFromList(categories, jewelryWatchesBlacklist)) {
                return true;
            }


            //And amount rule is 0.50 for all categories except the special amount rule categories for NON-media products
            else if (Float.compare(estimatedAmazonReferralFee, 0.50f) == 0 && !isMediaProduct && !Util.stringContainsItemFromList(categories, specialAmountRuleCategories)) {
                // Also matches a non-media fee of exactly 0.50 outside the exempt categories; for
                // example, a 0.50 fee on a toy in locale 4 qualifies.
                return true;
            }
        } else if (locale == 1) {
            //Amount rule applies to jewelry/watches when the fee equals the minimum referral fee
            if (Float.compare(estimatedAmazonReferralFee, amazonFinalMinReferralFee) == 0 && Util.stringContainsItemFromList(categories, jewelryWatchesBlacklist)) {
                // Locale 1 matches only jewelry or watch categories whose fee equals the minimum
                // fee. Every other locale falls through to false.
                return true;
            }

        }

        return false;
    }

    /**
     * Builds one breakdown line for a referral fee, showing either the flat-amount label or the
     * fee as a whole percent of the price.
     */
    private String constructAmazonCommissionDetailText(Context context,
                                                       float amazonCommission,
                                                       float amazonFinalMinReferralFee,
                                                       double amazonCommissionInPercentage,
                                                       String categories,
                                                       boolean isMediaProduct,
                                                       int locale,
                                                       int detailType,
                                                       NumberFormat nf) {

        String message;

        boolean specialAmountRuleApplies =
                checkIfSpecialAmountRuleApplies(
                        amazonCommission,
                        amazonFinalMinReferralFee,
                        categories,
                        isMediaProduct,
                        locale);

        if (specialAmountRuleApplies) {
            // The flat label shows the fee amount itself instead of a percentage.
            message = context.getString(R.string.special_referral_fee_format, amazonCommission);
        } else {
            // The percentage is rounded up to a whole number before formatting; for example, 15.02
            // becomes 16 and is shown as 16% in the device's number format.
            NumberFormat percentage = NumberFormat.getPercentInstance(Locale.getDefault());
            percentage.setMaximumFractionDigits(1);
            message = context.getString(R.string.referral_fee_format, percentage.format(Math.ceil(amazonCommissionInPercentage) / 100));
        }

        // The amount is written under the given detail type; every caller in this class passes 0,
        // a deduction.
        return  Util.addDetail(detailType, amazonCommission, message, nf);

    }

    /**
     * Null until a calculation's onPostExecute has run.
     */
    public ProfitCalculationResult getProfitCalculationResult() {
        return profitCalculationResult;
    }

    public void setProfitCalculationResult(ProfitCalculationResult profitCalculationResult) {
        this.profitCalculationResult = profitCalculationResult;
    }

    public boolean isComesFromConditionChange() {
        return comesFromConditionChange;
    }

    public void setComesFromConditionChange(boolean comesFromConditionChange) {
        this.comesFromConditionChange = comesFromConditionChange;
    }

    public boolean isComesFromOfferClick() {
        return comesFromOfferClick;
    }

    public void setComesFromOfferClick(boolean comesFromOfferClick) {
        this.comesFromOfferClick = comesFromOfferClick;
    }

    public boolean isJustProcessedProduct() {
        return justProcessedProduct;
    }

    public void setJustProcessedProduct(boolean justProcessedProduct) {
        this.justProcessedProduct = justProcessedProduct;
    }
}
