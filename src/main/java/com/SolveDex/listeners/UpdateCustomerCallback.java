/*
 * Reports the result of a customer update: the updated Customer, or a ParseException on failure.
 */
package com.SolveDex.listeners;

import com.SolveDex.models.stripe.Customer;
import com.parse.ParseException;

public interface UpdateCustomerCallback {
    void onUpdateCustomerDone(Customer customer);

    void onUpdateCustomerError(ParseException e);
}
