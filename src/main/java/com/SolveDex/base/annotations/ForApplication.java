package com.SolveDex.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Dagger qualifier for the Application Context, as opposed to the Activity Context bound under
 * ForActivity.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface ForApplication {
}
