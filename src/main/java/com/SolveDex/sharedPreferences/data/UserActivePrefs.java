package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the BooleanPreference telling whether the user has an active subscription.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface UserActivePrefs {
}
