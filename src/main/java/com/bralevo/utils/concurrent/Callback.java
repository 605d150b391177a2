package com.bralevo.utils.concurrent;

/**
 * Receives the result of an asynchronous operation, or the reason it failed.
 */
public interface Callback<T> {

    /**
     * Future.createCallback maps this to setData, which completes the future.
     */
    void onSuccess(T result);

    void onFailure(Throwable cause);
}
