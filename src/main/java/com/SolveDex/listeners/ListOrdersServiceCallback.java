/*
 * Done-or-error callback; a failure hands over the RetrofitError for inspection.
 */
package com.SolveDex.listeners;

import retrofit.RetrofitError;

public interface ListOrdersServiceCallback {
	public void onListOrdersServiceDone();
	public void onListOrdersServiceError(RetrofitError retrofitError);
}
