package com.SolveDex.listeners;

/**
 * Told when the add-to-buy-list dialog is confirmed or cancelled.
 */
public interface AddToBuyListListener {
    void onAddToBuyList(String conditionValue, int quantity, String commentsValue);

    void onAddToBuyListCancelled();
}
