/*
 * Reads file contents out of a FileCache, either by blocking on the cache's Observable or lazily
 * as a Single. Only the blocking path passes what it read to the interceptors registered on
 * FilesLoader, and only when the cached content is non-null.
 */
package com.bralevo.middle.configmanager;

import android.support.annotation.NonNull;

import java.io.IOException;

import rx.Single;

public class CacheFilesLoaderImpl extends FilesLoader {
    @NonNull
    private final FileCache fileCache;

    public CacheFilesLoaderImpl(@NonNull FileCache fileCache) {
        this.fileCache = fileCache;
    }

    @Override
    public String loadFile(@NonNull String url) throws IOException {
        return fileCache
                .load(url)
                .doOnNext(data -> {
                    if (data.content != null) {
                        notifyFileLoaded(url, data.date, data.content);
                    }
                })
                .map(data -> data.content)
                .toBlocking()
                .last();
    }

    @Override
    public Single<String> loadFileSingle(@NonNull String url) {
        return fileCache
                .load(url).map(data -> data.content)
                .toSingle();
    }
}
