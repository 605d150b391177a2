/*
 * Keeps file contents as files in the app cache directory, indexed in memory by an ID built from
 * each URL's host and path. The index is built lazily by the first public call, which scans the
 * folder; each file name carries the date as epoch milliseconds before the first underscore and
 * the ID after it. Reads, writes and deletes of file data happen only when the returned
 * Observables are subscribed. Map lookups and file I/O are done while holding syncObject.
 */
package com.bralevo.middle.configmanager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements file caching.
 */

public class FileCacheImpl implements FileCache {
    //cache files map
    private Map<String, Pair<Date, File>> cacheFileMap;
    //cache folder
    private File cacheFolder;
    /**
     * Guards cacheFileMap and the cache files, and also serves as the lock for the one-time
     * initialization in checkInitialization.
     */
    private final Object syncObject = new Object();

    /**
     * Constructs the file cache.
     *
     * @param context   app context
     * @param cacheName cache hierarchy name
     */
    public FileCacheImpl(@NonNull Context context, @Nullable String cacheName) {
        // Starts from the application context's cache directory; a non-null cacheName adds a
        // subfolder, e.g. "cfg" gives <cacheDir>/cfg.
        File cacheFolder = context.getApplicationContext().getCacheDir();
        if (cacheName != null) {
            cacheFolder = new File(cacheFolder, cacheName);
        }
        this.cacheFolder = cacheFolder;
        // Left null so the folder is scanned only when a public method first calls
        // checkInitialization.
        cacheFileMap = null;
    }

    @Nullable
    @Override
    public Date contains(@Nullable String fileUrl) {
        checkInitialization();
        Date date = null;
        // Answers from the in-memory index without reading the file; a null URL gives null.
        if (fileUrl != null) {
            String fileId = getCacheFileId(fileUrl);
            synchronized (syncObject) {
                if (cacheFileMap.containsKey(fileId)) {
                    date = cacheFileMap.get(fileId).first;
                }
            }
        }
        return date;
    }

    @Override
    public Observable<Data> load(@NonNull final String fileUrl) {
        checkInitialization();
        final String fileId = getCacheFileId(fileUrl);

        // Whether the entry exists is decided at call time, not at subscription; an unknown ID
        // returns an Observable that fails with NoCachedFileException.
        boolean isFileContained;
        synchronized (syncObject) {
            isFileContained = cacheFileMap.containsKey(fileId);
        }

        if (isFileContained) {
            return Observable.create(new Observable.OnSubscribe<Data>() {
                @Override
                public void call(Subscriber<? super Data> subscriber) {
                    try {
                        String cacheConfigString = null;
                        Date date;
                        // The read runs under the lock so a concurrent save cannot swap or rewrite
                        // the file while it is being read.
                        synchronized (syncObject) {
                            Pair<Date, File> dateFilePair = cacheFileMap.get(fileId);
                            date = dateFilePair.first;
                            File cacheConfigFile = dateFilePair.second;
                            // A null file gives Data with null content, which CacheFilesLoaderImpl
                            // does not pass to interceptors.
                            if (cacheConfigFile != null) {
                                BufferedSource source = Okio.buffer(Okio.source(cacheConfigFile));
                                cacheConfigString = source.readUtf8();
                                source.close();//source.close method also close stream
                            }
                        }
                        subscriber.onNext(Data.create(date, cacheConfigString));
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            });
        }
        return Observable.error(new NoCachedFileException("URL: " + fileUrl));
    }

    @Override
    public Observable<Void> save(@NonNull final String fileUrl, @NonNull final Date date, @NonNull final String fileContent) {
        checkInitialization();
        final String fileId = getCacheFileId(fileUrl);
        // Name is the date in epoch milliseconds, an underscore, then the ID; e.g. date 1000 with
        // host a.b and path /c.json gives 1000_a_b_c.json, which initialize parses back.
        final String fileName = getCacheFileName(fileUrl, date);
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (syncObject) {
                    // Saving the same URL with the same date gives the same name, so the content
                    // is overwritten in place.
                    File cacheConfigFile = new File(cacheFolder, fileName);
                    BufferedSink sink = Okio.buffer(Okio.sink(cacheConfigFile));
                    sink.writeUtf8(fileContent);
                    sink.flush();
                    sink.close();
                    // The map points at the newest file; an older file with a different date is
                    // deleted so only one file per ID is indexed again on the next start.
                    Pair<Date, File> previous = cacheFileMap.get(fileId);
                    if (previous != null && previous.second != null && !previous.second.equals(cacheConfigFile)) {
                        previous.second.delete();
                    }
                    cacheFileMap.put(fileId, Pair.create(date, cacheConfigFile));
                }
                return null;
            }
        });
    }

    @Override
    public Observable<Void> clear() {
        checkInitialization();
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (syncObject) {
                    // Each indexed file is deleted and its entry removed through the iterator,
                    // which avoids a ConcurrentModificationException while looping.
                    Iterator<Map.Entry<String, Pair<Date, File>>> entryIterator = cacheFileMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, Pair<Date, File>> entry = entryIterator.next();
                        entry.getValue().second.delete();
                        entryIterator.remove();
                    }
                }
                return null;
            }
        });
    }

    /**
     * The unlocked null check skips the lock once the index exists; the recheck under the lock
     * keeps initialize from running twice.
     */
    private void checkInitialization() {
        if (cacheFileMap == null) {
            synchronized (syncObject) {
                if (cacheFileMap == null) {
                    initialize();
                }
            }
        }
    }

    private void initialize() {
        cacheFileMap = new HashMap<>();
        if (!cacheFolder.exists()) {
            // A missing folder is created and the index starts empty.
            cacheFolder.mkdirs();
        } else {
            File[] files = cacheFolder.listFiles();
            for (File file : files) {
                String fileName = file.getName();
                // Splits at the first underscore only, because IDs contain underscores too; e.g.
                // 1000_a_b_c.json gives date 1000 and ID a_b_c.json. When two files share an ID,
                // the one listed later wins.
                int dateEnd = fileName.indexOf('_');
                String fileId = fileName.substring(dateEnd + 1);
                Date date = new Date(Long.parseLong(fileName.substring(0, dateEnd)));
                cacheFileMap.put(fileId, Pair.create(date, file));
            }
        }
    }

    private String getCacheFileId(@NonNull String fileUrl) {
        // Host dots and path slashes become underscores, so host a.b with path /c/d.json gives
        // a_b_c_d.json; scheme, port and query do not affect the ID.
        Uri uri = Uri.parse(fileUrl);
        return uri.getHost().replace('.', '_') + uri.getPath().replace('/', '_');
    }

    private String getCacheFileName(@NonNull String fileUrl, @NonNull Date date) {
        return String.valueOf(date.getTime()) + "_" + getCacheFileId(fileUrl);
    }
}
