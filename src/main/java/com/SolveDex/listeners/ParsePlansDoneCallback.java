package com.SolveDex.listeners;

import com.SolveDex.models.stripe.Plans;

/**
 * Receives the subscription plans fetched from Parse.
 */
public interface ParsePlansDoneCallback {
    void onParsePlansRetrieved(Plans plans);
}
