/*
 * Holds the products for the current lookup: an initial list, a current list whose first element
 * is the current product, a separately kept final product, and a GsDataObject.
 * filterOutDigitalProducts and resetLowestPricedOffersForAllProducts work on these lists in an
 * AsyncTask background step and report to their listener from onPostExecute. Setters store list
 * objects as given, so the initial and current lists may be one object, and the lists share
 * Product objects.
 */
package com.SolveDex.util.instances;

import android.os.AsyncTask;

import com.SolveDex.listeners.FilterOutDigitalProductsListener;
import com.SolveDex.listeners.ProductsInstanceListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsDataObject;
import com.SolveDex.util.ProductUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductsInstance {

    private List<Product> initialProductsList;
    private List<Product> currentProductsList;
    private Product finalCurrentProduct;
    private GsDataObject keepaDataObject;

    public List<Product> getInitialProductsList() {
        return initialProductsList;
    }

    public void setInitialProductsList(List<Product> initialProductsList) {
        this.initialProductsList = initialProductsList;
    }

    public List<Product> getCurrentProductsList() {
        return currentProductsList;
    }

    public void setCurrentProductsList(List<Product> currentProductsList) {
        this.currentProductsList = currentProductsList;
    }

    /**
     * Returns the first element of the current list, or null when that list is null or empty; List
     * equality with Collections.emptyList() holds only for an empty list.
     */
    public Product getCurrentProduct() {
        List<Product> currentProductsList = getCurrentProductsList();
        if (currentProductsList == null || currentProductsList.equals(Collections.emptyList())) {
            return null;
        } else {
            return currentProductsList.get(0);
        }
    }

    /**
     * A null argument is ignored, so the stored product can only be removed with
     * clearFinalCurrentProduct.
     */
    public void setFinalCurrentProduct(Product finalCurrentProduct) {
        if (finalCurrentProduct != null) {
            this.finalCurrentProduct = finalCurrentProduct;
        }
    }

    public Product getFinalCurrentProduct() {
        return finalCurrentProduct;
    }

    /**
     * Filters the initial list off the calling thread, then replaces both lists. The listener is
     * called with two nulls afterwards even when the initial list was null or empty and nothing
     * changed.
     */
    public void filterOutDigitalProducts(FilterOutDigitalProductsListener filterOutDigitalProductsListener) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                List<Product> initialProductsList = getInitialProductsList();
                if (initialProductsList != null && !initialProductsList.equals(Collections.emptyList())) {
                    List<Product> productsListEdited = new ArrayList<>();
                    String productCategories;
                    for (Product product : initialProductsList) {
                        // Each product is tested on a single category string: "Digital Music"
                        // matches anywhere in it, while the other four match only the whole
                        // string. For example, "Digital Music > Rock" and "eBooks" are dropped,
                        // but "Kindle eBooks" is kept.
                        productCategories = ProductUtil.getAllProductCategories(product, null);
                        if (!productCategories.contains("Digital Music")
                                && !productCategories.equals("eBooks")
                                && !productCategories.equals("TV Series Episode Video on Demand")
                                && !productCategories.equals("Audible Audio Edition")
                                && !productCategories.equals("Mobile Application")) {
                            productsListEdited.add(product);
                        }
                    }

                    // The current and initial lists each get their own copy of the kept products,
                    // so later changes to one list's membership do not show in the other, although
                    // both still hold the same Product objects.
                    List<Product> currentProductsList = new ArrayList<>();
                    currentProductsList.addAll(productsListEdited);
                    setCurrentProductsList(currentProductsList);

                    List<Product> newInitialProductsList = new ArrayList<>();
                    newInitialProductsList.addAll(productsListEdited);
                    setInitialProductsList(newInitialProductsList);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (filterOutDigitalProductsListener != null) {
                    filterOutDigitalProductsListener.onFilterOutDigitalProductsDone(null, null);
                }
            }
        }.execute();
    }

    /**
     * Clears the lowest-priced offer list and summary on each product of the current list, in
     * place and in the background, then notifies the listener. Because Product objects are shared,
     * the same products seen through the initial list lose these values too.
     */
    public void resetLowestPricedOffersForAllProducts(ProductsInstanceListener productsInstanceListener) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                List<Product> currentProductsList = getCurrentProductsList();
                if (currentProductsList != null && !currentProductsList.equals(Collections.emptyList())) {
                    for (Product product : currentProductsList) {
                        product.setLowestPricedOfferList(null);
                        product.setLowestPricedOffersSummary(null);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (productsInstanceListener != null) {
                    productsInstanceListener.onLowestPricedOffersResetDone();
                }
            }
        }.execute();
    }

    public GsDataObject getKeepaDataObject() {
        return keepaDataObject;
    }

    public void setKeepaDataObject(GsDataObject keepaDataObject) {
        this.keepaDataObject = keepaDataObject;
    }

    /**
     * clear empties the list object itself before the field is dropped. Any other reference to
     * that object also becomes empty, such as the initial list when both were set from the same
     * list.
     */
    public void clearDataCurrentProductsList() {
        if (currentProductsList != null) {
            currentProductsList.clear();
            currentProductsList = null;
        }
    }

    public void clearFinalCurrentProduct() {
        if (finalCurrentProduct != null) {
            finalCurrentProduct = null;
        }
    }
}
