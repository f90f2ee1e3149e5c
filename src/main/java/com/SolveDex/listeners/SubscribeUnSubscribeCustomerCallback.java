/*
 * Reports a subscribe or unsubscribe result with the Customer, its subscription state and the
 * trial-countdown flag, or a ParseException.
 */
package com.SolveDex.listeners;

import com.SolveDex.models.stripe.Customer;
import com.parse.ParseException;

public interface SubscribeUnSubscribeCustomerCallback {
    void onSubscribeUnSubscribeDone(Customer customer, boolean isSubscribed, boolean isFreeTrialCountDownDone);

    void onSubscribeUnSubscribeError(ParseException e);
}
