/*
 * Maps PointsGranted: a required integer point count and a required nested PointsMonetaryValue,
 * strict by default, with no accessors.
 */
package com.SolveDex.models.listOrderItems;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PointsGranted")
public class PointsGranted implements Serializable {
	@Element(name = "PointsNumber")
	private int pointsNumber;
	
	@Element(name = "PointsMonetaryValue")
	private PointsMonetaryValue PointsMonetaryValue;
	
	public PointsGranted() {}
}
