package com.SolveDex.listeners;

import com.SolveDex.models.ProfitCalculationResult;

/**
 * Receives the result of a profit calculation.
 */
public interface ProfitCalculationListener {
    void onProfitCalculationDone(ProfitCalculationResult result);
}
