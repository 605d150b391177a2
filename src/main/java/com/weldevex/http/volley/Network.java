package com.weldevex.http.volley;

/**
 * Performs a request over the wire.
 */
public interface Network {
    /**
     * Called on a RequestQueue network thread. A VolleyError thrown here is delivered to the
     * request as is.
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
