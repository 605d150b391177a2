package com.pribelix.android.sdk.inbox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;

/**
 * Bitmap scaling for the inbox cards.
 */
public final class ScalingUtilities {

    /**
     * FIT keeps the whole image inside the target size (keeping its aspect ratio); CROP fills the
     * target size and cuts off what sticks out.
     */
    public enum ScalingLogic {
        FIT, CROP
    }

    private ScalingUtilities() {
    }

    public static Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Gives back the source itself, not a copy, when any size is zero or negative; otherwise
     * always a new ARGB_8888 bitmap.
     */
    public static Bitmap createScaledBitmap(Bitmap source, int dstWidth, int dstHeight, ScalingLogic logic) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return source;
        }
        float srcAspect = (float) srcWidth / srcHeight;
        float dstAspect = (float) dstWidth / dstHeight;
        Rect src = new Rect(0, 0, srcWidth, srcHeight);
        int width = dstWidth;
        int height = dstHeight;
        if (logic == ScalingLogic.CROP) {
            // Source wider than target: keep the full height and centre a slice of the target's
            // aspect, e.g. 400x200 into 100x100 gives cropWidth 200, left 100.
            if (srcAspect > dstAspect) {
                int cropWidth = (int) (srcHeight * dstAspect);
                int left = (srcWidth - cropWidth) / 2;
                src = new Rect(left, 0, left + cropWidth, srcHeight);
            } else {
                int cropHeight = (int) (srcWidth / dstAspect);
                int top = (srcHeight - cropHeight) / 2;
                src = new Rect(0, top, srcWidth, top + cropHeight);
            }
        } else if (srcAspect > dstAspect) {
            // FIT shrinks one side, e.g. 400x200 into 100x100 gives 100x50; max(1, …) keeps a very
            // thin result from reaching zero, which createBitmap rejects.
            height = Math.max(1, (int) (dstWidth / srcAspect));
        } else {
            width = Math.max(1, (int) (dstHeight * srcAspect));
        }
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the scaled pixels.
        new Canvas(scaled).drawBitmap(source, src, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
