/*
 * Chooses a domain by opening a socket connection to the configured address with each candidate
 * substituted in turn, blocking inside a Single until one connects. Candidates are tried strictly
 * in list order, and the first that reports connected is emitted. If every attempt fails or times
 * out, the Single emits null.
 */
package com.bralevo.middle.frontend.multidomain;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.network.NetworkImpl;
import com.bralevo.unified.utils.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;

final class OgwDomainResolver implements DomainResolver {

    private static final String LOG_TAG = "OgwDomainResolver";

    private final Context context;
    private final Repository repository;
    private final Analytics analytics;

    OgwDomainResolver(@NonNull Context context, @NonNull Repository repository, Analytics analytics) {
        this.context = context;
        this.repository = repository;
        this.analytics = analytics;
    }

    @Override
    public Single<String> getAvailableDomain(@NonNull List<String> domainList) {
        // fromCallable runs the blocking loop on subscription, on whatever thread subscribes,
        // since no scheduler is applied here.
        return Single.fromCallable(new Func0<String>() {
            @Override
            public String call() {
                // A single Network instance serves every attempt, and isConnected is read from it
                // after each connect.
                Network network = new NetworkImpl(repository,null,context,analytics);
                LicenseeEnvironmentConfig config = repository.getLicenseeEnvironmentConfig();
                final String originalUrl = config.getAddress();
                String res = null;
                for (String domain : domainList) {
                    try {
                        network.connect(context, config.getPort(), MultiDomainUtils.replaceWithDomain(originalUrl, domain),
                                config.isSslEnabled(), 2).toBlocking().value();
                        // The ConnectEvent that sets isConnected is dispatched on the connector's
                        // thread after connect returns: waited for up to the attempt's 2 s.
                        Observable.interval(10, TimeUnit.MILLISECONDS).takeFirst(tick -> network.isConnected())
                                .timeout(2, TimeUnit.SECONDS).toBlocking().first();
                        // Reached only after the wait saw the flag true; a timeout throws into the
                        // catch instead.
                        if (network.isConnected()) {
                            res = domain;
                            Logger.i(LOG_TAG, "Working domain selected: " + res);
                            break;
                        }
                    } catch (Exception e) {
                        // Connect errors and wait timeouts alike just move on to the next domain.
                        Logger.i(LOG_TAG, "Cannot access domain: " + domain);
                    }
                }
                return res;
            }
        });
    }
}
