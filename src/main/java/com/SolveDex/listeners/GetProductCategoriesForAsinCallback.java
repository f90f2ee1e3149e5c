/*
 * Callback pair reporting success without data, or failure with a RetrofitError.
 */
package com.SolveDex.listeners;

import retrofit.RetrofitError;

public interface GetProductCategoriesForAsinCallback {

	void onGetProductCategoriesForAsinSuccess();
	
	void onGetProductCategoriesForAsinError(RetrofitError error);

}
