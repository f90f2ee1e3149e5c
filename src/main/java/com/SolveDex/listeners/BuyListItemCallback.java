package com.SolveDex.listeners;

import com.SolveDex.models.buyList.BuyListObject;

/**
 * Told when a buy list row is tapped, with the item and its position.
 */
public interface BuyListItemCallback {
    void onBuyListItemClicked(BuyListObject buyListObject, int positionOfEditedBuyListObject);
}
