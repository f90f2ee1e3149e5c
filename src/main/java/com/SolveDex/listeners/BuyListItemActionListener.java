package com.SolveDex.listeners;

import com.SolveDex.models.buyList.BuyListObject;

/**
 * Told when an edited buy list item has been saved.
 */
public interface BuyListItemActionListener {
    void onListItemSaved(BuyListObject buyListObject);
}
