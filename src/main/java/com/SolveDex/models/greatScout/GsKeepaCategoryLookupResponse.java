/*
 * Maps category keys to GsCategoryInner entries; the map stays null unless reflection sets it.
 */
package com.SolveDex.models.greatScout;

import java.util.Map;

public class GsKeepaCategoryLookupResponse {

    private Map<String, GsCategoryInner> categories;

    public Map<String, GsCategoryInner> getCategories() {
        return categories;
    }
}
