package com.SolveDex.listeners;

/**
 * Signals that the MWS auth token request has finished, and whether it succeeded.
 */
public interface MwsAuthTokenListener {
    void onMwsAuthTokenRequestDone(boolean succeeded);
}
