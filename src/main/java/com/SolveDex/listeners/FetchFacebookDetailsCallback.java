package com.SolveDex.listeners;

/**
 * Signals that fetching the Facebook details has finished.
 */
public interface FetchFacebookDetailsCallback {
    void onFetchFacebookDetailsDone();
}
