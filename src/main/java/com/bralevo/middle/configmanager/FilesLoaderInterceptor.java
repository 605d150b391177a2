/*
 * Callback that receives a file's URL, date and content after a loader reads it.
 */
package com.bralevo.middle.configmanager;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * Intercepts loaded file.
 */
public interface FilesLoaderInterceptor {
    void onFileLoaded(@NonNull String url, @NonNull Date date, @NonNull String content);
}
