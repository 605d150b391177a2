package com.pribelix.android.sdk.internal.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pribelix.android.sdk.internal.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The SDK's HTTP access on OkHttp. Requests run in the background; handlers are called on the main
 * thread. A null handler means the caller does not want the outcome (it is logged).
 */
@Singleton
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    /**
     * Every handler callback is posted here, so handlers always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public HttpClient() {
        // Connect and read each give up after 30 seconds; a timeout ends in onFailure.
        this(new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build());
    }

    HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public void httpGet(String url, HttpResponseHandler handler) {
        enqueue(new Request.Builder().url(url).get().build(), handler);
    }

    /**
     * Sends the parameters as the query string.
     */
    public void httpGet(String url, Map<Object, Object> parameters, HttpResponseHandler handler) {
        // Parameters are added to any query already in url; keys and values go through
        // String.valueOf, so a null value is sent as the text "null".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        httpGet(builder.build().toString(), handler);
    }

    public void httpPost(String url, JSONObject body, HttpResponseHandler handler) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build(), handler);
    }

    public void httpPostWithPayload(String url, JSONObject payload, HttpResponseHandler handler) {
        httpPost(url, payload, handler);
    }

    public void httpPut(String url, JSONObject data) throws UnsupportedEncodingException {
        // Sent as UTF-8 bytes; PUT and DELETE pass no handler, so their outcome is only logged.
        enqueue(new Request.Builder().url(url).put(RequestBody.create(JSON, data.toString().getBytes("UTF-8"))).build(), null);
    }

    public void httpDelete(String url) {
        enqueue(new Request.Builder().url(url).delete().build(), null);
    }

    /**
     * Downloads an image on the calling thread (not the main thread).
     */
    public Bitmap loadBitMap(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
        // The response is always closed, also when an IOException is thrown for a non-2xx status,
        // a missing body or an undecodable image.
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } finally {
            response.close();
        }
    }

    private void enqueue(final Request request, final HttpResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // No reply at all, e.g. network error or timeout; logged whether or not a handler
                // exists.
                Logger.w(request.method() + " " + request.url() + " failed", e);
                if (handler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read in full on the OkHttp thread and the response closed before
                    // posting, so handlers get a plain string; a missing body becomes "".
                    body = response.body() != null ? response.body().string() : "";
                } finally {
                    response.close();
                }
                Logger.v(request.method() + " " + request.url() + ": HTTP " + code);
                if (handler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 2xx goes to onResponse; any other status, e.g. 404 or 500, goes
                            // to onError with its body.
                            if (code >= 200 && code < 300) {
                                handler.onResponse(body);
                            } else {
                                handler.onError(body, code);
                            }
                        }
                    });
                }
            }
        });
    }
}
