/*
 * A PriceItem read from a ListingPrice element, compared by class, amount and currency.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root
public class ListingPrice extends PriceItem implements Serializable {
}
