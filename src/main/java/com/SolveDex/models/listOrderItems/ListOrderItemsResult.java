/*
 * Maps ListOrderItemsResult: an optional order id, a required OrderItems wrapper of OrderItem
 * entries, and an optional NextToken, while strict false drops unlisted elements.
 */
package com.SolveDex.models.listOrderItems;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListOrderItemsResult", strict = false)
public class ListOrderItemsResult implements Serializable {
	@Element(name = "AmazonOrderId", required = false)
	private String amazonOrderId;

	/**
	 * Required, so a response lacking OrderItems fails to deserialize; an empty wrapper yields an
	 * empty list.
	 */
	@ElementList(name = "OrderItems", entry = "OrderItem")
	private List<OrderItem> orderItemList;

	@Element(name = "NextToken", required = false)
	private String nextToken;
	
	public ListOrderItemsResult() {}

	public String getAmazonOrderId() {
		return amazonOrderId;
	}

	public List<OrderItem> getOrderItemList() {
		return orderItemList;
	}

}
