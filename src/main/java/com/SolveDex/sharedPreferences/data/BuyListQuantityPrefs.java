package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the IntPreference holding the quantity last used for a buy list item.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface BuyListQuantityPrefs {
}
