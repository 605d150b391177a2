// Stand-in for playn.core.Image of the project's PlayN fork: the playn-core 1.9 interface plus the
// fork's isSubimage, clearCallbacks, getVersion, toGLImage, flipDir and the Proxy base class.
package playn.core;

import com.bralevo.ngm.uicore.common.FlipDir;

import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

/**
 * A bitmap that can be drawn; may still be loading (see isReady / addCallback).
 */
public interface Image {

    /** Whether this image is a region of another image (then it is an {@link Region}). */
    boolean isSubimage();

    float width();

    float height();

    Scale scale();

    boolean isReady();

    void addCallback(Callback<? super Image> callback);

    /** Drops the callbacks still waiting for this image. */
    void clearCallbacks();

    boolean repeatX();

    boolean repeatY();

    void setRepeat(boolean repeatX, boolean repeatY);

    /**
     * AbstractImageGL throws UnsupportedOperationException here, so GL images need their own
     * override to hand out regions.
     */
    Region subImage(float x, float y, float width, float height);

    Pattern toPattern();

    /**
     * Copies ARGB pixels of the rectangle into rgbArray, starting at offset, with scanSize ints
     * per row. GL20Context.texImage2D calls it with offset 0 and scanSize equal to the width.
     */
    void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize);

    Image transform(BitmapTransformer xform);

    void setMipmapped(boolean mipmapped);

    /**
     * Returns the GL texture id, creating the texture when needed. AbstractImageGL.draw draws
     * nothing while this is 0 or less.
     */
    int ensureTexture();

    /**
     * Frees the texture, so the next ensureTexture makes a new one. AbstractImageGL calls it when
     * the repeat flags change or the last reference is released.
     */
    void clearTexture();

    /** Grows each time the image's pixels change, so caches can tell when to redraw. */
    int getVersion();

    /** The GL image behind this one, or null when there is none. */
    AbstractImageGL toGLImage();

    /** How the pixels are mirrored when drawn, or null for none. */
    FlipDir flipDir();

    /** A rectangular part of a parent image. */
    interface Region extends Image {

        float x();

        float y();

        void setBounds(float x, float y, float width, float height);

        Image parent();
    }

    /** Platform specific pixel transform, see {@link #transform}. */
    interface BitmapTransformer {
    }

    /**
     * Image that forwards every call to the image returned by {@link #getRealImage}, which
     * subclasses may produce lazily or swap.
     */
    abstract class Proxy implements Image {

        /**
         * Every method below calls this again, so a swapped image takes effect on the next call.
         * It must not return null, or each forwarded call throws.
         */
        protected abstract Image getRealImage();

        @Override
        public boolean isSubimage() {
            return getRealImage().isSubimage();
        }

        @Override
        public float width() {
            return getRealImage().width();
        }

        @Override
        public float height() {
            return getRealImage().height();
        }

        @Override
        public Scale scale() {
            return getRealImage().scale();
        }

        @Override
        public boolean isReady() {
            return getRealImage().isReady();
        }

        @Override
        public void addCallback(Callback<? super Image> callback) {
            // The callback goes to the current real image only. If the image is swapped later, the
            // callback stays with the old one.
            getRealImage().addCallback(callback);
        }

        @Override
        public void clearCallbacks() {
            getRealImage().clearCallbacks();
        }

        @Override
        public boolean repeatX() {
            return getRealImage().repeatX();
        }

        @Override
        public boolean repeatY() {
            return getRealImage().repeatY();
        }

        @Override
        public void setRepeat(boolean repeatX, boolean repeatY) {
            getRealImage().setRepeat(repeatX, repeatY);
        }

        @Override
        public Region subImage(float x, float y, float width, float height) {
            return getRealImage().subImage(x, y, width, height);
        }

        @Override
        public Pattern toPattern() {
            return getRealImage().toPattern();
        }

        @Override
        public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset,
                int scanSize) {
            getRealImage().getRgb(startX, startY, width, height, rgbArray, offset, scanSize);
        }

        @Override
        public Image transform(BitmapTransformer xform) {
            return getRealImage().transform(xform);
        }

        @Override
        public void setMipmapped(boolean mipmapped) {
            getRealImage().setMipmapped(mipmapped);
        }

        @Override
        public int ensureTexture() {
            return getRealImage().ensureTexture();
        }

        @Override
        public void clearTexture() {
            getRealImage().clearTexture();
        }

        @Override
        public int getVersion() {
            // After a swap this is the new image's version, which need not be higher than the old
            // one.
            return getRealImage().getVersion();
        }

        @Override
        public AbstractImageGL toGLImage() {
            return getRealImage().toGLImage();
        }

        @Override
        public FlipDir flipDir() {
            return getRealImage().flipDir();
        }
    }
}
