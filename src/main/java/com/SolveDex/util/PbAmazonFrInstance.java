/*
 * Looks up Amazon.fr referral fees by product category and computes a flat pick-and-pack fee. The
 * constructor fills one table that maps each category to a pair of a percentage value and a fixed
 * amount, and only the constructor writes to it. The percentage method gets the base category and
 * a '|'-joined category path from ProductUtil. It tries an exact base match, then exact path
 * segments, then substring matches against the keys, and otherwise returns 15%. The amount method
 * takes a category name directly and falls back to 0.5.
 */
package com.SolveDex.util;

import com.SolveDex.models.PbReferralFeeFr;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Instance of Amazon.fr base Amazon Fees
 * 
 */

@Singleton
public class PbAmazonFrInstance {

    /**
     * Keys are compared case-sensitively. Each value pairs a percentage value such as 0.12 with a
     * fixed amount; the console and media entries store -1 as the amount.
     */
    private Map<String, PbReferralFeeFr> referralPercentageFeesMap;

    @Inject
    public PbAmazonFrInstance() {

        // The field is still null on a new object, so this block runs once for each construction.
        if (this.referralPercentageFeesMap == null) {
            this.referralPercentageFeesMap = new HashMap<String, PbReferralFeeFr>();
            this.referralPercentageFeesMap.put("High Tech Accessories", new PbReferralFeeFr(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Computer accessories", new PbReferralFeeFr(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Amazon Gift Cards", new PbReferralFeeFr(0.45f, 0.50f));
            this.referralPercentageFeesMap.put("Auto and Moto", new PbReferralFeeFr(0.15f, 0.50f));
            this.referralPercentageFeesMap.put("Jewelry", new PbReferralFeeFr(0.20f, 1.50f));
            this.referralPercentageFeesMap.put("Alcoholic beverages", new PbReferralFeeFr(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Housing", new PbReferralFeeFr(0.12f, 0.50f));
            // An amount of -1 is stored as is, and calculateAmountReferralFeeFr returns it
            // unchanged.
            this.referralPercentageFeesMap.put("Video Games Consoles", new PbReferralFeeFr(0.08f, -1f));
            this.referralPercentageFeesMap.put("Big Appliances", new PbReferralFeeFr(0.07f, 0.50f));
            this.referralPercentageFeesMap.put("Industrial Electrical Supplies", new PbReferralFeeFr(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("High-Tech", new PbReferralFeeFr(0.07f, 0.50f));
            this.referralPercentageFeesMap.put("Musical Instruments", new PbReferralFeeFr(0.12f, 0.50f));
            // The media group appears as a combined name and also as separate singular and plural
            // names. This lets a path segment such as 'DVD' or 'Books' hit an exact key instead of
            // relying on substring matching.
            this.referralPercentageFeesMap.put("Books, Music, Videos, DVDs", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Books", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Book", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Music", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Videos", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Video", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("DVDs", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("DVD", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Software, Video Games", new PbReferralFeeFr(0.15f, -1f));
            this.referralPercentageFeesMap.put("Material Handling", new PbReferralFeeFr(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Watches", new PbReferralFeeFr(0.15f, 1.50f));
            this.referralPercentageFeesMap.put("Computers, PC Peripherals & Televisions", new PbReferralFeeFr(0.05f, 0.50f));
            this.referralPercentageFeesMap.put("Tires", new PbReferralFeeFr(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Grocery", new PbReferralFeeFr(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Metallurgical work", new PbReferralFeeFr(0.12f, 0.50f));
        }
    }

    /**
     * percentage value as float
     * 
     * @param amazonProduct
     * @param gsProductData
     * @return referral percentage fee
     */
    public float calculatePercentageReferralFeeFr(Product amazonProduct, GsProductData gsProductData) {
        
        ProductUtil.isMediaProduct(amazonProduct, gsProductData);
        String baseCategory = ProductUtil.getProductBaseCategory(amazonProduct, gsProductData);
        
        // If the path is null, the split below throws a NullPointerException. An empty path gives
        // one empty segment, and every key contains an empty string, so the first key visited
        // decides the fee.
        String completeProductCategories = ProductUtil.getAllProductCategories(amazonProduct, gsProductData);
        // HashMap.get accepts null, so a null base category simply misses here and falls through
        // to the path lookups.
        PbReferralFeeFr feeFr = this.referralPercentageFeesMap.get(baseCategory);
        if (feeFr != null) {
            return feeFr.getReferralPercentageFee();
        }
        // Next, an exact key match on a path segment, most specific segment first.
        for (String segment : new ListReverser<String>(Arrays.asList(completeProductCategories.split("\\|")))) {
            PbReferralFeeFr segmentFeeFr = this.referralPercentageFeesMap.get(segment);
            if (segmentFeeFr != null) {
                return segmentFeeFr.getReferralPercentageFee();
            }
        }
        // This last pass runs in HashMap iteration order, which is unspecified. For each key, any
        // path segment that is a substring of it selects that key's fee. Example: 'Games' is not a
        // key, but both 'Software, Video Games' (0.15) and 'Video Games Consoles' (0.08) contain
        // it, so the result depends on which entry is visited first.
        for (Map.Entry<String, PbReferralFeeFr> entry : this.referralPercentageFeesMap.entrySet()) {
            
            String internalCategoryString = entry.getKey();
            PbReferralFeeFr internalfeeFr = entry.getValue();
            if (internalfeeFr == null) {
                continue;
            }
            if (baseCategory != null && baseCategory.equals(internalCategoryString)) {
                return internalfeeFr.getReferralPercentageFee();
            }

            String[] split = completeProductCategories.split("\\|");
            ListReverser<String> splittedProductCategories = new ListReverser<String>(Arrays.asList(split));

            for (String category : splittedProductCategories) {
                // The match is case-sensitive, so the segment 'high-tech' does not match the key
                // 'High-Tech'.
                if (internalCategoryString.contains(category)) {
                    return internalfeeFr.getReferralPercentageFee();
                }
            }
        }
        // Reached when no segment occurs in any key, for example with the path 'Garden|Tools'.
        return 0.15f;
    }

    /**
     * fixed amount referral fee part
     * 
     * @param baseCategory
     * @return referral fee
     */
    public float calculateAmountReferralFeeFr(String baseCategory) {

        // A null baseCategory throws. An exact key match wins first, so "Music" returns -1. A name
        // that is not a key but is part of a longer key can return that key's amount, depending
        // on map order.
        PbReferralFeeFr exactFee = this.referralPercentageFeesMap.get(baseCategory);
        if (exactFee != null) {
            return exactFee.getReferralAmountFee();
        }
        // Matching follows HashMap order. 'Jewel' occurs only inside 'Jewelry' and gives 1.50.
        // 'Games' occurs in two keys, and both give -1. An empty name matches the first key
        // visited.
        for (Map.Entry<String, PbReferralFeeFr> entry : this.referralPercentageFeesMap.entrySet()) {
            String key = entry.getKey();
            PbReferralFeeFr value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (baseCategory.equals(key)) {
                return value.getReferralAmountFee();
            }
            if (key.contains(baseCategory)) {
                return value.getReferralAmountFee();
            }
        }
        // A name that is neither a key nor part of one, such as 'Garden', gets 0.5.
        return 0.5f;
    }
    
    /**
     * The weight must be strictly below 35000 to produce a fee. At 35000 or above, or for NaN, the
     * method returns 0. Below that limit, media products pay 0.60 and all others pay 0.75.
     */
    public float calculatePickAndPackFeeFr(Product amazonProduct, GsProductData productData, float weight) {
        boolean isMediaProduct = ProductUtil.isMediaProduct(amazonProduct, productData);
        if(weight < 35000) {
            if(! isMediaProduct) {
                return 0.75f;
            } else {
                return 0.60f;
            }
        }
        return 0;
    }
    
}
