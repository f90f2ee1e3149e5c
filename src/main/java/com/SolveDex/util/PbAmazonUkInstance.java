/*
 * Works out UK marketplace fee figures for a product: a referral percentage and a per-item
 * referral amount by category, a pick-and-pack fee with a weight-handling tier and cost, and a
 * postal method with its fee. Category fees come from one map filled in the constructor and only
 * read afterwards. Each category lookup tries exact keys before substring matches and falls back
 * to a fixed default. The tier method converts the product's sides from inches to centimetres and
 * its weight from pounds to grams, then feeds them to the size predicates at the bottom.
 * Measurements and the media and oversize tests come from ProductUtil, and tier and postal labels
 * are read from string resources through the passed Context.
 */
package com.SolveDex.util;

import android.content.Context;

import com.SolveDex.R;
import com.SolveDex.models.PbReferralFeeUk;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonUk.PickAndPackWeightTierUk;
import com.SolveDex.models.amazonUk.PostalFeeMethodObjectUk;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PbAmazonUkInstance {
    /**
     * Maps a category name to a PbReferralFeeUk holding a referral percentage as a fraction (0.15f
     * is 15%) and a per-item amount. Several categories store -1 as the amount, and
     * calculateAmountReferralFeeUk returns that -1 unchanged when it matches.
     */
    private Map<String, PbReferralFeeUk> referralPercentageAmountFeesMap;

    @Inject
    public PbAmazonUkInstance() {
        if (referralPercentageAmountFeesMap == null) {
            referralPercentageAmountFeesMap = new HashMap<>();
            // Aliases such as Beer, Wine, Car, Motorbike, Sports and Outdoors repeat the values of
            // their combined category, so a single path segment can hit an exact key.
            referralPercentageAmountFeesMap.put("Amazon Device Accessories", new PbReferralFeeUk(0.45f, 0.40f));
            referralPercentageAmountFeesMap.put("Beauty", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Beer & Wine", new PbReferralFeeUk(0.12f, -1));
            referralPercentageAmountFeesMap.put("Beer", new PbReferralFeeUk(0.12f, -1));
            referralPercentageAmountFeesMap.put("Wine", new PbReferralFeeUk(0.12f, -1));
            referralPercentageAmountFeesMap.put("Books", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Music", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Videos", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("DVD", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("DVDs", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Car & Motorbike", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Car", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Motorbike", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Clothing", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Personal Computer", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Computers", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Computer Accessories", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Consumer Electronics", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Blu-ray Players & Recorders", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Blu-ray", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Players & Recorders", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("CE", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Camera", new PbReferralFeeUk(0.07f, -1));
            referralPercentageAmountFeesMap.put("Camera Digital", new PbReferralFeeUk(0.07f, -1));
            referralPercentageAmountFeesMap.put("Digital Camera", new PbReferralFeeUk(0.07f, -1));
            referralPercentageAmountFeesMap.put("Electronic Accessories", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("DIY & Tools", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Grocery", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Health & Personal Care", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Jewellery", new PbReferralFeeUk(0.25f, 1.25f));
            referralPercentageAmountFeesMap.put("Large Appliances", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Musical instruments & DJ", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Software", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Spirits", new PbReferralFeeUk(0.10f, -1));
            referralPercentageAmountFeesMap.put("Sports & Outdoors", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Sports", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Outdoors", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Tyres", new PbReferralFeeUk(0.10f, 0.40f));
            referralPercentageAmountFeesMap.put("Video Games", new PbReferralFeeUk(0.15f, -1));
            referralPercentageAmountFeesMap.put("Video Game Consoles", new PbReferralFeeUk(0.08f, -1));
            referralPercentageAmountFeesMap.put("Watches", new PbReferralFeeUk(0.15f, 1.25f));
            // The empty key holds the same 15% and 0.40 as the method defaults, so an empty
            // category or an empty path segment matches it exactly.
            referralPercentageAmountFeesMap.put("", new PbReferralFeeUk(0.15f, 0.40f));
        }
    }

    /**
     * Sides must already be sorted and in the same unit as the limits, which is centimetres in the
     * tier method. Example: 100 x 40 x 30 gives 100 + 140 = 240, within both 150 and 300, so the
     * result is true.
     */
    public boolean isStandardOversizeUk(float longestSide, float shortestSide, float medianSide) {
        float lengthAndGirth = longestSide + calculateGirth(medianSide, shortestSide);
        return longestSide <= 150.0f &&
                lengthAndGirth <= 300.0f;
    }

    /**
     * Both limits must be exceeded. Example: 160 x 60 x 40 gives 160 + 200 = 360, which is over
     * 150 and over 300, so the result is true.
     */
    public boolean isLargeOversizeUk(float longestSide, float shortestSide, float medianSide) {
        float lengthAndGirth = longestSide + calculateGirth(medianSide, shortestSide);
        return longestSide > 150.0f &&
                lengthAndGirth > 300.0f;
    }

    /**
     * Resolves the fee in four passes: an exact key for the base category, then an exact key for
     * each segment of the pipe-separated path from last to first, then a scan of all entries for a
     * key containing a segment, then 0.15. allCategories must not be null because split is called
     * on it. Example: a path ending in Video matches no key exactly, but Videos, Video Games and
     * Video Game Consoles all contain it, so HashMap order picks 0.15 or 0.08.
     */
    public float calculatePercentageReferralFeeUk(Product product, GsProductData greatData) {
        float fee = 0.15f; //default to 15%
        String baseCategory = ProductUtil.getProductBaseCategory(product, greatData);
        String allCategories = ProductUtil.getAllProductCategories(product, greatData);
        // HashMap.get accepts null, so a null base category just misses here.
        PbReferralFeeUk pbReferralFeeObject = referralPercentageAmountFeesMap.get(baseCategory);
        if (pbReferralFeeObject != null) {
            return pbReferralFeeObject.getReferralPercentageFee();
        }
        // Next, an exact key match on a path segment, most specific segment first.
        for (String segment : new ListReverser<>(Arrays.asList(allCategories.split("\\|")))) {
            // Example: the path Home|Drinks|Wine hits the Wine key on its first try and returns
            // 0.12.
            pbReferralFeeObject = referralPercentageAmountFeesMap.get(segment);
            if (pbReferralFeeObject != null) {
                return pbReferralFeeObject.getReferralPercentageFee();
            }
        }
        // HashMap iteration order is not fixed, so when keys from different fee rows match, the
        // returned fee depends on that order.
        for (Map.Entry<String, PbReferralFeeUk> entry : referralPercentageAmountFeesMap.entrySet()) {
            String category = entry.getKey();
            pbReferralFeeObject = entry.getValue();
            if (pbReferralFeeObject != null) {
                // A key equal to the base category stops the scan with that key's fee.
                if (baseCategory != null && baseCategory.equals(category)) {
                    fee = pbReferralFeeObject.getReferralPercentageFee();
                    break;
                } else {
                    // categories are checked starting from the most specific (last) one
                    List<String> items = Arrays.asList(allCategories.split("\\|"));
                    // For this key, the first segment found from the last that is a substring of
                    // the key returns the key's fee. An empty segment is a substring of every key.
                    for (String string : new ListReverser<>(items)) {
                        if (category.contains(string)) {
                            return pbReferralFeeObject.getReferralPercentageFee();
                        }
                    }
                }
            }
        }
        // Reached only if no key matched in any pass.
        return fee;
    }

    /**
     * baseCategory must not be null, because equals is called on it. An exact key wins first;
     * otherwise the key must contain baseCategory, and when several keys do, HashMap order
     * decides which amount is returned.
     */
    public float calculateAmountReferralFeeUk(String baseCategory) {
        // Returned only when no key equals or contains baseCategory.
        float fee = 0.40f; // default to base amount;
        PbReferralFeeUk exactFeeUk = referralPercentageAmountFeesMap.get(baseCategory);
        if (exactFeeUk != null) {
            return exactFeeUk.getReferralAmountFee();
        }
        for (Map.Entry<String, PbReferralFeeUk> entry : referralPercentageAmountFeesMap.entrySet()) {
            String category = entry.getKey();
            PbReferralFeeUk pbReferralFeeObject = entry.getValue();
            if (pbReferralFeeObject != null) {
                if (baseCategory.equals(category)) {
                    fee = pbReferralFeeObject.getReferralAmountFee();
                    break;
                } else if (category.contains(baseCategory)) {
                    // Example: Jewel is not a key, but Jewellery contains it, so 1.25 is returned.
                    // Video Game is contained by both Video Games and Video Game Consoles, which
                    // both give -1.
                    fee = pbReferralFeeObject.getReferralAmountFee();
                    break;
                }
            }
        }
        return fee;
    }

    /**
     * Chooses a size tier and a weight-band cost and pairs them with the flat fee from
     * calculatePickAndPackFeeUk. Each class adds its own packaging allowance before banding: 240 g
     * for oversize, 120 g for parcel, 40 g for standard envelope and none for small envelope. A
     * product that no class fits gets an empty tier and cost 0.
     */
    public PickAndPackWeightTierUk calculatePickAndPackWeightHandlingTierUk(Context activityContext, Product product,
                                                                            GsProductData greatData, float weight, int packageUsed) {
        // The weight argument reaches only this call. The bands below use the packaged product
        // weight from ProductUtil.
        float PnPFee = calculatePickAndPackFeeUk(product, greatData, weight, packageUsed);
        boolean productOversize = ProductUtil.isProductOversize(product, greatData, packageUsed);
        // The array is read as shortest, longest, median, in inches, and converted to centimetres
        // to match the predicate limits.
        float[] productSides = ProductUtil.getProductShortestLongestMedianSides(product, greatData, true);
        float productShortestSide = Util.inchesToCm(productSides[0]);
        float productLongestSide = Util.inchesToCm(productSides[1]);
        float productMedianSide = Util.inchesToCm(productSides[2]);
        float productWeight = ProductUtil.getProductWeightIncludingPackage(product, greatData);
        // The envelope and small-oversize tests take the weight in grams without any packaging
        // allowance.
        boolean smallEnvelope = isSmallEnvelopeUk(productLongestSide, productShortestSide, productMedianSide, Util.poundsToGrams(productWeight));
        boolean standardEnvelope = isStandardEnvelopeUk(productLongestSide, productShortestSide, productMedianSide, Util.poundsToGrams(productWeight));
        boolean standardParcel = isStandardParcelUk(productLongestSide, productShortestSide, productMedianSide);
        boolean smallOversize = isSmallOversizeUk(productLongestSide, productShortestSide, productMedianSide, Util.poundsToGrams(productWeight));
        boolean standardOversize = isStandardOversizeUk(productLongestSide, productShortestSide, productMedianSide);
        boolean largeOversize = isLargeOversizeUk(productLongestSide, productShortestSide, productMedianSide);
        // Stays 0 when the weight after packaging passes a branch's last band, for example a
        // small-oversize item over 2000 g.
        float costPerWeight = 0.0f;

        String tier;
        float weightInGrams = Util.poundsToGrams(productWeight);
        // The ProductUtil oversize flag picks the family. Within each family the predicates are
        // tried smallest class first and the first true one wins.
        if (productOversize) {
            if (smallOversize) {
                // Example: 1100 g plus 240 is 1340 g, in the 1250 to 1500 band, so the cost is
                // 1.62.
                weightInGrams += 240; //Packaging
                if (weightInGrams <= 1000) {
                    costPerWeight = 0.99f;
                }
                else if (weightInGrams > 1000 && weightInGrams <= 1250) { //1.25kg
                    costPerWeight = 1.32f;
                }
                else if (weightInGrams > 1250 && weightInGrams <= 1500) { //1.5kg
                    costPerWeight = 1.62f;
                }
                else if (weightInGrams > 1500 && weightInGrams <= 1750) { //1.75kg
                    costPerWeight = 1.69f;
                }
                else if (weightInGrams > 1700 && weightInGrams <= 2000) { //2kg
                    costPerWeight = 1.72f;
                }
                tier = activityContext.getString(R.string.uk_tier_small_oversize);
            } else if (standardOversize) {
                weightInGrams += 240;   //Packaging
                if (weightInGrams <= 5000) {
                    costPerWeight = 2.16f;
                } else if (weightInGrams > 5000 && weightInGrams <= 10000) {
                    costPerWeight = 3.56f;
                } else if (weightInGrams > 10000 && weightInGrams <= 15000) {
                    costPerWeight = 4.81f;
                } else if (weightInGrams > 15000 && weightInGrams <= 20000) {
                    costPerWeight = 5.61f;
                } else if (weightInGrams > 20000 && weightInGrams <= 25000) {
                    costPerWeight = 6.99f;
                } else if (weightInGrams > 25000 && weightInGrams <= 30000) { //30kg
                    costPerWeight = 8.01f;
                } else if (weightInGrams > 30000) { //30kg
                    // Beyond 30 kg each started kilogram adds 0.31. Example: 32,000 g leaves 2000,
                    // ceil(2.0) is 2, so the cost is 8.01 + 0.62 = 8.63; 30,500 g leaves 500,
                    // ceil(0.5) is 1, so the cost is 8.32.
                    costPerWeight = 8.01f;
                    weightInGrams -= 30000;
                    costPerWeight += (int) Math.ceil(weightInGrams / 1000) * 0.31f;
                }
                tier = activityContext.getString(R.string.uk_tier_standard_oversize);
            } else if (largeOversize) {
                weightInGrams += 240; //Packaging
                if (weightInGrams <= 5000) {
                    costPerWeight = 7.16f;
                } else if (weightInGrams > 5000 && weightInGrams <= 10000) {
                    costPerWeight = 8.56f;
                } else if (weightInGrams > 10000 && weightInGrams <= 15000) {
                    costPerWeight = 9.81f;
                } else if (weightInGrams > 15000 && weightInGrams <= 20000) {
                    costPerWeight = 10.61f;
                } else if (weightInGrams > 20000 && weightInGrams <= 25000) {
                    costPerWeight = 11.99f;
                } else if (weightInGrams > 25000 && weightInGrams <= 30000) { //30kg
                    costPerWeight = 13.01f;
                } else if (weightInGrams > 30000) { //30kg
                    // Same per-kilogram surcharge on the 13.01 base. Example: 31,200 g leaves
                    // 1200, ceil(1.2) is 2, so the cost is 13.63.
                    costPerWeight = 13.01f;
                    weightInGrams -= 30000;
                    costPerWeight += (int) Math.ceil(weightInGrams / 1000) * 0.31f;
                }
                tier = activityContext.getString(R.string.uk_tier_large_oversize);
            } else {
                tier = "";
            }
        } else {
            // Media products get the lower figure in every non-oversize band.
            boolean isMedia = ProductUtil.isMediaProduct(product, greatData);
            if (smallEnvelope) {
                tier = activityContext.getString(R.string.uk_tier_small_envelope);
                // Flat rate with no packaging added.
                costPerWeight = isMedia ? 0.11f : 0.29f;
            } else if (standardEnvelope) {
                // The envelope test passed on the unpacked weight, so a 720 g item becomes 760 g
                // here, fits no band and keeps cost 0. Example: 80 g becomes 120 g, in the 100 to
                // 250 band, so the cost is 0.55, or 0.20 for media.
                weightInGrams += 40; // packaging
                tier = activityContext.getString(R.string.uk_tier_standard_envelope);
                if (Float.compare(weightInGrams, 100.0f) <= 0) {
                    costPerWeight = isMedia ? 0.16f : 0.43f;
                } else if (Float.compare(weightInGrams, 100.0f) > 0 && Float.compare(weightInGrams, 250.0f) <= 0) {
                    costPerWeight = isMedia ?  0.20f : 0.55f;
                } else if (Float.compare(weightInGrams, 250.0f) > 0 && Float.compare(weightInGrams, 500.0f) <= 0) {
                    costPerWeight = isMedia ? 0.43f: 0.78f;
                } else if (Float.compare(weightInGrams, 500.0f) > 0 && Float.compare(weightInGrams, 750.0f) <= 0) {
                    costPerWeight = isMedia ?  0.58f : 0.84f;
                }
            } else if (standardParcel) {
                // Example: 11,500 g becomes 11,620 g, in the 10 to 12 kg band, so the cost is 4.77
                // for non-media.
                weightInGrams += 120;
                tier = activityContext.getString(R.string.uk_tier_standard_parcel);
                if (weightInGrams <= 1000) {
                    costPerWeight = isMedia ? 0.90f : 1.03f;
                } else if (weightInGrams > 1000 && weightInGrams <= 1250) { //1.25kg
                    costPerWeight = isMedia ? 1.17f : 1.45f;
                } else if (weightInGrams > 1250 && weightInGrams <= 1500) { //1.5kg
                    costPerWeight = isMedia ? 1.28f : 1.55f;
                } else if (weightInGrams > 1500 && weightInGrams <= 1750) { //1.75kg
                    costPerWeight = isMedia ? 1.3f : 1.58f;
                } else if (weightInGrams > 1750 && weightInGrams <= 2000) { //2kg
                    costPerWeight = isMedia ? 1.34f : 1.6f;
                } else if (weightInGrams > 2000 && weightInGrams <= 5000) {
                    costPerWeight = isMedia ? 2.49f : 2.75f;
                } else if (weightInGrams > 5000 && weightInGrams <= 10000) {
                    costPerWeight = isMedia ?  3.22f : 3.64f;
                } else if (weightInGrams > 10000 && weightInGrams <= 12000) { //12kg
                    costPerWeight = isMedia ? 4.29f : 4.77f;
                } else if (weightInGrams > 12000) { //12kg
                    // Above 12 kg each started kilogram adds 0.31. Example: 13,000 g becomes
                    // 13,120 g, leaving 1120; ceil(1.12) is 2, so the cost is 4.77 + 0.62 = 5.39.
                    costPerWeight = isMedia ? 4.29f : 4.77f;
                    weightInGrams -= 12000;
                    costPerWeight += ((int) Math.ceil(weightInGrams / 1000)) * 0.31f;
                }
            } else {
                tier = "";
            }
        }
        // PnPFee and costPerWeight are returned separately; nothing here adds them together.
        return new PickAndPackWeightTierUk(PnPFee, costPerWeight, tier);
    }

    /**
     * The checks run in order, so the 30000 weight limit gives 0 before oversize or media are
     * considered. Example: an oversize item with weight 31000 returns 0, while the same item at
     * 5000 returns 2.07.
     */
    public float calculatePickAndPackFeeUk (Product product, GsProductData greatData, float weight, int packageUsed) {
        boolean isMediaProduct = ProductUtil.isMediaProduct(product, greatData);
        boolean productOversize = ProductUtil.isProductOversize(product, greatData, packageUsed);
        if (weight >= 30000.0f) {
            return 0;
        } else if (productOversize) {
            return 2.07f;
        } else if (isMediaProduct) {
            return 0.56f;
        }
        return 0.82f;
    }

    /**
     * Picks the first postal size class whose three limits all hold, smallest class first, then a
     * fee by weight inside that class only. Length, width and height in millimetres are compared
     * in that order against each class's limits, and weight is the packaged weight in grams. When
     * no class fits, the method is empty and the fee is 0.
     */
    public PostalFeeMethodObjectUk calculatePostalFeeUk(Context activityContext, Product product, GsProductData greatData) {
        float postalFee;
        float productLength = ProductUtil.getProductLengthInMillimeters(product, greatData, true);
        float productWidth = ProductUtil.getProductWidthInMillimeters(product, greatData, true);
        float productHeight = ProductUtil.getProductHeightInMillimeters(product, greatData, true);
        float weightInGrams = Util.poundsToGrams(ProductUtil.getProductWeightIncludingPackage(product, greatData)); // in pounds to grams

        String postalMethod;
        // Example: 200 x 150 x 4 mm at 80 g is a letter at 0.56. At 120 g it stays a letter with
        // fee 0, because weight never moves an item to a larger class.
        if (productLength <= 240 && productWidth <= 165 && productHeight <= 5) {
            postalMethod = activityContext.getString(R.string.uk_postal_letter);
            if (Float.compare(weightInGrams, 100.0f) <= 0) {
                postalFee = 0.56f;
            } else {
                postalFee = 0;
            }
        } else if (productLength <= 353 && productWidth <= 250 && productHeight <= 25) {
            // Example: 300 x 200 x 20 mm at 300 g gives 1.58. Anything over 500 g gives 2.14, with
            // no upper limit.
            postalMethod = activityContext.getString(R.string.uk_postal_large_letter);
            if (Float.compare(weightInGrams, 100.0f) <= 0) {
                postalFee = 0.76f;
            } else if (Float.compare(weightInGrams, 100.0f) > 0 && Float.compare(weightInGrams, 250.0f) <= 0) {
                postalFee = 1.22f;
            } else if (Float.compare(weightInGrams, 250.0f) > 0 && Float.compare(weightInGrams, 500.0f) <= 0) {
                postalFee = 1.58f;
            } else {
                postalFee = 2.14f;
            }
        } else if (productLength <= 450 && productWidth <= 350 && productHeight <= 160) {
            postalMethod = activityContext.getString(R.string.uk_postal_small_parcel);
            // Flat fee; weight is not checked in this class.
            postalFee = 2.90f;
        } else if (productLength <= 610 && productWidth <= 460 && productHeight <= 460) {
            postalMethod = activityContext.getString(R.string.uk_postal_medium_parcel);
            // The first two bands share 5.00, so anything up to 2 kg costs the same; above 20 kg
            // the fee is 0.
            if (Float.compare(weightInGrams, 1000.0f) <= 0) {
                postalFee = 5.00f;
            } else if (Float.compare(weightInGrams, 1000.0f) > 0 && Float.compare(weightInGrams, 2000.0f) <= 0) {
                postalFee = 5.00f;
            } else if (Float.compare(weightInGrams, 2000.0f) > 0 && Float.compare(weightInGrams, 5000.0f) <= 0) {
                postalFee = 13.75f;
            } else if (Float.compare(weightInGrams, 5000.0f) > 0 && Float.compare(weightInGrams, 10000.0f) <= 0) {
                postalFee = 20.25f;
            } else if (Float.compare(weightInGrams, 10000.0f) > 0 && Float.compare(weightInGrams, 20000.0f) <= 0) {
                postalFee = 28.55f;
            } else {
                postalFee = 0;
            }
        } else {
            postalMethod = "";
            postalFee = 0;
        }

        return new PostalFeeMethodObjectUk(postalFee, postalMethod);
    }

    private float calculateGirth(float medianSide, float shortestSide) {
        // Girth is the perimeter around the two shorter sides: median 40 and shortest 30 give 140.
        return (medianSide + shortestSide) * 2.0f;
    }

    public boolean isSmallEnvelopeUk(float longestSide, float shortestSide, float medianSide, float weight) {
        // Limits are in centimetres and grams and all four must hold, so a 0.6 cm thick item fails
        // however light it is.
        return longestSide <= 23.0f && shortestSide <= 0.50f && medianSide <= 15.0f && weight <= 100.0f;
    }

    public boolean isSmallOversizeUk(float longestSide, float shortestSide, float medianSide, float weight) {
        // These limits of 61 x 46 x 46 cm and 2 kg only matter once ProductUtil has flagged the
        // product as oversize.
        return longestSide <= 61.0f &&  medianSide <= 46.0f && shortestSide <= 46.0f && weight <= 2000.0f;
    }

    public boolean isStandardEnvelopeUk(float longestSide, float shortestSide, float medianSide, float weight) {
        // All four limits must hold: up to 33 x 23 x 2.5 cm and 750 g.
        return longestSide <= 33.0f && shortestSide <= 2.5f && medianSide <= 23.0f && weight <= 750.0f;
    }

    public boolean isStandardParcelUk(float longestSide, float shortestSide, float medianSide) {
        // No weight limit applies here; heavier parcels fall into the open-ended band in the tier
        // method.
        return longestSide <= 45.0f && shortestSide <= 26.0f && medianSide <= 34.0f;
    }
}
