/*
 * Holds the domain that replaces the placeholder in URLs and chooses it through a swappable
 * resolver, either HTTP probing of a CDN file or socket connects built from the licensee
 * environment config. Initialization picks a candidate list and resolves it. doOnSuccessDomain
 * then stores the result, falling back to a built-in default or turning URL processing off.
 * updateDomains asks the front-end server for a fresh list and saves it in shared preferences for
 * later initializations. processUrl and enabled read the fields these Completables set, so they
 * reflect a domain only after an initialization has succeeded.
 */
package com.bralevo.middle.frontend.multidomain;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevo.middle.R;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.frontend.FENetworkManager;
import com.bralevo.middle.frontend.HttpsFENetworkManager;
import com.bralevo.middle.frontend.entity.BootstrapData;
import com.bralevo.middle.frontend.entity.BootstrapRequest;
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainRequest;
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainRequestData;
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainResponse;
import com.bralevo.middle.frontend.tcp.TcpFeNetworkManager;
import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.unified.utils.Logger;

import java.util.Arrays;
import java.util.List;

import rx.Completable;
import rx.Single;
import rx.functions.Action1;

/**
 * Provides access to domain processing
 */
public class MultiDomainImpl implements MultiDomain {

    private static final String LOG_TAG = "MultiDomainImpl";

    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_HTTP = "http";

    private static final String MULTI_DOMAIN_PREFERENCES_NAME = "multi_domain";
    /**
     * Preference key for the front-end domain list, saved as one string joined with
     * DOMAIN_SEPARATOR.
     */
    private static final String STORED_LIST = "storedList";
    private static final String DOMAIN_SEPARATOR = ";";
    private static final String MULTI_DOMAIN_TEMPLATE_SUFFIX = "_multi";

    private static final String CASINO_NAME = "casinoName";
    /**
     * Fixed correlation ids for the nested multi-domain request and the enclosing bootstrap
     * request.
     */
    private static final String CORRELATION_ID_MULTIDOMAIN = "corelationIdForMultidomain";
    private static final String CORRELATION_ID_BOOTSTRAP = "corelationIdForBootstrap";

    private final Context context;
    private final Repository repository;
    private final SharedPreferences sharedPreferences;
    private final Analytics analytics;

    private FENetworkManager networkManager;
    /**
     * Replaced by each initializeBy call before initialize() runs.
     */
    private DomainResolver domainResolver;
    private String storedDomain;
    /**
     * True only after a resolver returned a non-empty domain; the built-in default fallback leaves
     * it false, so the check methods resolve again.
     */
    private boolean isInitialized;
    /**
     * While true, processUrl returns URLs unchanged and updateDomains completes at once.
     */
    private boolean skipUrlProcessing;

    /**
     * A non-empty result is stored and marks initialization done. An empty or null one falls back
     * to the default_built_in_domain resource, and if that is empty too, processing is switched
     * off. Example: resolver emits null and the resource holds d, so storedDomain becomes d,
     * skipUrlProcessing false, isInitialized still false.
     */
    private final Action1<String> doOnSuccessDomain = new Action1<String>() {
        @Override
        public void call(String result) {
            storedDomain = result;
            if (TextUtils.isEmpty(storedDomain)) {
                storedDomain = context.getString(R.string.default_built_in_domain);
                if (TextUtils.isEmpty(storedDomain)) {
                    Logger.d(LOG_TAG, "Default built-in domain was not found: skip domain replacement");
                    skipUrlProcessing = true;
                } else {
                    skipUrlProcessing = false;
                    Logger.d(LOG_TAG, "Using default built-in domain: " + storedDomain);
                }
            } else {
                isInitialized = true;
            }
        }
    };

