package com.bravavik.android.http;

/**
 * Thin wrapper over a Retrofit response.
 */
public class Response<T> {
    private final retrofit2.Response<T> response;

    public Response(retrofit2.Response<T> response) {
        this.response = response;
    }

    /**
     * The converted body, or null for an error status.
     */
    public T body() {
        // Also null for a 204 or 205 answer.
        return response.body();
    }
}
