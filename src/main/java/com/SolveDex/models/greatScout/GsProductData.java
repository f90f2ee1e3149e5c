/*
 * Accumulates one product's data: plain setters fill identity, size and lowest-price fields, while
 * the addTo methods append timestamped points to separate histories and addToOfferSet collects
 * offers. Each history is a TreeMap keyed by timestamp, so entries come back in ascending time
 * order whatever the insertion order, and a repeated timestamp overwrites the earlier value.
 * Getters return the live collections, so modifying them modifies this object.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GsProductData implements Serializable {

    private String title;
    private String asin;
    private String productGroup;
    private String type;
    private int packageHeight;
    private int packageLength;
    private int packageWidth;
    private int packageWeight;
    /**
     * Both lowest landed prices and their timestamps start at 0 and change only through their
     * setters; this class never derives them from the histories or offers.
     */
    private float lowestNewFbaLandedPrice;
    private float lowestNewFbmLandedPrice;
    private long lowestNewFbaKeepaTimestamp;
    private long lowestNewFbmKeepaTimestamp;
    /**
     * Null until the first non-null offer is added, so getOfferSet can return null.
     */
    private Set<GsOffer> offerSet;
    private String category;
    /**
     * Each history starts as an empty TreeMap; the addTo methods still recreate one if the field
     * has become null.
     */
    private Map<Long, Float> amazonPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> usedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> ebayNewPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> ebayUsedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Integer> salesRankHistoryMap = new TreeMap<>();
    private Map<Long, Integer> salesRankThreeMonthsHistoryMap = new TreeMap<>();
    private Map<Long, Float> listPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newFbmLandedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newFbaLandedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Integer> newOfferCountHistoryMap = new TreeMap<>();
    private Map<Long, Integer> usedOfferCountHistoryMap = new TreeMap<>();
    private Map<Long, Float> buyBoxShippingHistoryMap = new TreeMap<>();
    /**
     * The LinkedHashSet keeps image entries in insertion order and drops repeats; setImageListList
     * can swap in any Set, including null.
     */
    private Set<String> imageListList = new LinkedHashSet<>();
    private double rootCategory;

    /**
     * Returns the live map in ascending timestamp order; putting into it directly bypasses the
     * null guard of addToSalesRankHistoryMap.
     */
    public Map<Long, Integer> getSalesRankHistoryMap() {
        return salesRankHistoryMap;
    }

    public Map<Long, Integer> getSalesRankThreeMonthsHistoryMap() {
        return salesRankThreeMonthsHistoryMap;
    }

    public Map<Long, Float> getNewFbmLandedPriceHistoryMap() {
        return newFbmLandedPriceHistoryMap;
    }

    public Map<Long, Float> getNewFbaLandedPriceHistoryMap() {
        return newFbaLandedPriceHistoryMap;
    }

    /**
     * Offer-count histories map a timestamp to a count; like the other getters, these return the
     * map object itself, not a copy.
     */
    public Map<Long, Integer> getNewOfferCountHistoryMap() {
        return newOfferCountHistoryMap;
    }

    public Map<Long, Integer> getUsedOfferCountHistoryMap() {
        return usedOfferCountHistoryMap;
    }

    public Set<String> getImageList() {
        return imageListList;
    }

    /**
     * Replaces the set reference and drops the previous set; passing an unordered Set changes the
     * iteration order that getImageList yields.
     */
    public void setImageListList(Set<String> imageListList) {
        this.imageListList = imageListList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPackageHeight() {
        return packageHeight;
    }

    public void setPackageHeight(int packageHeight) {
        this.packageHeight = packageHeight;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(int packageLength) {
        this.packageLength = packageLength;
    }

    public int getPackageWidth() {
        return packageWidth;
    }

    public void setPackageWidth(int packageWidth) {
        this.packageWidth = packageWidth;
    }

    public int getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(int packageWeight) {
        this.packageWeight = packageWeight;
    }

    /**
     * Recreates the map if it is null, then puts the point. For example, adding (100, 9.99f) and
     * then (100, 8.49f) leaves one entry at 100 holding 8.49.
     */
    public void addToAmazonPriceHistoryMap(long keepaTimestamp, float price) {
        if (this.amazonPriceHistoryMap == null) {
            this.amazonPriceHistoryMap = new TreeMap<>();
        }
        this.amazonPriceHistoryMap.put(keepaTimestamp, price);
    }

    /**
     * Uses the same pattern for new-condition prices: a null guard, then a put that overwrites any
     * value already stored at that timestamp.
     */
    public void addToNewPriceHistoryMap(long keepaTimestamp, float price) {
        if (this.newPriceHistoryMap == null) {
            this.newPriceHistoryMap = new TreeMap<>();
        }
        this.newPriceHistoryMap.put(keepaTimestamp, price);
    }

    public void addToUsedPriceHistoryMap(long keepaTimestamp, float price) {
        if (this.usedPriceHistoryMap == null) {
            this.usedPriceHistoryMap = new TreeMap<>();
        }
        this.usedPriceHistoryMap.put(keepaTimestamp, price);
    }

    /**
     * New and used ebay prices are held in separate maps; each put keeps timestamp order and
     * replaces a duplicate timestamp.
     */
    public void addToEbayNewPriceHistoryMap(long keepaTimestamp, float price) {
        if (this.ebayNewPriceHistoryMap == null) {
            this.ebayNewPriceHistoryMap = new TreeMap<>();
        }
        this.ebayNewPriceHistoryMap.put(keepaTimestamp, price);
    }

    public void addToEbayUsedPriceHistoryMap(long keepaTimestamp, float price) {
        if (this.ebayUsedPriceHistoryMap == null) {
            this.ebayUsedPriceHistoryMap = new TreeMap<>();
        }
        this.ebayUsedPriceHistoryMap.put(keepaTimestamp, price);
    }

    /**
     * Sales ranks are stored as Integer values keyed by timestamp; the put autoboxes both, and a
     * repeated timestamp keeps only the latest rank.
     */
    public void addToSalesRankHistoryMap(long keepaTimestamp, int salesRank) {
        if (this.salesRankHistoryMap == null) {
            this.salesRankHistoryMap = new TreeMap<>();
        }
        this.salesRankHistoryMap.put(keepaTimestamp, salesRank);
    }

    /**
     * A second rank series kept apart from salesRankHistoryMap, so adding a point here leaves the
     * full history untouched.
     */
    public void addToSalesRankThreeMonthsHistoryMap(long keepaTimestamp, int salesRank) {
        if (this.salesRankThreeMonthsHistoryMap == null) {
            this.salesRankThreeMonthsHistoryMap = new TreeMap<>();
        }
        this.salesRankThreeMonthsHistoryMap.put(keepaTimestamp, salesRank);
    }

    public void addToListPriceHistoryMap(long keepaTimestamp, float listPrice) {
        if (this.listPriceHistoryMap == null) {
            this.listPriceHistoryMap = new TreeMap<>();
        }
        this.listPriceHistoryMap.put(keepaTimestamp, listPrice);
    }

    /**
     * Records FBM landed prices exactly as given, with no check that the value is positive.
     */
    public void addToNewFbmLandedPriceHistoryMap(long keepaTimestamp, float landedPrice) {
        if (this.newFbmLandedPriceHistoryMap == null) {
            this.newFbmLandedPriceHistoryMap = new TreeMap<>();
        }
        this.newFbmLandedPriceHistoryMap.put(keepaTimestamp, landedPrice);
    }

    public void addToNewFbaLandedPriceHistoryMap(long keepaTimestamp, float landedPrice) {
        if (this.newFbaLandedPriceHistoryMap == null) {
            this.newFbaLandedPriceHistoryMap = new TreeMap<>();
        }
        this.newFbaLandedPriceHistoryMap.put(keepaTimestamp, landedPrice);
    }

    /**
     * Counts are stored as passed, so a count of 0 is kept as a real point rather than skipped.
     */
    public void addToNewOfferCountHistoryMap(long keepaTimestamp, int offerCount) {
        if (this.newOfferCountHistoryMap == null) {
            this.newOfferCountHistoryMap = new TreeMap<>();
        }
        this.newOfferCountHistoryMap.put(keepaTimestamp, offerCount);
    }

    public void addToUsedOfferCountHistoryMap(long keepaTimestamp, int offerCount) {
        if (this.usedOfferCountHistoryMap == null) {
            this.usedOfferCountHistoryMap = new TreeMap<>();
        }
        this.usedOfferCountHistoryMap.put(keepaTimestamp, offerCount);
    }

    /**
     * Buy box shipping costs keyed by timestamp; a later put at the same timestamp replaces the
     * earlier cost.
     */
    public void addToBuyBoxShippingHistoryMap(long keepaTimestamp, float shippingCost) {
        if (this.buyBoxShippingHistoryMap == null) {
            this.buyBoxShippingHistoryMap = new TreeMap<>();
        }
        this.buyBoxShippingHistoryMap.put(keepaTimestamp, shippingCost);
    }

    public Set<GsOffer> getOfferSet() {
        return offerSet;
    }

    /**
     * Ignores null offers; otherwise it creates a LinkedHashSet on first use and adds the offer.
     * The add is dropped if an offer equal by price, shipping, both flags and condition is already
     * present, even when the timestamps differ.
     */
    public void addToOfferSet(GsOffer gsOffer) {
        if (gsOffer != null) {
            if (this.offerSet == null) {
                this.offerSet = new LinkedHashSet<>();
            }
            this.offerSet.add(gsOffer);
        }

    }

    public float getLowestNewFbaLandedPrice() {
        return lowestNewFbaLandedPrice;
    }

    public void setLowestNewFbaLandedPrice(float lowestNewFbaLandedPrice) {
        this.lowestNewFbaLandedPrice = lowestNewFbaLandedPrice;
    }

    public float getLowestNewFbmLandedPrice() {
        return lowestNewFbmLandedPrice;
    }

    public void setLowestNewFbmLandedPrice(float lowestNewFbmLandedPrice) {
        this.lowestNewFbmLandedPrice = lowestNewFbmLandedPrice;
    }

    public long getLowestNewFbaKeepaTimestamp() {
        return lowestNewFbaKeepaTimestamp;
    }

    public void setLowestNewFbaKeepaTimestamp(long lowestNewFbaKeepaTimestamp) {
        this.lowestNewFbaKeepaTimestamp = lowestNewFbaKeepaTimestamp;
    }

    public long getLowestNewFbmKeepaTimestamp() {
        return lowestNewFbmKeepaTimestamp;
    }

    public void setLowestNewFbmKeepaTimestamp(long lowestNewFbmKeepaTimestamp) {
        this.lowestNewFbmKeepaTimestamp = lowestNewFbmKeepaTimestamp;
    }

    /**
     * Category text set by callers; it is independent of rootCategory, a separate double that
     * defaults to 0.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getRootCategory() {
        return rootCategory;
    }

    public void setRootCategory(double rootCategory) {
        this.rootCategory = rootCategory;
    }

}
