/*
 * Stores one string, as passed to saveAsinOrBarcodeToPrefs, in a string preference, and reads it
 * back or clears it.
 */
package com.SolveDex.sharedPreferences.instances;

import com.SolveDex.sharedPreferences.api.StringPreference;

public class ProductPrefsInstance {

    private StringPreference productPrefs;

    public ProductPrefsInstance(StringPreference productPrefs) {
        this.productPrefs = productPrefs;
    }

    public void saveAsinOrBarcodeToPrefs(String asinOrBarcode) {
        productPrefs.set(asinOrBarcode);
    }

    public String getAsinOrBarcodeFromPrefs() {
        return productPrefs.get();
    }

    public void clearAsinOrBarcode() {
        // delete runs only when a value is set, so clearing an already empty preference does
        // nothing.
        if (productPrefs.isSet())
            productPrefs.delete();
    }
}
