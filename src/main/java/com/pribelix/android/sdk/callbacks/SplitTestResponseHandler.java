package com.pribelix.android.sdk.callbacks;

import com.pribelix.android.sdk.SplitTestReturnObject;

/**
 * Interface responsible for handling the Split Test response.
 */
public interface SplitTestResponseHandler {
    /**
     * Receives the split test result when the request succeeds.
     */
    void onSuccess(SplitTestReturnObject response);
}
