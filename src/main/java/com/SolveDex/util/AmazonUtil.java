package com.SolveDex.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.SolveDex.R;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utility class that holds on to global Amazon related information that could be used by multiple
 * objects in this app, so that it does not create redundancies.
 */
public class AmazonUtil {

    /**
     * Returns the '|' separated condition keys from the conditions resource, or "" when the
     * context or resource bundle is missing.
     */
    public static String getConditionsKeys(Context mContext) {
        if (mContext == null) return "";
        Bundle conditionsBundle = ResourcesAdditions.getResourcesExtras(mContext.getResources(), R.array.ProductConditionsList);
        if (conditionsBundle == null) return "";
        return (String) conditionsBundle.get(mContext.getString(R.string.conditions_keys));
    }

    /**
     * Looks up the value of every '|' separated condition key in the conditions resource
     * @param mContext
     * @return the list of condition values, or null if unavailable
     */
    public static List<String> getConditionsValuesList(Context mContext) {
        // Stays null unless at least one key is present, so callers get null both when nothing is
        // available and when the key string is empty.
        List<String> conditionsList = null;
        if (mContext == null) return null;
        String conditionsKeysStr = getConditionsKeys(mContext);
        if (conditionsKeysStr != null && !TextUtils.isEmpty(conditionsKeysStr)) {
            Bundle conditionsBundle = ResourcesAdditions.getResourcesExtras(mContext.getResources(), R.array.ProductConditionsList);
            if (conditionsBundle == null) return null;
            conditionsList = new ArrayList<>();
            String[] conditionsKeys = conditionsKeysStr.split("\\|");
            for (String key : conditionsKeys) {
                // A key with no entry adds null, which keeps each value at the same position as
                // its key.
                String conditionValue = (String) conditionsBundle.get(key);
                conditionsList.add(conditionValue);
            }
        }
        return conditionsList;
    }

    /**
     * Gets string representation of some text and find location of it (if it exists) in string array of Amazon Conditions
     * @param mContext
     * @param stringToFind
     * @return
     */
    public static int getIndexOfSpinnerForCondition(Context mContext, String stringToFind) {
        if (mContext == null || stringToFind == null) return -1;
        List<String> values = getConditionsValuesList(mContext);
        if (values == null) return -1;
        // A match without "used" returns at once. Matches containing "used" are returned only when
        // nothing else matches. For example, "new" in ["Used - Like New", "New"] gives 1.
        if (!values.equals(Collections.<String>emptyList())) {
            List<Integer> locationsFound = new ArrayList<>();
            for (String value : values) {
                if (value != null && value.toLowerCase().contains(stringToFind.toLowerCase())) {
                    //special case where you may need the "used" index
                    if (value.toLowerCase().contains("used".toLowerCase())) {
                        locationsFound.add(values.indexOf(value));
                    } else {
                        return values.indexOf(value);
                    }
                }
            }
            //if you got some index that equals used, the return that
            if (!locationsFound.equals(Collections.<Integer>emptyList())) {
                return locationsFound.get(0);
            }
        }
        return -1;
    }

