package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the FloatPreference holding the sell price entered on the Pro screens.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface SellPricePrefs {
}
