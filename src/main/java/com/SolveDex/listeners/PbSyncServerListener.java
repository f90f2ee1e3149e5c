/*
 * Receives the outcome of one sync request, either the parsed server response or the Retrofit
 * error.
 */
package com.SolveDex.listeners;

import com.SolveDex.models.PbSyncServerResponse;

import retrofit.RetrofitError;

public interface PbSyncServerListener {
	void onPbSyncServerSuccess(PbSyncServerResponse pbSyncServerResponse);
	void onPbSyncServerError(RetrofitError error);
}
