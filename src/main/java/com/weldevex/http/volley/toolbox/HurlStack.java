package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * An HttpStack over HttpURLConnection.
 */
public class HurlStack implements HttpStack {

    /**
     * Indexed by request.getMethod(); a value outside 0-3 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // A new map, so additionalHeaders can override the request's headers without altering the
        // map getHeaders returned.
        HashMap<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // The same limit applies to connecting and to each read; exceeding either raises
        // SocketTimeoutException, which BasicNetwork retries.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod(METHODS[request.getMethod()]);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            // containsKey is case-sensitive here, so only a header named exactly "Content-Type"
            // suppresses the default.
            if (!headers.containsKey("Content-Type")) {
                connection.addRequestProperty("Content-Type", request.getBodyContentType());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }

        int status = connection.getResponseCode();
        // getResponseCode gives -1 when the answer is not valid HTTP.
        if (status == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream in;
        // getInputStream throws for error statuses, so their body is taken from the error stream,
        // which can be null.
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        entity.setContent(in);
        entity.setContentLength(connection.getContentLength());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The null key holds the status line. Only the first value of each header is kept.
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        return response;
    }
}
