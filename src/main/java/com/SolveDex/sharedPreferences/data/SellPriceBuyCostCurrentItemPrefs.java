package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the IntPreference holding the sell price / buy cost item currently selected.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface SellPriceBuyCostCurrentItemPrefs {
}
