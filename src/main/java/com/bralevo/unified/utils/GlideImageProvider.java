/*
 * Loads images into ImageView instances through Glide and implements the image-provider interface
 * on top of it. Display requests go through a nested fluent builder: forView binds the view, the
 * setters record the URI, radius, priority, listener and transform flag, and build turns them into
 * Glide request options and starts the load. Bitmap retrieval downloads to a Glide-managed file
 * and decodes it, blocking the caller. Cache clearing and prefetching run through RxJava
 * Completables on background schedulers.
 */
package com.bralevo.unified.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;

public class GlideImageProvider implements ImageProviderAbstractClass<ImageView> {

    public interface RecyclableView {

        void recycle();
    }

    /**
     * Holds request settings until build is called. Each setter returns the same builder so calls
     * chain, and a new instance is created only through forView.
     */
    public static class ImageLoaderBuilder {

        private ImageView view;
        private Uri uri;
        @DrawableRes
        private int placeholder = -1;
        /**
         * Corner radius passed to RoundedCorners. 0 or a negative value leaves square corners with
         * only a center crop.
         */
        private int radius = 0;
        private boolean doNotTransform = false;
        private RequestListener<Drawable> listener;
        private Priority priority;

        private ImageLoaderBuilder() {
        }

        public static ImageLoaderBuilder forView(ImageView view) {
            ImageLoaderBuilder builder = new ImageLoaderBuilder();
            builder.view = view;
            return builder;
        }

        public ImageLoaderBuilder path(String path) {
            return path(Uri.parse(path));
        }

        public ImageLoaderBuilder path(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ImageLoaderBuilder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageLoaderBuilder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public ImageLoaderBuilder listener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public ImageLoaderBuilder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ImageLoaderBuilder doNotTransform(boolean doNotTransform) {
            this.doNotTransform = doNotTransform;
            return this;
        }

        public void build() {
            // Stores the decoded, transformed resource on disk rather than the original source
            // data.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
            if (placeholder != -1) {
            }
            // A positive radius adds rounding after the crop. For example, radius 8 center-crops
            // and then rounds the corners by 8 pixels; otherwise only the center crop applies.
            if (radius > 0) {
                options.transforms(new CenterCrop(), new RoundedCorners(radius));
            } else {
                options.transforms(new CenterCrop());
            }
            if (priority != null) {
                options.priority(priority);
            }
            // This is applied after the transforms are set, so dontTransform removes the crop and
            // rounding chosen above.
            if (doNotTransform) {
                options.dontTransform();
            }

            RequestBuilder<Drawable> builder =
                    Glide.with(view)
                         .load(uri)
                         .apply(options);
            if (listener != null) {
                builder.listener(listener);
            }
            // Starts the asynchronous load into the view; Glide replaces any earlier request tied
            // to the same view.
            builder.into(view);
        }
    }

    /**
     * Parses the string and routes it through the Uri overload, so both entry points build a
     * request with default settings only.
     */
    public void setImageURI(ImageView imageView, String uri) {
        setImageURI(imageView, Uri.parse(uri));
    }

    @Override
    public void setImageURI(ImageView imageView, Uri uri) {
        ImageLoaderBuilder.forView(imageView)
                          .path(uri)
                          .build();
    }

    @Override
    public void clearCache(Context context) {
        // Disk clearing runs first on a computation thread, because Glide rejects it on the main
        // thread. Memory clearing is chained after it and subscribed on the main thread, where
        // Glide requires it. The method returns before either step finishes.
        Completable.fromAction(
                () -> Glide.get(context)
                           .clearDiskCache())
                   .subscribeOn(Schedulers.computation())
                   .observeOn(Schedulers.computation())
                   .andThen(Completable
                                    .fromAction(() -> Glide.get(context)
                                                           .clearMemory())
                                    .subscribeOn(AndroidSchedulers.mainThread()))
                   .subscribe();
    }

    @Override
    public void recycleImage(ImageView imageView) {
        // Cancels any pending load for the view and releases the resource Glide attached to it.
        Glide.with(imageView).clear(imageView);
    }

    @Override
    public Bitmap getBitmap(Context context, String url) throws Exception {
        RequestManager requestManager = Glide.with(context);
        //perform check for 9-patch
        RequestBuilder<File> fileRequest = requestManager.asFile().load(url);
        // Nine-patch files skip transformation so their stretch markers stay intact.
        if (url.endsWith(".9.png")) {
            fileRequest = fileRequest.apply(RequestOptions.noTransformation());
        }
        // submit().get() blocks until Glide has fetched the file, and Glide rejects that call on
        // the main thread. Try-with-resources closes the stream after decoding.
        try (FileInputStream stream = new FileInputStream(fileRequest.submit().get())) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    @Override
    public Bitmap getBitmap(Context context, Uri url) throws Exception {
        // Delegates to the String overload, so a Uri ending in .9.png also skips transformation.
        return getBitmap(context, url.toString());
    }

    @Override
    public Bitmap getBitmap(Context context, File file) throws Exception {
        try (FileInputStream stream = new FileInputStream(Glide.with(context).asFile().load(file).submit()
                .get())) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    @Override
    public Completable prefetchImages(Context context, String... urls) {
        // Null or empty input completes at once without touching Glide.
        if (urls == null || urls.length == 0) {
            return Completable.complete();
        }

        // Each preload only queues a request with Glide. Completion is signalled once all requests
        // are issued on the io scheduler, not when the downloads finish.
        return Completable.create(subscriber -> {
            for (String url : urls) {
                Glide.with(context).load(url).preload();
            }
            subscriber.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
