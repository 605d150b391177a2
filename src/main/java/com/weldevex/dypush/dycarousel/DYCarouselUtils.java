package com.weldevex.dypush.dycarousel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Carousel images are kept as PNG files in one private folder of the app, until deleteCacheData.
 */
public final class DYCarouselUtils {
    /**
     * getDir creates the folder if needed, with the platform's "app_" prefix.
     */
    private static final String FOLDER = "dycarousel";

    private DYCarouselUtils() {}

    /**
     * Saves the image under fileName and returns the folder it is in, or null on failure.
     */
    public static String SaveBitmapToStorage(Context context, Bitmap bitmap, String fileName) {
        File dir = context.getDir(FOLDER, Context.MODE_PRIVATE);
        FileOutputStream out = null;
        try {
            // A file of the same name is overwritten.
            out = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Returns the folder, not the file. Pass it back with fileName to
            // carousalLoadImageFromStorage.
            return dir.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    // A failed close does not change the result.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * null when the file is missing or not an image.
     */
    public static Bitmap carousalLoadImageFromStorage(String path, String fileName) {
        File file = new File(path, fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static String carousalGetApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // labelRes 0 means the label is a literal string. A null nonLocalizedLabel gives "null".
        return info.labelRes == 0 ? String.valueOf(info.nonLocalizedLabel) : context.getString(info.labelRes);
    }

    public static void deleteCacheData(Context context) {
        // listFiles gives null when the folder cannot be listed. delete does not remove a folder
        // that still has content.
        File[] files = context.getDir(FOLDER, Context.MODE_PRIVATE).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
