/*
 * Listener for a product list that reports either the list being dismissed or a click on one
 * entry.
 */
package com.SolveDex.listeners.greatScout;

import com.SolveDex.models.greatScout.GsProductData;

public interface GsKeepaProductListListener {
    void onKeepaProductListDismissed();

    void onKeepaProductClicked(GsProductData keepaProductData);
}
