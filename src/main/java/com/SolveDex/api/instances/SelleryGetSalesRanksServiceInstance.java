/*
 * Holds a SelleryGetSalesRanksService and a CustomEndpoint given to its constructor, but defines
 * no method that reads either of them.
 */
package com.SolveDex.api.instances;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.SelleryGetSalesRanksService;

public class SelleryGetSalesRanksServiceInstance {

    private SelleryGetSalesRanksService selleryGetSalesRanksService;
    private CustomEndpoint customEndpoint;

    public SelleryGetSalesRanksServiceInstance(SelleryGetSalesRanksService selleryGetSalesRanksService,
                                               CustomEndpoint customEndpoint) {
        this.selleryGetSalesRanksService = selleryGetSalesRanksService;
        this.customEndpoint = customEndpoint;
    }
}
