package com.SolveDex.util;

import com.SolveDex.models.PbReferralFeeDe;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

// Instance created to share the same amazon FBA fees for all the product open at the same time to avoid create a new instance each time
@Singleton
public class PbAmazonDeInstance {
    //key : category, value: referral fee; an amount fee of -1 marks a category without amount fee
    private Map<String, PbReferralFeeDe> referralPercentageFeesMap; // Map to store the percentage/amount Referral fees categories data

    /**
     * Constructor
     */
    @Inject
    public PbAmazonDeInstance() {
        if (referralPercentageFeesMap == null) {
            referralPercentageFeesMap = new HashMap<>();
            // Amount fees are 0.50 or 1.50, or -1 for the drinks, media and food categories. The
            // pairs "Book"/"Books" and "Tire"/"Tires" let both spellings match exactly.
            referralPercentageFeesMap.put("Car", new PbReferralFeeDe(0.15f, 0.50f));
            referralPercentageFeesMap.put("Hardware", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Beer", new PbReferralFeeDe(0.1f, -1));
            referralPercentageFeesMap.put("Wine", new PbReferralFeeDe(0.10f, -1));
            referralPercentageFeesMap.put("Spirits", new PbReferralFeeDe(0.10f, -1));
            referralPercentageFeesMap.put("Books", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("Book", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("Music", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("VHS", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("DVD", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("Computer", new PbReferralFeeDe(0.07f, 0.50f));

            referralPercentageFeesMap.put("Computer Accessories", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Electrical", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Electronics", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Electronic Accessories", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Large Appliances", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Large Electrical Appliances", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Cycles", new PbReferralFeeDe(0.1f, 0.50f));

            referralPercentageFeesMap.put("Food", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("Materials Handling Products", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Musical Instruments & DJ Equipment", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Tire", new PbReferralFeeDe(0.1f, 0.50f));
            referralPercentageFeesMap.put("Tires", new PbReferralFeeDe(0.1f, 0.50f));
            referralPercentageFeesMap.put("Abrasives & Finishing Products", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Jewelry", new PbReferralFeeDe(0.20f, 1.50f));
            referralPercentageFeesMap.put("Software, video games", new PbReferralFeeDe(0.15f, -1));
            referralPercentageFeesMap.put("Sports & Freetime", new PbReferralFeeDe(0.15f, 0.50f));
            referralPercentageFeesMap.put("System Catering Equipment & Accessories", new PbReferralFeeDe(0.15f, 0.50f));
            referralPercentageFeesMap.put("Watches", new PbReferralFeeDe(0.15f, 1.50f));
            referralPercentageFeesMap.put("Video game consoles", new PbReferralFeeDe(0.08f, -1));
            referralPercentageFeesMap.put("Accessories for Amazon devices", new PbReferralFeeDe(0.45f, 0.50f));
        }
    }

    /* Public methods */

    // Calculate Amazon DE percentage/amount Referral Fees
    public float calculatePercentageReferralFeeDe(Product product, GsProductData greatScoutProductData) {

        // A null base category finds nothing in the HashMap, so the lookup falls through to the
        // scan.
        String baseProductCategory = ProductUtil.getProductBaseCategory(product, greatScoutProductData);            // First (base-standard categories)
        String allProductCategories = ProductUtil.getAllProductCategories(product, greatScoutProductData);   // All

        // If there is direct match with the base category, return the percentage fee according the amazon DE rate
        PbReferralFeeDe productPercentageAmountFeesBaseCategory = referralPercentageFeesMap.get(baseProductCategory);
        if (productPercentageAmountFeesBaseCategory != null) {
            return productPercentageAmountFeesBaseCategory.getReferralPercentageFee();
        }

        // Prefer an exact key match on a nested category, from the last one to the first one
        for (Iterator<String> iterator = new ListReverser<>(Arrays.asList(allProductCategories.split("\\|"))).iterator(); iterator.hasNext();) {
            PbReferralFeeDe nestedExactFees = referralPercentageFeesMap.get(iterator.next());
            if (nestedExactFees != null) {
                return nestedExactFees.getReferralPercentageFee();
            }
        }

        // If there is no direct match, if some of the categories contain any of the nested categories, return the percentage Referral fee from the map
        // Read all the entry in the map
        for (Map.Entry<String, PbReferralFeeDe> entry : referralPercentageFeesMap.entrySet()) {
            String productCategoryKey = entry.getKey(); // category
            PbReferralFeeDe productPercentageAmountFees = entry.getValue();
            if (productPercentageAmountFees == null) {
                continue;
            }
            // If there is direct match, return the percentage fee
            if (baseProductCategory != null && baseProductCategory.equals(productCategoryKey)) {
                return productPercentageAmountFees.getReferralPercentageFee();
            }
            // allProductCategories must be non-null here. It is split on "|" into nested
            // categories once per map entry.
            List<String> allProductCategoriesList = Arrays.asList(allProductCategories.split("\\|"));
            // Walk the nested categories from the last one to the first one
            for (Iterator<String> iterator = new ListReverser<>(allProductCategoriesList).iterator(); iterator.hasNext();) {
                String each = iterator.next();
                // A key matches when it contains a nested category as a case-sensitive substring.
                // For example, "Computer" is inside both "Computer" (0.07) and "Computer
                // Accessories" (0.12). Exact keys are tried first above, so "Computer" gets 0.07,
                // not a longer key's fee.
                if (productCategoryKey.contains(each)) {   // if category from asin match some of the key in the map should be enough to get the value of percentage fee
                    return productPercentageAmountFees.getReferralPercentageFee();
                }
            }
        }
        // Used when neither the base category nor any nested category matches a key.
        return 0.15F;   // Default rate
    }

    // Calculate Amazon DE percentage/amount Referral Fees
    public float calculateAmountReferralFeeDe(String productCategory) {

        // A direct match takes precedence over any key containing the product category
        PbReferralFeeDe exactAmountFees = referralPercentageFeesMap.get(productCategory);
        if (exactAmountFees != null) {
            return exactAmountFees.getReferralAmountFee();
        }

        // Read all the entry in the map
        for (Map.Entry<String, PbReferralFeeDe> entry : referralPercentageFeesMap.entrySet()) {
            // productCategory must be non-null. Matching is case-sensitive.
            String productCategoryKey = entry.getKey();  // category
            PbReferralFeeDe productPercentageAmountFees = entry.getValue();  // referral fee
            if (productPercentageAmountFees == null) {
                continue;
            }
            // If there is direct match, return the amount fee
            if (productCategory.equals(productCategoryKey)) {
                return productPercentageAmountFees.getReferralAmountFee();
            }
            // If there is no direct match, match some category key containing the product category
            if (productCategoryKey.contains(productCategory)) {
                // This is a substring match: "Book" is inside "Books", and both carry -1. The
                // caller gets -1, meaning no amount fee, which is distinct from the 0.5 default
                // below.
                return productPercentageAmountFees.getReferralAmountFee();
            }
        }

        // Default amount fee when no key equals or contains the category.
        return 0.5F;
    }

    // Calculate Amazon DE pick and pack fee
    public float calculatePickAndPackFeeDe(Product product, GsProductData greatScoutProductData,
                                                  float totalProductWeightIncPackageGrams,
                                                  int numberOfIdenticalProducts) {
        // Stays 0 at 35000 g or more, so no pick and pack fee applies at or above that weight.
        float pickPackFeeDe = 0.0F;  // 0.0f means no fee
        boolean isOversize = ProductUtil.isProductOversize(product, greatScoutProductData, numberOfIdenticalProducts);
        boolean isMedia = ProductUtil.isMediaProduct(product, greatScoutProductData);
        if (totalProductWeightIncPackageGrams < 35000.0F) {    // < 35,000 g
            // Oversize is tested before media, so an oversize media product pays 2.0, not 0.85.
            if (isOversize) {
                pickPackFeeDe = 2.0F;                  // oversize
            } else if (!isMedia) {
                pickPackFeeDe = 1.35F;                  // Standard Default
            } else {
                pickPackFeeDe = 0.85F;         // Standard media
            }
        }

        return pickPackFeeDe;
    }

}
