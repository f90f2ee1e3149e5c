/*
 * Reports the result of subscribing a new customer: the resulting Customer, or a ParseException.
 */
package com.SolveDex.listeners;

import com.SolveDex.models.stripe.Customer;
import com.parse.ParseException;

public interface SubscribeNewCustomerCallback {
    void onSubscribeNewCustomerDone(Customer customer);

    void onSubscribeNewCustomerError(ParseException e);
}
