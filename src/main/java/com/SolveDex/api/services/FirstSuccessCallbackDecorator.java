/*
 * Wraps one Retrofit callback shared by requestsCount parallel requests. It forwards the first
 * success that isSuccess accepts, or else the last response to arrive once every request has
 * answered.
 */
package com.SolveDex.api.services;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FirstSuccessCallbackDecorator<T> implements Callback<T> {
    /**
     * Must equal the number of requests using this instance; if fewer answer, nothing is
     * forwarded.
     */
    private final int requestsCount;
    private Callback<T> decoratedCallback;
    private int failuresCount;
    private boolean canceled;
    private int successCount = 0;
    private boolean successHandled = false;

    public FirstSuccessCallbackDecorator(int requestsCount, Callback<T> decoratedCallback) {
        this.failuresCount = 0;
        this.requestsCount = requestsCount;
        this.decoratedCallback = decoratedCallback;
        this.canceled = false;
    }

    public void success(T t, Response response) {
        // Counts before the guards so the all-answered test stays correct. With requestsCount 3, a
        // rejected success, then a failure, then a rejected success leads to the third being
        // forwarded.
        successCount++;

        if (canceled) return;
        if (successHandled) return;

        // A success that is the last response is forwarded even if isSuccess rejects it.
        if (isSuccess(t, response) || successCount + failuresCount == requestsCount) {
            decoratedCallback.success(t, response);
            successHandled = true;
        }
    }

    public void failure(RetrofitError error) {
        failuresCount++;

        if (canceled) return;

        // Forwards only when every request has completed and no success was forwarded.
        if (!successHandled && successCount + failuresCount == requestsCount) {
            decoratedCallback.failure(error);
        }
    }

    protected abstract boolean isSuccess(T t, Response response);
}
