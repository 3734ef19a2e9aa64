package com.bravavik.android.http;

/**
 * Thin wrapper over a Retrofit call: every HTTP answer, whatever its status, goes to onSuccess
 * (an error status gives a null body); only a failed exchange goes to onFailure.
 */
public class ApiCall<T> {
    private final retrofit2.Call<T> call;

    public ApiCall(retrofit2.Call<T> call) {
        this.call = call;
    }

    public void enqueue(final Callback<T> callback) {
        // A Retrofit call can be enqueued only once; a second enqueue throws
        // IllegalStateException. On Android both callbacks arrive on the main thread.
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                // Error statuses land here too, so callers must check the body for null.
                callback.onSuccess(ApiCall.this, new Response<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(ApiCall.this, t);
            }
        });
    }
}
