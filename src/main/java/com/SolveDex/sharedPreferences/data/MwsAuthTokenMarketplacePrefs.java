package com.SolveDex.sharedPreferences.data;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the StringPreference holding the MWS auth token and marketplace data.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface MwsAuthTokenMarketplacePrefs {
}
