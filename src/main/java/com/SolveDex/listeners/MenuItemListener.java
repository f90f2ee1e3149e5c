package com.SolveDex.listeners;

import com.SolveDex.models.PbMenuItem;

/**
 * Receives the menu item tapped in the overflow menu list.
 */
public interface MenuItemListener {
    void onMenuItemClicked(PbMenuItem pbMenuItem);
}
