package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the LongPreference holding the time of the last subscription refresh.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface LastSubscriptionRefreshPrefs {
}
