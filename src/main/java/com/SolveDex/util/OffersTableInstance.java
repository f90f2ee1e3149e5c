/*
 * Groups offers by header type in a map that is created on first add. clearOffersMap discards the
 * map, so getOffersMap returns null until the next add.
 */
package com.SolveDex.util;

import com.SolveDex.models.OfferObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffersTableInstance {

    private Map<OfferObject.OffersHeaderType, List<OfferObject>> offersMap = null;

    public Map<OfferObject.OffersHeaderType, List<OfferObject>> getOffersMap() {
        return offersMap;
    }

    public void addToOffersMap(OfferObject.OffersHeaderType offersHeaderType, OfferObject offerObject) {

        if (offersHeaderType == null || offerObject == null) {
            return;
        }

        if (offersMap == null) {
            offersMap = new HashMap<OfferObject.OffersHeaderType, List<OfferObject>>();
        }

        List<OfferObject> offerObjectList = offersMap.get(offersHeaderType);

        if (offerObjectList == null) {
            offerObjectList = new ArrayList<OfferObject>();
        }

        boolean dup = false;

        // Duplicates are only checked for FBA offers that are not from Amazon. Such an offer is
        // dropped when one with the same listing price, shipping price and condition
        // (case-insensitive) is already under that header; all other offers are always appended.
        if (offerObject.isFba() && !offerObject.isAmazon()) {
            for (OfferObject searchObject : offerObjectList) {
                if (Float.compare(searchObject.getListingPrice(), offerObject.getListingPrice()) == 0
                        && Float.compare(searchObject.getShippingPrice(), offerObject.getShippingPrice()) == 0
                        && searchObject.getCurrentCondition().equalsIgnoreCase(offerObject.getCurrentCondition())) {
                    dup = true;
                }
            }
        }

        if (!dup) {
            offerObjectList.add(offerObject);
        }

        // Writing the list back is what stores a newly created list; for an existing list it is a
        // harmless re-put.
        offersMap.put(offersHeaderType, offerObjectList);
    }

    public void clearOffersMap() {
        if (offersMap != null) {
            offersMap.clear();
            offersMap = null;
        }
    }
}
