/*
 * Sends a best-effort logout request to an external URL. logout first asks GetUrls for the LOGOUT
 * URL, then, if one came back, sends a plain GET to it through its own OkHttp client. Both steps
 * run on the io scheduler. A failed lookup becomes a null URL and a network IOException becomes a
 * log line, so in those cases the returned Completable completes instead of failing.
 */
package com.bralevo.middle.userservice.external;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.utils.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Completable;
import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExternalAuthService {

    /**
     * Connect and read timeout, in seconds, applied to the client in the constructor.
     */
    private static final int TIMEOUT = 10;

    private final GetUrls getUrls;
    private final OkHttpClient httpClient;

    public ExternalAuthService(GetUrls getUrls) {
        this.getUrls = getUrls;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public Completable logout() {
        return getLogoutUrl()
                .flatMapCompletable(new Func1<String, Completable>() {
                    @Override
                    public Completable call(String logoutUrl) {
                        // A null URL (the lookup failed) or an empty one means nothing is sent.
                        return !TextUtils.isEmpty(logoutUrl) ? sendLogoutRequest(logoutUrl) : Completable.complete();
                    }
                });
    }

    private Single<String> getLogoutUrl() {
        return getUrls.getUrl(UrlType.LOGOUT)
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // Null here means "no URL" and is caught by the isEmpty check in logout.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Completable sendLogoutRequest(@NonNull final String url) {
        return Completable.defer(new Func0<Completable>() {
            @Override
            public Completable call() {
                try {
                    Request request = new Request.Builder()
                            .url(url).get()
                            .build();
                    httpClient.newCall(request).execute();
                } catch (IOException exception) {
                    // A failed request is only logged, so a network failure never fails logout.
                    Logger.w(exception, "Failed to send logout request to " + url);
                }
                return Completable.complete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
