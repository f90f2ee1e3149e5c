/*
 * Maps one OrderItem element; every field is a required element and the root is strict by default,
 * so any missing or extra child makes deserialization fail. Only the title, ordered quantity, item
 * price and shipping price have getters; the other fields are parsed but not exposed.
 */
package com.SolveDex.models.listOrderItems;

import com.SolveDex.models.amazonBase.ItemPrice;
import com.SolveDex.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "OrderItem")
public class OrderItem implements Serializable {
	
	@Element(name = "ASIN")
	private String asin;

	@Element(name = "OrderItemId")
	private String orderItemId;
	
	@Element(name = "SellerSKU")
	private String sellerSku;
	
	@Element(name = "Title")
	private String title;
	
	/**
	 * Parsed as an int, so a non-numeric value fails deserialization.
	 */
	@Element(name = "QuantityOrdered")
	private int quantityOrdered;
	
	@Element(name = "QuantityShipped")
	private int quantityShipped;
	
	/**
	 * The nested PointsGranted mapping is also strict, so its children must match exactly.
	 */
	@Element(name = "PointsGranted")
	private PointsGranted pointsGranted;
	
	@Element(name = "ItemPrice")
	private ItemPrice itemPrice;
	
	@Element(name = "ShippingPrice")
	private ShippingPrice shippingPrice;
	
	@Element(name = "ScheduledDeliveryEndDate")
	private String scheduledDeliveryEndDate;
	
	@Element(name = "ScheduledDeliveryStartDate")
	private String scheduledDeliveryStartDate;
	
	public OrderItem() {}
	
	public String getTitle() {
		return title;
	}
	
	public int getQuantityOrdered() {
		return quantityOrdered;
	}
	
	public ItemPrice getItemPrice() {
		return itemPrice;
	}
	
	public ShippingPrice getShippingPrice() {
		return shippingPrice;
	}
}
