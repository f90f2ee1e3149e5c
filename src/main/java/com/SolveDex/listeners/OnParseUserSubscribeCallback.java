package com.SolveDex.listeners;

/**
 * Signals that the user's plan mode has been switched after a subscribe attempt.
 */
public interface OnParseUserSubscribeCallback {
    void onParseUserSubscribeDone();
}
