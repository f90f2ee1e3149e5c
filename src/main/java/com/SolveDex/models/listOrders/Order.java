/*
 * Maps one Order element to a serializable object; every element is optional, so absent strings
 * and nested objects stay null and absent numbers and booleans stay 0 or false. The root is strict
 * by default, so an unexpected child element fails deserialization. OrderTotal nests the amount,
 * and OrderItemsList can carry OrderItem entries parsed with the order or attached later through
 * setOrderItemList; isNotified is likewise a settable flag kept beside the parsed data.
 */
package com.SolveDex.models.listOrders;

import com.SolveDex.models.listOrderItems.OrderItem;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Order")
public class Order implements Serializable {
	@Element(name = "AmazonOrderId", required = false)
	private String amazonOrderId;

	@Element(name = "PurchaseOrderNumber", required = false)
	private String purchaseOrderNumber;

	@Element(name = "IsBusinessOrder", required = false)
	private boolean isBusinessOrder;

	@Element(name = "PurchaseDate", required = false)
	private String purchaseDate;

	@Element(name = "LastUpdateDate", required = false)
	private String lastUpdateDate;

	@Element(name = "OrderStatus", required = false)
	private String orderStatus;

	@Element(name = "FulfillmentChannel", required = false)
	private String FulfillmentChannel;

	@Element(name = "PaymentMethod", required = false)
	private String paymentMethod;

	@Element(name = "ShipmentServiceLevelCategory", required = false)
	private String shipmentServiceLevelCategory;

	@Element(name = "ShipServiceLevel", required = false)
	private String shipServiceLevel;

	@Element(name = "BuyerName", required = false)
	private String buyerName;

	@Element(name = "BuyerEmail", required = false)
	private String buyerEmail;

	@Element(name = "MarketplaceId", required = false)
	private String marketplaceId;

	@Element(name = "OrderTotal", required = false)
	private OrderTotal orderTotal;

	@Element(name = "NumberOfItemsShipped", required = false)
	private int numberOfItemsShipped;

	@Element(name = "NumberOfItemsUnshipped", required = false)
	private int numberOfItemsUnshipped;

	/**
	 * Package-private unlike the other fields; Simple still maps it through the annotation in the
	 * same way.
	 */
	@Element(name = "EarliestShipDate", required = false)
	String earliestShipDate;

	@Element(name = "LatestShipDate", required = false)
	private String latestShipDate;

	@Element(name = "OrderType", required = false)
	private String orderType;
	
	@Element(name = "SalesChannel", required = false)
	private String salesChannel;
	
	@Element(name = "IsPremiumOrder", required = false)
	private boolean isPremiumOrder;
	
	@Element(name = "IsPrime", required = false)
	private boolean isPrime;

	/**
	 * Optional, so the list stays null when the wrapper is absent; when present, its entries use
	 * the strict OrderItem mapping.
	 */
	@ElementList(name = "OrderItemsList", entry = "OrderItem", required = false)
	private List<OrderItem> orderItemList;
	
	@Element(name = "IsNotified", required = false)
	private boolean isNotified;

	public Order() {}

	public String getFulfillmentChannel() {
		return FulfillmentChannel;
	}
	
	public String getAmazonOrderId() {
		return amazonOrderId;
	}
	
	public OrderTotal getOrderTotal() {
		return orderTotal;
	}

	public List<OrderItem> getOrderItemList() {
		return orderItemList;
	}

	/**
	 * Stores the given list reference as is, replacing any parsed list.
	 */
	public void setOrderItemList(List<OrderItem> orderItemList) {
		this.orderItemList = orderItemList;
	}
	
	public boolean isNotified() {
		return isNotified;
	}
	
	/**
	 * Sets the flag that isNotified returns; it is also read from an IsNotified element when one
	 * is present.
	 */
	public void setIsNotified(boolean isNotified) {
		this.isNotified = isNotified;
	}
	
}
