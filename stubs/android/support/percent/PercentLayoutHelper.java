// Stand-in for the percent library's PercentLayoutHelper: the percent sizes of a child, applied to its layout params before measuring and taken back after.
package android.support.percent;

import android.util.AttributeSet;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

    private PercentLayoutHelper() {
    }

    static PercentLayoutInfo getPercentLayoutInfo(AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        if (attrs != null) {
            // Only these six are read; the library also reads layout_marginPercent, the start and
            // end margin percents and layout_aspectRatio.
            info.widthPercent = fraction(attrs, "layout_widthPercent");
            info.heightPercent = fraction(attrs, "layout_heightPercent");
            info.leftMarginPercent = fraction(attrs, "layout_marginLeftPercent");
            info.topMarginPercent = fraction(attrs, "layout_marginTopPercent");
            info.rightMarginPercent = fraction(attrs, "layout_marginRightPercent");
            info.bottomMarginPercent = fraction(attrs, "layout_marginBottomPercent");
        }
        return info;
    }

    /** A fraction attribute such as "50%", as 0.5; -1 when absent. */
    private static float fraction(AttributeSet attrs, String name) {
        // A resource reference throws NumberFormatException here; the library resolves it.
        String value = attrs.getAttributeValue(AUTO_NS, name);
        if (value == null) {
            return -1f;
        }
        value = value.trim();
        return value.endsWith("%") ? Float.parseFloat(value.substring(0, value.length() - 1)) / 100f : Float.parseFloat(value);
    }

    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        private int savedWidth;
        private int savedHeight;
        private int savedLeft;
        private int savedTop;
        private int savedRight;
        private int savedBottom;

        void fillLayoutParams(ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            savedWidth = params.width;
            savedHeight = params.height;
            savedLeft = params.leftMargin;
            savedTop = params.topMargin;
            savedRight = params.rightMargin;
            savedBottom = params.bottomMargin;
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(widthHint * rightMarginPercent);
            }
            if (bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(heightHint * bottomMarginPercent);
            }
        }

        void restoreLayoutParams(ViewGroup.MarginLayoutParams params) {
            params.width = savedWidth;
            params.height = savedHeight;
            params.leftMargin = savedLeft;
            params.topMargin = savedTop;
            params.rightMargin = savedRight;
            params.bottomMargin = savedBottom;
        }
    }
}
