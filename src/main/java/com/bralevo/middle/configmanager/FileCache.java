package com.bralevo.middle.configmanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

import rx.Observable;

/**
 * Implements file caching.
 */

public interface FileCache {

    /**
     * Checks whether the cache contains the file.
     * @param fileUrl file url
     * @return file last modification date or null if the file does not exist
     */
    @Nullable Date contains(@Nullable String fileUrl);

    /**
     * Loads and return the cached file.
     * @return file data
     */
    Observable<Data> load(@NonNull String fileUrl);

    /**
     * Writes the content to a file named by the date and URL and records it, so contains() then
     * returns this date.
     */
    Observable<Void> save(@NonNull String fileUrl, @NonNull Date date, @NonNull String fileContent);

    /**
     * Removes all cached data.
     */
    Observable<Void> clear();

    /**
     * Cached file snapshot: the date the content was saved with and the content itself, which is
     * null when the entry has no file.
     */
    class Data {
        public final @NonNull Date date;
        public final @Nullable String content;

        public static Data create(@NonNull Date date, @Nullable String content) {
            return new Data(date, content);
        }

        private Data(@NonNull Date date, @Nullable String content) {
            this.date = date;
            this.content = content;
        }
    }

    /**
     * Emitted by load() when no entry exists for the URL.
     */
    class NoCachedFileException extends Exception {
        public NoCachedFileException(String message) {
            super(message);
        }
    }
}
