package com.SolveDex.listeners;

/**
 * Told when the button of the list dialog is tapped.
 */
public interface ListDialogButtonListener {
    void onListButtonClick();
}
