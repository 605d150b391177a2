package com.weldevex.http.volley;

/**
 * The server refused the request's credentials (401 or 403).
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    /**
     * response keeps the refusing answer, with its status and headers.
     */
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
