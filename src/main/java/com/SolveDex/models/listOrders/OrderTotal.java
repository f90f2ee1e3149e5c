/*
 * Maps OrderTotal with optional CurrencyCode and Amount; a missing Amount reads as 0, and only the
 * amount has a getter.
 */
package com.SolveDex.models.listOrders;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "OrderTotal")
public class OrderTotal implements Serializable {
	@Element(name = "CurrencyCode", required = false)
	private String currencyCode;

	@Element(name = "Amount", required = false)
	private float amount;

	public OrderTotal() {
	}

	public float getAmount() {
		return amount;
	}
}
