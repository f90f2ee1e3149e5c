/*
 * Maps ListOrdersResult: a required Orders wrapper of Order entries plus optional
 * LastUpdatedBefore and NextToken strings; only the order list has a getter, and unknown elements
 * are ignored.
 */
package com.SolveDex.models.listOrders;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListOrdersResult", strict = false)
public class ListOrdersResult implements Serializable {

	@ElementList(name = "Orders", entry = "Order")
	private List<Order> orderList;
	
	@Element(name = "LastUpdatedBefore", required = false)
	private String lastUpdatedBefore;
	
	@Element(name = "NextToken", required = false)
	private String nextToken;
	
	public ListOrdersResult() {}

	public List<Order> getOrderList() {
		return orderList;
	}
	
	
}
