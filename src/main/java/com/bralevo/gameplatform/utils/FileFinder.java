/*
 * Recursively searches a directory tree for a non-directory file with an exact name. The match is
 * held in a field that persists between searches until clear is called.
 */
package com.bralevo.gameplatform.utils;

import android.support.annotation.NonNull;

import java.io.File;

public class FileFinder {

    private File resultFile;

    public File findFileInDir(@NonNull final File dir, @NonNull final String fileName) {
        findFile(dir, fileName);
        // Without clear, an earlier match is returned when this search finds nothing.
        return resultFile;
    }

    private void findFile(final File file, final String fileName) {
        // The search keeps going after a match, so among duplicate names the last one visited
        // wins.
        if (!file.isDirectory() && fileName.equals(file.getName())) {
            resultFile = file;
        } else if (file.isDirectory()) {
            for (File currentFile : file.listFiles()) {
                findFile(currentFile, fileName);
            }
        }
    }

    public void clear() {
        resultFile = null;
    }
}
