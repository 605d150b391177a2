/*
 * Resolves URL ids to concrete URLs. An id is first aliased through the urls config and, when
 * enabled, converted to its multi-domain id. It is then served from an in-memory cache or fetched
 * through the game service's getURLs call. Every entry passes through the same chain: placeholder
 * and template substitution, multi-domain URL processing, then parameters registered in the
 * parameter store, and finally sorting by priority. Network responses are persisted to preferences
 * under a logged-in or logged-out key and read back when no connection is available. Cached
 * wrappers are copied before processing because the chain mutates wrappers through setUrl.
 */
package com.bralevo.middle.geturls;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper;
import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo;
import com.bralevo.casino.gateway.game.messages.GetURLsErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetURLsResponse;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.middle.model.config.UrlsConfig;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.urltemplate.UrlTemplate;
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GetUrlsImpl implements GetUrls {
    /**
     * Preference keys for the persisted URL lists; the current login state picks one on both save
     * and load, so each state keeps its own list.
     */
    private static final String LOGGED_IN_CACHED_URLS = "LoggedInCachedUrls";
    private static final String LOGGED_OUT_CACHED_URLS = "LoggedOutCachedUrls";
    private static final String TAG = GetUrlsImpl.class.getSimpleName();
    /**
     * Candidate count at which getUrlByType returns the only URL without checking whether it is
     * reachable.
     */
    private static final int SINGLE_URL = 1;
    /**
     * Format pattern whose %1$s is filled twice with one placeholder name, matching it in square
     * or curly brackets; for the name lang it matches both [lang] and {lang}. The name is inserted
     * as regex text, not quoted.
     */
    private static final String URL_TEMPLATE_REGEX = "\\[(%1$s)\\]|\\{(%1$s)\\}";

    private final Network network;
    private final UmsService ums;
    private final Repository repository;
    private final UrlTemplate urlTemplate;
    private final MultiDomain multiDomain;
    private final UrlIdParameterStore parameterStore;
    private MultiProcessPrefsDB prefs;

    /**
     * Keyed by the mapped and, when enabled, multi-domain id; values hold the URL as received,
     * before any template or parameter processing. Filled by loadPredefinedUrls and, while empty,
     * from preferences in the offline path; results fetched by the getUrl and getUrls methods are
     * not put here.
     */
    private final Map<String, GetUrlsResponseUrlWrapper> cachedUrlsMap = new HashMap<>();

    public GetUrlsImpl(Network network, UmsService ums, Repository repository, UrlTemplate urlTemplate, MultiDomain multiDomain, UrlIdParameterStore parameterStore, MultiProcessPrefsDB prefs) {
        this.network = network;
        this.ums = ums;
        this.repository = repository;
        this.urlTemplate = urlTemplate;
        this.multiDomain = multiDomain;
        this.parameterStore = parameterStore;
        this.prefs = prefs;
    }

    @Override
    public Single<String> getUrl(UrlType urlType) {
        return getUrl(urlType.id());
    }

    @Override
    public Single<String> getUrl(UrlType urlType, boolean skipMultiDomain) {
        return getUrlByType(urlType.id(), null, skipMultiDomain, null);
    }

    @Nullable
    @Override
    public String getUrlFromCache(String urlType) {
        // Synchronous lookup with no request: it returns null when the id is not cached, and
        // otherwise the raw cached URL without templates, multi-domain processing or store
        // parameters applied.
        String inUrlType = getUrlMapping(urlType);
        String urlTypeInternal = multiDomain.enabled() ? multiDomain.convertUrlIdToMultiDomain(inUrlType) : inUrlType;
        String url = null;
        if (cachedUrlsMap.get(urlTypeInternal) != null) {
            url = cachedUrlsMap.get(urlTypeInternal).getUrl();
        }
        return url;
    }

    @Override
    public Single<String> getUrl(String urlType) {
        return getUrlByType(urlType, null, false, null);
    }

    @Override
    public Single<String> getUrl(String urlType, Map<String, String> queryParams) {
        return getUrlByType(urlType, queryParams, false, null);
    }

    @Override
    public Single<String> getUrl(String urlType, Map<String, String> queryParams,
                                 Map<String, String> overridenPlaceholders) {
        return getUrlByType(urlType, queryParams, false, overridenPlaceholders);
    }

    @Override
    public Single<Map<String, String>> getUrlsByType(List<UrlType> urlTypes) {
        List<String> ids = new ArrayList<>();
        for (UrlType urlType : urlTypes) {
            ids.add(urlType.id());
        }
        return getUrls(ids);
    }

    @Override
    public Single<Map<String, String>> getUrls(List<String> urlTypes) {
        return getUrlsByType(urlTypes, false);
    }

    @Override
    public Completable loadPredefinedUrls() {
        // Deferred so the cache is cleared and rebuilt only when the Completable is subscribed.
        // With no connection, the emptied cache is refilled from preferences inside getUrlsInfo,
        // and every stored entry is emitted back into it here.
        return Completable.defer(() -> {
            cachedUrlsMap.clear();
            List<UrlType> urlTypes = Arrays.asList(UrlType.values());
            List<String> ids = new ArrayList<>();
            for (UrlType urlType : urlTypes) {
                ids.add(urlType.id());
            }
            List<String>  urlTypeMappings = new ArrayList<>();
            for (String urlType : ids) {
                String urlTypeMapping = getUrlMapping(urlType);
                if (multiDomain.enabled()) {
                    urlTypeMapping = multiDomain.convertUrlIdToMultiDomain(urlTypeMapping);
                }
                urlTypeMappings.add(urlTypeMapping);
            }
            return getUrlsInternal(urlTypeMappings)
                    .doOnNext(new Action1<GetUrlsResponseUrlWrapper>() {
                        @Override
                        public void call(GetUrlsResponseUrlWrapper urlWrapper) {
                            // Stores a separate wrapper instance rather than the emitted one, so
                            // the cache shares no object with the response list.
                            cachedUrlsMap.put(urlWrapper.getUrlType(),
                                    new GetUrlsResponseUrlWrapper(urlWrapper.getUrlType(), urlWrapper.getUrl(), urlWrapper.getPriority()));
                        }
                    })
                    .toCompletable();
        });
    }

    @Override
    public String getUrlMapping(String inUrlType) {
        UrlsConfig urlsConfig = repository.getUrlsConfig();
        // Returns the configured alias for the id, or the id itself when there is no urls config
        // or no entry for it.
        return urlsConfig != null && urlsConfig.containsKey(inUrlType) ? urlsConfig.get(inUrlType) : inUrlType;
    }

    private Single<Map<String, String>> getUrlsByType(List<String> urlTypes, final boolean skipMultiDomain) {
        List<String> urlTypeMappings = new ArrayList<>();
        for (String urlType : urlTypes) {
            String urlTypeMapping = getUrlMapping(urlType);
            if (multiDomain.enabled() && !skipMultiDomain) {
                urlTypeMapping = multiDomain.convertUrlIdToMultiDomain(urlTypeMapping);
            }
            urlTypeMappings.add(urlTypeMapping);
        }
        // The cache is used only when every requested id is present; a single miss sends the whole
        // list to the service. An empty list leaves the flag true with nothing copied, so it also
        // goes to the service.
        boolean allUrlsAreCached = true;
        for (String urlType : urlTypeMappings) {
            allUrlsAreCached = cachedUrlsMap.containsKey(urlType);
            if (!allUrlsAreCached) {
                break;
            }
        }
        final List<GetUrlsResponseUrlWrapper> cachedUrls = new ArrayList<>();
        // Create copy of GetUrlsResponseUrlWrapper to avoid issue with setUrl
        if (allUrlsAreCached) {
            for (String urlType : urlTypeMappings) {
                GetUrlsResponseUrlWrapper urlWrapper = cachedUrlsMap.get(urlType);
                cachedUrls.add(new GetUrlsResponseUrlWrapper(urlWrapper.getUrlType(), urlWrapper.getUrl(),
                        urlWrapper.getPriority()));
            }
        }
        // Each wrapper then gets template substitution (with no query params or overrides here),
        // multi-domain processing and store parameters, and the list is sorted by ascending
        // priority before it becomes a map.
        return network.checkNetworkConnection().flatMapObservable(new Func1<Void, Observable<GetUrlsResponseUrlWrapper>>() {
            @Override
            public Observable<GetUrlsResponseUrlWrapper> call(Void aVoid) {
                return !cachedUrls.isEmpty() ? Observable.from(cachedUrls) : getUrlsInternal(urlTypeMappings);
            }
        }).flatMap(urlTemplateFunc(null, null)).map(multiDomainFunc()).map(parameterStoreFunc())
                .toSortedList(sortFunc())
                .switchIfEmpty(Observable.<List<GetUrlsResponseUrlWrapper>>error(new GetUrlsException(GetUrls.Error.IMS_LIST_IS_EMPTY))).first()
                .toSingle().observeOn(Schedulers.io()).map(new Func1<List<GetUrlsResponseUrlWrapper>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(List<GetUrlsResponseUrlWrapper> urlsList) {
                        Map<String, String> urlsMap = new HashMap<>();
                        // Keyed by the mapped id the caller looks up, without the multi-domain suffix it was asked with.
                        String suffix = multiDomain.enabled() && !skipMultiDomain ? multiDomain.convertUrlIdToMultiDomain("") : null;
                        for (GetUrlsResponseUrlWrapper urlWrapper : urlsList) {
                            String urlType = urlWrapper.getUrlType();
                            if (suffix != null && urlType.endsWith(suffix)) {
                                urlType = urlType.substring(0, urlType.length() - suffix.length());
                            }
                            // The list is sorted by ascending priority, so the first wrapper seen
                            // for an id wins: entries for one id with priorities 1 and 2 keep the
                            // priority-1 URL.
                            if (!urlsMap.containsKey(urlType)) {
                                urlsMap.put(urlType, urlWrapper.getUrl());
                            }
                        }
                        return urlsMap;
                    }
                });
    }

    private Single<String> getUrlByType(String inUrlType, final Map<String, String> queryParams,
                                        final boolean skipMultiDomain,
                                        final Map<String, String> overridenPlaceholders) {
        String urlTypeMapping = getUrlMapping(inUrlType);
        // Builds the key the same way as loadPredefinedUrls, so a predefined id hits the cache;
        // skipMultiDomain keeps the plain mapped id.
        final String urlType = multiDomain.enabled() && !skipMultiDomain ? multiDomain.convertUrlIdToMultiDomain(urlTypeMapping) : urlTypeMapping;
        // The cache lookup runs inside this flatMap, so even a cached id is served only after
        // checkNetworkConnection succeeds.
        return network.checkNetworkConnection().observeOn(Schedulers.io()).flatMapObservable(new Func1<Void, Observable<GetUrlsResponseUrlWrapper>>() {
            @Override
            public Observable<GetUrlsResponseUrlWrapper> call(Void aVoid) {
                if (cachedUrlsMap.containsKey(urlType)) {
                    // Create copy of GetUrlsResponseUrlWrapper to avoid issue with setUrl()
                    GetUrlsResponseUrlWrapper urlWrapper = cachedUrlsMap.get(urlType);
                    return Observable.just(new GetUrlsResponseUrlWrapper(urlWrapper.getUrlType(), urlWrapper.getUrl(),
                            urlWrapper.getPriority()));
                } else {
                    // Only a cache miss goes to the service, and the fetched result is not stored
                    // in cachedUrlsMap.
                    return getUrlsInternal(Collections.singletonList(urlType));
                }
            }
        }).filter(new Func1<GetUrlsResponseUrlWrapper, Boolean>() {
            @Override
            public Boolean call(GetUrlsResponseUrlWrapper getUrlsResponseUrlWrapper) {
                // Needed because the offline path in getUrlsInfo emits every stored URL whatever
                // id was requested; the comparison ignores case.
                return getUrlsResponseUrlWrapper.getUrlType().equalsIgnoreCase(urlType);
            }
        }).flatMap(urlTemplateFunc(queryParams, overridenPlaceholders))
                .map(multiDomainFunc()).map(parameterStoreFunc())
                .toSortedList(sortFunc()).observeOn(Schedulers.io())
                .flatMap(new Func1<List<GetUrlsResponseUrlWrapper>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<GetUrlsResponseUrlWrapper> urlWrappers) {
                        // Walks candidates in ascending priority and returns the first one that is
                        // not a valid URL per URLUtil, is the only candidate, or passes
                        // Utils.isUrlAccessible. Example: for two valid URLs with priorities 1 and
                        // 2 where only the second is reachable, the second is returned. An
                        // exception from the check is printed and the next candidate is tried.
                        for (GetUrlsResponseUrlWrapper urlWrapper : urlWrappers) {
                            String resultUrl = urlWrapper.getUrl();
                            try {
                                if (!URLUtil.isValidUrl(resultUrl) || urlWrappers.size() == SINGLE_URL || Utils.isUrlAccessible(resultUrl)) {
                                    return Observable.just(resultUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // No candidate qualified: when the regulation config has URL checking
                        // disabled, the first URL after sorting is returned anyway; otherwise, or
                        // with no candidates at all, the call fails with IMS_LIST_IS_EMPTY.
                        if(!repository.getRegulationConfig().isCheckUrlEnabled() &&
                            urlWrappers.size() > 0 && urlWrappers.get(0) != null) {
                            return Observable.just(urlWrappers.get(0).getUrl());
                        } else {
                            return Observable.error(new GetUrlsException(GetUrls.Error.IMS_LIST_IS_EMPTY));
                        }
                    }
                })
                .switchIfEmpty(Observable.<String>error(new GetUrlsException(GetUrls.Error.IMS_LIST_IS_EMPTY))).toSingle()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    private Func2<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper, Integer> sortFunc() {
        return new Func2<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper, Integer>() {
            @Override
            public Integer call(GetUrlsResponseUrlWrapper urlWrapper1, GetUrlsResponseUrlWrapper urlWrapper2) {
                // Ascending by priority, so lower numbers come first, and both lookup paths treat
                // the first entry as preferred.
                return urlWrapper1.getPriority() - urlWrapper2.getPriority();
            }
        };
    }

    @NonNull
    private Func1<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper> parameterStoreFunc() {
        return new Func1<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper>() {
            @Override
            public GetUrlsResponseUrlWrapper call(GetUrlsResponseUrlWrapper urlWrapper) {
                // Runs last in the chain, so registered parameters are added to the already
                // templated and domain-processed URL; the store is looked up by the wrapper's url
                // type, which is the mapped id.
                urlWrapper.setUrl(parameterStore.processUrlId(urlWrapper.getUrlType(), urlWrapper.getUrl()));
                return urlWrapper;
            }
        };
    }

    @NonNull
    private Func1<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper> multiDomainFunc() {
        return new Func1<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper>() {
            @Override
            public GetUrlsResponseUrlWrapper call(GetUrlsResponseUrlWrapper urlWrapper) {
                // Mutates the wrapper in place, like the other steps of the chain.
                urlWrapper.setUrl(multiDomain.processUrl(urlWrapper.getUrl()));
                return urlWrapper;
            }
        };
    }

    @NonNull
    private Func1<GetUrlsResponseUrlWrapper, Observable<GetUrlsResponseUrlWrapper>> urlTemplateFunc(
            final Map<String, String> queryParams,
            final Map<String, String> overridenPlaceholders) {
        return new Func1<GetUrlsResponseUrlWrapper, Observable<GetUrlsResponseUrlWrapper>>() {
            @Override
            public Observable<GetUrlsResponseUrlWrapper> call(final GetUrlsResponseUrlWrapper urlWrapper) {
                if (overridenPlaceholders != null) {
                    for (String placeholderToReplace : overridenPlaceholders.keySet()) {
                        urlWrapper.setUrl(urlWrapper.getUrl().replaceAll(String.format(URL_TEMPLATE_REGEX,
                                placeholderToReplace),
                                overridenPlaceholders.get(placeholderToReplace)));
                    }
                }
                // The processed URL is written back onto the same wrapper, which is why callers
                // pass copies of cached wrappers.
                return urlTemplate.processUrl(urlWrapper.getUrlType(), urlWrapper.getUrl(), queryParams)
                        .map(new Func1<String, GetUrlsResponseUrlWrapper>() {
                            @Override
                            public GetUrlsResponseUrlWrapper call(String url) {
                                urlWrapper.setUrl(url);
                                return urlWrapper;
                            }
                        })
                        .toObservable();
            }
        };
    }

    private Observable<GetUrlsResponseUrlWrapper> getUrlsInternal(List<String> urlTypes) {
        // Entries from the service or from the offline fallback are delivered on the main thread.
        return getUrlsInfo(urlTypes).toObservable().flatMap(umsInfoToUrlsObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<UMSGetUrlsInfo> getUrlsInfo(final List<String> urlTypes) {
        final NCNetworkManager networkManager = network.getNetworkManager();
        // Without a network manager or a live connection, the preference-backed cache is the
        // fallback.
        if (networkManager != null && networkManager.hasConnection()) {
            // Deferred so the service call starts only on subscription. The referrer comes from
            // the installer config and is null when there is none.
            return Single.defer(() -> networkManager.apiCall(GetURLsResponse.class, GetURLsErrorResponse.class, manager -> {
                final IGameService gameService = manager.getServiceImplementation(IGameService.class);

                InstallerConfig config = repository.getInstallerConfig();
                String cReferrer = config != null ? config.getData().getcRefferer() : null;

                gameService.getURLs(urlTypes,
                        network.getNetworkConfiguration().getCasinoName(),
                        network.getNetworkConfiguration().getCasinoName(),
                        network.getNetworkConfiguration().getClientPlatform(),
                        network.getNetworkConfiguration().getClientType(),
                        network.getNetworkConfiguration().getLanguage(),
                        cReferrer);
            }, true)).map(new Func1<GetURLsResponse, UMSGetUrlsInfo>() {
                @Override
                public UMSGetUrlsInfo call(GetURLsResponse getURLsResponse) {
                    return getURLsResponse.getData();
                }
            });
        } else {
            // Preferences are read only if the in-memory cache is empty. Copies of all cached
            // entries are then returned, not only the requested ids. If the cache is still empty
            // after loading, the call fails with NO_CONNECTION.
            loadCachedUrlsFromPreferences();
            if (cachedUrlsMap.isEmpty()) {
                return Single.error(new GetUrlsException(GetUrls.Error.NO_CONNECTION));
            } else {
                List<GetUrlsResponseUrlWrapper> cachedUrlsList = new ArrayList<>();
                for (GetUrlsResponseUrlWrapper urlWrapper : cachedUrlsMap.values()) {
                    cachedUrlsList.add(new GetUrlsResponseUrlWrapper(urlWrapper.getUrlType(), urlWrapper.getUrl(),
                            urlWrapper.getPriority()));
                }
                UMSGetUrlsInfo info = new UMSGetUrlsInfo();
                info.setUrlList(cachedUrlsList);
                return Observable.just(info).toSingle();
            }
        }
    }

    private Func1<UMSGetUrlsInfo, Observable<GetUrlsResponseUrlWrapper>> umsInfoToUrlsObservable() {
        return new Func1<UMSGetUrlsInfo, Observable<GetUrlsResponseUrlWrapper>>() {
            @Override
            public Observable<GetUrlsResponseUrlWrapper> call(UMSGetUrlsInfo umsGetUrlsInfo) {
                // Each response list is persisted before its entries are emitted; this includes
                // the offline list, which writes the cached entries back.
                saveCachedUrlsToPreferences(umsGetUrlsInfo.getUrlList().
                        toArray(new GetUrlsResponseUrlWrapper[umsGetUrlsInfo.getUrlList().size()]));
                return Observable.from(umsGetUrlsInfo.getUrlList());
            }
        };
    }

    private void saveCachedUrlsToPreferences(GetUrlsResponseUrlWrapper[] urls) {
        Logger.d(TAG, "saveCachedUrlsToPreferences");
        // A null or empty array leaves preferences unchanged.
        if (urls != null && urls.length > 0) {
            String key;
            if (repository.getUserInfo().isLoggedIn()) {
                key = LOGGED_IN_CACHED_URLS;
            } else {
                key = LOGGED_OUT_CACHED_URLS;
            }
            Map<String, GetUrlsResponseUrlWrapper> urlsMap = new HashMap<>();
            // Merges with the list already stored under the same key, so types missing from this
            // response keep their stored URLs.
            String oldJson = prefs.getDB().getString(key, "");
            if (!TextUtils.isEmpty(oldJson)) {
                GetUrlsResponseUrlWrapper[] oldUrls = new Gson()
                        .fromJson(oldJson, GetUrlsResponseUrlWrapper[].class);
                if (oldUrls != null && oldUrls.length > 0) {
                    for (GetUrlsResponseUrlWrapper urlWrapper : oldUrls) {
                        urlsMap.put(urlWrapper.getUrlType(), urlWrapper);
                    }
                }
            }
            // Fresh urls replace previously stored ones of the same type
            for (GetUrlsResponseUrlWrapper urlWrapper : urls) {
                urlsMap.put(urlWrapper.getUrlType(), urlWrapper);
            }
            if (urlsMap != null && !urlsMap.isEmpty()) {
                GetUrlsResponseUrlWrapper[] urlsToWrite = new GetUrlsResponseUrlWrapper[urlsMap.
                        values().size()];
                String json = new Gson().toJson(urlsMap.values().toArray(urlsToWrite),
                        GetUrlsResponseUrlWrapper[].class);
                // commit writes synchronously on the calling thread.
                prefs.getDB().edit().putString(key, json).commit();
            }
        }
    }

    private void loadCachedUrlsFromPreferences() {
        Logger.d(TAG, "loadCachedUrlsFromPreferences");
        // Runs only when the cache is empty, so entries already in memory are never overwritten by
        // stored ones. Stored wrappers go in directly; getUrlsInfo copies them before emitting.
        if (cachedUrlsMap.isEmpty()) {
            String key;
            if (repository.getUserInfo().isLoggedIn()) {
                key = LOGGED_IN_CACHED_URLS;
            } else {
                key = LOGGED_OUT_CACHED_URLS;
            }
            String json = prefs.getDB().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                GetUrlsResponseUrlWrapper[] urls = new Gson().fromJson(json, GetUrlsResponseUrlWrapper[].class);
                if (urls != null && urls.length > 0) {
                    for (GetUrlsResponseUrlWrapper urlWrapper : urls) {
                        cachedUrlsMap.put(urlWrapper.getUrlType(), urlWrapper);
                    }
                }
            }
        }
    }
}
