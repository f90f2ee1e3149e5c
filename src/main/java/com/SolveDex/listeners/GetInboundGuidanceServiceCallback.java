package com.SolveDex.listeners;

/**
 * Tells whether an ASIN is slow-moving according to the inbound guidance: null when that could not
 * be found out.
 */
public interface GetInboundGuidanceServiceCallback {
    void onAsinSlowMovingOrNot(String asin, Boolean slowMoving);
}
