package com.weldevex.http.volley;

/**
 * Indicates that there was an error with the server.
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    public ServerError() {
    }

    /**
     * Keeps the server's NetworkResponse so callers can inspect what came back.
     */
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
