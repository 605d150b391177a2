// Stand-in for playn.android.AndroidCanvas of the project's PlayN fork (the PlayN Android host): the
// drawing target of Android images, a thin wrapper of an android.graphics.Canvas.
package playn.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws bitmaps into an Android canvas.
 */
public class AndroidCanvas {

    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    public AndroidCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas canvas() {
        return canvas;
    }

    /** Draws the bitmap's (sx, sy, sw, sh) part into (dx, dy, dw, dh). */
    public void draw(Bitmap bitmap, float dx, float dy, float dw, float dh,
                     float sx, float sy, float sw, float sh) {
        src.set((int) sx, (int) sy, (int) (sx + sw), (int) (sy + sh));
        dst.set(dx, dy, dx + dw, dy + dh);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
