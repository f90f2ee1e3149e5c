package com.SolveDex.listeners;

import com.SolveDex.models.history.PbHistory;

/**
 * Told when the delete button of a history row is tapped.
 */
public interface HistoryItemListener {
    void onHistoryItemDeleteClick(PbHistory pbHistory);
}
