/*
 * Keeps extra query parameters per URL id in a synchronized map and merges them into URLs for that
 * id. GetUrlsImpl calls processUrlId with each wrapper's url type as its last processing step. Add
 * and clear change what later calls append, and every access holds the map's lock.
 */
package com.bralevo.middle.geturls;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bralevo.middle.data.Repository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UrlIdParameterStoreImpl implements UrlIdParameterStore {

    /**
     * Inner maps are plain HashMaps and are read or written only while the outer map's lock is
     * held.
     */
    private final Map<String, Map<String,String>> urlIdsParameterMap;
    private final Repository repository;

    public UrlIdParameterStoreImpl(@NonNull Repository repository) {
        this.repository = repository;
        urlIdsParameterMap = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    }

    @Override
    public String processUrlId(@NonNull String urlId, @NonNull String url) {
        // This check and the lookup in applyUrlIdParameters run under the same lock, so a clear
        // cannot happen in between.
        synchronized (urlIdsParameterMap) {
            if(urlIdsParameterMap.containsKey(urlId)){
                return applyUrlIdParameters(urlId, url);
            }
        }
        return url;
    }

    @Override
    public void addUrlIdParameters(@NonNull String urlId, @NonNull Map<String, String> parameterMap) {
        synchronized (urlIdsParameterMap){
            addUrlIdParametersInternal(urlId, parameterMap);
            // Also registers under the config alias, because processUrlId receives the mapped id
            // that the server reports.
            if(repository.getUrlsConfig() != null && repository.getUrlsConfig().containsKey(urlId)) {
                addUrlIdParametersInternal(repository.getUrlsConfig().get(urlId), parameterMap);
            }
        }
    }

    /**
     * Merges into any existing map for the id; a later value for the same key replaces the earlier
     * one.
     */
    private void addUrlIdParametersInternal(@NonNull String urlId, @NonNull  Map<String, String> parameterMap) {
        Map<String, String> urlIdParameterMap;
        if(!urlIdsParameterMap.containsKey(urlId)) {
            urlIdParameterMap = new HashMap<>();
            urlIdsParameterMap.put(urlId, urlIdParameterMap);
        } else {
            urlIdParameterMap = urlIdsParameterMap.get(urlId);
        }
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            urlIdParameterMap.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clearUrlIdParameters(@NonNull String urlId) {
        synchronized (urlIdsParameterMap){
            urlIdsParameterMap.remove(urlId);
        }
    }

    private String applyUrlIdParameters(@NonNull String urlId, @NonNull String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> updatedQueryParams = new HashMap<>();
        for (String param: uri.getQueryParameterNames()){
            updatedQueryParams.put(param, uri.getQueryParameter(param));
        }

        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.clearQuery();
        // The intrinsic lock is reentrant, so this succeeds while processUrlId already holds it.
        synchronized (urlIdsParameterMap) {
            for (Map.Entry<String, String> entry : urlIdsParameterMap.get(urlId).entrySet()){
                updatedQueryParams.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : updatedQueryParams.entrySet()){
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        uri = uriBuilder.build();
        return uri.toString();
    }
}
