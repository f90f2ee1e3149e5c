package com.SolveDex.listeners;

import com.SolveDex.models.PbMenuItem;

/**
 * Receives the item chosen in the menu dialog.
 */
public interface MenuListener {
    void onMenuClicked(PbMenuItem pbMenuItem);
}
