package com.SolveDex.listeners;

/**
 * Called once the user is allowed to scan.
 */
public interface OnUserCanScanCallback {
    void onUserCanScan();
}
