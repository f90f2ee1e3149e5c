package com.SolveDex.listeners;

/**
 * Told when the positive button of the free scans popup is tapped.
 */
public interface FreeScansPopupListener {
    void onFreeScansPopupPositiveButtonClicked();
}
