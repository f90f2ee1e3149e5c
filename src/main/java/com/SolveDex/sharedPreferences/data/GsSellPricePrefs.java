package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the FloatPreference holding the GreatScout sell price.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface GsSellPricePrefs {
}
