/*
 * Flat mapping of a product's descriptive attributes: strings, counts, prices, dimensions and a
 * small image. Reading is non-strict and every child is optional, so unknown children are skipped
 * and a missing child leaves its field at the Java default.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "ItemAttributes", strict = false)
public class ItemAttributes implements Serializable {

    /**
     * Each Author entry becomes one array element, in document order. With no authors the array
     * stays null rather than empty.
     */
    @ElementArray(entry = "Author", required = false)
    private String[] authors;

    @Element(name = "Binding", required = false)
    private String binding;

    @Element(name = "Brand", required = false)
    private String brand;

    @Element(name = "Color", required = false)
    private String color;

    @Element(name = "Edition", required = false)
    private String edition;

    /**
     * Follows the same array rule as authors, with one string per Feature entry.
     */
    @ElementArray(entry = "Feature", required = false)
    private String[] features;

    /**
     * This field is a primitive, so when the element is absent it stays false, and absence looks
     * the same as an explicit false.
     */
    @Element(name = "IsEligibleForTradeIn", required = false)
    private boolean isEligibleForTradeIn;

    /**
     * Both dimension objects share the DimensionsBase maps, and only the element name differs.
     */
    @Element(name = "ItemDimensions", required = false)
    private ItemDimensions itemDimensions;

    @Element(name = "Label", required = false)
    private String label;

    @Element(name = "Languages", required = false)
    private Languages languages;

    /**
     * Holds amount and currency code; when Amount is missing, getAmount reads 0.0f.
     */
    @Element(name = "ListPrice", required = false)
    private ListPrice listPrice;

    @Element(name = "Manufacturer", required = false)
    private String manufacturer;

    /**
     * An absent count stays 0, which cannot be told apart from a real zero; the same holds for
     * numberOfPages and packageQuantity.
     */
    @Element(name = "NumberOfItems", required = false)
    private int numberOfItems;

    @Element(name = "NumberOfPages", required = false)
    private int numberOfPages;

    @Element(name = "PackageDimensions", required = false)
    private PackageDimensions packageDimensions;

    @Element(name = "PackageQuantity", required = false)
    private int packageQuantity;

    @Element(name = "ProductGroup", required = false)
    private String productGroup;

    @Element(name = "ProductTypeName", required = false)
    private String productTypeName;

    /**
     * Kept as the raw string from the document, with no date parsing here.
     */
    @Element(name = "PublicationDate", required = false)
    private String publicationDate;

    @Element(name = "Publisher", required = false)
    private String publisher;

    @Element(name = "Size", required = false)
    private String size;

    @Element(name = "SmallImage", required = false)
    private SmallImage smallImage;

    @Element(name = "Studio", required = false)
    private String studio;

    @Element(name = "Title", required = false)
    private String title;

    public ItemAttributes() {
    }

    public String[] getAuthors() {
        return authors;
    }

    public String getBinding() {
        return binding;
    }

    public ItemDimensions getItemDimensions() {
        return itemDimensions;
    }

    public ListPrice getListPrice() {
        return listPrice;
    }

    public PackageDimensions getPackageDimensions() {
        return packageDimensions;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public SmallImage getSmallImage() {
        return smallImage;
    }

    public String getTitle() {
        return title;
    }
}
