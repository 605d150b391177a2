/*
 * Network error subtype raised with or without an underlying cause.
 */
package com.weldevex.http.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
