package com.weldevex.dypush.dycarousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Handling image download tasks
 */
public class DYBasicImageDownloader {
    /**
     * Static, so the position is shared by every downloader instance; running two at once moves
     * both.
     */
    private static int CURRENT_TASK_INDEX = 0;
    private ArrayList<DYCarouselItem> mCarousalItems;
    private DYCarouselItem mCurrentItem;
    private Context mContext;
    private int mNumberOfImages;
    private boolean mSynchronicDownloading = false;
    private DYDownloadsCompletedListener mDownloadsCompletedListener;

    /**
     * init variables
     */
    public DYBasicImageDownloader(Context context, ArrayList<DYCarouselItem> carousalItems, int numberOfImages,
                                  boolean synchronicDownloading, DYDownloadsCompletedListener downloadsCompletedListener) {
        mCarousalItems = carousalItems;
        mContext = context;
        mDownloadsCompletedListener = downloadsCompletedListener;
        mNumberOfImages = numberOfImages;
        mSynchronicDownloading = synchronicDownloading;
    }

    /**
     * mark current download task as completed, then get the next one and download, if all download tasks completed then activate
     * listener for downloads completed
     * @param filePath - imaged file location
     */
    private void updateDownLoad(String filePath) {
        // Finds the next item with an image URL; it is started after the counter below is
        // updated.
        int nextIndex = -1;
        for (int i = CURRENT_TASK_INDEX + 1; i < mCarousalItems.size(); i++) {
            if (!TextUtils.isEmpty(mCarousalItems.get(i).getImageUrl())) {
                nextIndex = i;
                break;
            }
        }
        // Fires when the expected image count runs out or no further item has an image URL.
        mNumberOfImages--;
        // A later download that finishes can bring the count below 1 again and fire this more than
        // once.
        if (mNumberOfImages < 1 || nextIndex < 0)
            mDownloadsCompletedListener.onComplete();
        if (nextIndex >= 0) {
            CURRENT_TASK_INDEX = nextIndex;
            mCurrentItem = mCarousalItems.get(nextIndex);
            downloadImage(mCurrentItem.getImageUrl());
        }
    }

    /**
     * Start download images from beginning of carousal items
     */
    public void startAllDownloads() {
        // Downloads are chained: only the first item with a URL starts here, the rest follow
        // through updateDownLoad.
        if (mCarousalItems != null && mCarousalItems.size() > 0) {
            for (int i = 0; i < mCarousalItems.size(); i++) {
                if (!TextUtils.isEmpty(mCarousalItems.get(i).getImageUrl())) {
                    CURRENT_TASK_INDEX = i;
                    mCurrentItem = mCarousalItems.get(i);
                    downloadImage(mCurrentItem.getImageUrl());
                    break;
                }
            }
        }
    }

    /**
     * execute the download image task
     * @param imageUrl - image url
     */
    public void downloadImage(String imageUrl) {
        // In synchronous mode each following download runs inside the previous one's completion
        // call, so the whole chain runs on the calling thread.
        if (mSynchronicDownloading) {
            downloadAndSave(imageUrl);
        } else {
            asyncImageDownload(imageUrl);
        }
    }

    /**
     * runs the asynchronous download procedure for the given image source url
     * @param imageUrl - source url of image
     */
    private void asyncImageDownload(final String imageUrl){
        // A failed download cancels the task; downloadAndSave has already advanced the chain
        // through onError.
        final AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {

            @Override
            protected void onCancelled() {
                // the failure was already reported through onError by downloadAndSave
            }

            @Override
            protected String doInBackground(Void... params) {
                // On failure downloadAndSave has already called onError, so cancelling here
                // only skips onPostExecute.
                boolean success = downloadAndSave(imageUrl);
                if (!success && !isCancelled()) {
                    this.cancel(true);
                }
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(String filepath) {
                System.gc();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks if the status code result for the basic http request
     * is of redirection type.
     * @return true in case of 301, 302 or 303 status code
     */
    private boolean isRedirect(int statusCode) {
        if (statusCode == 302 || statusCode == 301 || statusCode == 303)
            return true;

        return false;
    }

    /**
     * In charge of the main download logic, downloads image from given source
     * and write it to storage if successful.
     * Following the download procedure result informs the image loader listener
     * of the results.
     * @return boolean representing state of process completeness
     */
    private boolean downloadAndSave(String imageUrl) {
        long currentTimeInMillis = System.currentTimeMillis();
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream out = null;
        boolean success = true;
        String filePath = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(true);

            int resCode = conn.getResponseCode();
            // A 301, 302 or 303 still returned here is followed once by hand; the new connection
            // is not checked for another redirect.
            if (isRedirect(resCode)) {
                String location = conn.getHeaderField("Location");
                conn = (HttpURLConnection) new URL(location).openConnection();
            }

            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            Bitmap bm = BitmapFactory.decodeStream(bis);
            // The file name uses the start time in milliseconds so each saved image gets a
            // distinct name.
            if (bm != null)
                filePath = DYCarouselUtils.SaveBitmapToStorage(mContext, bm, "CarousalImage_" + currentTimeInMillis);
        } catch (Throwable t) {
            mImageLoaderListener.onError(
                    new Exception("Downloaded file could not be decoded as bitmap", t));
            success = false;
        } finally {
            try {
                if (conn != null)
                    conn.disconnect();

                if (out != null) {
                    out.flush();
                    out.close();
                }

                if (bis != null)
                    bis.close();

                if (is != null)
                    is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The path is stored on mCurrentItem, the item set when this download started; a later
        // start may already have changed it.
        if (filePath != null) {
            if (mCurrentItem != null) {
                mCurrentItem.setImageFileLocation(filePath);
                mCurrentItem.setImageFileName("CarousalImage_" + currentTimeInMillis);
            }
            mImageLoaderListener.onComplete(filePath);
        } else if (success) {
            success = false;
            mImageLoaderListener.onError(new Exception("Downloaded file could not be decoded as bitmap"));
        }
        return success;
    }

    /**
     * Listener interface for download completion
     */
    public interface DYDownloadsCompletedListener {
        void onComplete();
    }

    private OnImageLoaderListener mImageLoaderListener = new OnImageLoaderListener() {
        /**
         * if an error occurred, skip download current and update carousal with the
         * following download task.
         * @param error Cause of error
         */
        @Override
        public void onError(Exception error) {
            updateDownLoad(null);
        }

        /**
         * mark download as completed, continue to download update carousal accordingly
         * @param filePath - imaged file location
         */
        @Override
        public void onComplete(String filePath) {
            updateDownLoad(filePath);
        }
    };

    /**
     * Support listener for image loading progress
     */
    public interface OnImageLoaderListener {
        void onError(Exception error);

        void onComplete(String filePath);
    }

}
