package com.weldevex.http.volley;

/**
 * Timeout and retries of a request: each retry multiplies the timeout by (1 + backoffMultiplier).
 */
public class DefaultRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    /**
     * A multiplier of 1f doubles the timeout on each retry.
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * Counts a retry after error, or throws error when no retry is left.
     */
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // The timeout grows before the limit check. With the defaults it starts at 2500 ms and
        // becomes 5000 ms after the first retry. The second call throws.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // maxNumRetries 1 allows one retry, which is two attempts in all.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
