package com.SolveDex.listeners;

/**
 * Tells whether an ASIN is FBA-restricted; a null message means not restricted.
 */
public interface CreateInboundShipmentPlanServiceCallback {
    void onAsinFbaRestrictedOrNot(String asin, String restrictionMessage);
}
