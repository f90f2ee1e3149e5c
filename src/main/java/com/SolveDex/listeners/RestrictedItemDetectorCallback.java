package com.SolveDex.listeners;

/**
 * Reports whether an item is restricted, or that the user must log in to Amazon first.
 */
public interface RestrictedItemDetectorCallback {
    void onUserNeedsToLoginToAmazon();

    void onItemIsRestricted(int restrictionType, String data);

    void onItemIsNotRestricted();
}
