/*
 * Empty @Singleton class with an @Inject constructor, so Dagger can supply one shared instance per
 * graph.
 */
package com.SolveDex.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SearchScanStateInstance {

    @Inject
    public SearchScanStateInstance() {
    }
}
