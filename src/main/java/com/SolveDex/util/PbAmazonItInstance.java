/*
 * Looks up Amazon.it referral fees by product category and computes a pick-and-pack fee from size
 * and media type. The constructor fills one table mapping categories to a percentage value and a
 * fixed amount, and nothing else writes to it. calculatePercentageReferralFeeIt gets the base
 * category and '|'-joined path from ProductUtil. It tries an exact base match, then exact path
 * segments, then substring matches against the keys, and otherwise returns 15%.
 * calculateAmountReferralFeeIt matches a given name exactly, then as a substring, and otherwise
 * returns 0.5.
 */
package com.SolveDex.util;

import com.SolveDex.models.PbReferralFeeIt;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Instance of Amazon.it base Amazon fees
 * 
 */
@Singleton
public class PbAmazonItInstance {

    /**
     * Keys are case-sensitive, so 'do-it-yourself' and 'electrical installations' match only in
     * lower case. The amount is -1 for the console, media and software entries.
     */
    private Map<String, PbReferralFeeIt> referralPercentageFeesMap;

    // singleton
    @Inject
    public PbAmazonItInstance() {
        // The field is null on a new object, so the table is built once for each construction.
        if (this.referralPercentageFeesMap == null) {
            this.referralPercentageFeesMap = new HashMap<String, PbReferralFeeIt>();
            this.referralPercentageFeesMap.put("Accessories for Amazon devices", new PbReferralFeeIt(0.45f, 0.50f));
            this.referralPercentageFeesMap.put("Equipment and supplies for catering services", new PbReferralFeeIt(0.15f, 0.50f));
            this.referralPercentageFeesMap.put("Cars & Bikes", new PbReferralFeeIt(0.15f, 0.50f));
            // 'Cars' and 'Bikes' repeat the combined 'Cars & Bikes' entry, so either segment on
            // its own matches exactly.
            this.referralPercentageFeesMap.put("Cars", new PbReferralFeeIt(0.15f, 0.50f));
            this.referralPercentageFeesMap.put("Bikes", new PbReferralFeeIt(0.15f, 0.50f));
            this.referralPercentageFeesMap.put("Beer and wine", new PbReferralFeeIt(0.10f, 0.50f));
            // The drinks entries are split the same way, so 'Beer' or 'Wine' alone is an exact
            // hit.
            this.referralPercentageFeesMap.put("Beer", new PbReferralFeeIt(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Wine", new PbReferralFeeIt(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Liquors", new PbReferralFeeIt(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Childhood", new PbReferralFeeIt(0.15f, 0.50f));
            this.referralPercentageFeesMap.put("Game console", new PbReferralFeeIt(0.08f, -1f));
            this.referralPercentageFeesMap.put("Electronics", new PbReferralFeeIt(0.07f, 0.50f));
            // The accessory keys take 12%, while 'Electronics' and 'Computer' take 7%. An exact
            // key wins before any substring match, so 'Computer' yields 0.07.
            this.referralPercentageFeesMap.put("Accessories Electronics", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("do-it-yourself", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Jewels", new PbReferralFeeIt(0.20f, 1.50f));
            this.referralPercentageFeesMap.put("Computer", new PbReferralFeeIt(0.07f, 0.50f));
            this.referralPercentageFeesMap.put("Computer Accessories", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("electrical installations", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("metal working", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Media (books, music, video, DVD)", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Books", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Book", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Music", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Video", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("DVD", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Tires", new PbReferralFeeIt(0.10f, 0.50f));
            this.referralPercentageFeesMap.put("Products for transporting materials", new PbReferralFeeIt(0.12f, 0.50f));
            this.referralPercentageFeesMap.put("Software and Video Games", new PbReferralFeeIt(0.15f, -1f));
            this.referralPercentageFeesMap.put("Musical Instruments & DJ", new PbReferralFeeIt(0.12f, 0.50f));
        }
    }

    public float calculatePercentageReferralFeeIt(Product amazonProduct, GsProductData gsProductData) {
        String baseCategory = ProductUtil.getProductBaseCategory(amazonProduct, gsProductData);
        // If the path is null, the split below throws. An empty path gives one empty segment,
        // which every key contains, so the first key visited decides the fee.
        String completeProductCategories = ProductUtil.getAllProductCategories(amazonProduct, gsProductData);
        // A null base category misses here, because HashMap allows a null key lookup, and the
        // method falls through to the path.
        PbReferralFeeIt feeIt = this.referralPercentageFeesMap.get(baseCategory);
        if (feeIt != null) {
            return feeIt.getReferralPercentageFee();
        }
        // Next, an exact key match on a path segment, most specific segment first.
        for (String segment : new ListReverser<String>(Arrays.asList(completeProductCategories.split("\\|")))) {
            PbReferralFeeIt segmentFeeIt = this.referralPercentageFeesMap.get(segment);
            if (segmentFeeIt != null) {
                return segmentFeeIt.getReferralPercentageFee();
            }
        }
        // This substring pass follows unspecified HashMap order. 'Accessories' occurs in
        // 'Accessories for Amazon devices' (0.45), 'Accessories Electronics' and 'Computer
        // Accessories' (both 0.12), so the fee returned depends on which entry comes first.
        for (Map.Entry<String, PbReferralFeeIt> entry : this.referralPercentageFeesMap.entrySet()) {

            String internalCategoryString = entry.getKey();
            PbReferralFeeIt internalfeeIt = entry.getValue();
            if (internalfeeIt == null) {
                continue;
            }
            if (baseCategory != null && baseCategory.equals(internalCategoryString)) {
                return internalfeeIt.getReferralPercentageFee();
            }

            String[] split = completeProductCategories.split("\\|");
            ListReverser<String> splittedProductCategories = new ListReverser<String>(Arrays.asList(split));

            for (String category : splittedProductCategories) {
                // Example: 'Musical Instruments' is not a key but lies inside 'Musical Instruments
                // & DJ', which gives 0.12.
                if (internalCategoryString.contains(category)) {
                    return internalfeeIt.getReferralPercentageFee();
                }
            }
        }
        // Reached when no segment appears inside any key, for example with the path
        // 'Garden|Plants'.
        return 0.15f;
    }

    /**
     * fixed amount referral fee part
     * 
     * @param baseProductCategory
     * @return referral fee
     */
    public float calculateAmountReferralFeeIt(String baseProductCategory) {
        // A null category throws. A name with no exact key is matched as a substring of the keys,
        // in unspecified order.
        PbReferralFeeIt exactFeeIt = this.referralPercentageFeesMap.get(baseProductCategory);
        if (exactFeeIt != null) {
            return exactFeeIt.getReferralAmountFee();
        }
        // 'Game' is not a key but lies inside both 'Game console' and 'Software and Video Games',
        // so it returns -1 whichever is visited first. 'Jewel' gives 1.50 through 'Jewels'. An
        // empty name misses the exact lookup and then matches the first key visited.
        for (Map.Entry<String, PbReferralFeeIt> entry : this.referralPercentageFeesMap.entrySet()) {
            String key = entry.getKey();
            PbReferralFeeIt value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (baseProductCategory.equals(key)) {
                return value.getReferralAmountFee();
            }
            if (key.contains(baseProductCategory)) {
                return value.getReferralAmountFee();
            }
        }
        // This is the default for names found nowhere, such as 'Garden'.
        return 0.5f;
    }
    
    /**
     * Oversize is checked first and wins outright, so an oversize media product pays 3.75, not
     * 1.35. Otherwise media products pay 1.35 and others pay 2.5. The weight is passed only to
     * ProductUtil.isProductOversize, and it is an int here rather than the float taken by
     * calculatePickAndPackFeeFr.
     */
    public float calculatePickAndPackFeeIt(Product amazonProduct, GsProductData gsProductData, int weight) {
        boolean isOversize = ProductUtil.isProductOversize(amazonProduct, gsProductData, weight);
        boolean isMediaProduct = ProductUtil.isMediaProduct(amazonProduct, gsProductData);
        if(isOversize) {
            return 3.75f;
        } else {
            if(!isMediaProduct) {
                return 2.5f;
            } else {
                return 1.35f;
            }
            
        }
    }
}
