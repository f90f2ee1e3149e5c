/*
 * Holds one category name; with no setter, only reflection fills it.
 */
package com.SolveDex.models.greatScout;

public class GsCategoryInner {
    private String name;

    public String getName() {
        return name;
    }
}
