package com.pribelix.android.sdk.inbox.view;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of card images by URL, limited to an eighth of the heap (counted in KB).
 */
public final class ImageCache {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counted in KB to match the limit above; at least 1, so images under 1 KB still count
            // toward it.
            return Math.max(1, bitmap.getByteCount() / 1024);
        }
    };

    private ImageCache() {
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry for the key is kept, not replaced; null keys or bitmaps are skipped,
        // which LruCache would reject.
        if (key != null && bitmap != null && cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : cache.get(key);
    }
}