    public MultiDomainImpl(@NonNull Context context, @NonNull Repository repository,Analytics analytics) {
        this.context = context;
        this.repository = repository;
        this.sharedPreferences = context.getSharedPreferences(MULTI_DOMAIN_PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.storedDomain = null;
        this.isInitialized = false;
        this.skipUrlProcessing = false;
        this.analytics = analytics;
    }

    @Override
    public Completable initializeByCdn() {
        domainResolver = new CdnDomainResolver(context);
        return initialize();
    }

    @Override
    public Completable initializeByOgw() {
        // Clearing the domain forces getDomain to resolve again through the new resolver even if a
        // domain was already chosen, and makes enabled() false meanwhile.
        storedDomain = null;
        domainResolver = new OgwDomainResolver(context,repository,analytics);
        return initialize();
    }

    @Override
    public Completable checkInitializationByCdn() {
        return isInitialized ? Completable.complete() : initializeByCdn();
    }

    @Override
    public Completable checkInitializationByOgw() {
        return isInitialized ? Completable.complete() : initializeByOgw();
    }

    @Override
    public Completable updateDomains() {
        if (skipUrlProcessing) {
            return Completable.complete();
        }
        // Must run before getDomains, which throws while no network manager exists.
        init();
        return getDomains()
                .doOnSuccess(new Action1<MultiDomainResponse>() {
                    @Override
                    public void call(MultiDomainResponse multiDomainResponse) {
                        List<String> superDomains = multiDomainResponse.data.superDomains;
                        // An empty or missing list keeps the previously saved one; otherwise [a,
                        // b] is saved as a;b for the next uninitialized getDomain.
                        if (superDomains != null && !superDomains.isEmpty()) {
                            sharedPreferences.edit().putString(STORED_LIST, concatListToString(superDomains)).apply();
                        }
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logs; the error still fails the returned Completable.
                        Logger.e(LOG_TAG, "Cannot update domain list: " + throwable.getMessage());
                    }
                }).toCompletable();
    }

    @Override
    public String processUrl(String url) {
        // Otherwise MultiDomainUtils.replaceWithDomain URL-decodes the url and substitutes
        // storedDomain for the placeholder.
        return (skipUrlProcessing || TextUtils.isEmpty(storedDomain) || TextUtils.isEmpty(url))
                ? url
                : MultiDomainUtils.replaceWithDomain(url, storedDomain);
    }

    @Override
    public boolean enabled() {
        return this.storedDomain != null && !skipUrlProcessing;
    }

    @Override
    public String convertUrlIdToMultiDomain(String urlType) {
        return urlType + MULTI_DOMAIN_TEMPLATE_SUFFIX;
    }

    private Completable initialize() {
        // State changes only when resolution succeeds; an error leaves all fields as they were.
        return getDomain().doOnSuccess(doOnSuccessDomain).toCompletable();
    }

    private void init() {
        // The front-end server address passes through processUrl, so it gets the current domain
        // before the manager is built.
        initFENetworkManager(processUrl(repository.getLicenseeEnvironmentConfig().getFrontEndServer()));
    }

    /**
     * Candidate order: resolved domain, then the list saved from the FE server, then the installer
     * config list, then built-in domains; with none, processing is skipped and null is emitted.
     */
    private Single<String> getDomain() {
        Single<String> res;
        if (isInitialized && !TextUtils.isEmpty(storedDomain)) {
            res = Single.just(storedDomain);
        } else {
            String storedList = sharedPreferences.getString(STORED_LIST, null);
            InstallerConfig config = repository.getInstallerConfig();
            String[] builtInDomainList = context.getResources().getStringArray(R.array.built_in_domains);

            // Only the first non-empty source is probed; with a saved list a;b, installer and
            // built-in domains are never tried even if a and b both fail, and the default fallback
            // applies instead.
            if (!TextUtils.isEmpty(storedList)) {
                Logger.d(LOG_TAG, "Checking domains previously stored from FE server");
                res = domainResolver.getAvailableDomain(splitDomainList(storedList));
            } else if (config != null && !TextUtils.isEmpty(config.getData().getDomainsList())) {
                String finalDomainList = config.getData().getDomainsList();
                List<String> domainList = splitDomainList(finalDomainList);

                Logger.d(LOG_TAG, "Checking domains from native installer");
                res = domainResolver.getAvailableDomain(domainList);
            } else if (builtInDomainList.length > 0) {
                Logger.d(LOG_TAG, "Checking built-in domains");
                res = domainResolver.getAvailableDomain(Arrays.asList(builtInDomainList));
            } else {
                // Runs when initialize() is called, before subscription; the null result then
                // sends doOnSuccessDomain to the built-in default, which may switch processing
                // back on.
                skipUrlProcessing = true;
                Logger.d(LOG_TAG, "No domains to check");
                res = Single.just(null);
            }
        }

        return res;
    }

    private void initFENetworkManager(@NonNull String frontEndServerUrl) {
        // An empty or null URL gets a DummyFENetwork, any URL starting with http (which covers
        // https) gets the HTTPS manager, and anything else goes to TCP on the configured front-end
        // port.
        networkManager = TextUtils.isEmpty(frontEndServerUrl) ? new FENetworkManager.DummyFENetwork()
                : (frontEndServerUrl.startsWith(SCHEME_HTTP) || frontEndServerUrl.startsWith(SCHEME_HTTPS)) ?
                new HttpsFENetworkManager(frontEndServerUrl) :
                new TcpFeNetworkManager(frontEndServerUrl, repository.getLicenseeEnvironmentConfig().getFrontEndPort());
    }

    private Single<MultiDomainResponse> getDomains() {
        if (networkManager == null) {
            // Thrown synchronously by this call, not emitted through the Single.
            throw new IllegalStateException("MultiDomainImpl is not initialized!");
        }
        BootstrapData bootstrapData = new BootstrapData();
        bootstrapData.addProperty(new BootstrapData.Property(CASINO_NAME, repository.getLicenseeEnvironmentConfig().getCasinoName()));
        bootstrapData.addMessage(new MultiDomainRequest(CORRELATION_ID_MULTIDOMAIN, new MultiDomainRequestData()));
        BootstrapRequest bootstrapRequest = new BootstrapRequest(CORRELATION_ID_BOOTSTRAP, bootstrapData);
        return networkManager.postRequest(bootstrapRequest, MultiDomainResponse.class);
    }

    @NonNull
    private static List<String> splitDomainList(@NonNull String domainList) {
        // a;b yields [a, b]; String.split drops trailing empty strings, so a; yields [a].
        return Arrays.asList(domainList.split(DOMAIN_SEPARATOR));
    }

    private static String concatListToString(@NonNull List<String> list) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items, so [a, b, c] becomes a;b;c, which splitDomainList
        // splits back.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(DOMAIN_SEPARATOR);
            }
        }

        return sb.toString();
    }
}
