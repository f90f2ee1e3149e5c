package com.SolveDex.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for a Context that is the current Activity, as opposed to the Application
 * Context bound under ForApplication.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface ForActivity {
}
