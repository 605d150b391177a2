package com.bralevo.unified.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import io.reactivex.Completable;

import java.io.File;

/**
 * Interface that provides methods for image loading libraries
 *
 * @param <T> should be ImageView based view (e.g. AppCompatImageView, etc)
 */
public interface ImageProviderAbstractClass<T extends ImageView> {

    /**
     * Setups {@param imageView} with image {@param uri}
     *
     * @param imageView
     * @param uri
     */
    void setImageURI(T imageView, Uri uri);

    /**
     * Clears disk and memory caches
     * @param context
     */
    void clearCache(Context context);

    /**
     * Recycles image resource for {@param imageView}
     *
     * @param imageView
     */
    void recycleImage(T imageView);

    /**
     * Gets bitmap for {@param uri}
     *
     * @param context
     * @param uri
     * @return bitmap
     * @throws Exception if not found bitmap or any parse issues
     */
    Bitmap getBitmap(Context context, String uri) throws Exception;

    /**
     * Same contract as the String overload, keyed by Uri.
     */
    Bitmap getBitmap(Context context, Uri uri) throws Exception;

    /**
     * Same contract, reading the bitmap from a local file.
     */
    Bitmap getBitmap(Context context, File file) throws Exception;

    /**
     * Prefetch list of images to the cache.
     *
     * Works with cache only, never touches the UI.
     *
     * @param urls
     */
    Completable prefetchImages(Context context, String... urls);
}
