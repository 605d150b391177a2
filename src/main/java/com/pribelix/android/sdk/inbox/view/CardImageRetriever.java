package com.pribelix.android.sdk.inbox.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pribelix.android.sdk.internal.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one card image off the main thread, checking the in-memory cache before the network, and
 * hands the result, possibly null, to the callback.
 */
class CardImageRetriever extends AsyncTask<String, Void, Bitmap> {

    // Interface for the retrieve images callback
    interface ImageHandler {
        public void onReceivedImage(Bitmap image);
    }

    // Callback to receive images
    private ImageHandler imageHandler;

    // Constructor
    public CardImageRetriever(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    // Downloads the image in the background
    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used; further URLs passed to execute are ignored.
        final String imageUrl = params[0];
        Bitmap cardBitmap = null;

        // Check the image url supplied first
        if(imageUrl != null && !"".equals(imageUrl)) {

            // Check if the bitmap exists in memory
            cardBitmap = ImageCache.getBitmapFromMemCache(imageUrl);
            // A cache hit skips the network entirely, so a given URL is downloaded once while its
            // entry stays cached.
            if (cardBitmap == null) {

                // Create a client and request object
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A new client is built on every cache miss, with a 10 second read timeout.
                builder.retryOnConnectionFailure(true);
                builder.readTimeout(10, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                Request request = new Request.Builder().url(imageUrl).build();

                // Retrieve the card image
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        try {
                            // Throwable is caught, not just IOException, so decode errors such as
                            // out-of-memory are logged and yield null.
                            cardBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        } catch(Throwable t) {
                            Logger.e("Failed to retrieve image: " + t.getMessage(), t);
                        }
                        // Only successfully decoded bitmaps are cached, so failures are retried
                        // next time.
                        if(cardBitmap != null) {
                            ImageCache.addBitmapToMemoryCache(imageUrl, cardBitmap);
                        }
                    }
                } catch (IOException ex) {
                    Logger.e("Failed to retrieve image: " + ex.getMessage(), ex);
                }
            }
        }

        // Null for an empty or null URL, a non-success response, or any download or decode
        // failure.
        return cardBitmap;
    }

    // Called on the main thread after the doInBackground method completes
    @Override
    protected void onPostExecute(Bitmap cardBitmap) {
        // Runs on the main thread and is always called, even with null, so the handler must handle
        // a missing image.
        imageHandler.onReceivedImage(cardBitmap);
    }
}
