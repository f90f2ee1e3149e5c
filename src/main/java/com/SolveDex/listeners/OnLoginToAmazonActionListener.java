package com.SolveDex.listeners;

/**
 * Receives the user's answer to the log-in-to-Amazon prompt.
 */
public interface OnLoginToAmazonActionListener {
    void onLoginToAmazonPositiveAction();

    void onLoginToAmazonNegativeAction();
}
