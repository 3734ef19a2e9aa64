/*
 * Implements both Callback methods with empty bodies, so an ApiCall can be enqueued when neither
 * its answer nor its failure needs handling.
 */
package com.bravavik.android.callback;

import com.bravavik.android.http.ApiCall;
import com.bravavik.android.http.Callback;
import com.bravavik.android.http.Response;

/**
 * Ignores the answer, for fire-and-forget posts.
 */
public class EmptyCallback<T> implements Callback<T> {
    @Override
    public void onSuccess(ApiCall<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(ApiCall<T> call, Throwable throwable) {
    }
}
