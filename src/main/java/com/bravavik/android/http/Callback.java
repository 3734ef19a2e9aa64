package com.bravavik.android.http;

/**
 * Result of an {@link ApiCall}.
 */
public interface Callback<T> {
    /**
     * Also called for error statuses, with a null body.
     */
    void onSuccess(ApiCall<T> call, Response<T> response);

    void onFailure(ApiCall<T> call, Throwable throwable);
}
