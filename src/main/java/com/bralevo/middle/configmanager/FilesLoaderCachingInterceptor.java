/*
 * Records the latest date and content reported for each URL and later writes that set into a
 * FileCache on demand. onFileLoaded and reset change the map under its own lock. writeToCache
 * copies the entry list first, so the returned Observable iterates that list rather than the map.
 * A later report for the same URL replaces the earlier record.
 */
package com.bralevo.middle.configmanager;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FilesLoaderCachingInterceptor implements FilesLoaderInterceptor{

    private final Map<String, FileCache.Data> urlDataMap = new HashMap<>();

    @Override
    public void onFileLoaded(@NonNull String url, @NonNull Date date, @NonNull String content) {
        synchronized (urlDataMap) {
            urlDataMap.put(url, FileCache.Data.create(date, content));
        }
    }

    public void reset() {
        synchronized (urlDataMap) {
            urlDataMap.clear();
        }
    }

    public Observable<Void> writeToCache(@NonNull final FileCache fileCache) {
        final List<Map.Entry<String, FileCache.Data>> entryList;
        synchronized (urlDataMap)  {
            // Copying under the lock lets onFileLoaded keep running while the saves are in
            // progress.
            entryList = new LinkedList<>(urlDataMap.entrySet());
        }
        return Observable.from(entryList)
                .filter(new Func1<Map.Entry<String, FileCache.Data>, Boolean>() {
                    @Override
                    public Boolean call(Map.Entry<String, FileCache.Data> entry) {
                        FileCache.Data data = entry.getValue();
                        return data.date != null && data.content != null;
                    }
                })
                .flatMap(new Func1<Map.Entry<String,FileCache.Data>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Map.Entry<String, FileCache.Data> urlContentEntry) {
                        String url = urlContentEntry.getKey();
                        FileCache.Data data = urlContentEntry.getValue();
                        // Each save is subscribed on the io scheduler, so saves for different URLs
                        // can overlap; FileCacheImpl serializes their disk work on its own lock.
                        return fileCache.save(url, data.date, data.content)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .toList()
                .map(new Func1<List<Void>, Void>() {
                    @Override
                    public Void call(List<Void> voids) {
                        return null;
                    }
                });
    }
}
