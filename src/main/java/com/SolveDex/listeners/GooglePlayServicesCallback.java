/*
 * Two callbacks: plain unavailability, or a recoverable error with integer code.
 */
package com.SolveDex.listeners;

public interface GooglePlayServicesCallback {
	 void onGooglePlayUnavailable();
	 void onGooglePlayUserRecoverableError(int errorCode);
}
