/*
 * Base for loaders that return a file's content by URL, either blocking or as a Single. It holds a
 * list of interceptors that subclasses notify through notifyFileLoaded.
 */
package com.bralevo.middle.configmanager;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.Single;

public abstract class FilesLoader {

    private final List<FilesLoaderInterceptor> interceptorList = new LinkedList<>();

    public void addInterceptor(@NonNull FilesLoaderInterceptor interceptor) {
        interceptorList.add(interceptor);
    }

    public void removeInterceptor(@NonNull FilesLoaderInterceptor interceptor) {
        interceptorList.remove(interceptor);
    }

    protected void notifyFileLoaded(@NonNull String url, @NonNull Date date, @NonNull String content) {
        // Each interceptor is called synchronously on the caller's thread, in the order added; one
        // added twice is called twice, and removeInterceptor takes out a single occurrence.
        for (FilesLoaderInterceptor interceptor : interceptorList) {
            interceptor.onFileLoaded(url, date, content);
        }
    }

    /**
     * Load file.
     * @param url file url
     * @return file content
     * @throws IOException
     */
    public abstract String loadFile(@NonNull String url) throws IOException;

    /**
     * Load file.
     * @param url file url
     * @return file content
     */
    public abstract Single<String> loadFileSingle(@NonNull String url);
}
