package com.weldevex.http.volley;

/**
 * Base of the errors a request can end with; networkResponse is set when the server answered.
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    /**
     * null whenever the error was raised before any answer arrived; every constructor except the
     * NetworkResponse one leaves it null.
     */
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /**
     * Package-private, so only classes in this package can record it; getNetworkTimeMs returns 0
     * until it is set.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
