/*
 * Completion callback: a done signal without data, or a RetrofitError on failure.
 */
package com.SolveDex.listeners;

import retrofit.RetrofitError;

public interface ListOrderItemsServiceCallback {

	void onListOrderItemsServiceDone();
	
	void onListOrderItemsServiceError(RetrofitError retrofitError);
	
}
