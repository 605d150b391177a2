/*
 * Declares URL lookups that return RxJava Single results. Lookups can be keyed by UrlType or by
 * string key, optionally with query parameters and headers, or by a list of keys giving a map of
 * results. It also declares synchronous game-id mapping and cache reads, and a Completable that
 * loads predefined URLs. GetUrlsException wraps a single Error value.
 */
package com.bralevo.middle.geturls;

import android.support.annotation.Nullable;

import com.bralevo.unified.commons.UrlType;

import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Single;

public interface GetUrls {
    Single<String> getUrl(final UrlType requestKey);

    Single<String> getUrl(final String requestKey, final Map<String, String> parameters);

    Single<String> getUrl(final String requestKey, final Map<String, String> parameters, final Map<String, String> headers);

    Single<String> getUrl(final UrlType requestKey, final boolean requestRealUrl);

    Single<Map<String, String>> getUrls(final List<String> requestKeys);

    Single<Map<String, String>> getUrlsByType(final List<UrlType> requestTypes);

    String getUrlMapping(final String gameId);

    /**
     * Marked nullable, so callers must handle a null result.
     */
    @Nullable
    String getUrlFromCache(final String url);

    Single<String> getUrl(final String gameId);

    Completable loadPredefinedUrls();

    class GetUrlsException extends Throwable {
        final Error cause;

        public GetUrlsException(Error cause) {
            // The superclass message is the bare constant name, such as "NO_CONNECTION", while
            // getMessage below returns "GetUrlsException: NO_CONNECTION".
            super(cause.name());
            this.cause = cause;
        }

        public Error getError() {
            return cause;
        }

        @Override
        public String getMessage() {
            return "GetUrlsException: " + cause;
        }
    }

    enum Error {
        URL_NOT_AVAILABLE,
        NO_CONNECTION,
        IMS_LIST_IS_EMPTY,
        GET_URLS_ERROR
    }
}
