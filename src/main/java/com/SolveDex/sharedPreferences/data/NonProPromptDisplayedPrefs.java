package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the BooleanPreference telling whether the non-Pro prompt was already shown.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface NonProPromptDisplayedPrefs {
}
