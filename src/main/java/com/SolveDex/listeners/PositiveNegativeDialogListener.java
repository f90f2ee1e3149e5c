package com.SolveDex.listeners;

/**
 * Receives which button of a positive/negative dialog was tapped.
 */
public interface PositiveNegativeDialogListener {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
