/*
 * Carries the outcome of a profit calculation: profit, sell price and best sell price, each in a
 * plain or FBA variant and an MFN variant, plus the total item cost and a text detail for each
 * variant. The constructor sets all values together, and afterwards they are only read.
 * totalCostOfItem has no getter and appears only in toString.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class ProfitCalculationResult implements Serializable {

    private float profit;
    private float profitMfn;
    private float sellPriceFba;
    private float sellPriceMfn;
    private float bestSellPrice;
    private float bestSellPriceMfn;
    private float totalCostOfItem;
    /**
     * Text explaining the profit figure; profitDetailMfn plays the same role for the MFN variant.
     */
    private String profitDetail;
    private String profitDetailMfn;

    /**
     * Argument order matters: seven floats come first, then two strings, and swapping any two
     * float positions still compiles.
     */
    public ProfitCalculationResult(float profit, float profitMfn, float sellPriceFba, float sellPriceMfn,
                                   float bestSellPrice, float bestSellPriceMfn, float totalCostOfItem,
                                   String profitDetail, String profitDetailMfn) {
        this.profit = profit;
        this.profitMfn = profitMfn;
        this.sellPriceFba = sellPriceFba;
        this.sellPriceMfn = sellPriceMfn;
        this.bestSellPrice = bestSellPrice;
        this.bestSellPriceMfn = bestSellPriceMfn;
        this.totalCostOfItem = totalCostOfItem;
        this.profitDetail = profitDetail;
        this.profitDetailMfn = profitDetailMfn;
    }

    public float getProfit() {
        return profit;
    }

    public float getProfitMfn() {
        return profitMfn;
    }

    public float getSellPriceFba() {
        return sellPriceFba;
    }

    public float getSellPriceMfn() {
        return sellPriceMfn;
    }

    public float getBestSellPrice() {
        return bestSellPrice;
    }

    public float getBestSellPriceMfn() {
        return bestSellPriceMfn;
    }

    public String getProfitDetail() {
        return profitDetail;
    }

    public String getProfitDetailMfn() {
        return profitDetailMfn;
    }

    /**
     * Each field after the first starts on a new line because of the embedded \n.
     */
    @Override
    public String toString() {
        return "ProfitCalculationResult{" +
                "\nprofit=" + profit +
                ", \nprofitMfn=" + profitMfn +
                ", \nsellPriceFba=" + sellPriceFba +
                ", \nsellPriceMfn=" + sellPriceMfn +
                ", \nbestSellPrice=" + bestSellPrice +
                ", \nbestSellPriceMfn=" + bestSellPriceMfn +
                ", \ntotalCostOfItem=" + totalCostOfItem +
                ", \nprofitDetail='" + profitDetail + '\'' +
                ", \nprofitDetailMfn='" + profitDetailMfn + '\'' +
                '}';
    }
}
