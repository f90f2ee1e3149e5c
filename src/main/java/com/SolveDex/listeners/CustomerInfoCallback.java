package com.SolveDex.listeners;

import com.SolveDex.models.stripe.Customer;
import com.parse.ParseException;

/**
 * Reports the customer info fetch: the Customer with the caller's flag, or the ParseException.
 */
public interface CustomerInfoCallback {
    void onCustomerInfoDone(Customer customer, boolean userSwitchedPlan);

    void onCustomerInfoError(ParseException parseException);
}
