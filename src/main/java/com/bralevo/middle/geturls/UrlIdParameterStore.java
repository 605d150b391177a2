package com.bralevo.middle.geturls;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Holds extra query parameters per URL id and appends them to URLs of that id.
 */
public interface UrlIdParameterStore {
    /**
     * Adds query parameters to be appended to all urls of given type.
     */
    void addUrlIdParameters(@NonNull String urlId, @NonNull Map<String, String> parameterMap);

    /**
     * Removes all query parameters registered for given urlId by addUrlIdParameters method
     *
     * @see #addUrlIdParameters
     */
    void clearUrlIdParameters(@NonNull String urlId);

    /**
     * Adds previously registered query parameters used for given urlId
     *
     * @see #addUrlIdParameters
     */
    String processUrlId(@NonNull String urlId, @NonNull String url);
}
