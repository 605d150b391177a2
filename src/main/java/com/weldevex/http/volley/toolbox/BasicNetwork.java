package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.Network;
import com.weldevex.http.volley.NetworkError;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.NoConnectionError;
import com.weldevex.http.volley.Request;
import com.weldevex.http.volley.ServerError;
import com.weldevex.http.volley.TimeoutError;
import com.weldevex.http.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * Sends a request through an HttpStack, retrying timeouts and auth failures as the request's
 * retry policy allows. 2xx and 304 answers are returned; others become errors.
 */
public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        // Loops until a response is returned or an error is thrown. The branches that call the
        // retry policy send the request again if retry() returns.
        while (true) {
            HttpResponse httpResponse = null;
            byte[] data = null;
            // Empty until the response headers are read, so a failure before that point carries no
            // headers.
            Map<String, String> headers = Collections.emptyMap();
            try {
                httpResponse = mHttpStack.performRequest(request, Collections.<String, String>emptyMap());
                int status = httpResponse.getStatusLine().getStatusCode();
                headers = headersOf(httpResponse.getAllHeaders());
                // The body is read before the status is checked, so error answers carry their body
                // too.
                data = httpResponse.getEntity() == null ? new byte[0] : bytesOf(httpResponse.getEntity());
                long time = System.currentTimeMillis() - start;
                // 304 is returned as a success marked not modified, ahead of the 2xx check that
                // would otherwise reject it.
                if (status == 304) {
                    return new NetworkResponse(status, data, headers, true, time);
                }
                if (status < 200 || status > 299) {
                    // Non-2xx answers are routed to the IOException branch below, which sorts them
                    // by status.
                    throw new IOException("HTTP " + status);
                }
                return new NetworkResponse(status, data, headers, false, time);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (MalformedURLException e) {
                // A malformed URL fails the same way on every attempt, so it is thrown unchecked
                // instead of retried.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // No response at all, so the connection itself failed.
                if (httpResponse == null) {
                    throw new NoConnectionError(e);
                }
                int status = httpResponse.getStatusLine().getStatusCode();
                // The status is known but the body could not be read.
                if (data == null) {
                    throw new NetworkError(e);
                }
                NetworkResponse response = new NetworkResponse(status, data, headers, false,
                        System.currentTimeMillis() - start);
                // Only 401 and 403 are retried, with the response attached; every other error
                // status fails at once.
                if (status == 401 || status == 403) {
                    request.getRetryPolicy().retry(new AuthFailureError(response));
                } else {
                    throw new ServerError(response);
                }
            }
        }
    }

    private static Map<String, String> headersOf(Header[] headers) {
        // Case-insensitive, so get("Content-Type") matches any case the server sent. A repeated
        // header keeps only its last value.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }

    /**
     * Reads the whole body into memory and closes the stream even when a read fails.
     */
    private static byte[] bytesOf(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
