package com.bralevo.middle.urltemplate;

import java.util.Map;

import rx.Single;

/**
 * This is the interface that describes the structure of the class responsible
 * of the work of URL templates.
 * <p>
 * The role of the implementation class is to process the given url with the related
 * query params and return the processed URL.
 *
 * @see UrlTagHandler for the supported tags.
 */
public interface UrlTemplate {

    /**
     * Process url with params.
     *
     * @param urlId id of url
     * @param url url
     * @param queryParams parsed query params
     * @return {@link rx.Single} that wraps processed url string
     */
    Single<String> processUrl(String urlId, String url, Map<String, String> queryParams);

    /**
     * Returns the URL unchanged; tags stay unresolved and urlId and queryParams are ignored.
     */
    class DummyUrlTemplate implements UrlTemplate {
        @Override
        public Single<String> processUrl(String urlId, String url, Map<String, String> queryParams) {
            return Single.just(url);
        }
    }
}
