/*
 * Static helpers for offers and product data. Most offer-scanning methods first turn each offer's
 * numeric condition into a display name with getGsConditionFromIndex. They then compare those
 * names against a condition filter and keep the lowest landed price, which is the price including
 * shipping. Other helpers read counts, sales rank, group, type and ASIN from GsProductData,
 * returning -1, 0 or null when data is absent, and format a price with condition initials.
 * getBestSellPriceToSetBasedOnUserPreferences turns a preference string into a condition and an
 * FBA flag, then delegates the calculation to SellPriceInstance.
 */
package com.SolveDex.util;

import android.text.TextUtils;

import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsOfferLandedPriceAmazonConditionIndex;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.util.instances.SellPriceInstance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsProductUtil {

    /**
     * The methods below compare these display names as strings, so renaming a displayName changes
     * which offers match. USED has no index of its own in getGsConditionFromIndex; it only appears
     * as a filter meaning a group of used subconditions.
     */
    public enum GsProductConditionType {
        UNKNOWN("Unknown"),
        NEW("New"),
        USED("Used"),
        USED_LIKE_NEW("Used Like New"),
        USED_VERY_GOOD("Used Very Good"),
        USED_GOOD("Used Good"),
        USED_ACCEPTABLE("Used Acceptable"),
        COLLECTIBLE_LIKE_NEW("Collectible - Like New"),
        COLLECTIBLE_VERY_GOOD("Collectible - Very Good"),
        COLLECTIBLE_GOOD("Collectible - Good"),
        COLLECTIBLE_ACCEPTABLE("Collectible - Acceptable");

        private String displayName;

        GsProductConditionType(String displayName) {
            this.displayName = displayName;
        }

        public String toString() {
            return displayName;
        }
    }

    /**
     * Index 0, index 6 and any value outside 0 to 10 fall through to "Unknown"; for example, index
     * 6 returns "Unknown".
     */
    public static String getGsConditionFromIndex(int index) {

        switch (index) {

            case 0:
                return GsProductConditionType.UNKNOWN.toString();
            case 1:
                return GsProductConditionType.NEW.toString();
            case 2:
                return GsProductConditionType.USED_LIKE_NEW.toString();
            case 3:
                return GsProductConditionType.USED_VERY_GOOD.toString();
            case 4:
                return GsProductConditionType.USED_GOOD.toString();
            case 5:
                return GsProductConditionType.USED_ACCEPTABLE.toString();
            case 7:
                return GsProductConditionType.COLLECTIBLE_LIKE_NEW.toString();
            case 8:
                return GsProductConditionType.COLLECTIBLE_VERY_GOOD.toString();
            case 9:
                return GsProductConditionType.COLLECTIBLE_GOOD.toString();
            case 10:
                return GsProductConditionType.COLLECTIBLE_ACCEPTABLE.toString();

        }

        return GsProductConditionType.UNKNOWN.toString();
    }

    /**
     * Returns a single-entry map from the lowest landed price to that offer's condition index, or
     * null for a null or empty set. If no offer passes the filters, the map holds -1.0 mapped to
     * 0.
     */
    public static Map<Float, Integer> getLowestOfferLandedPriceSubConditionIdexMap(Set<GsOffer> offers,
                                                                                   GsProductConditionType productConditionType,
                                                                                   boolean fbaOffersOnly) {

        if (offers == null || offers.equals(Collections.emptySet())) {
            return null;
        }

        List<GsOffer> offerList = new ArrayList<GsOffer>(offers);

        float lowestLandedPrice = -1.0f;
        int lowestSubConditionIndex = 0;

        for (GsOffer offer : offerList) {

            // Keeps only FBA offers when fbaOffersOnly is true and only non-FBA offers otherwise,
            // so the two groups are never mixed.
            if ((fbaOffersOnly && !offer.isFba()) || (!fbaOffersOnly && offer.isFba())) {
                continue;
            }

            String conditionToCheck = getGsConditionFromIndex(offer.getCondition());

            // A null filter keeps every condition.
            if (productConditionType != null) {
                // An offer survives only when the filter is NEW and the offer is New, or the
                // filter is USED and the offer is one of the four Used subconditions; collectibles
                // never pass. Any other filter, for example USED_GOOD, makes the first half true
                // and skips every offer.
                if ((!productConditionType.toString().equalsIgnoreCase(GsProductConditionType.NEW.toString()) || !conditionToCheck.equalsIgnoreCase(productConditionType.toString()))
                        && (!productConditionType.toString().equalsIgnoreCase(GsProductConditionType.USED.toString())
                        || (!conditionToCheck.equalsIgnoreCase(GsProductConditionType.USED_LIKE_NEW.toString()) && !conditionToCheck.equalsIgnoreCase(GsProductConditionType.USED_VERY_GOOD.toString())
                        && !conditionToCheck.equalsIgnoreCase(GsProductConditionType.USED_GOOD.toString()) && !conditionToCheck.equalsIgnoreCase(GsProductConditionType.USED_ACCEPTABLE.toString())))) {
                    continue;
                }
            }

            float landedPrice = offer.getPriceIncludingShipping();

            // -1.0 is the sentinel for "no price yet": the first surviving offer seeds it, and
            // later offers replace it only when strictly cheaper, so on a tie the earlier offer in
            // iteration order wins.
            if (Float.compare(lowestLandedPrice, -1.0f) == 0) {
                lowestLandedPrice = landedPrice;
                lowestSubConditionIndex = offer.getCondition();
            } else if (Float.compare(lowestLandedPrice, landedPrice) > 0) {
                lowestLandedPrice = landedPrice;
                lowestSubConditionIndex = offer.getCondition();
            }
        }

        Map<Float, Integer> map = new HashMap<Float, Integer>();

        map.put(lowestLandedPrice, lowestSubConditionIndex);
        return map;
    }

    /**
     * Returns the lowest landed price across all offers, or only among Amazon offers when
     * amazonOffersOnly is true. Returns -1.0 for a null or empty set, or when no offer qualifies.
     */
    public static float getLowestOfferPriceIncludingShipping(Set<GsOffer> offers, boolean amazonOffersOnly) {

        if (offers == null || offers.equals(Collections.emptySet())) {
            return -1.0f;
        }
        List<GsOffer> offerList = new ArrayList<GsOffer>(offers);

        float lowestLandedPrice = -1.0f;

        for (GsOffer offer : offerList) {
            if (amazonOffersOnly && !offer.isAmazon()) {
                continue;
            }

            float landedPrice = offer.getPriceIncludingShipping();

            if (Float.compare(lowestLandedPrice, -1.0f) == 0) {
                lowestLandedPrice = landedPrice;
            } else if (Float.compare(lowestLandedPrice, landedPrice) > 0) {
                lowestLandedPrice = landedPrice;
            }
        }

        return lowestLandedPrice;
    }

    /**
     * Finds the cheapest FBA offer matching the condition and returns its price, Amazon flag and
     * condition index. productConditionToUse must be non-null because its toString is called
     * before any check.
     */
    public static GsOfferLandedPriceAmazonConditionIndex getLowestFbaOfferLandedPriceAndAmazon(Set<GsOffer> offers,
                                                                                               GsProductConditionType productConditionToUse) {

        if (offers == null || offers.equals(Collections.emptySet())) {
            return null;
        }

        String conditionToUseString = productConditionToUse.toString();

        // For USED, builds a pipe-joined string of every used and collectible name, so the
        // substring test below accepts any of them; for example, "Used Good" is found inside that
        // string.
        if (conditionToUseString.equals(GsProductConditionType.USED.toString())) {
            conditionToUseString += "|"
                    + GsProductConditionType.USED_ACCEPTABLE.toString() + "|"
                    + GsProductConditionType.USED_LIKE_NEW.toString() + "|"
                    + GsProductConditionType.USED_GOOD.toString() + "|"
                    + GsProductConditionType.USED_VERY_GOOD.toString() + "|"
                    + GsProductConditionType.COLLECTIBLE_ACCEPTABLE.toString() + "|"
                    + GsProductConditionType.COLLECTIBLE_LIKE_NEW.toString() + "|"
                    + GsProductConditionType.COLLECTIBLE_GOOD.toString() + "|"
                    + GsProductConditionType.COLLECTIBLE_VERY_GOOD.toString();
        }

        List<GsOffer> offerList = new ArrayList<GsOffer>(offers);

        float lowestFbaOfferLandedPrice = -1.0f;
        boolean bestFbaOfferIsAmazon = false;
        int lowestFbaOfferSubConditionIndex = -1;

        for (GsOffer offer : offerList) {
            String conditionForIndex = getGsConditionFromIndex(offer.getCondition());

            // A New offer matches only when the condition string is exactly "New". Any other offer
            // matches when its name appears, case-insensitively, inside the condition string; with
            // filter USED_GOOD the string is just "Used Good", so only that subcondition passes.
            if (offer.isFba() && ((conditionForIndex.equals(GsProductConditionType.NEW.toString())
                    && conditionForIndex.equals(conditionToUseString))
                    || (!conditionForIndex.equals(GsProductConditionType.NEW.toString())
                    && conditionToUseString.toLowerCase().contains(conditionForIndex.toLowerCase())))) {
                float offerLandedPrice = offer.getPriceIncludingShipping();

                if (Float.compare(lowestFbaOfferLandedPrice, -1.0f) == 0) {
                    lowestFbaOfferLandedPrice = offerLandedPrice;
                    bestFbaOfferIsAmazon = offer.isAmazon();
                    lowestFbaOfferSubConditionIndex = offer.getCondition();
                } else if (Float.compare(lowestFbaOfferLandedPrice, offerLandedPrice) > 0) {
                    lowestFbaOfferLandedPrice = offerLandedPrice;
                    bestFbaOfferIsAmazon = offer.isAmazon();
                    lowestFbaOfferSubConditionIndex = offer.getCondition();
                }
            }
        }

        // A result is built only for a price above zero, so "no match" (still -1.0) and a zero
        // price both return null.
        if (Float.compare(lowestFbaOfferLandedPrice, 0.0f) > 0) {
            return new GsOfferLandedPriceAmazonConditionIndex(lowestFbaOfferLandedPrice, bestFbaOfferIsAmazon, lowestFbaOfferSubConditionIndex);
        }

        return null;
    }

    /**
     * Returns true when the text equals ProductUtil's NEW name and the index maps to New, or when
     * the text equals ProductUtil's USED name and the index is one of the four Used subconditions.
     * Collectible and unknown indices never match, and null text returns false.
     */
    public static boolean checkIfPbConditionMatchesKeepaCondition(String conditionToLook, int gsCondition) {

        if (conditionToLook == null) {
            return false;
        }

        String gsConditionString = getGsConditionFromIndex(gsCondition);

        if (conditionToLook.equalsIgnoreCase(ProductUtil.ProductConditionType.NEW.toString())) {
            if (gsConditionString.equalsIgnoreCase(GsProductConditionType.NEW.toString())) {
                return true;
            }
        } else if (conditionToLook.equalsIgnoreCase(ProductUtil.ProductConditionType.USED.toString())) {
            if (gsConditionString.equalsIgnoreCase(GsProductConditionType.USED_LIKE_NEW.toString()) ||
                    gsConditionString.equalsIgnoreCase(GsProductConditionType.USED_VERY_GOOD.toString()) ||
                    gsConditionString.equalsIgnoreCase(GsProductConditionType.USED_GOOD.toString()) ||
                    gsConditionString.equalsIgnoreCase(GsProductConditionType.USED_ACCEPTABLE.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null arguments return -1.0, and preference strings are compared case-insensitively against
     * the Utilities.GsSellPriceBasedOnType names. The two new-price preferences select NEW and
     * everything else selects USED. An unrecognised preference still ends at the final -1.0,
     * because it is neither FBA nor one of the plain preferences.
     */
    public static float getBestSellPriceToSetBasedOnUserPreferences(final GsProductData productData,
                                                                    String userSellPricePreference,
                                                                    SellPriceInstance sellPriceInstance) {

        if (productData == null || userSellPricePreference == null || sellPriceInstance == null) {
            return -1.0f;
        }

        ProductUtil.ProductConditionType productConditionToUse;
        if (userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString()) ||
                userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString())) {
            productConditionToUse = ProductUtil.ProductConditionType.NEW;
        } else {
            productConditionToUse = ProductUtil.ProductConditionType.USED;
        }

        boolean fba = false;

        if (userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString()) ||
                userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString())) {
            fba = true;
        }

        boolean includeAmazonOffersOptions = true;
        boolean keepSalesRankCheckOptions = true;

        // Only the plain (non-FBA) preferences turn off the sales-rank and Amazon-offer options;
        // FBA preferences keep both on.
        if (userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString()) ||
                userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_PRICE.toString())) {
            keepSalesRankCheckOptions = false;
            includeAmazonOffersOptions = false;
        }

        if (fba) {
            return sellPriceInstance.calculateBestFbaSellPrice(null, productData, productConditionToUse.toString(), keepSalesRankCheckOptions, includeAmazonOffersOptions);
        } else if (userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString()) ||
                userSellPricePreference.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_PRICE.toString())) {
            return sellPriceInstance.calculateBestSellPrice(null, productData, productConditionToUse.toString(), keepSalesRankCheckOptions, includeAmazonOffersOptions);
        }

        return -1.0f;
    }

    public static float getLowestNewFbmLandedPrice(final GsProductData productData) {

        if (productData == null) {
            return -1.0f;
        }

        return productData.getLowestNewFbmLandedPrice();
    }

    public static float getLowestNewFbaLandedPrice(final GsProductData productData) {

        if (productData == null) {
            return -1.0f;
        }

        return productData.getLowestNewFbaLandedPrice();
    }

    /**
     * Formats the price and appends the condition initials in parentheses; a New condition is
     * shortened to "N". For example, price 12.5 with a US currency formatter and index 1 gives
     * "$12.50 (N)". When the initials are empty, the result keeps a trailing space after the
     * price.
     */
    public static String generateFbaOfferText(final float landedPrice, NumberFormat currencyFormatter, int subCondition) {

        if (currencyFormatter == null) {
            return "";
        }

        String offerPriceString = "";

        String gsCondition = "";

        // Any subCondition of -1 or lower leaves the condition as an empty string, which is then
        // passed to Util for initials.
        if (subCondition > -1) {
            gsCondition = GsProductUtil.getGsConditionFromIndex(subCondition);
        }

        String conditionInitials;

        if (gsCondition.equalsIgnoreCase("new")) {
            conditionInitials = "N";
        } else {
            conditionInitials = Util.generateInitialsFromSubCondition(gsCondition);
        }

        String priceString = currencyFormatter.format(landedPrice);

        offerPriceString = String.format("%s %s", priceString, (!TextUtils.isEmpty(conditionInitials) ? String.format("(%s)", conditionInitials) : ""));

        return offerPriceString;

    }

    /**
     * Same body as generateFbaOfferText, so the same arguments give the same text.
     */
    public static String generateOfferText(final float landedPrice, NumberFormat currencyFormatter, int subCondition) {

        if (currencyFormatter == null) {
            return "";
        }

        String offerPriceString = "";

        String gsCondition = "";

        if (subCondition > -1) {
            gsCondition = GsProductUtil.getGsConditionFromIndex(subCondition);
        }

        String conditionInitials;

        if (gsCondition.equalsIgnoreCase("new")) {
            conditionInitials = "N";
        } else {
            conditionInitials = Util.generateInitialsFromSubCondition(gsCondition);
        }
        String priceString = currencyFormatter.format(landedPrice);

        offerPriceString = String.format("%s %s", priceString, (!TextUtils.isEmpty(conditionInitials) ? String.format("(%s)", conditionInitials) : ""));

        return offerPriceString;
    }

    /**
     * productData is dereferenced without a null check. An absent or empty history returns -1;
     * otherwise the result is Util's value for the most recent timestamp key.
     */
    public static int getMostRecentKeepaSalesRank(GsProductData productData) {

        Map<Long, Integer> keepaSalesRankMap = productData.getSalesRankHistoryMap();

        if (keepaSalesRankMap == null || keepaSalesRankMap.equals(Collections.emptyMap())) {
            return -1;
        }

        int keepaSalesRank = Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(keepaSalesRankMap);

        return keepaSalesRank;
    }

    /**
     * Counts offers flagged FBA in the offer set; a null product or a null set gives 0.
     */
    public static int getNumberOfFbaoffers(GsProductData productData) {

        if (productData == null) {
            return 0;
        }

        int offerCount = 0;

        Set<GsOffer> keepaOffers = productData.getOfferSet();

        if (keepaOffers != null) {
            for (GsOffer offer : keepaOffers) {
                if (offer.isFba()) {
                    offerCount++;
                }
            }
        }

        return offerCount;
    }

    public static int getNumberOfNewOffers(GsProductData productData) {

        if (productData == null) {
            return 0;
        }

        // Uses the latest entry in the count history; any negative result, such as a missing-data
        // marker, is clamped to 0.
        int offerCount = Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(productData.getNewOfferCountHistoryMap());

        return offerCount < 0 ? 0 : offerCount;
    }

    public static int getNumberOfUsedOffers(GsProductData productData) {

        if (productData == null) {
            return 0;
        }

        int offerCount = Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(productData.getUsedOfferCountHistoryMap());

        return offerCount < 0 ? 0 : offerCount;
    }

    public static String getProductDataProductGroup(GsProductData productData) {

        if (productData == null) {
            return null;
        }

        String productGroup = productData.getProductGroup();

        if (productGroup == null || TextUtils.isEmpty(productGroup)) {
            return null;
        }

        // Only "ce", compared case-insensitively, is expanded; any other non-empty group is
        // returned unchanged.
        if (productGroup.equalsIgnoreCase("ce")) {
            return "Consumer electronics";
        } else {
            return productGroup;
        }
    }

    public static String getProductDataCorrectCategory(GsProductData productData) {

        if (productData == null) {
            return null;
        }

        return productData.getCategory();
    }

    public static String getProductDataProductType(GsProductData productData) {

        if (productData == null) {
            return null;
        }

        String type = productData.getType();

        if (type == null || TextUtils.isEmpty(type)) {
            return null;
        }

        // Underscores become spaces, for example "ABIS_BOOK" becomes "ABIS BOOK".
        type = type.replace("_", " ");

        return type;
    }

    public static String getProductDataAsin(GsProductData productData) {

        if (productData == null) {
            return null;
        }

        return productData.getAsin();
    }
}
