package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the BooleanPreference telling whether the app is launched for the first time.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface FirstTimeAppLaunchedPrefs {
}
