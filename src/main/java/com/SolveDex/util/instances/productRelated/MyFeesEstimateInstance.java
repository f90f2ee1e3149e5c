/*
 * Stores successful fees estimates from a fees estimate response on products, either in the
 * ProductsInstance list or on one buy list entry, as chosen by fromBuyList. Both paths walk down
 * the response to its FeesEstimateResult list and return early when any level is null or empty.
 * Results are matched to products by ASIN, and canUseFba decides whether a result goes into the
 * product's FBA or MFN fees slot.
 */
package com.SolveDex.util.instances.productRelated;

import android.content.Context;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.myFeesEstimate.FeesEstimateResult;
import com.SolveDex.models.myFeesEstimate.MyFeesEstimateResponse;
import com.SolveDex.models.myFeesEstimate.MyFeesEstimateResult;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFeesEstimateInstance {

    public void updateProductForFeesEstimate(final Context context, final ProductsInstance productsInstance, final BuyListInstance buyListInstance,
                                             final MyFeesEstimateResponse myFeesEstimateResponse, final boolean canUseFba, final boolean fromBuyList) {
        // Update the Product instances with the fees estimate.
        if (!fromBuyList) {
            final List<Product> productList = productsInstance.getCurrentProductsList();
            // Returns without touching the stored list if there are no products or no response.
            if ((productList == null || productList.equals(Collections.emptyList())) || myFeesEstimateResponse == null) {
                return;
            }

            final MyFeesEstimateResult myFeesEstimateResult = myFeesEstimateResponse.getMyFeesEstimateResult();
            if (myFeesEstimateResult == null) {
                return;
            }

            final List<FeesEstimateResult> feesEstimateResultList = myFeesEstimateResult.getFeesEstimateResultList();
            if (feesEstimateResultList == null || feesEstimateResultList.equals(Collections.emptyList())) {
                return;
            }

            List<Product> modifiedProductList = new ArrayList<>();
            // Every product is kept in the new list whether or not a result matched, so only the
            // fee fields change; when several successful results share an ASIN, the last one wins.
            for (Product product : productList) {
                final String productAsin = ProductUtil.getProductAsin(product);
                for (FeesEstimateResult feesEstimateResult : feesEstimateResultList) {
                    final String feesEstimateResultAsin = ProductUtil.getMyFeesEstimateResultAsin(feesEstimateResult);
                    // ASINs are compared case-sensitively here, unlike in the buy list path.
                    if (productAsin != null && feesEstimateResultAsin != null && productAsin.equals(feesEstimateResultAsin)) {
                        // Only successful results are applied.
                        if (feesEstimateResult.getStatus().equalsIgnoreCase("success")) {
                            if (canUseFba) {
                                product.setFeesEstimateResultFba(feesEstimateResult);
                            } else {
                                product.setFeesEstimateResultMfn(feesEstimateResult);
                            }
                        }
                    }
                }
                modifiedProductList.add(product);
            }

            productsInstance.setCurrentProductsList(modifiedProductList);
        }
        // From the buy list.
        else {
            // This path edits the buy list instead of the ProductsInstance list, which is neither
            // read nor replaced.
            final List<BuyListObject> buyListObjectList = buyListInstance.getBuyListList(context);
            if (buyListObjectList == null || buyListObjectList.equals(Collections.emptyList()) || myFeesEstimateResponse == null) {
                return;
            }

            final MyFeesEstimateResult myFeesEstimateResult = myFeesEstimateResponse.getMyFeesEstimateResult();
            if (myFeesEstimateResult == null) {
                return;
            }

            final List<FeesEstimateResult> feesEstimateResultList = myFeesEstimateResult.getFeesEstimateResultList();
            if (feesEstimateResultList == null || feesEstimateResultList.equals(Collections.emptyList())) {
                return;
            }

            // Only the entry at the edited position is updated. A position of -1, or one past the
            // end such as 5 in a list of 5, stops here with no change.
            final int buyListPositionToEdit = buyListInstance.getPositionOfEditedBuyListObject();
            if (buyListObjectList != null && (buyListPositionToEdit > -1 && buyListPositionToEdit < buyListObjectList.size())) {
                final BuyListObject buyListObject = buyListObjectList.get(buyListPositionToEdit);
                if (buyListObject == null) {
                    return;
                }

                final Product productToEdit = buyListObject.getProduct();
                // The ASIN comes from the buy list entry rather than from its product, and it is
                // compared ignoring case.
                final String productAsin = buyListObject.getAsin();

                for (FeesEstimateResult feesEstimateResult : feesEstimateResultList) {
                    final String feesEstimateResultAsin = ProductUtil.getMyFeesEstimateResultAsin(feesEstimateResult);
                    if (productAsin != null && feesEstimateResultAsin != null && productAsin.equalsIgnoreCase(feesEstimateResultAsin)) {
                        // Only successful results are applied.
                        if (feesEstimateResult.getStatus().equalsIgnoreCase("success")) {
                            if (canUseFba) {
                                productToEdit.setFeesEstimateResultFba(feesEstimateResult);
                            } else {
                                productToEdit.setFeesEstimateResultMfn(feesEstimateResult);
                            }
                            // The updated product is set back on the entry, and editBuyList is
                            // called once for every successful matching result, so each match is
                            // written through the buy list instance.
                            buyListObject.setProduct(productToEdit);

                            buyListInstance.editBuyList(context, buyListObject, false, false);
                        }
                    }
                }
            }
        }
    }
}
