package com.pribelix.android.sdk.inbox.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.inbox.InboxMessage;
import com.pribelix.android.sdk.inbox.InboxUtility;
import com.pribelix.android.sdk.internal.log.Logger;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads images for several messages in parallel, stores them through InboxUtility and blocks
 * until all finish or 30 seconds pass, then calls back on the main thread.
 */
class CardImageRetrieverPreLoad extends AsyncTask<InboxMessage, Void, Void> {

    // Interface for the pre load images callback
    interface ImagePreloadHandler {
        public void onPreLoad();
    }

    // Callback to complete pre load
    private ImagePreloadHandler imageHandler;

    // Constructor
    public CardImageRetrieverPreLoad(ImagePreloadHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    // Downloads the image in the background
    @Override
    protected Void doInBackground(InboxMessage... messages) {

        // Get a reference to the inbox utility
        final InboxUtility inboxUtility = PribeLix.getInstance().getInboxUtility();

        // Create a client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        final OkHttpClient httpClient = builder.build();

        // Create a latch for processing
        final CountDownLatch latch = new CountDownLatch(messages.length);

        // Process each message
        for (final InboxMessage message : messages) {

            final String imageUrl = message.getCardImageUrl();

            // Check the image url supplied first
            if(imageUrl != null && !"".equals(imageUrl)) {

                // Check if the image is already stored for the message
                final Bitmap cardBitmap = inboxUtility.getImageForMessage(message);
                // Already stored images count as done without a request.
                if (cardBitmap != null) {
                    latch.countDown();
                } else {

                    // Build the request object
                    Request request = new Request.Builder().url(imageUrl).build();

                    // Retrieve the image
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            latch.countDown();
                            Logger.e("Failed to retrieve image: " + e.getMessage(), e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {

                            // Retrieve the bitmap from the response
                            Bitmap cardBitmap = null;
                            try {
                                cardBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            } catch (Exception ex) {
                                Logger.e("Failed to retrieve image: " + ex.getMessage(), ex);
                            }

                            // Proceed if the image is not null
                            if (cardBitmap != null) {
                                inboxUtility.saveImageForMessage(message, cardBitmap);
                            }
                            // An error status or data that does not decode also counts as done.
                            latch.countDown();
                        }
                    });
                }
            } else {
                // Messages without an image URL count as done immediately.
                latch.countDown();
            }
        }

        // Wait for all the calls to complete
        try {
            // The return value is ignored, so onPreLoad runs on timeout too, even while downloads
            // are still in flight.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
        }

        // Return
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Always runs after the wait, regardless of how many images loaded.
        imageHandler.onPreLoad();
    }
}
