/*
 * Serializable wrapper around a list of GsProductData; the setter stores the given list reference,
 * so later changes to that list show through.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;
import java.util.List;

public class GsDataObject implements Serializable {

    private List<GsProductData> productDataList;

    public List<GsProductData> getProductDataList() {
        return productDataList;
    }

    public void setProductDataList(List<GsProductData> productDataList) {
        this.productDataList = productDataList;
    }
}
