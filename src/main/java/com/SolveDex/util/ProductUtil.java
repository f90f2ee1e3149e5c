/*
 * Reads display and pricing values out of parsed product records and out of an optional
 * GsProductData record. The product records cover item attributes, sales ranks, competitive
 * pricing, lowest-priced offer summaries, lowest offer listings and fee estimates; from them the
 * code derives categories, offer counts, best prices, shipping costs, weights, dimensions and
 * oversize checks. All methods are static and keep no state; the readers walk their object chain
 * with null checks and return a fixed default ("", null, 0, an empty set or -1) as soon as a link
 * is missing. Category, weight and dimension readers prefer GsProductData when it is passed, while
 * price lookups try summary offers, then lowest offer listings, then GsProductData offers.
 * ProductsInstance overloads only unwrap the current product, and shipping-cost and oversize
 * checks are built on the category, weight and dimension readers.
 */
package com.SolveDex.util;

import android.text.TextUtils;

import com.SolveDex.models.amazonBase.AttributeSets;
import com.SolveDex.models.amazonBase.DimensionsBase;
import com.SolveDex.models.amazonBase.Identifiers;
import com.SolveDex.models.amazonBase.ItemAttributes;
import com.SolveDex.models.amazonBase.ItemDimensions;
import com.SolveDex.models.amazonBase.LandedPrice;
import com.SolveDex.models.amazonBase.ListPrice;
import com.SolveDex.models.amazonBase.ListingPrice;
import com.SolveDex.models.amazonBase.MarketplaceAsin;
import com.SolveDex.models.amazonBase.PackageDimensions;
import com.SolveDex.models.amazonBase.Price;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonBase.Relationships;
import com.SolveDex.models.amazonBase.SalesRank;
import com.SolveDex.models.amazonBase.ShippingPrice;
import com.SolveDex.models.amazonBase.SmallImage;
import com.SolveDex.models.amazonBase.VariationParent;
import com.SolveDex.models.competitivePricingForAsin.CompetitivePrice;
import com.SolveDex.models.competitivePricingForAsin.CompetitivePricing;
import com.SolveDex.models.competitivePricingForAsin.NumberOfOfferListings;
import com.SolveDex.models.competitivePricingForAsin.TradeInValue;
import com.SolveDex.models.greatScout.GsOffer;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestOffersListingsForAsin.Qualifier;
import com.SolveDex.models.lowestPricedOffersForAsin.BuyBoxPrice;
import com.SolveDex.models.lowestPricedOffersForAsin.BuyBoxPrices;
import com.SolveDex.models.lowestPricedOffersForAsin.LowestPrice;
import com.SolveDex.models.lowestPricedOffersForAsin.NumberOfOffers;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.models.lowestPricedOffersForAsin.OfferCount;
import com.SolveDex.models.lowestPricedOffersForAsin.Summary;
import com.SolveDex.models.myFeesEstimate.FeeDetail;
import com.SolveDex.models.myFeesEstimate.FeesEstimate;
import com.SolveDex.models.myFeesEstimate.FeesEstimateIdentifier;
import com.SolveDex.models.myFeesEstimate.FeesEstimateResult;
import com.SolveDex.models.myFeesEstimate.FinalFee;
import com.SolveDex.util.instances.ProductsInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and the nested enum, so it is never instantiated and needs no setup or
 * call order.
 */
public class ProductUtil {

    /**
     * Condition labels; toString returns the capitalised label ("New", "Used", …), and that label
     * is what the lookups compare against condition strings in the response data, mostly ignoring
     * case.
     */
    public enum ProductConditionType {
        NEW("New"),
        USED("Used"),
        COLLECTIBLE("Collectible"),
        REFURBISHED("Refurbished"),
        CLUB("Club");

        /**
         * Label set once by the constructor and returned by toString; the comparisons in this
         * class depend on it matching the response spelling.
         */
        private String string;

        ProductConditionType(String parString) {
            string = parString;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Equals the number of enum constants (5 with the current list) and follows automatically if a
     * constant is added or removed.
     */
    public static final int productConditionsSize = ProductConditionType.values().length;

    /**
     * Never returns null: any missing link from product down to the title yields "", so callers
     * can show the result directly.
     */
    public static String getProductTitle(Product product) {
        if (product == null) { return ""; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return ""; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return ""; }
        String productTitle = itemAttributes.getTitle();
        if (productTitle == null) { return ""; }
        return productTitle;
    }

    /**
     * The instance itself is dereferenced without a check, so it must not be null; only a missing
     * current product yields null.
     */
    public static String getProductSmallImageUrl(ProductsInstance productsInstance) {
        Product currentProduct =  productsInstance.getCurrentProduct();
        if (currentProduct == null) { return null; }
        return getProductSmallImageUrl(currentProduct);
    }

    /**
     * Returns null rather than "" when any link is missing, unlike getProductTitle, so callers
     * must null-check before loading the URL.
     */
    public static String getProductSmallImageUrl(Product product) {
        if (product == null) { return null; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return null; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return null; }
        SmallImage smallImage =  itemAttributes.getSmallImage();
        if (smallImage == null) { return null; }
        return smallImage.getUrl();
    }

    /**
     * Unwraps the current product of the instance and returns 0 when there is none; the instance
     * must be non-null.
     */
    public static long getProductSalesRank(ProductsInstance productsInstance) {
        Product currentProduct = productsInstance.getCurrentProduct();
        if (currentProduct == null) { return 0; }
        return getProductSalesRank(currentProduct);
    }

    /**
     * Picks one rank from possibly several category ranks: the first entry whose category id
     * contains "display_on_website", otherwise the first entry in the list; 0 means no rank data
     * at all.
     */
    public static long getProductSalesRank(Product product) {
        if (product == null) { return 0; }
        List<SalesRank> salesRankList = product.getSalesRanksList();
        // Comparing with Collections.emptyList() is a list equality test, so it is true exactly
        // when the list has no elements.
        if ((salesRankList != null) && !salesRankList.equals(Collections.emptyList())) {
            SalesRank mainSalesRank = null;
            for (SalesRank salesRank : salesRankList) {
                String productCategoryId = salesRank.getProductCategoryId();
                // The break keeps the first matching entry, so if two entries qualify, the earlier
                // one in list order wins.
                if (productCategoryId.contains("display_on_website")) {
                    mainSalesRank = salesRank;
                    break;
                }
            }
            if (mainSalesRank != null) {
                return mainSalesRank.getRank();
            }
            else {
                // No preferred entry found, so the first rank in response order is used; for ranks
                // [(a, 1500), (b, 40)] with no match, 1500 is returned.
                return salesRankList.get(0).getRank();
            }
        }
        return 0;
    }

    // Returns parent category
    private static String getProductCategory(Product product, GsProductData gsProductData) {
        // Returns the parent category: the GsProductData product group when that record is given,
        // otherwise the product group, then the binding, then "". The product is only dereferenced
        // when gsProductData is null, and the first check guarantees it is non-null then.
        if (product == null && gsProductData == null) { return ""; }
        if (gsProductData != null) {
            return GsProductUtil.getProductDataProductGroup(gsProductData);
        }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return ""; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return ""; }
        String productGroup = itemAttributes.getProductGroup();
        if (productGroup != null) { return productGroup; }
        String binding = itemAttributes.getBinding();
        if (binding != null) { return binding; }
        return "";
    }

    // Returns a product category's base category
    private static String getSingleMainProductCategoryUpdated(Product product, GsProductData gsProductData) {
        // Returns the first "|"-separated segment of getMainProductCategoriesUpdated, so "Abis
        // Book|Book" becomes "Abis Book"; an empty input gives "" because splitting "" yields one
        // empty element.
        String mainProductCategoriesUpdated = getMainProductCategoriesUpdated(product, gsProductData);
        if (mainProductCategoriesUpdated == null) { return ""; }
        // The pipe is escaped because String.split takes a regular expression in which a bare "|"
        // would be the alternation operator.
        return mainProductCategoriesUpdated.split("\\|")[0];
    }

