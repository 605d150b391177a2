package com.bralevo.utils;

/**
 * Helpers for '/'-separated resource paths.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * True for paths from the root ("/...") and for urls ("scheme://...", "data:...").
     */
    public static boolean isAbsolute(String path) {
        return path != null && (path.startsWith("/") || path.contains("://") || path.startsWith("data:"));
    }

    /**
     * The directory part of path, without the trailing '/'; "" when path has none.
     */
    public static String parent(String path) {
        int idx = path.lastIndexOf('/');
        return idx < 0 ? "" : path.substring(0, idx);
    }
}
