package com.SolveDex.listeners;

/**
 * Tells whether an ASIN is slow-moving according to the inbound guidance.
 */
public interface GetInboundGuidanceServiceCallback {
    void onAsinSlowMovingOrNot(String asin, boolean slowMoving);
}
