package com.pribelix.android.sdk.internal.network;

import java.io.IOException;

/**
 * Outcome of an HttpClient request: onResponse for a 2xx reply, onError for any other HTTP status,
 * onFailure when no reply came.
 */
public interface HttpResponseHandler {

    void onResponse(String response);

    /**
     * response is the raw body of the non-2xx reply, or empty when it had none.
     */
    void onError(String response, int httpStatusCode);

    void onFailure(IOException e);
}
