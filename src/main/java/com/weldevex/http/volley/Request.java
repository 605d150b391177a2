package com.weldevex.http.volley;

import java.util.Collections;
import java.util.Map;

/**
 * A request of a RequestQueue: the network thread sends it and parses the answer with
 * parseNetworkResponse; the result or the error is then delivered on the main thread.
 */
public abstract class Request<T> {

    /**
     * Sent as ints, so DYSettingsMsg's 1 means POST.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    /**
     * One policy per request, because retry changes its timeout and count in place.
     */
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    /**
     * volatile, because cancel may come from any thread and is read on the network and main
     * threads.
     */
    private volatile boolean mCanceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public int getTimeoutMs() {
        // Grows each time the policy counts a retry.
        return mRetryPolicy.getCurrentTimeout();
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        // Form encoding by default. Override it together with getBody.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * null sends no body.
     */
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    /**
     * Runs on a network thread. An exception thrown here reaches deliverError as a VolleyError.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Called on the main thread, and only if the request is not cancelled.
     */
    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // With no listener, errors are dropped.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
