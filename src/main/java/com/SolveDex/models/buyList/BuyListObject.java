/*
 * Represents one buy-list entry: a scanned or searched product with its purchase and sell prices,
 * profit, weight, quantity, rank, condition, location and a locale code. The fields are set
 * through setters, and no value is checked or derived on the way in.
 * getWeightTotalWeightStringArray turns the weight and quantity into display strings whose unit
 * depends on the locale. Identity is by ASIN only, so two entries with the same ASIN count as
 * duplicates in hashed collections.
 */
package com.SolveDex.models.buyList;

import com.SolveDex.models.amazonBase.Product;

import java.io.Serializable;

public class BuyListObject implements Serializable {

    private Product product;
    private String scanCodeSearchQuery, asin, title, category, condition, location;
    private float price, sellPrice, profit, weight;
    private long salesRank;
    private int quantity, locale;
    /**
     * The setter and getter drop the "is" prefix (setUserFba, isUserFba), so bean-style tools see
     * a property named userFba.
     */
    private boolean isUserFba;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getScanCodeSearchQuery() {
        return scanCodeSearchQuery;
    }

    public void setScanCodeSearchQuery(String scanCodeSearchQuery) {
        this.scanCodeSearchQuery = scanCodeSearchQuery;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getSalesRank() {
        return salesRank;
    }

    public void setSalesRank(long salesRank) {
        this.salesRank = salesRank;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public boolean isUserFba() {
        return isUserFba;
    }

    public void setUserFba(boolean userFba) {
        isUserFba = userFba;
    }

    /**
     * Returns a two-element array: index 0 is the single-item weight and index 1 is weight times
     * quantity. Both start as "N/A" and are replaced only for a positive weight and a recognised
     * locale.
     */
    public String[] getWeightTotalWeightStringArray() {
        String weightString = "N/A";
        String totalWeightString = "N/A";
        float itemWeight = getWeight();
        // A weight of zero or below leaves both strings as "N/A".
        if (Float.compare(itemWeight, 0) > 0) {
            // Locale 1 keeps pounds and locales 2 to 7 switch to grams. Any other locale matches
            // no case, so both strings stay "N/A" even for a positive weight.
            switch (getLocale()) {
                case 1:
                    // Example: weight 2.0 and quantity 3 give "2.0 lbs." and "6.0 lbs."
                    weightString = itemWeight + " lbs.";
                    totalWeightString = (itemWeight * getQuantity()) + " lbs.";
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // pounds to grams
                    weightString = (itemWeight * 453) + "g";
                    // Example: weight 2.0, quantity 3 and locale 2 give 2.0 × 453 = "906.0g" and
                    // 6.0 × 453 = "2718.0g". The float concatenation keeps the ".0".
                    totalWeightString = ((itemWeight * getQuantity()) * 453) + "g";
                    break;
            }
        }

        String[] weightAndTotalWeightStringArray = new String[2];
        weightAndTotalWeightStringArray[0] = weightString;
        weightAndTotalWeightStringArray[1] = totalWeightString;

        return weightAndTotalWeightStringArray;
    }

    /**
     * Equality ignores every field except asin, so both entries must have asin set before they are
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuyListObject buyListObject = (BuyListObject) o;

        return asin.equals(buyListObject.asin);
    }

    @Override
    public int hashCode() {
        return asin.hashCode();
    }

    @Override
    public String toString() {
        return "Buy List Object: " +
                "Scan code/Search query = '" + scanCodeSearchQuery + '\'' +
                ", Asin = '" + asin + '\'' +
                ", Title = '" + title + '\'' +
                ", Category = '" + category + '\'' +
                ", Condition = '" + condition + '\'' +
                ", Location = '" + location + '\'' +
                ", Price = " + price +
                ", Sell price = " + sellPrice +
                ", Profit = " + profit +
                ", Weight = " + weight +
                ", Sales rank = " + salesRank +
                ", Quantity = " + quantity +
                ", Locale = " + locale;
    }
}
