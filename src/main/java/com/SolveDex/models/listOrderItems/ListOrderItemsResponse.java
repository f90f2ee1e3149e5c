/*
 * Simple XML root for ListOrderItemsResponse; unknown children are ignored because strict is
 * false, but ListOrderItemsResult is required, so parsing fails without it.
 */
package com.SolveDex.models.listOrderItems;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListOrderItemsResponse", strict = false)
public class ListOrderItemsResponse implements Serializable{
	@Element(name = "ListOrderItemsResult")
	private ListOrderItemsResult listOrderItemsResult;
	public ListOrderItemsResponse(){}
	public ListOrderItemsResult getListOrderItemsResult() {
		return listOrderItemsResult;
	}
}
