/*
 * Fetches one URL into memory with a blocking GET, on a copy of the caller's OkHttp client whose
 * connect and read timeouts are 30 seconds. download returns the whole body as bytes on a 2xx
 * response. A network IOException during the call is caught and logged, so both that case and a
 * non-2xx status end in IllegalArgumentException.
 */
package com.bralevo.middle.downloadmanager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBytesItem {

    private static final int TIME_OUT_IN_SECONDS = 30;

    private Request request;
    private OkHttpClient client;

    public DownloadBytesItem(String url, OkHttpClient client) {
        this.client = client.newBuilder()
                .connectTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                .build();
        this.request = new Request.Builder().url(url).tag(url).build();
    }

    public byte[] download() throws IOException {
        Response response = doGetRequest();

        if (response != null && response.isSuccessful()) {
            return response.body().bytes();
        }

        throw new IllegalArgumentException();
    }

    private Response doGetRequest() {
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
