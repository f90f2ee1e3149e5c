/*
 * Read-only model of one product as deserialized with Gson. There are no setters, so every field
 * is filled reflectively from JSON. The annotated fields take the keys csv, imagesCSV and offers,
 * and the rest use their own names. Getters hand back the stored arrays themselves, so callers
 * that change them change this object. Absent JSON keys leave objects null and numbers zero.
 */
package com.SolveDex.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsKeepaProduct implements Serializable {

    /**
     * Two-dimensional int table read from the JSON key csv; it is null when that key is absent.
     */
    @SerializedName("csv")
    private int[][] csvs;
    @SerializedName("imagesCSV")
    private String imageCsv;
    private String title;
    private String asin;
    private String productGroup;
    private String type;
    private int packageHeight;
    private int packageLength;
    private int packageWidth;
    private int packageWeight;
    @SerializedName("offers")
    private GsRawOffer[] offers;
    private boolean offersSuccessful;
    private double rootCategory;
    private long[] liveOffersOrder;

    public int[][] getCsvs() {
        return csvs;
    }

    public String getImageCsv() {
        return imageCsv;
    }

    public String getTitle() {
        return title;
    }

    public String getAsin() {
        return asin;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getType() {
        return type;
    }

    public int getPackageHeight() {
        return packageHeight;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public int getPackageWidth() {
        return packageWidth;
    }

    public int getPackageWeight() {
        return packageWeight;
    }

    public GsRawOffer[] getOffers() {
        return offers;
    }

    public boolean isOffersSuccessful() {
        return offersSuccessful;
    }

    public double getRootCategory() {
        return rootCategory;
    }

    public long[] getLiveOffersOrder() {
        return liveOffersOrder;
    }
}
