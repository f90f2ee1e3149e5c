/*
 * Holds one earlier barcode search query string, null until set, with no other logic.
 */
package com.SolveDex.util.instances;

public class OldDataInstance {

    private String oldBarcodeSearchQuery;

    public String getOldBarcodeSearchQuery() {
        return oldBarcodeSearchQuery;
    }

    public void setOldBarcodeSearchQuery(String oldBarcodeSearchQuery) {
        this.oldBarcodeSearchQuery = oldBarcodeSearchQuery;
    }
}