    /**
     * Given some parameters, this method will generate an estimate of how much product will cost
     * @param product - Amazon product
     * @param scoutProduct - Scoutproduct
     * @param buyBoxPrice - Pricing type of the product
     * @return
     */
    public static float calculateMonthlyInventoryStorageFee(Product product, GsProductData scoutProduct, int buyBoxPrice) {
        // This minimum is returned only when every dimension is zero or less.
        float monthlyStorageFee = 0.02f;
        boolean isProductOversize = ProductUtil.isProductOversize(product, scoutProduct, buyBoxPrice);

        //getting the field values from amazon product
        float length = ProductUtil.getProductLengthInInches(product, scoutProduct,true);
        float width = ProductUtil.getProductWidthInInches(product, scoutProduct,true);
        float height = ProductUtil.getProductHeightInInches(product, scoutProduct,true);

        boolean isInMainCategoryOfClothing = false;
        // There are 1728 cubic inches in a cubic foot. So 12x12x12 inches is 1.0 ft³, which is
        // about 0.0283 m³.
        float volumeCubicFeet = length * width * height / 1728;
        float volumeCubicMeters = volumeCubicFeet *  0.0283168f;

        String categories = ProductUtilKtKt.retrieveLiterallyAllProductCategories(product, scoutProduct);

        if (buyBoxPrice == 2 && categories != null) {
            // The cheaper clothing rate applies only to pricing type 2. It is triggered by the
            // substring anywhere in any category, so "Shoes" qualifies.
            isInMainCategoryOfClothing = categories.toLowerCase().contains("clothing") || categories.toLowerCase().contains("shoes") || categories.toLowerCase().contains("bags");
        }


        // All three must be non-positive. If only one is positive, a volume is still computed,
        // which is zero when another dimension is zero.
        if (Float.compare(length, 0) <= 0 && Float.compare(width, 0) <= 0 && Float.compare(height, 0) <= 0) {
            //this should mean that nothing has been filed out. Just give back the minimum
            return monthlyStorageFee;
        }

        int monthInYearIndex = Util.getMonthInYearIndex();
        // Indices 0 to 8 take the first rate set; any other value, including negatives, takes the
        // higher set.
        if (monthInYearIndex >= 0 && monthInYearIndex <= 8) {
            //pricing type 2 is charged per cubic foot, cheaper for clothing, shoes and bags
            if (buyBoxPrice == 2) {
                monthlyStorageFee = isInMainCategoryOfClothing ? 0.39f : 0.65f;
                return (volumeCubicFeet) * monthlyStorageFee;
            }

            // These types are priced per cubic meter. For example, 1 ft³ is 0.0283 m³, and at 26.0
            // that comes to about 0.74.
            if (buyBoxPrice == 4 || buyBoxPrice == 3
                || buyBoxPrice == 6 || buyBoxPrice == 7) {
                monthlyStorageFee = 26.0f;
                return monthlyStorageFee * volumeCubicMeters;
            }

            if (buyBoxPrice == 8) {
                monthlyStorageFee = 19.4f;
                return monthlyStorageFee * volumeCubicMeters;
            } else if (buyBoxPrice == 5) {
                monthlyStorageFee = 20.0f;
                return monthlyStorageFee * volumeCubicMeters;
            }

            // All remaining pricing types land here. The oversize rate is the lower of the two per
            // cubic foot, so 1 ft³ standard costs 0.69.
            monthlyStorageFee = isProductOversize ? 0.48f : .69f;
            return (volumeCubicFeet) * monthlyStorageFee;
        } else {
            //more expensive rates for the last months of the year
            if (buyBoxPrice == 2) {
                monthlyStorageFee = isInMainCategoryOfClothing ? 0.55f : 0.91f;
                return (volumeCubicFeet) * monthlyStorageFee;
            }

            if (buyBoxPrice == 4 || buyBoxPrice == 3
                    || buyBoxPrice == 6 || buyBoxPrice == 7) {
                monthlyStorageFee = 36.0f;
                return monthlyStorageFee * volumeCubicMeters;
            }

            if (buyBoxPrice == 8) {
                monthlyStorageFee = 26.5f;
                return monthlyStorageFee * volumeCubicMeters;
            } else if (buyBoxPrice == 5) {
                monthlyStorageFee = 28.0f;
                return monthlyStorageFee * volumeCubicMeters;
            }

            monthlyStorageFee = isProductOversize ? 1.20f : 2.40f;
            return (volumeCubicFeet) * monthlyStorageFee;
        }
    }

    public static List<String> generateAsinsListFromProductOrProductsList(Product product, List<Product> products) {
        // Returns an empty list when neither input is given. A non-null product takes precedence
        // over the list.
        if (product == null && (products == null || products.equals(Collections.<Product>emptyList()))) return new ArrayList<>();

        List<String> asinsList = new ArrayList<>();
        if (product != null) {
            asinsList.add(product.getIdentifiers().getMarketplaceAsin().getAsin());
        } else {
            for (Product p : products) {
                asinsList.add(p.getIdentifiers().getMarketplaceAsin().getAsin());
            }
        }
        return asinsList;
    }

    /**
     * Generates sku based on the given asin and the current date
     * @param asin - the asin; an empty string is returned when null
     * @return
     */
    public static String generateSkuFromAsinAndDate(String asin) {
        if (asin == null) return "";
        // The date part is precise only to the minute, so two calls with the same asin in the same
        // minute give the same sku. Locale.US keeps the digits ASCII.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
        //get the current date
        Date date = new Date();
        return String.format("%s-%s", asin, formatter.format(date));
    }

}
