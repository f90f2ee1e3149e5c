package com.SolveDex.listeners;

import com.SolveDex.models.amazonBase.Product;

/**
 * Delivers the product of the row the user tapped.
 */
public interface ProductClickListener {
    void onProductClicked(Product product);
}
