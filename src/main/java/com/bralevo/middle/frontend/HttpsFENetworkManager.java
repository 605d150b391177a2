/*
 * Sends each front-end request as a JSON POST to one fixed server URL with OkHttp and parses the
 * response body with Gson into the class the caller asks for. The request and its body are built
 * when postRequest is called, but nothing is sent until the returned Single is subscribed. Every
 * call executes on one shared single-thread scheduler, so requests run one at a time. An
 * IOException from the call surfaces as the Single's error.
 */
package com.bralevo.middle.frontend;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bralevo.middle.frontend.entity.BaseRequest;
import com.bralevo.middle.frontend.entity.FEResponse;
import com.bralevo.unified.utils.Logger;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

public class HttpsFENetworkManager implements FENetworkManager {

    private static final String TAG = "HttpsFENetworkManager";

    private static final MediaType MEDIA_TYPE_TEXT_JSON = MediaType.parse("text/json");

    private final Gson gson;

    private final OkHttpClient okHttpClient;

    private final String serverUrl;

    /**
     * A single thread runs every request of this instance, in subscription order.
     */
    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public HttpsFENetworkManager(String serverUrl) {
        this.serverUrl = serverUrl;
        gson = new Gson();

        okHttpClient = new OkHttpClient();
    }

    @Override
    public <R extends FEResponse> Single<R> postRequest(BaseRequest postData, Class<R> obtainClass) {
        return createPostRequestSingle(createPostRequest(serverUrl, postData), obtainClass);
    }

    private <R extends FEResponse> Single<R> createPostRequestSingle(Request request, Class<R> obtainClass) {
        return Single.fromCallable(new Callable<R>() {
            @Override
            public R call() throws IOException {
                Logger.d(TAG, "Send request: url = " + request.url().toString() + ", body = " + requestBodyToString(request));

                Response okResponse = okHttpClient
                        .newCall(request)
                        .execute();
                // Reads the whole body into memory, whatever the HTTP status.
                String response = okResponse.body().string();

                Logger.d(TAG, "Received response: url = " + request.url().toString() + ", response = " + response);

                // Gson returns null for an empty body.
                return gson.fromJson(response, obtainClass);
            }
        }).subscribeOn(scheduler);
    }

    private Request createPostRequest(@NonNull String serverUrl, @NonNull Object body) {
        return new Request.Builder()
                .url(serverUrl)
                .post(RequestBody.create(MEDIA_TYPE_TEXT_JSON, gson.toJson(body)))
                .build();
    }

    private String requestBodyToString(@NonNull Request request) {
        // Writes the body into a buffer only for logging; if writing fails, the placeholder text
        // is logged instead.
        final Request copy = request.newBuilder().build();
        final Buffer buffer = new Buffer();
        String result = "Empty body";
        try {
            copy.body().writeTo(buffer);
            result = buffer.readUtf8();
        } catch (IOException ignored) {}
        return result;
    }

}
