/*
 * Polls an HTTP jackpot XML feed and emits the parsed jackpot lists; JackpotManagerImpl uses it
 * for logged-out users. On each 30-second tick it builds the URL from licensee config, fetches it
 * synchronously with OkHttp and parses the body with a JackpotPullParser that is reused on every
 * poll. Each fetched list is then re-emitted 15 times, 2 seconds apart, so consumers get a fresh
 * emission roughly every 2 seconds. The work is subscribed on the io scheduler.
 */
package com.bralevo.middle.jackpot;

import android.content.Context;
import android.text.TextUtils;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class ExternalJackpotProvider implements JackpotManagerImpl.JackpotProvider{
    private static final String SCHEME = "http";
    private static final String CASINO_TYPE = "casino";
    private static final String INFO_TYPE = "info";
    /**
     * Placeholder in the configured jackpot URL template, replaced with the currency code for the
     * current language.
     */
    private static final String CURRENCY_PLACEHOLDER = "{currency}";

    private final MultiDomain multiDomain;
    private final Repository repository;
    private final OkHttpClient okHttpClient;

    private Context context;
    /**
     * Created once and reused for every poll; parseInput resets it with new input each time.
     */
    private JackpotPullParser pullParser;

    ExternalJackpotProvider(final Repository config, final MultiDomain multiDomain, final Context context, final OkHttpClient okHttpClient) {
        this.repository = config;
        this.multiDomain = multiDomain;
        this.okHttpClient = okHttpClient;
        pullParser = new JackpotPullParser();
        this.context = context;
        this.context = context;
    }

    @Override
    public Observable<List<JackpotManager.JackpotInfo>> getJackpotObservable() {
        // The first tick fires at once, then every 30 seconds. Any error later in the chain is
        // replaced by a single null list, after which the stream completes.
        return Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .map(new Func1<Long, List<JackpotManager.JackpotInfo>>() {
                    @Override
                    public List<JackpotManager.JackpotInfo> call(final Long aLong) {
                        final String jackpotUrl = multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getJackpotUrl());
                        final String url;
                        if (!TextUtils.isEmpty(jackpotUrl)) {
                            url = jackpotUrl.replace("{casino}", repository.getLicenseeEnvironmentConfig().getCasinoName())
                                    .replace(CURRENCY_PLACEHOLDER, repository.getCurrencyConfig().getFormatByLanguageCode(Utils.getLanguage(context, repository)).getCurrencyCode());
                        } else {
                            url = multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getGamesCdn()) + "/new_jackpotxml.php";
                        }
                        final Request request = new Request.Builder()
                                .url(url)
                                .build();

                        // Stays empty if the request fails. If parsing fails midway it keeps the
                        // entries added before the failure.
                        final List<JackpotManager.JackpotInfo> result = new ArrayList<>();
                        try {
                            final Response response = okHttpClient.newCall(request).execute();
                            final InputStream is = response.body().byteStream();
                            try {
                                // Parse errors are caught here so that the stream and the response
                                // below are still closed.
                                pullParser.parseInput(is, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            is.close();
                            response.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .flatMap(new Func1<List<JackpotManager.JackpotInfo>, Observable<List<JackpotManager.JackpotInfo>>>() {
                    @Override
                    public Observable<List<JackpotManager.JackpotInfo>> call(final List<JackpotManager.JackpotInfo> jackpotInfos) {
                        // The list is re-emitted 15 times at 2-second spacing, which adds up to 30
                        // seconds and matches the poll interval. Each re-emission lets
                        // JackpotManagerImpl recompute the time-based increase, so the shown
                        // amount moves between polls.
                        return Observable.range(1, 15)
                                .concatMap(new Func1<Integer, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(final Integer i) {
                                        return Observable.just(i).delay(2L, TimeUnit.SECONDS);
                                    }
                                })
                                .map(new Func1<Object, List<JackpotManager.JackpotInfo>>() {
                                    @Override
                                    public List<JackpotManager.JackpotInfo> call(final Object o) {
                                        return jackpotInfos;
                                    }
                                });
                    }
                })
                .onErrorResumeNext(Observable.<List<JackpotManager.JackpotInfo>>just(null)).subscribeOn(Schedulers.io());
    }
}
