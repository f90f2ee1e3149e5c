/*
 * Single callback fired when a product entry is clicked, passing that entry's GsProductData.
 */
package com.SolveDex.listeners.greatScout;

import com.SolveDex.models.greatScout.GsProductData;

public interface GsKeepaProductClickListener {
    void onKeepaProductClicked(GsProductData keepaProductData);
}
