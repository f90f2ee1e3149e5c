package com.SolveDex.listeners;

/**
 * Receives the position of the item picked in the list dialog.
 */
public interface ListDialogListener {
    void onListDialogItemClick(int position);
}
