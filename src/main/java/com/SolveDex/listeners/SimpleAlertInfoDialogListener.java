/*
 * Single callback run when a simple informational alert dialog is dismissed.
 */
package com.SolveDex.listeners;

public interface SimpleAlertInfoDialogListener {
    void onDialogDismissed();
}
