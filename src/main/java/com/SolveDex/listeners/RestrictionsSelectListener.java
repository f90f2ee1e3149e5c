package com.SolveDex.listeners;

import java.util.Set;

/**
 * Receives the indexes of the restriction options the user selected.
 */
public interface RestrictionsSelectListener {
    void onRestrictionsSelected(Set<Integer> selectedIndexes);
}
