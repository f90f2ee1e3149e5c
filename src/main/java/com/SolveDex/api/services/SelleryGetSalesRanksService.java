package com.SolveDex.api.services;

/**
 * Held by SelleryGetSalesRanksServiceInstance, which sends no request, so it declares none.
 */
public interface SelleryGetSalesRanksService {
}
