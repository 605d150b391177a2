/*
 * Provides the on-disk cache folder for Picasso images and a size for that cache. The folder is a
 * fixed subfolder of the application context's cache directory; createDefaultCacheDir makes it,
 * and clearCache deletes the same path. calculateDiskCacheSize is independent of the folder and
 * only measures the file system that holds the path it is given.
 */
package com.bralevo.unified.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.bralevo.unified.commons.AndroidUtils;

import java.io.File;

public class PicassoUtils {

    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;  // 5 Mb min
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50 Mb max

    private static final String PICASSO_CACHE = "picasso-cache";

    /**
     * The result of mkdirs is not checked, so the returned File may still not exist. mkdirs also
     * creates any missing parent folders.
     */
    public static File createDefaultCacheDir(Context context) {
        File cache = getCacheDirectory(context);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Takes 2% of the total size of the file system (block count times block size, not the free
     * space), then clamps it to 5–50 MB. Example: 32 GB total gives about 655 MB, which is capped
     * to 50 MB; 100 MB total gives 2 MB, which is raised to 5 MB. If StatFs rejects the path with
     * IllegalArgumentException, size keeps its 5 MB start value.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                available = statFs.getBlockCount();
            } else {
                available = statFs.getBlockCountLong();
            }
            available *= Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? statFs.getBlockSize()
                    : statFs.getBlockSizeLong();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    public static void clearCache(Context context) {
        AndroidUtils.removeDirectory(getCacheDirectory(context));
    }

    /**
     * Uses the application context so the path is the same for every caller's context.
     */
    private static File getCacheDirectory(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
    }
}
