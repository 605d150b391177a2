// Stand-in for the Android image of the project's PlayN fork (the PlayN Android host): an image that
// holds an Android bitmap (set at once or later, when loaded) and hands it to the fork's GL layer
// stand-in as a texture.
package playn.android;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.List;

import playn.core.AsyncImage;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.GL20Context;
import playn.core.gl.Scale;
import playn.core.util.Callback;

/**
 * A bitmap image; width and height are in scaled units (pixels / scale).
 */
public class AndroidImage extends AbstractImageGL<AndroidCanvas> implements AsyncImage<Bitmap> {

    private Bitmap bitmap;
    private Scale scale;
    private Throwable error;
    private final float prefWidth, prefHeight;
    private int tex, version;
    private List<Callback<? super Image>> callbacks = new ArrayList<Callback<? super Image>>();

    /** An image that is ready at once. */
    public AndroidImage(GL20Context ctx, Bitmap bitmap, Scale scale) {
        this(ctx, 0, 0);
        this.bitmap = bitmap;
        this.scale = scale;
    }

    /** An image whose bitmap comes later (setImage or setError); until then it has the given size. */
    public AndroidImage(GL20Context ctx, float width, float height) {
        super(ctx);
        this.prefWidth = width;
        this.prefHeight = height;
        this.scale = Scale.ONE;
    }

    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public float width() {
        return bitmap == null ? prefWidth : scale.invScaled(bitmap.getWidth());
    }

    @Override
    public float height() {
        return bitmap == null ? prefHeight : scale.invScaled(bitmap.getHeight());
    }

    @Override
    public Scale scale() {
        return scale;
    }

    @Override
    public boolean isReady() {
        return bitmap != null;
    }

    @Override
    public void setImage(Bitmap bitmap, Scale scale) {
        this.bitmap = bitmap;
        this.scale = scale;
        clearTexture();
        List<Callback<? super Image>> cbs = callbacks;
        callbacks = new ArrayList<Callback<? super Image>>();
        for (Callback<? super Image> cb : cbs) cb.onSuccess(this);
    }

    @Override
    public void setError(Throwable error) {
        this.error = error;
        List<Callback<? super Image>> cbs = callbacks;
        callbacks = new ArrayList<Callback<? super Image>>();
        for (Callback<? super Image> cb : cbs) cb.onFailure(error);
    }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        if (bitmap != null) callback.onSuccess(this);
        else if (error != null) callback.onFailure(error);
        else callbacks.add(callback);
    }

    @Override
    public void clearCallbacks() {
        callbacks.clear();
    }

    /** The texture of the bitmap, made on first use; 0 while there is no bitmap. */
    @Override
    public int ensureTexture() {
        if (bitmap == null) return 0;
        if (tex == 0) {
            tex = ctx().createTexture(bitmap.getWidth(), bitmap.getHeight(), repeatX, repeatY, mipmapped);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            if (mipmapped) GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            version++;
        }
        return tex;
    }

    @Override
    public void clearTexture() {
        if (tex != 0) {
            ctx().destroyTexture(tex);
            tex = 0;
        }
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
        if (bitmap == null) throw new IllegalStateException("Image not ready");
        bitmap.getPixels(rgbArray, offset, scanSize, startX, startY, width, height);
    }

    @Override
    public void draw(AndroidCanvas gc, float dx, float dy, float dw, float dh) {
        draw(gc, dx, dy, dw, dh, 0, 0, width(), height());
    }

    @Override
    public void draw(AndroidCanvas gc, float dx, float dy, float dw, float dh,
                     float sx, float sy, float sw, float sh) {
        if (bitmap != null) {
            gc.draw(bitmap, dx, dy, dw, dh, scale.scaled(sx), scale.scaled(sy), scale.scaled(sw), scale.scaled(sh));
        }
    }

    @Override
    protected Pattern toSubPattern(AbstractImageGL<?> image, boolean repeatX, boolean repeatY,
                                   float x, float y, float width, float height) {
        return null;
    }
}
