/*
 * Single no-argument signal that syncing the MWS auth token has finished.
 */
package com.SolveDex.listeners;

public interface SyncMwsAuthTokenCallback {
    void onSyncMwsAuthTokenDone();
}
