package com.weldevex.http.volley;

/**
 * The request could not reach the server or read its answer.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    /**
     * cause keeps the underlying exception.
     */
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
