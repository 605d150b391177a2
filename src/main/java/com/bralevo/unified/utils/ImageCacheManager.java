/*
 * Downloads images by URL into an app-private cache directory and returns them as bitmaps. Two
 * SharedPreferences files form a two-way index, one mapping URL to file path and the other path to
 * URL, so an entry can be found from either side. A small LruCache keeps decoded bitmaps in
 * memory. The constructor resolves the directory and wipes every stored file and index entry, so
 * each new instance starts empty. getCachedBitmap checks memory first and falls back to decoding
 * the indexed file.
 */
package com.bralevo.unified.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageCacheManager {

    public static final String CACHE_PREFS = "prefetch_cache_preferences";
    private static final String CACHE_PREFS_REVERSED = "cache_preferences_reversed";

    private static final String CACHE_DIR_NAME = "prefetched_images";
    private static final String PATH_SEPARATOR = "/";

    /**
     * Per-bitmap byte limit for memory caching; larger bitmaps are decoded from disk on every
     * request.
     */
    private static final int LRU_BITMAP_MAX_SIZE = 100 * 1024; // 100kb
    /**
     * The default sizeOf counts entries, so this holds up to 24 bitmaps whatever their byte size.
     */
    private LruCache<String, Bitmap> bitmapLruCache = new LruCache<>(24);

    private SharedPreferences cachePrefs;
    private SharedPreferences cachePrefsReversed;

    private String cacheDirPath;
    /**
     * Boxed so that null can mean not yet checked; cacheReady fills it in lazily.
     */
    private Boolean cacheDirAvailable;

    public ImageCacheManager(Context context) {
        cachePrefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
        cachePrefsReversed = context.getSharedPreferences(CACHE_PREFS_REVERSED, Context.MODE_PRIVATE);
        File cacheRoot = context.getCacheDir();
        prepareCacheDir(cacheRoot);
    }

    private void prepareCacheDir(File rootCacheDir) {
        File cacheDir = new File(rootCacheDir, CACHE_DIR_NAME);
        cacheDirPath = cacheDir.getAbsolutePath();
        cacheDirAvailable = cacheReady();

        clear(); // Clear our caches due to launch
    }

    /**
     * Drops any existing file with the same name, with its index entries and memory bitmap, before
     * downloading again. Index entries are written only when the download succeeds.
     */
    public void cacheImage(String urlKey) {
        if (urlKey != null) {
            // The lookup is by file path, so an older URL ending in the same segment is found
            // through the reverse index and its entries are removed too.
            File imageOldFile = getFileIfExist(urlKey);
            if (imageOldFile != null) { // If such file stored in cache
                clearCaches(imageOldFile);
            }

            if (cacheReady()) {
                String imageFilePath = buildImagePath(urlKey);
                File imageFile = new File(imageFilePath);
                boolean saved = saveImageToFile(urlKey, imageFile);
                if (saved) {
                    cachePrefs.edit().putString(urlKey, imageFilePath).apply();
                    cachePrefsReversed.edit().putString(imageFilePath, urlKey).apply();
                }
            }
        }
    }

    /**
     * Downloads only when the URL is not indexed, then returns the bitmap, or null if the download
     * or the decode failed.
     */
    public Bitmap cacheIfNotExist(String url) {
        if (!containsImage(url)) {
            cacheImage(url);
        }
        return getCachedBitmap(url);
    }


    public Boolean containsImage(String url) {
        // Only the index is checked, not whether the file still exists on disk.
        return cacheReady() && cachePrefs.contains(url);
    }


    private File getFileIfExist(String urlKey) {
        String imageFilePath = buildImagePath(urlKey);
        File imageFile = new File(imageFilePath);
        return imageFile.exists() ? imageFile : null;
    }

    private void clearCaches(File file) {
        String filePath = file.getAbsolutePath();
        String urlKey = cachePrefsReversed.getString(filePath, null);
        if (urlKey != null) {
            cachePrefs.edit().remove(urlKey).apply();
            cachePrefsReversed.edit().remove(filePath).apply();
            bitmapLruCache.remove(urlKey);
        }
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getCachedBitmap(String url) {
        Bitmap bitmap;
        if (url != null
                && containsImage(url)) {
            bitmap = bitmapLruCache.get(url);
            // A missing or zero-byte memory entry falls back to the file path stored in the index.
            if (!isValidBitmap(bitmap)) {
                String imageFilePath = cachePrefs.getString(url, null);
                if (imageFilePath != null) {
                    bitmap = BitmapFactory.decodeFile(imageFilePath);
                    if (isValidBitmap(bitmap)) {
                        putToLruIfFitSize(url, bitmap);
                        return bitmap;
                    }
                }
                // Reached when the index has no path or the file fails to decode.
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    private void putToLruIfFitSize(String url, Bitmap bitmap) {
        // For example, a 100x100 ARGB_8888 bitmap is 40,000 bytes and fits under 102,400; a
        // 200x200 one (160,000 bytes) is not kept in memory.
        if (bitmap.getByteCount() <= LRU_BITMAP_MAX_SIZE) {
            bitmapLruCache.put(url, bitmap);
        }
    }

    private String buildImagePath(String urlKey) {
        String[] split = urlKey.split(PATH_SEPARATOR);
        return new StringBuilder(cacheDirPath)
                .append(PATH_SEPARATOR)
                .append(split[split.length - 1])
                .toString();
    }


    private boolean cacheReady() {
        // The directory is checked only once per instance; later calls reuse the stored result.
        if (cacheDirAvailable == null) {
            cacheDirAvailable = createDirIfNotExist(cacheDirPath);
        }
        return cacheDirAvailable;
    }

    private boolean createDirIfNotExist(String path) {
        File file = new File(path);
        boolean result = true;
        if (!file.exists()) {
            result = file.mkdir();
            if (!result) {
                Logger.v("Failed to create prefetch directory");
            }
        }
        return result;
    }

    private boolean saveImageToFile(String imageLocation, File file) {
        boolean resultOk = false;
        FileOutputStream out = null;
        InputStream stream = null;

        try {
            // An existing file is truncated by opening it with append false, then the URL's stream
            // is copied in 1 KB chunks.
            if (file.exists() || file.createNewFile()) {
                out = new FileOutputStream(file, false);
                URL url = new URL(imageLocation);
                stream = url.openStream();

                byte buf[] = new byte[1024];
                int cnt;
                while ((cnt = stream.read(buf)) != -1) {
                    out.write(buf, 0, cnt);
                }
                // Set only after the copy loop ends without an exception.
                resultOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultOk;
    }

    public void clear() {
        // Clears both index files and deletes each file in the directory; the in-memory LruCache
        // is not touched.
        if (cacheReady()) {
            cachePrefs.edit().clear().apply();
            cachePrefsReversed.edit().clear().apply();

            File root = new File(cacheDirPath);
            File[] files = root.listFiles();
            for (File file : files) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        // Treats a zero-byte bitmap the same as null.
        return bitmap != null && bitmap.getByteCount() > 0;
    }
}
