/*
 * Root mapping for ListOrdersResponse; extra elements are ignored, but a missing ListOrdersResult
 * element makes deserialization fail.
 */
package com.SolveDex.models.listOrders;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListOrdersResponse", strict = false)
public class ListOrdersResponse implements Serializable {
	@Element(name = "ListOrdersResult")
	private ListOrdersResult listOrdersResult;

	public ListOrdersResponse() {
	}

	public ListOrdersResult getListOrdersResult() {
		return listOrdersResult;
	}

}
