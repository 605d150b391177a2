package com.weldevex.http.volley;

import java.util.Map;

/**
 * What the server answered: status, raw body, headers, and how long the exchange took.
 */
public class NetworkResponse {
    public final int statusCode;
    /**
     * Raw body bytes, undecoded. The charset is left to parseNetworkResponse.
     */
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    /**
     * Milliseconds the exchange took.
     */
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }
}
