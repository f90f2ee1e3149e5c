package com.SolveDex.listeners;

/**
 * Reports whether the user may scan, and when subscription info is being refreshed.
 */
public interface ParseUserStatusCallback {
    void userCanScan();

    void subscriptionInfoIsBeingRefetched();

    void refreshSubscriptionInfoDone();

    void userNeedsToAuthorize();

    void userNeedsToSubscribe();
}
