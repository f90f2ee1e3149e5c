package com.SolveDex.listeners;

/**
 * Signals that the MWS auth token fetch has finished, and whether it succeeded.
 */
public interface MwsAuthTokenCallback {
    void doOnMwsAuthTokenDone(boolean success);
}
