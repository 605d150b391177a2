package com.bralevo.unified.externalpage;

import android.os.Environment;

import java.io.File;

/**
 * Where a photo taken for a web page's file upload is stored: the app's folder on external
 * storage.
 */
public class PhotoStorageWrapper {

    private static final String DESTINATION_PATH_PREFIX = "Android/data/";
    private static final String PHOTOS_FOLDER = "/photos";

    public File getImageFile(String packageName) {
        // Only the folder is created; the returned file does not exist yet. Two calls in the same
        // millisecond get the same name.
        File folder = new File(Environment.getExternalStorageDirectory(), DESTINATION_PATH_PREFIX + packageName + PHOTOS_FOLDER);
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
