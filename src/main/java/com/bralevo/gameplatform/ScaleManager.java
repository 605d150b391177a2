/*
 * Derives a scale factor from the default display so that the long edge maps to at most
 * MAX_SUPPORTED_RESOLUTION_WIDTH, and turns the device size into a scaled Resolution. scaleFactor
 * and getScaledResolution each query metrics through getDeviceMetrics. Long and short edges are
 * picked regardless of orientation, so portrait and landscape give the same result. Resolution is
 * an immutable value type with value equality; it is used to pick the closest entry from a list
 * parsed out of "WxH" strings.
 */
package com.bralevo.gameplatform;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class aim to calculate scale factor for our game for some devices.
 */
public class ScaleManager {

    public static final int NEXUS4_ACTIVE_SURFACE_WIDTH = 1794;
    public static final int NEXUS4_ACTIVE_SURFACE_HEIGHT = 1196;

    public static final int MAX_SUPPORTED_RESOLUTION_WIDTH = 1280;

    public static float scaleFactor(Context context) {
        // The longer edge is used, so 1080x1920 in portrait counts as 1920.
        int largestWidth = getLargestWidth(getDeviceMetrics(context));
        float scaleFactor = 1;

        // Long edges at or below 1280 keep factor 1, so the result is never below 1; 1920 gives
        // 1920/1280 = 1.5.
        if (largestWidth > MAX_SUPPORTED_RESOLUTION_WIDTH) {
            scaleFactor = largestWidth / (float) MAX_SUPPORTED_RESOLUTION_WIDTH;
        }

        // Checked after the general rule so it overrides it: a long edge of exactly
        // NEXUS4_ACTIVE_SURFACE_WIDTH gives 1794/1196 = 1.5 instead of 1794/1280 ≈ 1.40.
        if (largestWidth == NEXUS4_ACTIVE_SURFACE_WIDTH) {
            scaleFactor = largestWidth / (float) NEXUS4_ACTIVE_SURFACE_HEIGHT;
        }

        return scaleFactor;
    }

    protected static int getSmallestWidth(DisplayMetrics dm) {
        if (dm.widthPixels > dm.heightPixels) {
            return dm.heightPixels;
        } else {
            return dm.widthPixels;
        }
    }

    protected static int getLargestWidth(DisplayMetrics dm) {
        if (dm.widthPixels < dm.heightPixels) {
            return dm.heightPixels;
        } else {
            return dm.widthPixels;
        }
    }

    protected static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();

        // Metrics come from the default display, so they reflect its current size and rotation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        display.getMetrics(outMetrics);
        return outMetrics;
    }

    public static class Resolution {

        private final int width;
        private final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(Object o) {

            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }

            Resolution that = (Resolution) o;

            return height == that.height && width == that.width;

        }

        @Override
        public int hashCode() {
            // Computes 31*width + height, consistent with equals so equal resolutions hash alike;
            // 1280x720 gives 40400.
            int result = width;
            result = 31 * result + height;
            return result;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }

        /**
         * Returns this when the collection holds an equal resolution. Otherwise it returns the
         * entry with the smallest Euclidean distance in (width, height), and ties go to the wider
         * entry. For example, 1366x768 against {1280x720, 1920x1080} gives 1280x720, at distance
         * ≈98.5 versus ≈635.8.
         */
        public Resolution getNearest(Collection<Resolution> resolutions) {
            Resolution result = this; // default value

            if (resolutions == null || resolutions.isEmpty()) {
                throw new IllegalArgumentException("Collection of resolutions is null or empty.");
            }

            if (!resolutions.contains(this)) {

                Resolution nearest = null;
                Double shortestDistance = Double.POSITIVE_INFINITY;

                for (Resolution res : resolutions) {
                    final double euclideanDistance = Math.sqrt(
                            Math.pow(width - res.getWidth(), 2) +
                                    Math.pow(height - res.getHeight(), 2));
                    // On the first element nothing is dereferenced: any finite distance differs
                    // from the initial infinity, so isDistancesEquals is false and the && skips
                    // nearest.getWidth().
                    boolean isDistancesEquals = euclideanDistance == shortestDistance;
                    // Tie example: 1000x1000 against 900x1000 and 1100x1000 gives distance 100 for
                    // both, and 1100x1000 wins as the wider.
                    boolean isCurrentIsWider = isDistancesEquals && nearest.getWidth() < res.getWidth();
                    if (nearest == null
                            || euclideanDistance < shortestDistance
                            || (isDistancesEquals && isCurrentIsWider)) {

                        shortestDistance = euclideanDistance;
                        nearest = res;

                    }
                }

                if (nearest == null) {
                    throw new AssertionError("Unable to calculate nearest resolution to : " + this + ".");
                }

                result = nearest;
            }

            return result;
        }

        /**
         * Each string must be "WIDTHxHEIGHT", e.g. "1280x720". A string without a lowercase "x"
         * throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
         * NumberFormatException; either aborts the whole parse.
         */
        public static Collection<Resolution> parseResolutions(Iterator<String> resolutionsIdIterator) {
            List<Resolution> result = new ArrayList<>();
            while (resolutionsIdIterator.hasNext()) {
                String[] strRes = resolutionsIdIterator.next().split("x");
                result.add(new Resolution(Integer.parseInt(strRes[0]), Integer.parseInt(strRes[1])));
            }

            return result;
        }
    }

    public static Resolution getScaledResolution(Context context) {
        // Both edges are divided by the same factor and truncated, long edge first. A 1920x1080
        // display gives 1280x720, and a display whose long edge is at most 1280 returns its own
        // size.
        return new Resolution(
                (int) (getLargestWidth(getDeviceMetrics(context)) / scaleFactor(context)),
                (int) (getSmallestWidth(getDeviceMetrics(context)) / scaleFactor(context))
        );
    }
}
