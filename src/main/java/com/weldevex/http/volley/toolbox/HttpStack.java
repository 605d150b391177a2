/*
 * Abstracts the transport that runs a request with extra headers and returns a raw HttpResponse,
 * throwing on I/O or authentication failure.
 */
package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