    /**
     * Builds "TypeName|Group" from the item attributes, each part with underscores turned into
     * spaces and passed through Util.capitalizeEveryWordInString. Either part may be missing, and
     * the separator is only written between two parts. With GsProductData present, its product
     * group is returned instead and the product is not read.
     */
    private static String getMainProductCategoriesUpdated(Product product, GsProductData gsProductData) {
        if (product == null && gsProductData == null) { return ""; }
        if (gsProductData != null) {
            return GsProductUtil.getProductDataProductGroup(gsProductData);
        }
        StringBuilder mainCategoriesUpdated = new StringBuilder();
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return mainCategoriesUpdated.toString(); }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes != null) {
            String productTypeName = itemAttributes.getProductTypeName();
            String productGroup = itemAttributes.getProductGroup();
            // TextUtils.isEmpty already treats null as empty, so the explicit null test only
            // repeats that check; an empty type name simply adds nothing.
            if (productTypeName != null && !TextUtils.isEmpty(productTypeName)) {
                mainCategoriesUpdated.append(Util.capitalizeEveryWordInString(productTypeName.replace("_", " ")));
            }
            if (productGroup != null && !TextUtils.isEmpty(productGroup)) {
                // Adding the separator only when something is already written keeps the result
                // free of a leading "|" when the type name was missing.
                if (mainCategoriesUpdated.length() > 0) { mainCategoriesUpdated.append("|"); }
                mainCategoriesUpdated.append(Util.capitalizeEveryWordInString(productGroup.replace("_", " ")));
            }
        }
        return mainCategoriesUpdated.toString();
    }

    // TODO: continue adding sub-category names (that do not have an amazon main category)
    private static String getProductCategoriesUpdated(Product product, GsProductData gsProductData) {
        // Adds extra category names derived from matches in the split category list, using
        // "Computer Accessories" for "Keyboards" and "Video Game Consoles" for "Gaming Mice",
        // joined with "|" by Util.constructSymbolSeparatedString.
        if (product == null && gsProductData == null) { return ""; }
        // TODO: write technique for pulling categories from product page
        String categoriesAll = "";
        String[] splitCategories = categoriesAll.split("\\|");
        List<String> splitCategoriesList = Arrays.asList(splitCategories);

        // Add categories not provided by Amazon to a product's list of categories
        if (splitCategoriesList.contains("Keyboards")) {
            categoriesAll = Util.constructSymbolSeparatedString(categoriesAll, "Computer Accessories", "|");
        }
        if (splitCategoriesList.contains("Gaming Mice")) {
            categoriesAll = Util.constructSymbolSeparatedString(categoriesAll, "Video Game Consoles", "|");
        }
        return categoriesAll;
    }

    /**
     * Joins the single main category, the full main category list and the extra categories into
     * one "|"-separated string, so the first main segment appears twice: main "A|B" gives "A|A|B".
     * When GsProductData is present, later steps can replace the whole string: tires or wheels
     * under automotive parts become the product type. After that, a non-null category name other
     * than "?" replaces it, taking the first non-null of the type, the group and the data's own
     * category in that order, where the type and group only count for the apparel-like values
     * listed.
     */
    public static String getAllProductCategories(Product product, GsProductData gsProductData) {
        if (product == null && gsProductData == null) { return ""; }
        String mainProductCategoryUpdated = getSingleMainProductCategoryUpdated(product, gsProductData);
        String mainProductCategoriesUpdated = getMainProductCategoriesUpdated(product, gsProductData);
        String productCategoriesUpdated = getProductCategoriesUpdated(product, gsProductData);

        // The GsProductData product type is appended with a leading "|" to the extra categories,
        // so it ends up as the last segment of the merged string.
        if (gsProductData != null) {
            // add gs product type as category
            String gsProductTypeAsCategory = GsProductUtil.getProductDataProductType(gsProductData);
            if (gsProductTypeAsCategory != null && !TextUtils.isEmpty(gsProductTypeAsCategory)) {
                productCategoriesUpdated = productCategoriesUpdated.concat(String.format("|%s", gsProductTypeAsCategory));
            }
        }

        // Merge product categories into one string, delimited by '|'
        StringBuilder allProductCategories = new StringBuilder();
        // Each of the three parts is appended only when non-empty, and "|" is written only between
        // parts that exist, so missing parts leave no empty segments of their own.
        if (mainProductCategoryUpdated != null && !TextUtils.isEmpty(mainProductCategoryUpdated)) {
            allProductCategories.append(mainProductCategoryUpdated);
        }
        if (mainProductCategoriesUpdated != null && !TextUtils.isEmpty(mainProductCategoriesUpdated)) {
            if (allProductCategories.length() > 0) { allProductCategories.append("|"); }
            allProductCategories.append(mainProductCategoriesUpdated);
        }
        if (productCategoriesUpdated != null && !TextUtils.isEmpty(productCategoriesUpdated)) {
            if (allProductCategories.length() > 0) { allProductCategories.append("|"); }
            allProductCategories.append(productCategoriesUpdated);
        }

        // Transform certain product categories that can appear as multiple equivalent versions for our algorithms
        String categoryName = null;
        // Starts the override candidate with the GsProductData category; with no GsProductData it
        // stays null and the merged string is returned as built.
        if (gsProductData != null) {
            categoryName = gsProductData.getCategory();
            String productType = GsProductUtil.getProductDataProductType(gsProductData);
        }
        // Compared in lower case, so "Automotive Parts" and "automotive parts" both match, and the
        // replacement keeps the product type's own spelling such as "Tires".
        if (gsProductData != null && mainProductCategoryUpdated.toLowerCase().contains("automotive parts")) {
            String productType = GsProductUtil.getProductDataProductType(gsProductData);
            if (productType != null) {
                if (productType.equalsIgnoreCase("tires") || productType.equalsIgnoreCase("wheels")) {
                    allProductCategories = new StringBuilder(productType);
                }
            }
        }
        // Each alternative repeats the null guard, so the group override applies only when
        // GsProductData exists and its group equals one of apparel, shoes, clothing, eyewear,
        // watches or watch, ignoring case.
        if ((gsProductData != null) && ((gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("apparel"))
                || ((gsProductData != null) && (gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("shoes"))
                || ((gsProductData != null) && (gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("clothing"))
                || ((gsProductData != null) && (gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("eyewear"))
                || ((gsProductData != null) && (gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("watches"))
                || ((gsProductData != null) && (gsProductData.getProductGroup() != null) && gsProductData.getProductGroup().equalsIgnoreCase("watch"))) {
            categoryName = gsProductData.getProductGroup();
        }
        // Runs after the group check, so when both the group and the type are in the apparel-like
        // list, the type wins as the category name.
        if ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("apparel"))
                || ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("shoes")))
                || ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("clothing")))
                || ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("eyewear")))
                || ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("watches")))
                || ((gsProductData != null) && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("watch")))) {
            categoryName = gsProductData.getType();
        }
        // "?" is treated as no category, so such a value leaves the merged string in place instead
        // of replacing it.
        if (categoryName != null && !categoryName.equals("?")) {
            allProductCategories = new StringBuilder(categoryName);
        }
        return allProductCategories != null ? allProductCategories.toString() : "";
    }

    /**
     * Reduces the merged categories to one base name: any occurrence of "pantry" gives "Pantry",
     * then any occurrence of "book" gives "Book", otherwise the first "|" segment. Matching is by
     * substring and ignores case, so "Books" or "Audiobook" also give "Book", and an empty merge
     * gives "".
     */
    public static String getProductBaseCategory(Product product, GsProductData gsProductData) {
        if (product == null && gsProductData == null) { return ""; }
        String productCategoryTypesList = getAllProductCategories(product, gsProductData);
        return (!TextUtils.isEmpty(productCategoryTypesList)) ? (productCategoryTypesList.toLowerCase().contains("pantry")) ? "Pantry" : (productCategoryTypesList.toLowerCase().contains("book")) ? "Book" : productCategoryTypesList.split("\\|")[0] : "";
    }

    /**
     * Returns a one-element array holding "" instead of null when authors are missing, so callers
     * can index [0] without a length check.
     */
    public static String[] getProductAuthors(Product product) {
        if (product == null) { return new String[]{""}; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return new String[]{""}; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return new String[]{""}; }
        String[] authors = itemAttributes.getAuthors();
        if (authors == null) { return new String[]{""}; }
        return authors;
    }

    /**
     * Joins product group and binding with "|", for example group "Book" and binding "Paperback"
     * give "Book|Paperback"; if only one is present it is returned alone, and neither gives "".
     */
    public static String getCombinedCategoryFromProductGroupAndBinding(Product product) {
        if (product == null) { return ""; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return ""; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return ""; }
        String productGroup = itemAttributes.getProductGroup();
        String binding = itemAttributes.getBinding();
        StringBuilder combinedCategory = new StringBuilder();
        if (productGroup != null && !TextUtils.isEmpty(productGroup)) {
            combinedCategory.append(productGroup);
        }
        if (binding != null && !TextUtils.isEmpty(binding)) {
            if (!TextUtils.isEmpty(combinedCategory)) {
                combinedCategory.append("|");
            }
            combinedCategory.append(binding);
        }
        return combinedCategory.toString();
    }

    /**
     * Unwraps the current product of a non-null instance; 0 when there is no current product.
     */
    public static int getSummaryNumberOfProductOffersForCondition(ProductsInstance productsInstance, ProductConditionType productConditionType) {
        Product currentProduct =  productsInstance.getCurrentProduct();
        if (currentProduct == null) { return 0; }
        return getSummaryNumberOfProductOffersForCondition(currentProduct, productConditionType);
    }

    /**
     * Reads the offer-listing count map from competitive pricing and returns the value whose key
     * equals the condition label ignoring case. If several keys differ only in case, the first one
     * met in map iteration order is used.
     */
    public static int getSummaryNumberOfProductOffersForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) { return 0; }
        CompetitivePricing competitivePricing =  product.getCompetitivePricing();
        if (competitivePricing == null) { return 0; }
        NumberOfOfferListings numberOfOfferListings =  competitivePricing.getNumberOfOfferListings();
        if (numberOfOfferListings == null) { return 0; }
        Map<String, Integer> offerListingCountMap = numberOfOfferListings.getOfferListingCountMap();
        // A null or empty map returns 0 straight away, so absent data and a real zero count look
        // the same to callers.
        if ((offerListingCountMap == null) || offerListingCountMap.equals(Collections.emptyMap())) { return 0; }
        for ( Map.Entry<String, Integer> entry : offerListingCountMap.entrySet() ) {
            String condition = entry.getKey();
            // The Integer is unboxed here, so a null count stored under a key would throw rather
            // than be skipped.
            int offers = entry.getValue();
            if (condition.equalsIgnoreCase(productConditionType.toString())) { return offers; }
        }
        return 0;
    }

    /**
     * Sums the per-condition counts over all five condition labels; conditions absent from the map
     * add 0, so {New=4, Used=2} gives 6.
     */
    public static int getSummaryTotalNumberOfProductOffers(Product product) {
        if (product == null) { return 0; }
        return getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.NEW) + getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.USED) + getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.COLLECTIBLE) + getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.REFURBISHED) + getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.CLUB);
    }

    /**
     * Tries the competitive-pricing count map first with an exact, case-sensitive key lookup on
     * the condition label. Only if the map exists but lacks that key does it fall back to the
     * lowest-priced offers summary, returning the first entry whose condition matches ignoring
     * case. A null map or a null summary ends the search with 0.
     */
    public static int getNumberOfOfferListingsForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) { return 0; }
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return 0; }
        NumberOfOfferListings numberOfOfferListings = competitivePricing.getNumberOfOfferListings();
        if (numberOfOfferListings == null) { return 0; }

        Map<String, Integer> offerListingCountMap = numberOfOfferListings.getOfferListingCountMap();
        if (offerListingCountMap == null) { return 0; }
        // containsKey is exact, so a key "new" would miss here and the method would continue to
        // the summary counts instead.
        if (offerListingCountMap.containsKey(productConditionType.toString())) { return offerListingCountMap.get(productConditionType.toString()); }

        // Reached only when the count map exists but has no entry for the condition label.
        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        if (lowestPricedOffersSummary == null) { return 0; }
        NumberOfOffers numberOfOffers = lowestPricedOffersSummary.getNumberOfOffers();
        if (numberOfOffers == null) { return 0; }
        List<OfferCount> offerCountList = numberOfOffers.getOfferCountList();
        if (offerCountList == null) { return 0; }
        for (OfferCount offerCount : offerCountList) {
            if (offerCount.getCondition().equalsIgnoreCase(productConditionType.toString())) { return offerCount.getCount(); }
        }
        return 0;
    }

    public static int getNumberOfProductOffersForCondition(ProductsInstance productsInstance, ProductConditionType productConditionType) {
        Product currentProduct =  productsInstance.getCurrentProduct();
        if (currentProduct == null) { return 0; }
        return getNumberOfProductOffersForCondition(currentProduct, productConditionType);
    }

    // TODO: improve resilience of this function
    public static int getNumberOfProductOffersForCondition(Product product, ProductConditionType productConditionType) {
        // Sums every summary offer count whose condition matches the label ignoring case, so
        // entries New/3 and New/5 on different fulfillment channels give 8. When the summary has
        // no usable list, it adds getNumberOfOfferListingsConsidered from each lowest offer
        // listing with that exact condition. A present but non-matching summary returns 0 without
        // trying the listings.
        if (product == null || productConditionType == null) { return 0; }
        int numberOfOffers = 0;
        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        // The whole chain must be non-null and the list non-empty before the summary is used; any
        // gap moves the count to the lowest-offer-listing source.
        if (lowestPricedOffersSummary != null && lowestPricedOffersSummary.getNumberOfOffers() != null && lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList() != null && !lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList().equals(Collections.emptyList())) {
            // Sum the offer counts that match the condition type
            List<OfferCount> offerCountList = lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList();
            for (OfferCount offerCount : offerCountList) {
                String condition = offerCount.getCondition();
                if (condition.equalsIgnoreCase(productConditionType.toString())) {
                    numberOfOffers += offerCount.getCount();
                }
            }
            return numberOfOffers;
        }
        // Fall back to the number of offer listings by condition type
        Set<LowestOfferListing> lowestOfferListing = product.getLowestOfferListingList();
        if (lowestOfferListing != null) {
            for (LowestOfferListing lowestOfferListingItem : lowestOfferListing) {
                Qualifier qualifier = lowestOfferListingItem.getQualifier();
                if (qualifier != null) {
                    String itemConditionString = qualifier.getItemCondition();
                    if (itemConditionString != null) {
                        // Unlike the summary branch, this comparison is case-sensitive, so
                        // listings must spell the condition exactly as the enum label.
                        boolean lowestOfferListingConditionMatches
                                = itemConditionString.equals(productConditionType.toString());
                        if (lowestOfferListingConditionMatches) {
                            numberOfOffers += lowestOfferListingItem.getNumberOfOfferListingsConsidered();
                        }
                    }
                }
            }
        }
        return numberOfOffers;
    }

    /**
     * Counts offers whose fulfillment channel is "amazon" (ignoring case) across all conditions,
     * using the summary counts when present and otherwise the listings' considered counts. Entries
     * Amazon/2 and Merchant/5 give 2.
     */
    public static int getTotalNumberOfFbaOffers(Product product) {
        if (product == null) { return 0; }
        int totalNumberOfOffers = 0;
        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        if (lowestPricedOffersSummary != null && lowestPricedOffersSummary.getNumberOfOffers() != null && lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList() != null && !lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList().equals(Collections.emptyList())) {
            List<OfferCount> offerCountList = lowestPricedOffersSummary.getNumberOfOffers().getOfferCountList();
            for (OfferCount offerCount : offerCountList) {
                String fulfillmentChannel = offerCount.getFulfillmentChannel();
                // Called on each entry's fulfillment channel, so every summary entry must carry a
                // non-null channel string.
                if (fulfillmentChannel.equalsIgnoreCase("amazon")) {
                    totalNumberOfOffers += offerCount.getCount();
                }
            }
            return totalNumberOfOffers;
        }
        Set<LowestOfferListing> lowestOfferListing = product.getLowestOfferListingList();
        if (lowestOfferListing != null) {
            for (LowestOfferListing lowestOfferListingItem : lowestOfferListing) {
                Qualifier qualifier = lowestOfferListingItem.getQualifier();
                if (qualifier != null) {
                    String fulfillmentChannelString = qualifier.getFulfillmentChannel();
                    if (fulfillmentChannelString != null) {
                        boolean fbaConditionMatches
                                = fulfillmentChannelString.equalsIgnoreCase("amazon");
                        if (fbaConditionMatches) {
                            totalNumberOfOffers += lowestOfferListingItem.getNumberOfOfferListingsConsidered();
                        }
                    }
                }
            }
        }
        return totalNumberOfOffers;
    }

    // Tries to return the lowest price based on the condition and fba cases
    public static float getBestProductPriceOfferForCondition(Product product, GsProductData gsProductData, ProductConditionType productConditionType, boolean allowFbaOffers, boolean allowMfnOnly) {
        // Returns the smallest price from the tiered price set for the condition and fulfillment
        // flags, or 0 when no tier produced a price. For {12.5, 9.99, 15.0} the result is 9.99;
        // since 0 also means "no offers", callers cannot tell a free offer from no data.
        if ((product == null && gsProductData == null) || productConditionType == null) { return 0f; }
        Set<Float> priceListForCondition = getPricesListForConditionAndFba(product, gsProductData, productConditionType.toString(), allowFbaOffers, allowMfnOnly);
        if (priceListForCondition == null) { return 0f; }
        List<Float> priceList = new ArrayList<>(priceListForCondition);
        float lowestPriceForCondition = 0.0f;
        // The running minimum starts at the first element; Float.compare > 0 replaces it only with
        // a strictly smaller price, so ties keep the earlier value.
        if (!priceList.equals(Collections.emptyList())) {
            float possiblyLowerPrice = priceList.get(0);
            lowestPriceForCondition = possiblyLowerPrice;
            for (float price : priceList) {
                if (Float.compare(possiblyLowerPrice, price) > 0) {
                    possiblyLowerPrice = price;
                    lowestPriceForCondition = possiblyLowerPrice;
                }
            }
        }
        return lowestPriceForCondition;
    }

    // Produce a list of prices based on the condition and fba cases
    private static Set<Float> getPricesListForConditionAndFba(Product product, GsProductData gsProductData, String productConditionType, boolean allowFbaOffers, boolean allowMfnOnly) {
        // Builds the candidate price set by trying tiers in order until one yields prices. With
        // allowFbaOffers: FBA offers for the condition, then non-FBA for it, then FBA New, Used
        // and Collectible. With allowMfnOnly: one more pass for the condition using the same
        // (true, true) filter. Finally, with neither flag the condition is tried non-FBA and then
        // New, Used and Collectible; otherwise any channel, in the same order. For allowFbaOffers
        // with only MFN Used offers and condition New, the FBA tiers are empty, so the any-channel
        // Used tier supplies the prices.
        if ((product == null && gsProductData == null) || productConditionType == null) { return null; }
        Set<LowestPrice> lowestPriceList;
        Set<LowestOfferListing> lowestOfferListing;
        Set<GsOffer> gsOffers;
        if (product != null) {
            lowestOfferListing = product.getLowestOfferListingList();
            Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
            // Nested ternaries give null when the summary or its LowestPrices wrapper is missing;
            // a null set later makes that source skipped.
            lowestPriceList = (lowestPricedOffersSummary != null) ? (lowestPricedOffersSummary.getLowestPrices() != null) ? lowestPricedOffersSummary.getLowestPrices().getLowestPriceList() : null : null;
        }
        else {
            lowestPriceList = null;
            lowestOfferListing = null;
        }
        if (gsProductData != null) {
            gsOffers = gsProductData.getOfferSet();
        }
        else {
            gsOffers = null;
        }
        // Returning null instead of an empty set tells getBestProductPriceOfferForCondition there
        // was no price source at all; it maps that to 0.
        if (lowestPriceList == null && lowestOfferListing == null && gsOffers == null) { return null; }
        // Roll through multiple tiers for fetching the price - displaying whatever is possible
        String productConditionTypeNew = ProductConditionType.NEW.toString();
        String productConditionTypeUsed = ProductConditionType.USED.toString();
        String productConditionTypeCollectible = ProductConditionType.COLLECTIBLE.toString();
        // A LinkedHashSet drops duplicate prices and keeps insertion order, so two offers at 9.99
        // count once and the order stays as the source listed them.
        Set<Float> priceListSet = new LinkedHashSet<>();
        // Each later tier runs only while the set is still empty, so prices from different tiers
        // are never mixed.
        if (allowFbaOffers) {
            // Add all fba offers for conditionType
            priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionType, true, true));
            // Add non-fba offers for conditionType
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionType, false, false)); }
            // Add all fba offers for other conditionTypes
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeNew, true, true)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeUsed, true, true)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeCollectible, true, true)); }
            // Returns early only with prices; an empty set from the FBA tiers falls through to the
            // later tiers below.
            if (!priceListSet.equals(Collections.emptySet())) { return priceListSet; }
        }
        // The two booleans passed are the same FBA-only pair used for the first FBA tier above.
        if (allowMfnOnly) { // TODO: INCLUDES HYBRID seller's MFN offers as valid inventory for arbing against
            priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionType, true, true));
            if (!priceListSet.equals(Collections.emptySet())) { return priceListSet; }
        }
        // The condition tier runs first, and New, Used and Collectible are tried afterwards as
        // backups in that fixed order.
        if (!allowFbaOffers && !allowMfnOnly) {
            // Add non-fba offers for the conditionType, then for other conditionTypes as a backup
            priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionType, false, false));
            // A backup condition tier runs only while no earlier tier added a price; the condition
            // being looked up may itself be New, which then repeats the first query.
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeNew, false, false)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeUsed, false, false)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeCollectible, false, false)); }
        }
        else {
            // Add all offers (of any fulfillment type) for the conditionType, then for other conditionTypes as a backup
            priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionType, false, true));
            // Same backup order as the non-FBA chain, but with the filter pair (false, true),
            // which accepts offers on any fulfillment channel.
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeNew, false, true)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeUsed, false, true)); }
            if (priceListSet.size() == 0) { priceListSet.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(lowestPriceList, lowestOfferListing, gsOffers, productConditionTypeCollectible, false, true)); }
        }
        // May be empty here even though a source existed, which the caller treats the same as no
        // prices.
        return priceListSet;
    }

    // Get Lowest Prices to be utilized for certain views
    public static Set<LowestPrice> getLowestPriceList(Product product, boolean allowOnlyFbaPrice) {
        // Returns a new filtered copy of the summary's lowest prices: with allowOnlyFbaPrice only
        // "amazon"-channel entries, otherwise all entries. Null when the product, summary or price
        // list is missing; this differs from an empty set, which means the filter removed
        // everything.
        if (product == null) { return null; }
        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        Set<LowestPrice> lowestPriceList = (lowestPricedOffersSummary != null && lowestPricedOffersSummary.getLowestPrices() != null) ? lowestPricedOffersSummary.getLowestPrices().getLowestPriceList() : null;
        if (lowestPriceList == null) { return null; }
        Set<LowestPrice> listWithFbaFilter = new LinkedHashSet<>();
        for (LowestPrice lowestPrice : lowestPriceList) {
            String fulfillmentChannel = lowestPrice.getFulfillmentChannel();
            // The channel is only read when allowOnlyFbaPrice is true, because && short-circuits;
            // without the filter a null channel cannot throw here.
            boolean addingFbaProduct = allowOnlyFbaPrice && fulfillmentChannel.equalsIgnoreCase("amazon");
            boolean addingNonFbaProduct = !allowOnlyFbaPrice;
            if (addingFbaProduct || addingNonFbaProduct) { listWithFbaFilter.add(lowestPrice); }
        }
        return listWithFbaFilter;
    }

    // Grab prices from best source of price data
    // allowOnlyFbaPrice keeps only FBA offers; without allowFbaPrice, FBA offers are left out
    private static Set<Float> getPriceListFromLowestPricedOffersOrLowestOfferListings(Set<LowestPrice> lowestPriceList, Set<LowestOfferListing> lowestOfferListing, Set<GsOffer> gsOfferSet, String productConditionType, boolean allowOnlyFbaPrice, boolean allowFbaPrice) {
        // Uses only the first non-empty source, in the order summary lowest prices, then lowest
        // offer listings, then GsProductData offers. A source that exists but has no matching
        // condition still wins, so lower-priority sources are not consulted. With no usable
        // source, an empty set is returned.
        if ((lowestPriceList != null) && !lowestPriceList.equals(Collections.emptySet())) {
            return getPriceListForLowestPricedOfferList(lowestPriceList, productConditionType, allowOnlyFbaPrice, allowFbaPrice);
        }
        else if ((lowestOfferListing != null) && !lowestOfferListing.equals(Collections.emptySet())) {
            return getPriceListForLowestOfferListingsList(lowestOfferListing, productConditionType, allowOnlyFbaPrice, allowFbaPrice);
        }
        else if ((gsOfferSet != null) && !gsOfferSet.equals(Collections.emptySet())) {
            return getPriceListForGsOfferList(gsOfferSet, productConditionType, allowOnlyFbaPrice, allowFbaPrice);
        }
        return new LinkedHashSet<>();
    }

    /**
     * Collects listing plus shipping for each summary lowest price whose condition matches
     * ignoring case, then keeps it only if it passes the fulfillment filter. A missing listing or
     * shipping part counts as 0.
     */
    private static Set<Float> getPriceListForLowestPricedOfferList(Set<LowestPrice> lowestPriceList, String productConditionType, boolean allowOnlyFbaPrice, boolean allowFbaPrice) {
        Set<Float> priceList = new LinkedHashSet<>();
        for (LowestPrice lowestPrice : lowestPriceList) {
            String conditionString = lowestPrice.getCondition();
            String fulfillmentChannel = lowestPrice.getFulfillmentChannel();
            if (conditionString != null && conditionString.equalsIgnoreCase(productConditionType)) {
                ListingPrice listingPriceObj = lowestPrice.getListingPrice();
                ShippingPrice shippingPriceObj = lowestPrice.getShippingPrice();
                // Prices are summed in float, so 9.99 + 3.99 becomes about 13.98 with float
                // rounding, and equal sums from different offers collapse into one entry of the
                // set.
                float price = 0.0f;
                if (listingPriceObj != null) {
                    float listingPrice = listingPriceObj.getAmount();
                    price += listingPrice;
                }
                if (shippingPriceObj != null) {
                    float shippingPrice = shippingPriceObj.getAmount();
                    price += shippingPrice;
                }
                // The filter pairs work as follows: (true, true) keeps only FBA, (false, true)
                // keeps all, (false, false) keeps only non-FBA, and (true, false) keeps nothing.
                // The channel string is read here, so matching entries need a non-null fulfillment
                // channel.
                if ((allowOnlyFbaPrice && fulfillmentChannel.equalsIgnoreCase("amazon") || !allowOnlyFbaPrice)
                        && (allowFbaPrice || !fulfillmentChannel.equalsIgnoreCase("amazon"))) {
                    priceList.add(price);
                }
            }
        }
        return priceList;
    }

    /**
     * Same price collection as the summary version but over lowest offer listings, where condition
     * and channel come from the qualifier and price from the listing's Price object.
     */
    private static Set<Float> getPriceListForLowestOfferListingsList(Set<LowestOfferListing> lowestOfferListing, String productConditionType, boolean allowOnlyFbaPrice, boolean allowFbaPrice) {
        Set<Float> priceList = new LinkedHashSet<>();
        for (LowestOfferListing lowestOfferListingItem : lowestOfferListing) {
            Price priceObj = lowestOfferListingItem.getPrice();
            Qualifier qualifierObj = lowestOfferListingItem.getQualifier();
            // Listings without a price or qualifier are skipped entirely rather than counted as 0,
            // so they never add a zero price to the set.
            if (priceObj == null || qualifierObj == null) { continue; }
            String conditionString = qualifierObj.getItemCondition();
            // Computed before the condition test; a missing or non-"amazon" channel counts as
            // non-FBA, so such listings pass the non-FBA filters.
            boolean isFba = isLowestOfferListingFba(lowestOfferListingItem);
            if (conditionString != null && conditionString.equalsIgnoreCase(productConditionType)) {
                ListingPrice listingPriceObj = priceObj.getListingPrice();
                ShippingPrice shippingPriceObj = priceObj.getShippingPrice();
                float price = 0.0f;
                if (listingPriceObj != null) {
                    float listingPrice = listingPriceObj.getAmount();
                    price += listingPrice;
                }
                if (shippingPriceObj != null) {
                    float shippingPrice = shippingPriceObj.getAmount();
                    price += shippingPrice;
                }
                if ((allowOnlyFbaPrice && isFba || !allowOnlyFbaPrice) && (allowFbaPrice || !isFba)) {
                    priceList.add(price);
                }
            }
        }
        return priceList;
    }

    /**
     * Collects GsProductData offer prices that already include shipping, applying the same
     * fulfillment filter pairs as the other sources.
     */
    private static Set<Float> getPriceListForGsOfferList(Set<GsOffer> gsOfferSet, String productConditionType, boolean allowOnlyFbaPrice, boolean allowFbaPrice) {
        Set<Float> priceList = new LinkedHashSet<>();
        for (GsOffer gsOffer : gsOfferSet) {
            int conditionIdAsInt = gsOffer.getCondition();
            boolean isFba = gsOffer.isFba();
            // The offer condition is an integer id, so the label match is delegated to
            // GsProductUtil.checkIfPbConditionMatchesKeepaCondition rather than compared as text.
            if (GsProductUtil.checkIfPbConditionMatchesKeepaCondition(productConditionType, conditionIdAsInt)) {
                float price = gsOffer.getPriceIncludingShipping();
                if ((allowOnlyFbaPrice && isFba || !allowOnlyFbaPrice) && (allowFbaPrice || !isFba)) {
                    priceList.add(price);
                }
            }
        }
        return priceList;
    }

    /**
     * True only when the qualifier exists and its channel equals "amazon" ignoring case; any
     * missing part gives false.
     */
    public static boolean isLowestOfferListingFba(LowestOfferListing lowestOfferListingItem) {
        if (lowestOfferListingItem == null) { return false; }
        Qualifier qualifierObj = lowestOfferListingItem.getQualifier();
        if (qualifierObj != null) {
            String fulfillmentChannelString = qualifierObj.getFulfillmentChannel();
            if (fulfillmentChannelString != null && fulfillmentChannelString.equalsIgnoreCase("amazon")) {
                return true;
            }
        }
        return false;
    }

    // Convert string representing product condition from amazon to enumerated type
    public static ProductConditionType getProductConditionTypeForConditionString(String conditionTypeString) {
        // Maps an exact, case-sensitive label to its enum constant. Null, unknown labels and
        // different casing such as "used" all fall back to NEW.
        ProductConditionType productConditionType = ProductConditionType.NEW;
        if (conditionTypeString == null) { return productConditionType; }
        switch (conditionTypeString) {
            case "New":
                productConditionType = ProductConditionType.NEW;
                break;
            case "Used":
                productConditionType = ProductConditionType.USED;
                break;
            case "Collectible":
                productConditionType = ProductConditionType.COLLECTIBLE;
                break;
            case "Refurbished":
                productConditionType = ProductConditionType.REFURBISHED;
                break;
            case "Club":
                productConditionType = ProductConditionType.CLUB;
                break;
        }
        return productConditionType;
    }

    // All possible product condition types
    public static  List<ProductConditionType> getProductConditionTypeList() {
        // Returns a fresh mutable list in enum declaration order each call, so callers may modify
        // it without affecting other callers.
        List<ProductConditionType> productConditionTypeList = new ArrayList<>();
        productConditionTypeList.add(ProductConditionType.NEW);
        productConditionTypeList.add(ProductConditionType.USED);
        productConditionTypeList.add(ProductConditionType.COLLECTIBLE);
        productConditionTypeList.add(ProductConditionType.REFURBISHED);
        productConditionTypeList.add(ProductConditionType.CLUB);
        return productConditionTypeList;
    }

    // returns true if the product is in some way related to media
    //    - used for special shipping cost calculation
    public static boolean isMediaProduct(Product product, GsProductData gsProductData) {
        // Builds one space-joined text from the parent category, the base category and, with
        // GsProductData, its product type, then tests it against media keywords by substring,
        // ignoring case. The keyword list depends on the locale: the merchant's active locale when
        // GsProductData is present, otherwise "com".
        String productCategory = getProductCategory(product, gsProductData);
        String baseCategory = getProductBaseCategory(product, gsProductData);
        // Null parts become "" so the format never prints "null", for example "Book Book" when
        // both parts are "Book".
        String topCategory = String.format("%s %s",
                (productCategory == null) ? "" : productCategory,
                (baseCategory == null) ? "" : baseCategory);
        // todo: make GS keep type
        if (gsProductData != null) {
           String gsProductType = GsProductUtil.getProductDataProductType(gsProductData);
            if (gsProductType != null) {
                topCategory = topCategory.concat(String.format(" %s", gsProductType));
            }
        }
        // Without GsProductData the locale is fixed to "com", so product-only lookups always use
        // the com/ca keyword list.
        String locale;
        if (gsProductData != null) {
            locale = UserUtil.getMerchantActiveLocale();
        }
        else {
            locale = "com";
        }

        if (topCategory != null && !TextUtils.isEmpty(topCategory) && !TextUtils.isEmpty(locale)) {
            // US / CA marketplaces
            if (locale.equals("com") || locale.equals("ca")) {
                // Get rid of junk categories causing bugs
                if (topCategory.toLowerCase().contains("video game accessories".toLowerCase())
                        && !topCategory.toLowerCase().contains("video games".toLowerCase())) {
                    return false;
                }
                // Substring matching over the joined text means short keywords like "cd" or
                // "video" also match longer words that contain them, not only whole category
                // names.
                boolean isMedia = topCategory.toLowerCase().contains("DVD".toLowerCase())
                        || topCategory.toLowerCase().contains("Blu-ray".toLowerCase())
                        || topCategory.toLowerCase().contains("Audio CD".toLowerCase())
                        || topCategory.toLowerCase().contains("Music".toLowerCase())
                        || topCategory.toLowerCase().contains("Movie".toLowerCase())
                        || topCategory.toLowerCase().contains("Video".toLowerCase())
                        || topCategory.toLowerCase().contains("Video Game".toLowerCase())
                        || topCategory.toLowerCase().contains("Video Games".toLowerCase())
                        || topCategory.toLowerCase().contains("Software".toLowerCase())
                        || topCategory.toLowerCase().contains("CD-ROM".toLowerCase())
                        || topCategory.toLowerCase().contains("CD".toLowerCase())
                        || topCategory.toLowerCase().contains("DVD".toLowerCase())
                        || topCategory.toLowerCase().contains("DVD-ROM".toLowerCase())
                        || topCategory.toLowerCase().contains("Paperback".toLowerCase())
                        || topCategory.toLowerCase().contains("Hardback".toLowerCase())
                        || topCategory.toLowerCase().contains("Hardcover".toLowerCase())
                        || topCategory.toLowerCase().contains("Book".toLowerCase())
                        || topCategory.toLowerCase().contains("VHS Tape".toLowerCase())
                        || topCategory.toLowerCase().contains("Magazine".toLowerCase());
                return isMedia;
            }
            // Other marketplaces
            boolean isMedia = topCategory.toLowerCase().contains("DVD".toLowerCase())
                    || topCategory.toLowerCase().contains("VHS Tape".toLowerCase())
                    || topCategory.toLowerCase().contains("VHS".toLowerCase())
                    || topCategory.toLowerCase().contains("Videos (VHS)".toLowerCase())
                    || topCategory.toLowerCase().contains("Music".toLowerCase())
                    || topCategory.toLowerCase().contains("Abis Music".toLowerCase())
                    || topCategory.toLowerCase().contains("Book".toLowerCase())
                    || topCategory.toLowerCase().contains("Books".toLowerCase());
            // Reached only for locales other than "com" and "ca", which use a shorter keyword list
            // that adds VHS variants and "Abis Music".
            return isMedia;
        }
        // An empty combined text or an empty locale gives false, so a product with no category
        // data is never treated as media.
        return false;
    }

    // returns true if the product is in some way related to clothing
    // TODO: add in static instance for clothing categories
    public static boolean isClothingProduct(Product product, GsProductData gsProductData, AmazonCategoriesInstance amazonCategoriesInstance) {
        // Rejects luggage and a fixed list of media and eyewear categories, then leaves the final
        // decision to amazonCategoriesInstance.isClothingCategoryItem. The instance is
        // dereferenced directly, so it must be non-null. The base category is the product's group
        // and binding joined with "|", replaced by the GsProductData type when that record is
        // present.
        String productCategory = getProductCategory(product, gsProductData);
        String baseCategory = getCombinedCategoryFromProductGroupAndBinding(product);
        if (gsProductData != null) {
            baseCategory = GsProductUtil.getProductDataProductType(gsProductData);
        }

        // REMOVE FALSE POSITIVES
        if (productCategory != null && productCategory.toLowerCase().contains("luggage")) {
            return false;
        }
        if (baseCategory != null && baseCategory.toLowerCase().contains("luggage")) {
            return false;
        }

        // REMOVE FALSE POSITIVES
        boolean productCategoryMatches = productCategory != null && !TextUtils.isEmpty(productCategory);
        // Unlike isMediaProduct these are whole-string matches ignoring case, so "Book|Paperback"
        // as a base category would not match "Book" here.
        boolean containsMedia = productCategoryMatches && (productCategory.equalsIgnoreCase("DVD")
                || productCategory.equalsIgnoreCase("Blu-ray")
                || productCategory.equalsIgnoreCase("Audio CD")
                || productCategory.equalsIgnoreCase("Music")
                || productCategory.equalsIgnoreCase("Movie")
                || productCategory.equalsIgnoreCase("Video")
                || productCategory.equalsIgnoreCase("Video Game")
                || productCategory.equalsIgnoreCase("Video Games")
                || productCategory.equalsIgnoreCase("Software")
                || productCategory.equalsIgnoreCase("CD-ROM")
                || productCategory.equalsIgnoreCase("CD")
                || productCategory.equalsIgnoreCase("DVD")
                || productCategory.equalsIgnoreCase("DVD-ROM")
                || productCategory.equalsIgnoreCase("Paperback")
                || productCategory.equalsIgnoreCase("Hardback")
                || productCategory.equalsIgnoreCase("Hardcover")
                || productCategory.equalsIgnoreCase("Book")
                || productCategory.equalsIgnoreCase("VHS Tape")
                || productCategory.equalsIgnoreCase("eyewear"));

        // REMOVE FALSE POSITIVES
        boolean baseCategoryMatches = baseCategory != null && !TextUtils.isEmpty(baseCategory);
        boolean baseContainsMedia = baseCategoryMatches && (baseCategory.equalsIgnoreCase("DVD")
                || baseCategory.equalsIgnoreCase("Blu-ray")
                || baseCategory.equalsIgnoreCase("Audio CD")
                || baseCategory.equalsIgnoreCase("Music")
                || baseCategory.equalsIgnoreCase("Movie")
                || baseCategory.equalsIgnoreCase("Video")
                || baseCategory.equalsIgnoreCase("Video Game")
                || baseCategory.equalsIgnoreCase("Video Games")
                || baseCategory.equalsIgnoreCase("Software")
                || baseCategory.equalsIgnoreCase("CD-ROM")
                || baseCategory.equalsIgnoreCase("CD")
                || baseCategory.equalsIgnoreCase("DVD")
                || baseCategory.equalsIgnoreCase("DVD-ROM")
                || baseCategory.equalsIgnoreCase("Paperback")
                || baseCategory.equalsIgnoreCase("Hardback")
                || baseCategory.equalsIgnoreCase("Hardcover")
                || baseCategory.equalsIgnoreCase("Book")
                || baseCategory.equalsIgnoreCase("VHS Tape")
                || baseCategory.equalsIgnoreCase("eyewear"));

        // REMOVE FALSE POSITIVES
        if (containsMedia || baseContainsMedia) { return false; }

        // Receives the parent category and the chosen base category exactly as computed above,
        // including "" when they were empty.
        return amazonCategoriesInstance.isClothingCategoryItem(productCategory, baseCategory);
    }

    /**
     * Grabs asin of product from product data
     * @param productsInstance
     * @return Product asin
     */
    public static String getProductAsin(ProductsInstance productsInstance) {
        // Unwraps the current product of a non-null instance; null when there is none.
        Product currentProduct =  productsInstance.getCurrentProduct();
        if (currentProduct == null) { return null; }
        return getProductAsin(currentProduct);
    }

    /**
     * Grabs asin of product from product data
     * @param product
     * @return Product asin
     */
    public static String getProductAsin(Product product) {
        // Follows identifiers to the marketplace ASIN; every missing link, like a missing ASIN,
        // gives null.
        if (product == null) { return null; }
        Identifiers identifiers = product.getIdentifiers();
        if (identifiers == null) { return null; }
        MarketplaceAsin marketplaceAsin = identifiers.getMarketplaceAsin();
        if (marketplaceAsin == null) { return null; }
        String asin = marketplaceAsin.getAsin();
        if (asin == null) { return null; }
        return asin;
    }

    /**
     * Grabs parent variation asin from product data,
     * the parent of child variations
     *
     * @param product
     * @return Product asin
     */
    public static String getParentProductAsin(Product product) {
        // Same lookup as getProductAsin but through the variation parent, so a product without a
        // parent relationship returns null.
        if (product == null) { return null; }
        Relationships relationships = product.getRelationships();
        if (relationships == null) { return null; }
        VariationParent variationParent = relationships.getVariationParent();
        if (variationParent == null) { return null; }
        Identifiers identifiers = variationParent.getIdentifiers();
        if (identifiers == null) { return null; }
        MarketplaceAsin marketplaceAsin = identifiers.getMarketplaceAsin();
        if (marketplaceAsin == null) { return null; }
        String asin = marketplaceAsin.getAsin();
        if (asin == null) { return null; }
        return asin;
    }

    /**
     * Calculates merchant shipping based on the product size tier, category and weight
     * @param product
     * @param gsProductData
     * @param productSizeTier
     * @return The shipping cost for a given size tier and category
     */
    public static float getProductShippingCost(Product product, GsProductData gsProductData, int productSizeTier) {
        // Picks a flat fee by size tier and category text; the base category is the first main
        // category plus "|" and the GsProductData type when present. Unlisted tiers use the
        // default branch: 3.99 for media, otherwise 4.49 plus 0.50 per started pound. Tiers 3 and
        // 4 give 0 for non-media products.
        if (product == null && gsProductData == null) { return 0f; }
        float fee = 0f;
        String baseCategory = getSingleMainProductCategoryUpdated(product, gsProductData);
        String gsProductType = null;
        if (gsProductData != null) {
            gsProductType = GsProductUtil.getProductDataProductType(gsProductData);
        }
        if (gsProductType != null) {
            // Appending the type lets the keyword tests below match it too, for example
            // "Media|DVD" contains "dvd".
            baseCategory = baseCategory.concat(String.format("|%s", gsProductType));
        }
        switch (productSizeTier) {
            case 2:
                // Tier 2 fees: media with DVD, Blu-ray or Audio CD in the category cost 1.26,
                // other media 2.80, non-media with "ccessory" 3.3, and the rest 6.0.
                if (isMediaProduct(product, gsProductData)) {
                    if (baseCategory.toLowerCase().contains("DVD".toLowerCase())
                            || baseCategory.toLowerCase().contains("Blu-ray".toLowerCase())
                            || baseCategory.toLowerCase().contains("Audio CD".toLowerCase())) {
                        fee = 1.26f;
                    }
                    else {
                        fee = 2.80f;
                    }
                }
                else {
                    // This test is case-sensitive on the original text, while the tests above
                    // lower-case both sides.
                    if (baseCategory.contains("ccessory".toLowerCase())) {
                        fee = 3.3f;
                    }
                    else {
                        fee = 6.0f;
                    }
                }
                break;

            case 3:
                if (isMediaProduct(product, gsProductData)) {
                    // Exact equality is used here, so the category string must be exactly "DVD",
                    // "Blu-ray" or "Audio CD", not merely contain it.
                    if (baseCategory.equals("DVD") || baseCategory.equals("Blu-ray")) {
                        fee = 2.79f;
                    }
                    else if (baseCategory.equals("Audio CD")) {
                        fee = 2.49f;
                    }
                    else {
                        fee = 2.99f;
                    }
                }
                break;

            case 4:
                // The fee is reset to 0 explicitly, so non-media products in tier 4 cost nothing
                // and media products cost 3.
                fee = 0;
                if (isMediaProduct(product, gsProductData)) {
                    fee = 3f;
                }
                break;

            case 5:
                // Checked in order, so the first matching keyword fixes the fee; "DVD-ROM" is
                // already caught by the DVD branch before the Video Game branch.
                if (baseCategory.toLowerCase().contains("Paperback".toLowerCase())
                        || baseCategory.toLowerCase().contains("Hardback".toLowerCase())
                        || baseCategory.toLowerCase().contains("Hardcover".toLowerCase())){
                    fee = 6.49f;
                }
                else if (baseCategory.toLowerCase().contains("Audio CD".toLowerCase())) {
                    fee = 3.49f;
                }
                else if (baseCategory.toLowerCase().contains("VHS Tape".toLowerCase())) {
                    fee = 6.49f;
                }
                else if (baseCategory.toLowerCase().contains("DVD".toLowerCase())
                        || baseCategory.toLowerCase().contains("Blu-ray".toLowerCase())) {
                    fee = 3.49f;
                }
                else if (baseCategory.toLowerCase().contains("Video Game".toLowerCase())
                        || baseCategory.toLowerCase().contains("CD-ROM".toLowerCase())
                        || baseCategory.toLowerCase().contains("DVD-ROM".toLowerCase())) {
                    fee = 4.99f;
                }
                else {
                    // base fee plus a vendor cost per kg (weight in lbs scaled down and converted to kg)
                    float productWeight = getProductUnitWeight(product, gsProductData);
                    // Worked example: a 10 lb product gives 10 / 10 * 1.99 / 2.2 + 4.99, which is
                    // about 5.89.
                    fee = productWeight / 10f * 1.99f / 2.2f + 4.99f;
                }
                break;

            case 6:
                // Tier 6 charges 2.99 only when the category contains "elettronica", ignoring
                // case, and 2.40 otherwise.
                if (!baseCategory.toLowerCase().contains("Elettronica".toLowerCase())) {
                    fee = 2.40f;
                }
                else {
                    fee = 2.99f;
                }
                break;

            case 7:
                // Tier 7 follows the same rule as tier 6 but with the keyword "electrónica",
                // written as a Unicode escape.
                if (!baseCategory.toLowerCase().contains("Electr\u00f3nica".toLowerCase())) {
                    fee = 2.40f;
                }
                else {
                    fee = 2.99f;
                }
                break;

            default:
                if (isMediaProduct(product, gsProductData)) {
                    fee = 3.99f;
                }
                else {
                    float productWeightVar = getProductUnitWeight(product, gsProductData); // pounds (lbs)
                    // A unit weight of 0 or less, which is what missing data returns, switches to
                    // the package weight before the per-pound charge.
                    if (Float.compare(productWeightVar, 0) <= 0) {
                        productWeightVar = getProductWeightIncludingPackage(product, gsProductData);
                    }
                    // charged per started pound
                    fee = 4.49f + (float) (Math.ceil(productWeightVar) * 0.5);
                }
                break;
        }
        return fee;
    }


    /**
     * Grabs merchant product weight data in lbs, requires weight to be defined in product
     * @param product
     * @param gsProductData
     * @return The product's weight in lbs directly as defined by its dimensions
     */
    public static float getProductUnitWeight(Product product, GsProductData gsProductData) {
        // With GsProductData, the package weight in grams is converted to pounds; results of 1 lb
        // or more are rounded to the nearest whole pound. Without it, the first value of the item
        // dimensions weight map is used, whatever its key, and 0 is returned when missing.
        if (product == null && gsProductData == null) { return 0f; }
        if (gsProductData != null) {
            int packageWeightVar = gsProductData.getPackageWeight(); // keepa grams
            // convert grams to lbs
            if (packageWeightVar > 0) {
                float packageWeightLbs = packageWeightVar * 0.0022046226f;
                if (Float.compare(packageWeightLbs, 1.0f) >= 0) {
                    // ceil(x - 0.5) rounds to the nearest whole number with halves going down:
                    // 1000 g is 2.2046 lb and becomes 2, 1600 g is 3.527 lb and becomes 4, and 2.5
                    // lb becomes 2.
                    packageWeightLbs = (float) Math.ceil(packageWeightLbs - 0.5f);
                }
                return packageWeightLbs;
            }
            // A zero or negative gram weight is returned unchanged as a float, so callers may see
            // 0 or a negative value rather than an error.
            return packageWeightVar;
        }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return 0f; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return 0f; }
        ItemDimensions itemDimensions = itemAttributes.getItemDimensions();
        if (itemDimensions == null) { return 0f; }
        Map<String, Float> weightMap = itemDimensions.getWeightMap();
        // An empty map is treated like a missing one and yields 0, which getProductShippingCost
        // uses as its cue to try the package weight.
        if (weightMap == null || weightMap.equals(Collections.emptyMap())) { return 0f; }
        for ( Map.Entry<String, Float> entry : weightMap.entrySet() ) {
            // Only the first entry in map iteration order is returned; the key is ignored, so the
            // value is assumed to already be in pounds.
            return entry.getValue();
        }
        return 0f;
    }


    /**
     * Grabs packaged merchant product weight data in lbs, requires weight to be defined in product
     * @param product
     * @param gsProductData
     * @return The product's package weight in lbs directly as defined by its dimensions
     */
    public static float getProductWeightIncludingPackage(Product product, GsProductData gsProductData) {
        // Like getProductUnitWeight, but the GsProductData weight is rounded to two decimals, and
        // the product path reads the package dimensions instead of the item dimensions.
        if (product == null && gsProductData == null) { return 0f; }
        if (gsProductData != null) {
            int packageWeightVar = gsProductData.getPackageWeight(); // keepa grams
            // convert grams to lbs
            if (packageWeightVar > 0) {
                // BigDecimal with HALF_EVEN keeps two decimals: 1000 g gives 2.2046226 lb and then
                // 2.20.
                return new BigDecimal(packageWeightVar * 0.0022046226f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
            }
            return packageWeightVar;
        }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return 0f; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return 0f; }
        PackageDimensions packageDimensions = itemAttributes.getPackageDimensions();
        if (packageDimensions == null) { return 0f; }
        Map<String, Float> weightMap = packageDimensions.getWeightMap();
        if (weightMap == null || weightMap.equals(Collections.emptyMap())) { return 0f; }
        // Returns the first entry's value on the first loop pass; the cast assumes the map holds
        // Float values as declared.
        Iterator weightMapIt = weightMap.entrySet().iterator(); // todo: refactor to entries for cleaner code
        while (weightMapIt.hasNext()) {
            Map.Entry weightMapEntry = (Map.Entry) weightMapIt.next();
            return (Float) weightMapEntry.getValue();
        }
        return 0f;
    }


    /**
     * With GsProductData, converts the package length from millimetres to inches (254 mm gives
     * about 10.0) and returns -1 when the length is not positive. Otherwise it reads the first
     * value of the package or item length map, chosen by usePackageDimensions, with 0 when
     * missing.
     */
    public static float getProductLengthInInches(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        if (gsProductData != null) {
            int lengthInMmVar = gsProductData.getPackageLength(); // mm
            // convert mm to inches
            if (lengthInMmVar > 0) {
                return lengthInMmVar * 0.03937f;
            }
            // The -1 sentinel differs from the 0 returned on the product path, so callers must
            // treat both as "unknown".
            return -1.0f;
        }
        // The flag decides which dimension object is fetched, and the same flag selects the
        // matching cast below, so the two must stay in step.
        DimensionsBase dimensionsBase = (usePackageDimensions) ? getProductPackageDimension(product) : getProductItemDimension(product);
        if (dimensionsBase == null) { return 0f; }
        // The cast is chosen by the same flag that picked the object, so it always matches the
        // type fetched above.
        Map<String, Float> lengthMap = (usePackageDimensions) ? ((PackageDimensions) dimensionsBase).getLengthMap() : ((ItemDimensions) dimensionsBase).getLengthMap();
        if (lengthMap == null) { return 0f; }
        // Only the first map entry is returned and its unit key is ignored, so the value is taken
        // as inches.
        for ( Map.Entry<String, Float> entry : lengthMap.entrySet() ) {
            return entry.getValue();
        }
        return 0f;
    }

    public static float getProductLengthInMillimeters(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        // Divides the inch value back to millimetres; the -1 sentinel becomes about -25.4 and 0
        // stays 0.
        return getProductLengthInInches(product, gsProductData, usePackageDimensions) / 0.03937f; // length inches to mm
    }

    /**
     * Same source order and sentinels as the length reader, applied to package width or the width
     * map.
     */
    public static float getProductWidthInInches(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        if (gsProductData != null) {
            int widthInMmVar = gsProductData.getPackageWidth(); // mm
            // convert mm to inches
            if (widthInMmVar > 0) {
                return widthInMmVar * 0.03937f;
            }
            return -1.0f;
        }
        DimensionsBase dimensionsBase = (usePackageDimensions) ? getProductPackageDimension(product) : getProductItemDimension(product);
        if (dimensionsBase == null) { return 0f; }
        Map<String, Float> widthMap = (usePackageDimensions) ? ((PackageDimensions) dimensionsBase).getWidthMap() : ((ItemDimensions) dimensionsBase).getWidthMap();
        if (widthMap == null) { return 0f; }
        for ( Map.Entry<String, Float> entry : widthMap.entrySet() ) {
            return entry.getValue();
        }
        return 0f;
    }

    /**
     * Inches to millimetres by dividing by 0.03937, so 10 in gives about 254 mm.
     */
    public static float getProductWidthInMillimeters(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        return getProductWidthInInches(product, gsProductData, usePackageDimensions) / 0.03937f; // width inches to mm
    }

    /**
     * Same source order and sentinels as the length reader, applied to package height or the
     * height map.
     */
    public static float getProductHeightInInches(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        if (gsProductData != null) {
            int heightInMmVar = gsProductData.getPackageHeight(); // mm
            // convert mm to inches
            if (heightInMmVar > 0) {
                return heightInMmVar * 0.03937f;
            }
            return -1.0f;
        }
        DimensionsBase dimensionsBase = (usePackageDimensions) ? getProductPackageDimension(product) : getProductItemDimension(product);
        if (dimensionsBase == null) { return 0f; }
        Map<String, Float> heightMap = (usePackageDimensions) ? ((PackageDimensions) dimensionsBase).getHeightMap() : ((ItemDimensions) dimensionsBase).getHeightMap();
        if (heightMap == null) { return 0f; }
        for ( Map.Entry<String, Float> entry : heightMap.entrySet() ) {
            return entry.getValue();
        }
        return 0f;
    }

    public static float getProductHeightInMillimeters(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        return getProductHeightInInches(product, gsProductData, usePackageDimensions) / 0.03937f; // height inches to mm
    }


    /**
     * Returns the item dimensions, or null at the first missing link; used when
     * usePackageDimensions is false.
     */
    private static ItemDimensions getProductItemDimension(Product product) {
        if (product == null) { return null; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return null; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return null; }
        return itemAttributes.getItemDimensions();
    }

    /**
     * Returns the package dimensions, or null at the first missing link; used when
     * usePackageDimensions is true.
     */
    private static PackageDimensions getProductPackageDimension(Product product) {
        if (product == null) { return null; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return null; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return null; }
        return itemAttributes.getPackageDimensions();
    }


    /**
     * Returns {shortest, longest, median} of width, length and height in inches, and {-1, -1, -1}
     * when neither source is given. Example: width 3, length 5, height 4 gives {3, 5, 4}.
     */
    public static float[] getProductShortestLongestMedianSides(Product product, GsProductData gsProductData, boolean usePackageDimensions) {
        if (product == null && gsProductData == null) { return new float[] { -1f, -1f, -1f }; }
        float width = getProductWidthInInches(product, gsProductData, usePackageDimensions);
        float length = getProductLengthInInches(product, gsProductData, usePackageDimensions);
        float height = getProductHeightInInches(product, gsProductData, usePackageDimensions);
        // Width is taken when it is at least both others, then length when it is at least both
        // others, otherwise height; ties favour width over length over height.
        float longestSide = width;
        if (Float.compare(longestSide, length) >= 0 && Float.compare(longestSide, height) >= 0) {
            longestSide = width;
        }
        else if (Float.compare(length, width) >= 0 && Float.compare(length, height) >= 0) {
            longestSide = length;
        }
        else {
            longestSide = height;
        }
        // Mirrors the longest-side choice with <=, so for equal sides the earlier of width,
        // length, height is reported.
        float shortestSide = width;
        if (Float.compare(shortestSide, length) <= 0 && Float.compare(shortestSide, height) <= 0) {
            shortestSide = width;
        }
        else if (Float.compare(length, width) <= 0 && Float.compare(length, height) <= 0) {
            shortestSide = length;
        }
        else {
            shortestSide = height;
        }
        // The median is whichever of width or length is neither the shortest nor the longest,
        // width when width and length are equal, and height otherwise.
        float medianSide = (width == length) ? width : height;
        // These != tests compare float values, so when two sides are equal the median falls back
        // to the initial choice; width 4, length 4, height 2 gives median 4.
        if (width != shortestSide && width != longestSide) { // todo: make less vague
            medianSide = width;
        }
        else if (length != shortestSide && length != longestSide) { // todo: make less vague
            medianSide = length;
        }
        // Order is fixed as shortest, longest, median, and isProductOversize reads indexes 0, 1
        // and 2 in that order.
        return new float[] { shortestSide, longestSide, medianSide };
    }


    /**
     * Calculates whether the given product is oversized for the given size tier
     * @param product
     * @param sizeTier
     * @return True if the dimensions of the package match the oversize category
     */
    public static boolean isProductOversize(Product product, GsProductData gsProductData, int sizeTier) {
        // Each index is read from a separate call, so the side computation runs three times; all
        // of them use package dimensions.
        float shortestSidePackage = getProductShortestLongestMedianSides(product, gsProductData, true)[0];
        float longestSidePackage = getProductShortestLongestMedianSides(product, gsProductData, true)[1];
        float medianSidePackage = getProductShortestLongestMedianSides(product, gsProductData, true)[2];
        float weightPackage = getProductWeightIncludingPackage(product, gsProductData);
        // Tier 1 uses inches and pounds directly; tiers 2 and 6 convert with
        // Util.poundsToKilograms and Util.inchesToCm; tiers 3, 4, 5 and 7 use Util.toCm and
        // Util.toKg. Any other tier is never oversize.
        switch (sizeTier) {
            // TODO: verify these are calculated accurately
            case 1:
                // Any one limit exceeded is enough: longest side over 18 in, weight over 20 lb,
                // shortest over 8 in or median over 14 in. For example, sides 9×10×12 are oversize
                // because the shortest exceeds 8.
                if (Float.compare(longestSidePackage, 18f) > 0
                        || Float.compare(weightPackage, 20f) > 0
                        || Float.compare(shortestSidePackage, 8f) > 0
                        || Float.compare(medianSidePackage, 14f) > 0) {
                    return true;
                }
                break;
            case 2:
            case 6:
                // Oversize when the weight exceeds 12 kg or the sides exceed 45, 34 and 26 cm
                // (longest, median, shortest).
                if (Float.compare(Util.poundsToKilograms(weightPackage), 12f) > 0
                        || Float.compare(Util.inchesToCm(longestSidePackage), 45f) > 0
                        || Float.compare(Util.inchesToCm(medianSidePackage), 34f) > 0
                        || Float.compare(Util.inchesToCm(shortestSidePackage), 26f) > 0) {
                    return true;
                }
                break;
            case 3:
            case 4:
            case 7:
                // The weight goes through getWeightDouble and back by *100, then is truncated to
                // int: 2.5 lb gives 0.025, then 2, before Util.toKg is applied.
                if (Util.toCm(longestSidePackage) > 45
                        || Util.toKg((int) (getWeightDouble(product, gsProductData) * 100) ) > 12
                        || Util.toCm(shortestSidePackage) > 26
                        || Util.toCm(medianSidePackage) > 34) {
                    return true;
                }
                break;
            case 5:
                // Same structure as tiers 3, 4 and 7 but with tighter limits: 9 for the converted
                // weight, and 20 cm shortest and 35 cm median.
                if (Util.toCm(longestSidePackage) > 45
                        || Util.toKg((int) (getWeightDouble(product, gsProductData) * 100) ) > 9
                        || Util.toCm(shortestSidePackage) > 20
                        || Util.toCm(medianSidePackage) > 35) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Returns the unit weight divided by 100 as a double, so 2.5 lb gives 0.025; isProductOversize
     * multiplies it back by 100.
     */
    public static double getWeightDouble(Product product, GsProductData gsProductData) { return (double) getProductUnitWeight(product, gsProductData) / 100; }

    /**
     * Gets the trade in value of the product
     *
     * @param product
     * @return The trade in value for a product
     */
    public static float getProductTradeInValue(Product product) {
        // Reads the trade-in amount from competitive pricing; 0 when any link is missing, the same
        // value as a real zero trade-in.
        if (product == null) { return 0f; }
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return 0f; }
        TradeInValue tradeInValue = competitivePricing.getTradeInValue();
        if (tradeInValue == null) { return 0f; }
        return tradeInValue.getAmount();
    }

    /**
     * Grabs the offical listed retail price according to product, not current offer to sell your product
     *
     * @param productsInstance
     * @return List Price defined by merchant retailer
     */
    public static float getProductListPrice(ProductsInstance productsInstance) {
        // Unwraps the current product of a non-null instance; 0 when there is none.
        Product currentProduct =  productsInstance.getCurrentProduct();
        if (currentProduct == null) { return 0; }
        return getProductListPrice(currentProduct);
    }

    /**
     * Grabs the offical listed retail price according to product, not current offer to sell your product
     *
     * @param product
     * @return List Price defined by merchant retailer
     */
    public static float getProductListPrice(Product product) {
        // Reads the list price from the item attributes, not from any offer; 0 when any link is
        // missing.
        if (product == null) { return 0f; }
        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) { return 0f; }
        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) { return 0f; }
        ListPrice listPrice = itemAttributes.getListPrice();
        if (listPrice == null) { return 0f; }
        return listPrice.getAmount();
    }

    /**
     * Checks to see if there are item offers for the given condition that belong to the authenticated account.
     *
     * @param product
     * @param conditionType
     * @return True if the first item offer that matches the given condition belongs to the authenticated account.
     */
    public static boolean isOffersBelongsToRequesterForCondition(Product product, ProductConditionType conditionType) {
        // Only the first competitive price with the matching condition, ignoring case, is
        // examined; its belongsToRequester string must equal "true" ignoring case. Later entries
        // for the same condition are never checked.
        if (product == null || conditionType == null) { return false; }
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return false; }
        List<CompetitivePrice> competitivePriceList = competitivePricing.getCompetitivePriceList();
        if (competitivePriceList == null || competitivePriceList.equals(Collections.emptyList())) { return false; }
        for (CompetitivePrice competitivePrice : competitivePriceList) {
            String condition = competitivePrice.getCondition();
            if (condition.equalsIgnoreCase(conditionType.toString())) {
                String belongsToRequester = competitivePrice.getBelongsToRequester();
                // Both the condition and this flag string are read without null checks, so
                // matching entries need both present.
                return belongsToRequester.equalsIgnoreCase("true");
            }
        }
        return false;
    }

    /**
     * Returns the auth user's product condition, or null if the auth user has no offer for it
     *
     * @param product
     * @param conditionType
     * @return The condition according to auth user... or nothing at all
     */
    public static ProductConditionType getRequesterConditionForCondition(Product product, ProductConditionType conditionType) {
        // Returns the enum for the first matching entry when the requester-ownership check for
        // that condition passes, otherwise null. The ownership check looks at the first match
        // again, so the outcome does not depend on later entries.
        if (product == null || conditionType == null) { return null; }
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return null; }
        List<CompetitivePrice> competitivePriceList = competitivePricing.getCompetitivePriceList();
        if (competitivePriceList == null || competitivePriceList.equals(Collections.emptyList())) { return null; }
        for (CompetitivePrice competitivePrice : competitivePriceList) {
            String condition = competitivePrice.getCondition();
            if (condition.equalsIgnoreCase(conditionType.toString()) && isOffersBelongsToRequesterForCondition(product, conditionType)) {
                // The label goes through the exact, case-sensitive mapping, so an entry spelled
                // "used" would come back as NEW.
                return getProductConditionTypeForConditionString(competitivePrice.getCondition());
            }
        }
        return null;
    }

    /**
     * Gets the buy box price for the condition, falling back to the competitive listing price
     *
     * @param product
     * @param conditionType
     * @param priceIsAllIn
     */
    public static float getBuyBoxPriceForConditionType(Product product, ProductConditionType conditionType, boolean priceIsAllIn) {
        // First looks for a buy box price whose condition matches ignoring case, and returns
        // listing plus shipping, or listing only when priceIsAllIn is set. For example, listing 20
        // and shipping 3.99 give 23.99, or 20 when all-in. Without a buy box it falls back to the
        // competitive price listing amount.
        if (product == null || conditionType == null) { return 0f; }
        // first try to grab the buy box price
        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        if (lowestPricedOffersSummary != null) {
            BuyBoxPrices buyBoxPrices = lowestPricedOffersSummary.getBuyBoxPrices();
            if (buyBoxPrices != null) {
                List<BuyBoxPrice> buyBoxPriceList = buyBoxPrices.getBuyBoxPriceList();
                if (buyBoxPriceList != null && !buyBoxPriceList.equals(Collections.emptyList())) {
                    for (BuyBoxPrice buyBoxPrice : buyBoxPriceList) {
                        String condition = buyBoxPrice.getCondition();
                        if (condition != null && condition.equalsIgnoreCase(conditionType.toString())) {
                            ListingPrice listingPriceObj = buyBoxPrice.getListingPrice();
                            ShippingPrice shippingPriceObj = buyBoxPrice.getShippingPrice();
                            float price = 0.0f;
                            if (listingPriceObj != null) {
                                float listingPrice = listingPriceObj.getAmount();
                                price += listingPrice;
                            }
                            // The all-in flag means the listing price already contains shipping,
                            // so shipping is added only when the flag is false.
                            if (!priceIsAllIn) { // add the shipping price
                                if (shippingPriceObj != null) {
                                    float shippingPrice = shippingPriceObj.getAmount();
                                    price += shippingPrice;
                                }
                            }
                            return price;
                        }
                    }
                }
            }
        }

        // fall back to the competitive pricing
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return 0f; }
        List<CompetitivePrice> competitivePriceList = competitivePricing.getCompetitivePriceList();
        if (competitivePriceList == null || competitivePriceList.equals(Collections.emptyList())) { return 0f; }
        for (CompetitivePrice competitivePrice : competitivePriceList) {
            // The fallback maps New to competitivePriceId 1 and Used to id 2 and returns the first
            // such entry's listing price; other conditions always end with 0.
            if ((conditionType.toString().equalsIgnoreCase("new")) && competitivePrice.getCompetitivePriceId() == 1) {
                return getProductCompetitivePriceListingPrice(competitivePrice);
            } else if ((conditionType.toString().equalsIgnoreCase("used")) && competitivePrice.getCompetitivePriceId() == 2) {
                return getProductCompetitivePriceListingPrice(competitivePrice);
            }
        }
        return 0f;
    }

    /**
     * Get the price of the product with its shipping price included according to authenticated user
     *
     * @param product
     * @param conditionString
     * @return The all-inclusive price (with shipping) replicated on the marketplace site
     */
    public static float getRequesterLandedPriceForCondition(Product product, String conditionString) {
        // Converts the label with the exact-match mapping, so null-safe labels that are unknown or
        // differently cased are looked up as NEW.
        if (product == null || conditionString == null) { return 0f; }
        ProductConditionType conditionType = getProductConditionTypeForConditionString(conditionString);
        return getRequesterLandedPriceForCondition(product, conditionType);
    }

    /**
     * Get the price of the product with its shipping price included according to authenticated user
     *
     * @param product
     * @param conditionType
     * @return The all-inclusive price according to the authenticated user that can be found on the marketplace site
     */
    public static float getRequesterLandedPriceForCondition(Product product, ProductConditionType conditionType) {
        // Returns the landed price of the first competitive price that matches the condition and
        // whose belongsToRequester is "true". Entries of the same condition owned by others are
        // skipped, and 0 means none was found.
        if (product == null || conditionType == null) { return 0f; }
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) { return 0f; }
        List<CompetitivePrice> competitivePriceList = competitivePricing.getCompetitivePriceList();
        if (competitivePriceList == null || competitivePriceList.equals(Collections.emptyList())) { return 0f; }
        for (CompetitivePrice competitivePrice : competitivePriceList) {
            if (competitivePrice.getCondition().equalsIgnoreCase(conditionType.toString())) {
                // The repeated condition test always holds after the outer check; ownership is the
                // deciding part, and its string must be non-null.
                if ((competitivePrice.getBelongsToRequester().equalsIgnoreCase("true")) && competitivePrice.getCondition().equalsIgnoreCase(conditionType.toString())) {
                    return getProductCompetitivePriceLandedPrice(competitivePrice);
                }
            }
        }
        return 0f;
    }

    /**
     * Gets the landed price (listing price + shipping price)
     *
     * @param competitivePrice Product competitive price
     * @return Landed price
     */
    public static float getProductCompetitivePriceLandedPrice(CompetitivePrice competitivePrice) {
        // Returns the precomputed landed amount from the price object rather than adding listing
        // and shipping here; 0 when any link is missing.
        if (competitivePrice == null) { return 0f; }
        Price price = competitivePrice.getPrice();
        if (price == null) { return 0f; }
        LandedPrice landedPrice = price.getLandedPrice();
        if (landedPrice == null) { return 0f; }
        return landedPrice.getAmount();
    }

    /**
     * Gets the listing price of the product
     *
     * @param competitivePrice Product competitive price
     * @return Listing price
     */
    public static float getProductCompetitivePriceListingPrice(CompetitivePrice competitivePrice) {
        // Listing amount only, without shipping; used by the buy box fallback, so that path never
        // includes shipping.
        if (competitivePrice == null) { return 0f; }
        Price price = competitivePrice.getPrice();
        if (price == null) { return 0f; }
        ListingPrice listingPrice = price.getListingPrice();
        if (listingPrice == null) { return 0f; }
        return listingPrice.getAmount();
    }

    /**
     * Returns the product's own list, not a copy, so changes by the caller affect the product;
     * null for a null product.
     */
    public static List<Offer> getAllLowestPricedOfferList(Product product) {
        if (product == null) { return null; }
        return product.getLowestPricedOfferList();
    }

    public static String getLowestPricedOfferCondition(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return null; }
        return lowestPricedOffer.getCondition();
    }

    public static String getLowestPricedOfferSubCondition(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return null; }
        return lowestPricedOffer.getSubCondition();
    }

    /**
     * A null offer counts as not FBA, so callers cannot tell a missing offer from a
     * merchant-fulfilled one.
     */
    public static boolean isLowestPricedOfferFba(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return false; }
        return lowestPricedOffer.isFulfilledByAmazon();
    }

    public static String getLowestPricedOfferMerchantId(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return null; }
        return lowestPricedOffer.getMerchantId();
    }

    /**
     * Unlike isLowestOfferListingFba, the channel is not null-checked here, so a LowestPrice with
     * no channel would throw.
     */
    public static boolean isLowestPriceFba(LowestPrice lowestPrice) {
        if (lowestPrice == null) { return false; }
        return lowestPrice.getFulfillmentChannel().equalsIgnoreCase("amazon");
    }

    public static String getLowestOfferListingMerchantId(LowestOfferListing lowestOfferListingItem) {
        if (lowestOfferListingItem == null) { return null; }
        return lowestOfferListingItem.getMerchantId();
    }

    /**
     * The listing and shipping readers for offers, lowest prices and lowest offer listings all
     * return 0 for any missing link, so a free-shipping offer and missing shipping data look the
     * same.
     */
    public static float getLowestPricedOfferListingPrice(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return 0f; }
        ListingPrice listingPrice = lowestPricedOffer.getListingPrice();
        if (listingPrice == null) { return 0f; }
        return listingPrice.getAmount();
    }

    public static float getLowestPricedOfferShippingPrice(Offer lowestPricedOffer) {
        if (lowestPricedOffer == null) { return 0f; }
        ShippingPrice shippingPrice = lowestPricedOffer.getShippingPrice();
        if (shippingPrice == null) { return 0f; }
        return shippingPrice.getAmount();
    }

    public static float getLowestPriceListingPrice(LowestPrice lowerPrice) {
        if (lowerPrice == null) { return 0f; }
        ListingPrice listingPrice = lowerPrice.getListingPrice();
        if (listingPrice == null) { return 0f; }
        return listingPrice.getAmount();
    }

    public static float getLowestPriceShippingPrice(LowestPrice lowerPrice) {
        if (lowerPrice == null) { return 0f; }
        ShippingPrice shippingPrice = lowerPrice.getShippingPrice();
        if (shippingPrice == null) { return 0f; }
        return shippingPrice.getAmount();
    }

    /**
     * Returns the product's own set, not a copy; null for a null product.
     */
    public static Set<LowestOfferListing> getAllLowestOfferListingList(Product product) {
        if (product == null) { return null; }
        return product.getLowestOfferListingList();
    }

    public static String getLowestOfferListingItemCondition(LowestOfferListing lowestOfferListingItem) {
        if (lowestOfferListingItem == null) { return null; }
        Qualifier qualifier = lowestOfferListingItem.getQualifier();
        if (qualifier == null) { return null; }
        return qualifier.getItemCondition();
    }

    public static String getLowestOfferListingItemSubCondition(LowestOfferListing lowestOfferListingItem) {
        if (lowestOfferListingItem == null) { return null; }
        Qualifier qualifier = lowestOfferListingItem.getQualifier();
        if (qualifier == null) { return null; }
        return qualifier.getItemSubCondition();
    }

    /**
     * Reads the listing amount through the listing's Price object, unlike the summary readers,
     * which hold the amounts directly.
     */
    public static float getLowestOfferListingListingPrice(LowestOfferListing lowestOfferListingItem) {
        if (lowestOfferListingItem == null) { return 0f; }
        Price price = lowestOfferListingItem.getPrice();
        if (price == null) { return 0f; }
        ListingPrice listingPrice = price.getListingPrice();
        if (listingPrice == null) { return 0f; }
        return listingPrice.getAmount();
    }

    public static float getLowestOfferListingShippingPrice(LowestOfferListing lowestOfferListingItem ) {
        if (lowestOfferListingItem == null) { return 0f; }
        Price price = lowestOfferListingItem.getPrice();
        if (price == null) { return 0f; }
        ShippingPrice shippingPrice = price.getShippingPrice();
        if (shippingPrice == null) { return 0f; }
        return shippingPrice.getAmount();
    }

    /**
     * Returns the identifier value of the fee estimate, which the method name treats as the ASIN;
     * null when the result or identifier is missing.
     */
    public static String getMyFeesEstimateResultAsin(FeesEstimateResult feesEstimateResult) {
        if (feesEstimateResult == null) { return null; }
        FeesEstimateIdentifier feesEstimateIdentifier = feesEstimateResult.getFeesEstimateIdentifier();
        if (feesEstimateIdentifier == null) { return null; }
        return feesEstimateIdentifier.getIdValue();
    }

    /**
     * Picks the FBA or MFN fee estimate by isFba and returns the final amount of the first
     * "ReferralFee" detail, ignoring case. The top-level details are searched first, then one
     * level of nested details. -1 means not found, so a real 0 fee stays distinguishable.
     */
    public static float getMyFeesEstimateFinalReferralFee(Product product, boolean isFba) {
        if (product == null) { return -1f; }
        // The flag only selects which estimate result is read; the search below is the same for
        // both.
        FeesEstimateResult feesEstimateResult = (isFba) ? product.getFeesEstimateResultFba() : product.getFeesEstimateResultMfn();
        if (feesEstimateResult == null) { return -1f; }
        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) { return -1f; }
        List<FeeDetail> feeDetailList = feesEstimate.getFeeDetailList();
        if (feeDetailList == null || feeDetailList.equals(Collections.emptyList())) { return -1f; }
        // first pass
        for (FeeDetail feeDetail : feeDetailList) {
            String feedType = feeDetail.getFeedType();
            if (feedType != null && feedType.equalsIgnoreCase("ReferralFee")) {
                FinalFee finalFee = feeDetail.getFinalFee();
                // A matching detail without a final fee is skipped, so a later detail of the same
                // type can still supply the amount.
                if (finalFee == null) { continue; }
                return finalFee.getAmount();
            }
        }
        // second pass
        for (FeeDetail feeDetail : feeDetailList) {
            // The second pass runs only when no top-level detail gave an amount, and it goes one
            // level deep; deeper nesting is not searched.
            List<FeeDetail> feeDetailListChild = feeDetail.getFeeDetailList();
            if (feeDetailListChild == null) { continue; }
            for (FeeDetail feeDetailChildItem : feeDetailListChild) {
                String feedType = feeDetailChildItem.getFeedType();
                if (feedType != null && feedType.equalsIgnoreCase("ReferralFee")) {
                    FinalFee finalFee = feeDetailChildItem.getFinalFee();
                    if (finalFee == null) { continue; }
                    return finalFee.getAmount();
                }
            }
        }
        return -1f;
    }

    /**
     * Same two-pass search as the referral fee, for "VariableClosingFee" detail types, using the
     * FBA or MFN estimate chosen by isFba; -1 when none has a final fee.
     */
    public static float getMyFeesEstimateFinalVariableClosingFee(Product product, boolean isFba) {
        if (product == null) { return -1f; }
        FeesEstimateResult feesEstimateResult = (isFba) ? product.getFeesEstimateResultFba() : product.getFeesEstimateResultMfn();
        if (feesEstimateResult == null) { return -1f; }
        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) { return -1f; }
        List<FeeDetail> feeDetailList = feesEstimate.getFeeDetailList();
        if (feeDetailList == null || feeDetailList.equals(Collections.emptyList())) { return -1f; }
        // first pass
        for (FeeDetail feeDetail : feeDetailList) {
            String feedType = feeDetail.getFeedType();
            if (feedType != null && feedType.equalsIgnoreCase("VariableClosingFee")) {
                FinalFee finalFee = feeDetail.getFinalFee();
                if (finalFee == null) { continue; }
                return finalFee.getAmount();
            }
        }
        // second pass
        for (FeeDetail feeDetail : feeDetailList) {
            List<FeeDetail> feeDetailListChild = feeDetail.getFeeDetailList();
            if (feeDetailListChild == null) { continue; }
            for (FeeDetail feeDetailChildItem : feeDetailListChild) {
                String feedType = feeDetailChildItem.getFeedType();
                if (feedType != null && feedType.equalsIgnoreCase("VariableClosingFee")) {
                    FinalFee finalFee = feeDetailChildItem.getFinalFee();
                    if (finalFee == null) { continue; }
                    return finalFee.getAmount();
                }
            }
        }
        return -1f;
    }

    /**
     * Always reads the FBA estimate and searches top-level then one nested level for
     * "FBAPickAndPack"; -1 when missing.
     */
    public static float getMyFeesEstimateFbaPickAndPackFee(Product product) {
        if (product == null) { return -1f; }
        FeesEstimateResult feesEstimateResult = product.getFeesEstimateResultFba();
        if (feesEstimateResult == null) { return -1f; }
        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) { return -1f; }
        List<FeeDetail> feeDetailList = feesEstimate.getFeeDetailList();
        if (feeDetailList == null || feeDetailList.equals(Collections.emptyList())) { return -1f; }
        // first pass
        for (FeeDetail feeDetail : feeDetailList) {
            String feedType = feeDetail.getFeedType();
            if (feedType != null && feedType.equalsIgnoreCase("FBAPickAndPack")) {
                FinalFee finalFee = feeDetail.getFinalFee();
                if (finalFee == null) { continue; }
                return finalFee.getAmount();
            }
        }
        // second pass
        for (FeeDetail feeDetail : feeDetailList) {
            List<FeeDetail> feeDetailListChild = feeDetail.getFeeDetailList();
            if (feeDetailListChild == null) { continue; }
            for (FeeDetail feeDetailChildItem : feeDetailListChild) {
                String feedType = feeDetailChildItem.getFeedType();
                if (feedType != null && feedType.equalsIgnoreCase("FBAPickAndPack")) {
                    FinalFee finalFee = feeDetailChildItem.getFinalFee();
                    if (finalFee == null) { continue; }
                    return finalFee.getAmount();
                }
            }
        }
        return -1f;
    }

    /**
     * Always reads the FBA estimate and searches top-level then one nested level for
     * "FBADeliveryServicesFee"; -1 when missing.
     */
    public static float getMyFeesEstimateFbaDeliveryServicesFee(Product product) {
        if (product == null) { return -1f; }
        FeesEstimateResult feesEstimateResult = product.getFeesEstimateResultFba();
        if (feesEstimateResult == null) { return -1f; }
        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) { return -1f; }
        List<FeeDetail> feeDetailList = feesEstimate.getFeeDetailList();
        if (feeDetailList == null || feeDetailList.equals(Collections.emptyList())) { return -1f; }
        // first pass
        for (FeeDetail feeDetail : feeDetailList) {
            String feedType = feeDetail.getFeedType();
            if (feedType != null && feedType.equalsIgnoreCase("FBADeliveryServicesFee")) {
                FinalFee finalFee = feeDetail.getFinalFee();
                if (finalFee == null) { continue; }
                return finalFee.getAmount();
            }
        }
        // second pass
        for (FeeDetail feeDetail : feeDetailList) {
            List<FeeDetail> feeDetailListChild = feeDetail.getFeeDetailList();
            if (feeDetailListChild == null) { continue; }
            for (FeeDetail feeDetailChildItem : feeDetailListChild) {
                String feedType = feeDetailChildItem.getFeedType();
                if (feedType != null && feedType.equalsIgnoreCase("FBADeliveryServicesFee")) {
                    FinalFee finalFee = feeDetailChildItem.getFinalFee();
                    if (finalFee == null) { continue; }
                    return finalFee.getAmount();
                }
            }
        }
        return -1f;
    }

}
