package com.SolveDex.util;

import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps track of Amazon categories.
 */
@Singleton
public class AmazonCategoriesInstance {

    //clothing categories on Amazon (can be used mostly for filtering)
    private String[] clothingCategoriesArray;

    @Inject
    public AmazonCategoriesInstance() {
        if (clothingCategoriesArray == null) {
            clothingCategoriesArray = new String[] {"Tops", "Sweaters", "Bottoms", "Pants", "Capris", "Leggings",
                    "Jeans", "Skirts", "Shorts", "Dresses", "Blazers", "Jackets", "Outerwear", "Suits", "Tuxedos",
                    "Jumpsuits", "Rompers", "Overalls", "Athletic Wear", "Maternity Clothing",
                    "Intimate Apparel Underwear", "Apparel", "Underwear", "Sleepwear", "Swimwear", "Socks", "Hosiery",
                    "Belts", "Suspenders", "Men/Boys’ Wallets", "Shawls Pashminas", "Shawls", "Pashminas",
                    "Neckties Bow ties", "Gloves", "Scarves", "Hats", "Mittens", "Layette Sets", "Bodysuits",
                    "Rompers", "Dresses", "Bottoms", "Tops", "Sleepwear including Sleepers", "Clothing Sets",
                    "Hats", "Mittens", "Sweaters", "Outerwear", "Snowsuits", "Bibs", "Children’s Costumes"};
        }
    }

    /**
     * Checks to see if a category string is part of the clothing categories array
     * @param categoryLeaf - Leaf node of a category
     * @param allCategoriesOrganized - Categories separated by '|', ',' or spaces
     * @return - If any of these string match, this will return true; false otherwise
     */
    public boolean isClothingCategoryItem(String categoryLeaf, String allCategoriesOrganized) {
        if (categoryLeaf == null && allCategoriesOrganized == null) return false;
        // The leaf must appear inside a listed category, so "Top" matches "Tops" but "T-Shirts"
        // matches nothing. The comparison is case sensitive.
        if (categoryLeaf != null && !TextUtils.isEmpty(categoryLeaf)) {
            for (String clothingCategory : clothingCategoriesArray) {
                if (clothingCategory.contains(categoryLeaf)) {
                    return true;
                }
            }
        }
        if (allCategoriesOrganized != null && !TextUtils.isEmpty(allCategoriesOrganized)) {
            String enumeratedCategoriesList = allCategoriesOrganized;
            // Splits on '|', ',' or a single space, so "Clothing|Men, Jeans" gives "Clothing",
            // "Men", "", "Jeans". Multi-word entries such as "Athletic Wear" are broken apart, so
            // only one-word entries can match a token.
            String regex = "\\||,| ";
            String[] splitCategories = enumeratedCategoriesList.split(regex);
            for (String clothingCategory : clothingCategoriesArray) {
                for (String category : splitCategories) {
                    // Whole-token comparison that ignores case, unlike the substring check on the
                    // leaf above.
                    if (clothingCategory.equalsIgnoreCase(category)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
