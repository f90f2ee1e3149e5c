/*
 * A PriceItem read from the Shipping element of Price, compared by class, amount and currency.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root
public class ShippingPrice extends PriceItem implements Serializable {
}
