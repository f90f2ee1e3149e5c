/*
 * One product record that gathers identifiers, relationships, attributes, sales ranks, competitive
 * and lowest-offer pricing, fee estimates and a scan-code query. Each mapped child is optional, so
 * a document carrying only some of them leaves the rest null, false or empty of data. Setters let
 * callers fill or replace pricing, ranks, fee results, the scan-code query and categories after
 * parsing, so one Product can collect data from more than one response.
 */
package com.SolveDex.models.amazonBase;

import com.SolveDex.models.competitivePricingForAsin.CompetitivePricing;
import com.SolveDex.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.models.lowestPricedOffersForAsin.Summary;
import com.SolveDex.models.myFeesEstimate.FeesEstimateResult;
import com.SolveDex.models.productCategoriesForAsin.SelfCategory;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Strict is left at its default of true here, unlike the non-strict classes in this package, so
 * unmapped children are not skipped by the annotation.
 */
@Root(name = "Product")
public class Product implements Serializable {

    @Element(name = "Identifiers", required = false)
    private Identifiers identifiers;

    @Element(name = "Relationships", required = false)
    private Relationships relationships;

    @Element(name = "AttributeSets", required = false)
    private AttributeSets attributeSets;

    /**
     * Entries sit inside a SalesRankings wrapper, one SalesRank each, in document order. If the
     * wrapper is missing, the list stays null.
     */
    @ElementList(name = "SalesRankings", entry = "SalesRank", required = false)
    private List<SalesRank> salesRanksList;

    @Element(name = "CompetitivePricing", required = false)
    private CompetitivePricing competitivePricing;

    @Element(name = "Summary", required = false)
    private Summary lowestPricedOffersSummary;

    /**
     * Offers are read in document order from the LowestPricedOffers wrapper, one per Offer entry.
     */
    @ElementList(name = "LowestPricedOffers", entry = "Offer", required = false)
    private List<Offer> lowestPricedOfferList;

    /**
     * Because this is a Set, listings that LowestOfferListing's equals and hashCode treat as equal
     * are kept only once.
     */
    @ElementList(name = "LowestOfferListings", entry = "LowestOfferListing", required = false)
    private Set<LowestOfferListing> lowestOfferListingList;

    /**
     * This field is a primitive, so an absent element reads as false.
     */
    @Element(name = "AllOfferListingsConsidered", required = false)
    private boolean isAllOfferListingsConsidered;

    /**
     * The two fee estimates share one type and are told apart only by element name:
     * FeesEstimateResultFba here and FeesEstimateResultMfn below.
     */
    @Element(name = "FeesEstimateResultFba", required = false)
    private FeesEstimateResult feesEstimateResultFba;

    @Element(name = "FeesEstimateResultMfn", required = false)
    private FeesEstimateResult feesEstimateResultMfn;

    /**
     * Can be read from the document and also replaced later through setScanCodeSearchQuery.
     */
    @Element(name = "ScanCodeSearchQuery", required = false)
    private String scanCodeSearchQuery;

    /**
     * Not read from the Product XML: set afterwards from a GetProductCategoriesForASIN answer.
     */
    private List<SelfCategory> selfCategoryList;

    public Product() {
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public AttributeSets getAttributeSets() {
        return attributeSets;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public List<SalesRank> getSalesRanksList() {
        return salesRanksList;
    }

    public void setSalesRanksList(List<SalesRank> salesRanksList) {
        this.salesRanksList = salesRanksList;
    }

    public CompetitivePricing getCompetitivePricing() {
        return competitivePricing;
    }

    public Summary getLowestPricedOffersSummary() {
        return lowestPricedOffersSummary;
    }

    public void setLowestPricedOffersSummary(Summary lowestPricedOffersSummary) {
        this.lowestPricedOffersSummary = lowestPricedOffersSummary;
    }

    public List<Offer> getLowestPricedOfferList() {
        return lowestPricedOfferList;
    }

    public void setLowestPricedOfferList(List<Offer> lowestPricedOfferList) {
        this.lowestPricedOfferList = lowestPricedOfferList;
    }

    public Set<LowestOfferListing> getLowestOfferListingList() {
        return lowestOfferListingList;
    }

    public void setLowestOfferListingList(Set<LowestOfferListing> lowestOfferListingList) {
        this.lowestOfferListingList = lowestOfferListingList;
    }

    public void setCompetitivePricing(CompetitivePricing competitivePricing) {
        this.competitivePricing = competitivePricing;
    }

    public String getScanCodeSearchQuery() {
        return scanCodeSearchQuery;
    }

    public void setScanCodeSearchQuery(String scanCodeSearchQuery) {
        this.scanCodeSearchQuery = scanCodeSearchQuery;
    }

    public void setAllOfferListingsConsidered(boolean allOfferListingsConsidered) {
        isAllOfferListingsConsidered = allOfferListingsConsidered;
    }

    public FeesEstimateResult getFeesEstimateResultFba() {
        return feesEstimateResultFba;
    }

    public void setFeesEstimateResultFba(FeesEstimateResult feesEstimateResultFba) {
        this.feesEstimateResultFba = feesEstimateResultFba;
    }

    public FeesEstimateResult getFeesEstimateResultMfn() {
        return feesEstimateResultMfn;
    }

    public void setFeesEstimateResultMfn(FeesEstimateResult feesEstimateResultMfn) {
        this.feesEstimateResultMfn = feesEstimateResultMfn;
    }

    public void setSelfCategoryList(List<SelfCategory> selfCategoryList) {
        this.selfCategoryList = selfCategoryList;
    }
}
