/*
 * Builds a lookup table that maps Amazon CA category names to referral fees, and offers size-tier
 * and pick-and-pack fee checks for a product. The constructor fills the table once, and the
 * dependency graph shares this single instance. After that, calculateAmountReferralFeeCa only
 * reads the table; it runs several matching passes in turn and returns -1 when none of them hits.
 * For sizes, isStandardSize calls isEnvelope, isOversize calls both, and calculatePickAndPackFeeCa
 * uses isOversize to override its media or default rate. The table is the only state, and no
 * method shown changes it after construction.
 */
package com.SolveDex.util;

import com.SolveDex.models.PbReferralFeeCa;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;
import com.visionsmarts.pic2shop.client.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

// Instance created to share the same amazon FBA fees for all the product open at the same time to avoid create a new instance each time
@Singleton
public class PbAmazonCaInstance {
    /**
     * Keys come in two forms: plain category names, and "<display name> <limit>" keys built from
     * SpecialCategoryType. Each value holds a percentage and an amount fee. Some entries store an
     * amount of -1, which the lookup returns unchanged, so it looks the same as the no-match
     * result.
     */
    private Map<String, PbReferralFeeCa> referralPercentageAmountFeesMap;  // Map to store the percentage and amount Referral fees categories data

    /* Constructor */
    @Inject
    public PbAmazonCaInstance() {
        // Price dependent categories are stored as "<category> <limit>" keys
        if (referralPercentageAmountFeesMap == null) {
            // HashMap gives no iteration order, so the lookup loops below visit these keys in an
            // unspecified order.
            referralPercentageAmountFeesMap = new HashMap<>();
            // The key is built with String.format("%s %s", "Baby", "<15"), giving "Baby <15".
            // Every price-tier pair from here through MAJOR_APPLIANCES stores the amount 0.4, so
            // either tier yields the same amount fee.
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.BABY.toString(), "<15"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.BABY.toString(), ">15"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.BEAUTY.toString(), "<15"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.BEAUTY.toString(), ">15"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), "<15"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), ">15"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.FURNITURE.toString(), "<250"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.FURNITURE.toString(), ">250"), new PbReferralFeeCa(0.10f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.JEWELRY.toString(), "<325"), new PbReferralFeeCa(0.20f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.JEWELRY.toString(), ">325"), new PbReferralFeeCa(0.05f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.GROCERY_GOURMET.toString(), "<20"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.GROCERY_GOURMET.toString(), ">20"), new PbReferralFeeCa(0.20f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.GROCERY.toString(), "<20"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.GROCERY.toString(), ">20"), new PbReferralFeeCa(0.20f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), "<100"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), ">100"), new PbReferralFeeCa(0.08f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.MAJOR_APPLIANCES.toString(), "<300"), new PbReferralFeeCa(0.15f, 0.4f));
            referralPercentageAmountFeesMap.put( String.format("%s %s",SpecialCategoryType.MAJOR_APPLIANCES.toString(), ">300"), new PbReferralFeeCa(0.08f, 0.4f));
            // Plain keys are matched by name. Several categories are also stored under shorter
            // aliases (for example "Home & Garden" and "Garden") so the substring and piece
            // matching passes can hit them.
            referralPercentageAmountFeesMap.put("Books", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Camera and Photo", new PbReferralFeeCa(0.08f, 0.40f));
            referralPercentageAmountFeesMap.put("Photo", new PbReferralFeeCa(0.08f, 0.40f));
            referralPercentageAmountFeesMap.put("Cell Phones", new PbReferralFeeCa(0.08f, 0.40f));
            referralPercentageAmountFeesMap.put("Consumer Electronics", new PbReferralFeeCa(0.80f, 0.40f));
            // The amount -1 is passed straight through by calculateAmountReferralFeeCa, the same
            // value it returns on null input or when nothing matches.
            referralPercentageAmountFeesMap.put("DVDs", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Decor", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Home & Garden", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Garden", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Pet Supplies", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Kindle Accessories", new PbReferralFeeCa(0.25f, 0.40f));
            referralPercentageAmountFeesMap.put("Music", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Musical Instruments", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Office Products", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Electronic Office Devices", new PbReferralFeeCa(0.08f, 0.40f));
            referralPercentageAmountFeesMap.put("Office Devices", new PbReferralFeeCa(0.08f, 0.40f));
            referralPercentageAmountFeesMap.put("Personal Computers", new PbReferralFeeCa(0.06f, 0.40f));
            referralPercentageAmountFeesMap.put("Personal Computer", new PbReferralFeeCa(0.06f, 0.40f));
            referralPercentageAmountFeesMap.put("Software & Computer Games", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Software", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Computer Games", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Sports & Outdoors", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Sports", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Outdoors", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Tools & Building Supplies", new PbReferralFeeCa(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Tools", new PbReferralFeeCa(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Building Supplies", new PbReferralFeeCa(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Toys & Games", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Toys", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Video Game Consoles", new PbReferralFeeCa(0.08f, -1f));
            referralPercentageAmountFeesMap.put("Video Games", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Videos", new PbReferralFeeCa(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Any Other Products4", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Automotive & Powersports", new PbReferralFeeCa(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Tires", new PbReferralFeeCa(0.1f, 0.40f));
            referralPercentageAmountFeesMap.put("Wheels", new PbReferralFeeCa(0.1f, 0.40f));
            referralPercentageAmountFeesMap.put("Clothing & Accessories (including sunglasses)", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Sunglasses", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Gourmet Food", new PbReferralFeeCa(0.15f, -1));
            referralPercentageAmountFeesMap.put("Gourmet", new PbReferralFeeCa(0.15f, -1));
            referralPercentageAmountFeesMap.put("Health & Personal Care", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Health", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Personal Care", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Luggage & Bags", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Luggage", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Bags", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Shoes & Handbags", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Shoes", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Handbags", new PbReferralFeeCa(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Watches", new PbReferralFeeCa(0.15f, 0.40f));
        }

    }

    /* Public methods */

    // Calculate Amazon CA percentage/amount Referral Fees
    public float calculateAmountReferralFeeCa(String productCategory) {

        // A null category gets the same -1 as a category that matches nothing.
        if (productCategory == null) {
            return -1;
        }

        // This stays null unless a price-limit suffix is stripped below. Once it is set the method
        // returns at once, so it never carries over to the next entry.
        String productCategoryKeyModify = null;
        // Read all the entry in the map
        for (Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()) {
            // Per entry, the checks run from exact, to key-contains-category, to piece-wise, to
            // cleaned-key equality. The first entry in iteration order that passes any of them
            // wins, so a loose match on an early entry can come before an exact match on a later
            // one.
            String productCategoryKey = entry.getKey();
            PbReferralFeeCa productPercentageAmountFees = entry.getValue();
            // The constructor stores no null values, so for the built table this skip does not
            // fire.
            if (productPercentageAmountFees == null) {
                continue;
            }
            // If there is direct match, return the amount fee
            if (productCategory.equals(productCategoryKey)) {
                return productPercentageAmountFees.getReferralAmountFee();
            }
            // If the products categories are depending of price 
            if (productCategoryKey.toLowerCase().contains(productCategory.toLowerCase())) {
                // This handles keys that contain the category, ignoring case. Example: category
                // "baby" is inside "Baby <15"; the key contains "<15", so it is stripped to "Baby"
                // and 0.4 is returned. The product's price is never compared with the limit.
                if (productCategoryKey.contains("<15")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <15", "");
                } else if (productCategoryKey.contains(">15")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >15", "");
                } else if (productCategoryKey.contains("<20")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <20", "");
                } else if (productCategoryKey.contains(">20")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >20", "");
                } else if (productCategoryKey.contains("<100")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <100", "");
                } else if (productCategoryKey.contains(">100")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >100", "");
                } else if (productCategoryKey.contains("<250")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <250", "");
                } else if (productCategoryKey.contains(">250")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >250", "");
                } else if (productCategoryKey.contains("<300")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <300", "");
                } else if (productCategoryKey.contains(">300")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >300", "");
                } else if (productCategoryKey.contains("<325")) {
                    productCategoryKeyModify = productCategoryKey.replace(" <325", "");
                } else if (productCategoryKey.contains(">325")) {
                    productCategoryKeyModify = productCategoryKey.replace(" >325", "");
                }
                // A key that contains the category but has no known suffix, such as "Health &
                // Personal Care" for category "Health", falls through to the piece checks.
                if (productCategoryKeyModify != null) {
                    return productPercentageAmountFees.getReferralAmountFee();
                }
            }

            // Check if there is a product category nested like "Any Other Media|DVDs" containing separator like "|" or not
            String[] arrayProductCategoryKey = productCategoryKey.split("\\|");

            // No key in the constructor contains "|", so this array always holds just the whole
            // key.
            for (String element : arrayProductCategoryKey) {

                // For a nested category like "Media|DVDs", each raw piece is compared, ignoring
                // case, with the cleaned key. Otherwise the whole category is compared.
                if (productCategory.contains("|")) {
                    String[] arrayProductCategory = productCategory.split("\\|");

                    for (String element1 : arrayProductCategory) {
                        if (Utils.removeSpecialCharactersFromCategory(element).equalsIgnoreCase(element1)) {
                            return productPercentageAmountFees.getReferralAmountFee();
                        }
                    }

                } else if (Utils.removeSpecialCharactersFromCategory(element).equalsIgnoreCase(productCategory)) {
                    return productPercentageAmountFees.getReferralAmountFee();
                }
            }

            // When the category has no "|", this compares the same values as the else branch
            // above. It only adds a match when a whole nested string equals the cleaned key.
            String removeSpecialCharactersFromProductCategoryKey = Utils.removeSpecialCharactersFromCategory(productCategoryKey);

            if (productCategory.equalsIgnoreCase(removeSpecialCharactersFromProductCategoryKey)) {
                return productPercentageAmountFees.getReferralAmountFee();
            }
        }

        //if there is no direct match, try to match each of the nested categories separated by "|"
        String[] arrayProductCategory = productCategory.split("\\|");
        // This second pass cleans each category piece instead of the key and compares it, ignoring
        // case, with the raw key. Example: "Other|Toys" gives the piece "Toys", which matches key
        // "Toys" and returns 0.40.
        for (String element : arrayProductCategory) {
            for (Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()) {
                String productCategoryKey = entry.getKey();  // category
                PbReferralFeeCa productPercentageAmountFees = entry.getValue();  // referral fee

                if (Utils.removeSpecialCharactersFromCategory(element).equalsIgnoreCase(productCategoryKey)) {
                    return productPercentageAmountFees.getReferralAmountFee();
                }
            }
        }

        //if there is no direct match, try match with some category key containing
        for (Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()) {
            String productCategoryKey = entry.getKey();  // category
            PbReferralFeeCa productPercentageAmountFees = entry.getValue();  // referral fee
            if (productPercentageAmountFees == null) {
                continue;
            }
            // This last pass looks for a key inside the category, ignoring case. Example: "Kids
            // Toys & Games" contains "toys", "toys & games" and others, and the one returned
            // depends on map order; here all of them give 0.40.
            if (productCategory.toLowerCase().contains(productCategoryKey.toLowerCase())) {
                return productPercentageAmountFees.getReferralAmountFee();
            }
        }

        // The caller gets -1 when none of the three passes matched.
        return -1;
    }

    // Calculate Amazon CA Product Pick and pack fee 
    public float calculatePickAndPackFeeCa(Product product, GsProductData greatScoutProductData) {
        // The base rate is 0.9 for media and 1.55 otherwise.
        float pickPackFeeCa;
        if (ProductUtil.isMediaProduct(product, greatScoutProductData)) {
            pickPackFeeCa = 0.9F;                 // Special for Media CA fee
        } else {
            pickPackFeeCa = 1.55F;
        }

        if (isOversize(product, greatScoutProductData)) {
            // Oversize replaces the base rate whether the item is media or not; for example, an
            // oversize media item pays 2.65, not 0.9.
            pickPackFeeCa = 2.65F;            // Special for oversize
        }

        return pickPackFeeCa;
    }

    // Check if is enveloped according to amazon CA rule
    public boolean isEnvelope(Product product, GsProductData greatScoutProductData) {

        // Returns false only when both inputs are null; if just one is null, both are still passed
        // on to ProductUtil.
        if (product == null && greatScoutProductData == null) {
            return false;
        }

        // Pounds to grams
        int weightInGrams = (int) (ProductUtil.getProductWeightIncludingPackage(product, greatScoutProductData)
                * 453.59237);

        // The sides are read as inches by index (shortest, longest, median) and converted to
        // centimetres before the limits are checked.
        float[] productSizesDetailsInch = ProductUtil.getProductShortestLongestMedianSides(product, greatScoutProductData, true);
        float shortestSide = productSizesDetailsInch[0];  // shortest - width
        float longestSide = productSizesDetailsInch[1];   // longest - length
        float medianSide = productSizesDetailsInch[2];    // median - height

        // According the rule CA to avoid confusion with the inches
        if (weightInGrams < 500 && Float.compare(Util.inchesToCm(longestSide), 38) <= 0 && Float.compare(Util.inchesToCm(medianSide), 27) <= 0 && Float.compare(Util.inchesToCm(shortestSide), 2) <= 0) {
            // An envelope must weigh under 500 g (strict) and measure at most 38 x 27 x 2 cm
            // (inclusive). The int cast truncates the weight: 1.1 lb gives 498.95, which becomes
            // 498 g. A 10 x 7 x 0.5 in item is 25.4 x 17.78 x 1.27 cm, so it qualifies.
            return true;
        }

        return false;
    }

    // Check if is standard according to amazon CA rule
    public boolean isStandardSize(Product product, GsProductData greatScoutProductData) {

        if (product == null && greatScoutProductData == null) {
            return false;
        }

        // Pounds to grams
        int weightInGrams = (int) (ProductUtil.getProductWeightIncludingPackage(product, greatScoutProductData)
                * 453.59237);

        // The weight and sides are computed before the envelope test, even though an envelope
        // returns false without using them.
        float[] productSizesDetailsInch = ProductUtil.getProductShortestLongestMedianSides(product, greatScoutProductData, true);
        float shortestSide = productSizesDetailsInch[0];  // shortest - width
        float longestSide = productSizesDetailsInch[1];   // longest - length
        float medianSide = productSizesDetailsInch[2];    // median - height

        // According the rule CA to avoid confusion with the inches
        if (isEnvelope(product, greatScoutProductData)) {         // - not envelope
            // Excluding envelopes keeps the tiers apart: an item is envelope, standard or
            // oversize, and never more than one.
            return false;
        }

        // Weight: max 9000 g, sides: max 45 x 35 x 20 cm
        if (weightInGrams <= 9000 && Float.compare(Util.inchesToCm(longestSide), 45) <= 0 && Float.compare(Util.inchesToCm(medianSide), 35) <= 0 &&
                Float.compare(Util.inchesToCm(shortestSide), 20) <= 0) {
            // Standard allows up to 9000 g and 45 x 35 x 20 cm, inclusive. Example: 15 lb gives
            // 6803 g, and 16 x 12 x 6 in is 40.64 x 30.48 x 15.24 cm, so the item is standard. At
            // 20 lb (9071 g) the same box is not standard and ends up oversize.
            return true;
        }

        return false;
    }

    // Check if is oversize according to amazon CA rule
    public boolean isOversize(Product product, GsProductData greatScoutProductData) {

        if (product == null && greatScoutProductData == null) {
            return false;
        }

        // Oversize means neither of the other tiers applies. isStandardSize runs isEnvelope again,
        // so the envelope test is evaluated twice on this path.
        if (!isEnvelope(product, greatScoutProductData) && !isStandardSize(product, greatScoutProductData)) {  // not envelope or standard size
            return true;
        }

        return false;
    }

    /********************************************************* ENUMS ***************************************************************/

    // Amazon CA Special products categories 
    public enum SpecialCategoryType {
        /**
         * The display names, not the constant names, form the prefixes of the price-tier keys.
         * Changing a name changes which categories match those keys.
         */
        BABY("Baby"),
        BEAUTY("Beauty"),
        ELECTRONIC_ACCESSORIES("Electronics Accessories"),
        FURNITURE("Furniture"),
        GROCERY_GOURMET("Grocery & Gourmet Food"),
        GROCERY("Grocery"),
        /**
         * "Health & Personal Care" is also a plain key in the table. An exact lookup on that name
         * returns 0.40 whether it hits the plain key or a tier key.
         */
        HEALTH_PERSONAL_CARE("Health & Personal Care"),
        JEWELRY("Jewelry"),
        MAJOR_APPLIANCES("Major Appliances");

        private String displayName;

        SpecialCategoryType(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            // The constructor calls this explicitly to build the table keys, so it must keep
            // returning the display name unchanged.
            return displayName;
        }
    }

}
