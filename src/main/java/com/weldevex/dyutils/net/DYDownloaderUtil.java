package com.weldevex.dyutils.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DYDownloaderUtil {
    /**
     * Applies separately to the connect and to each read.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private DYDownloaderUtil() {}

    /**
     * Downloads and decodes an image on the calling thread (not the main one), following one
     * redirect. options may be null. Returns null for an empty url or any failure.
     */
    public static Bitmap downloadImage(String url, BitmapFactory.Options options) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            int code = connection.getResponseCode();
            // HttpURLConnection follows same-protocol redirects by itself. This handles one
            // further hop, such as http to https. A second redirect is not followed here.
            if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null) {
                String location = connection.getHeaderField("Location");
                // The first connection is closed before the second opens. The finally then closes
                // the second.
                connection.disconnect();
                connection = open(location);
            }
            // An error status throws here and ends in null.
            InputStream in = connection.getInputStream();
            try {
                // Gives null for data that is not an image. With options.inJustDecodeBounds the
                // result is null and only options are filled.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
