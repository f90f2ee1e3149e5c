package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

/**
 * Delivers the product the user picked from the products list.
 */
public interface ProductsListListener {
    void onProductClicked(Product product);
}
