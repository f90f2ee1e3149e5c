package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.List;

/**
 * Told when digital products have been filtered out of a product list.
 */
public interface FilterOutDigitalProductsListener {
    void onFilterOutDigitalProductsDone(List<Product> nonDigitalProductList,
            List<GsProductData> nonDigitalGsProductList);
}
