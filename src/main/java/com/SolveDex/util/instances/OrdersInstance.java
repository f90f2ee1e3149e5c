/*
 * Holds the current list of orders and attaches fetched line items to the orders whose id matches.
 * setOrderList sets the list from outside. addOrderItemsToOrder then rebuilds the list from the
 * same Order objects, updated in place.
 */
package com.SolveDex.util.instances;

import com.SolveDex.models.listOrderItems.ListOrderItemsResult;
import com.SolveDex.models.listOrders.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 *
 * OrdersInstance
 *
 * Holds the list of Orders
 */
public class OrdersInstance
{
    /* ============================================================================================
     * Attributes
     * ============================================================================================
     */
    private List<Order> orderList;

    @Inject
    public OrdersInstance()
    {
    }

    /* ============================================================================================
     * Methods
     * ============================================================================================
     */
    public void addOrderItemsToOrder(ListOrderItemsResult listOrderItemsResult)
    {
        // List.equals compares contents, so any empty list is skipped, as is a null list or a null
        // result.
        if(orderList != null && orderList.equals(Collections.emptyList()) == false && listOrderItemsResult != null)
        {
            List<Order> orderListAltered = new ArrayList<Order>();
            for(Order order : orderList)
            {
                // Every order with a matching id gets the items, not just the first. The orders
                // are mutated, so anyone holding the old list sees the change too.
                if(order.getAmazonOrderId().equals(listOrderItemsResult.getAmazonOrderId()))
                {
                    order.setOrderItemList(listOrderItemsResult.getOrderItemList());
                }
                orderListAltered.add(order);
            }
            // Swaps in a new list with the same order sequence.
            setOrderList(orderListAltered);
        }
    }

    /* ============================================================================================
     * Setters and getters
     * ============================================================================================
     */
    public void setOrderList(List<Order> orderList)
    {
        this.orderList = orderList;
    }
    public List<Order> getOrderList()
    {
        return orderList;
    }
}
