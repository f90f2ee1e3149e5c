/*
 * Orders offers by total cost, listing price plus shipping, so the cheapest total sorts first.
 */
package com.SolveDex.comparators;

import com.SolveDex.models.OfferObject;

import java.util.Comparator;

public class OfferComparator implements Comparator<OfferObject> {

	@Override
	public int compare(OfferObject o1, OfferObject o2) {
		float price1 = o1.getListingPrice() + o1.getShippingPrice();
		float price2 = o2.getListingPrice() + o2.getShippingPrice();
		// Float.compare gives NaN and -0.0 a fixed order, so sorting never sees inconsistent
		// results.
		return Float.compare(price1, price2);
	}
	
}
