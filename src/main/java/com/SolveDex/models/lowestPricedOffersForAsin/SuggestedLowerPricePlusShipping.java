/*
 * Binds the SuggestedLowerPricePlusShipping element to the shared PriceItem fields, adding nothing
 * of its own.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import com.SolveDex.models.amazonBase.PriceItem;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "SuggestedLowerPricePlusShipping", strict = false)
public class SuggestedLowerPricePlusShipping extends PriceItem implements Serializable {

}
