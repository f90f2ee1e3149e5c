package com.SolveDex.util.instances.productRelated;

import com.SolveDex.util.ProductUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to determine if the next lowest priced offer request should be launched/executed and for what types of product conditions
 * such as new or used.
 */
public class ProductConditionRequestInstance {

    /**
     * Null until the first add and set back to null by clear. Duplicates are kept and count toward
     * the size.
     */
    private List<ProductUtil.ProductConditionType> productConditionTypeList;

    public void addToProductConditionTypeList(final ProductUtil.ProductConditionType productConditionType) {
        if (productConditionType != null) {
            if (productConditionTypeList == null) {
                productConditionTypeList = new ArrayList<>();
            }
            productConditionTypeList.add(productConditionType);
        }
    }

    /**
     * True while fewer conditions are recorded than ProductUtil.productConditionsSize, so two
     * recorded with a size of 3 gives true. Before any add it is false.
     */
    public boolean shouldLaunchTheNextLowestPricedOfferRequest() {
        return (productConditionTypeList != null && productConditionTypeList.size() < ProductUtil.productConditionsSize);
    }

    public boolean isCurrentConditionAlreadyHandled(final ProductUtil.ProductConditionType productConditionType) {
        return (productConditionTypeList != null && productConditionTypeList.contains(productConditionType));
    }

    /**
     * After clearing, the next request check returns false until a condition is added again.
     */
    public void clearProductConditionTypeList() {
        if (productConditionTypeList != null) {
            productConditionTypeList.clear();
            productConditionTypeList = null;
        }
    }

}
