package com.pribelix.android.sdk.callbacks;

/**
 * Interface responsible for handling the Get Tag response.
 */
public interface GetTagResponseHandler {
    /**
     * Receives the tag value when the get-tag request succeeds.
     */
    void onSuccess(String tag);
}
