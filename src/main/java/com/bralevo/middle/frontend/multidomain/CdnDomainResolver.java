/*
 * Chooses a working domain by probing a CDN URL taken from a string resource, with each candidate
 * substituted for the domain placeholder and the URL checked for reachability on the IO scheduler.
 * The probes for all candidates start eagerly and run in parallel, but their results are consumed
 * in list order. So the first reachable domain in the list wins, even if a later one answers
 * sooner. When no candidate answers, or the CDN URL has no placeholder, the Single emits null.
 */
package com.bralevo.middle.frontend.multidomain;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.bralevo.middle.R;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class CdnDomainResolver implements DomainResolver {

    private static final String LOG_TAG = "CdnDomainResolver";
    /**
     * 15 seconds as 15000 milliseconds, passed to every accessibility probe.
     */
    private static final long TIMEOUT = TimeUnit.SECONDS.toMillis(15);

    private final Context context;

    CdnDomainResolver(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public Single<String> getAvailableDomain(@NonNull List<String> domainList) {
        // defer reads the resource and builds the chain at subscription time, so each subscriber
        // triggers a fresh round of probes.
        return Single.defer(new Func0<Single<String>>() {
            @Override
            public Single<String> call() {
                String cdnUrl = context.getString(R.string.configs_CDN);
                if (!cdnUrl.endsWith(".php")) {
                    cdnUrl += "/layouts.json";
                }
                final String finalCdnUrl = cdnUrl;
                Single<String> res;
                if (finalCdnUrl.contains(MultiDomainUtils.DOMAIN_PLACEHOLDER)) {
                    res = Observable.from(domainList)
                            .subscribeOn(Schedulers.io())
                            .concatMapEager(new Func1<String, Observable<Pair<String, Boolean>>>() {
                                @Override
                                public Observable<Pair<String, Boolean>> call(String domain) {
                                    return checkDomainAccessibility(finalCdnUrl, domain)
                                            .subscribeOn(Schedulers.io())
                                            .toObservable();
                                }
                            }).firstOrDefault(null, new Func1<Pair<String, Boolean>, Boolean>() {
                                @Override
                                public Boolean call(Pair<String, Boolean> domainResultPair) {
                                    return domainResultPair.second;
                                }
                            })
                            .map(new Func1<Pair<String, Boolean>, String>() {
                                @Override
                                public String call(Pair<String, Boolean> domainResultPair) {
                                    String res = (domainResultPair == null) ? null : domainResultPair.first;
                                    Logger.i(LOG_TAG, "Working domain selected: " + res);
                                    return res;
                                }
                            })
                            .toSingle();
                } else {
                    Logger.i(LOG_TAG, "Config CDN does not contain domain placeholder");
                    // With nothing to substitute into, no domain is chosen.
                    res = Single.just(null);
                }
                return res;
            }
        });
    }

    private Single<Pair<String, Boolean>> checkDomainAccessibility(@NonNull final String cdnUrl, @NonNull final String domain) {
        return Single.fromCallable(new Callable<Pair<String, Boolean>>() {
            @Override
            public Pair<String, Boolean> call() throws Exception {
                boolean result;
                // Any exception while building or probing the URL counts as unreachable, so one
                // bad domain cannot fail the whole search.
                try {
                    result = Utils.isUrlAccessible(MultiDomainUtils.replaceWithDomain(cdnUrl, domain), TIMEOUT);
                    Logger.i(LOG_TAG, "Domain " + domain + " is accessible: " + result);
                } catch (Exception e) {
                    Logger.i(LOG_TAG, "Cannot access domain: " + domain);
                    result = false;
                }
                return new Pair<>(domain, result);
            }
        });
    }
}
