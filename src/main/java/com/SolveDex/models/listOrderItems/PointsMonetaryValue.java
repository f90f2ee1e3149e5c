/*
 * Maps PointsMonetaryValue: required float Amount and CurrencyCode elements, strict by default,
 * with no accessors.
 */
package com.SolveDex.models.listOrderItems;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PointsMonetaryValue")
public class PointsMonetaryValue implements Serializable {
	
	@Element(name = "Amount")
	private float amount;
	
	@Element(name = "CurrencyCode")
	private String currencyCode;	
	public PointsMonetaryValue() {}
}
