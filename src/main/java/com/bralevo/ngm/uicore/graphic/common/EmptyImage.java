/*
 * An Image that holds no pixel data: it reports a 1 by 1 size at scale one and is always ready. It
 * ignores repeat, mipmap, callback and pixel-read requests, and hands back itself, null or zero
 * wherever a real image would produce a transform result, pattern, GL image, texture or flip
 * direction. Video adds the VideoImage type with no extra behavior, and Region is what subImage
 * returns.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.media.VideoImage;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class EmptyImage implements Image {

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public float width() {
        return 1;
    }

    @Override
    public float height() {
        return 1;
    }

    @Override
    public Scale scale() {
        return Scale.ONE;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Callbacks are dropped, not called, even though isReady reports true.
     */
    @Override
    public void addCallback(Callback<? super Image> callback) {
        //dummy implementation
    }

    @Override
    public void clearCallbacks() {
        //dummy implementation
    }

    @Override
    public boolean repeatX() {
        return false;
    }

    @Override
    public boolean repeatY() {
        return false;
    }

    @Override
    public void setRepeat(boolean repeatX, boolean repeatY) {
        //dummy implementation
    }

    /**
     * The requested bounds are ignored; the region always sits at 0,0 with the inherited 1 by 1
     * size and this image as parent.
     */
    @Override
    public Region subImage(float x, float y, float width, float height) {
        return new Region(this);
    }

    @Override
    public Pattern toPattern() {
        return null;
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset,
            int scanSize) {
        //dummy implementation
    }

    @Override
    public Image transform(Image.BitmapTransformer xform) {
        return this;
    }

    @Override
    public void setMipmapped(boolean mipmapped) {

    }

    @Override
    public int ensureTexture() {
        return 0;
    }

    @Override
    public void clearTexture() {
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public AbstractImageGL toGLImage() {
        return null;
    }

    @Override
    public FlipDir flipDir() {
        return null;
    }

    public static class Video extends EmptyImage implements VideoImage {

    }

    public static class Region extends EmptyImage implements Image.Region {

        /**
         * Kept only so parent() can return it; the region does not otherwise use it.
         */
        private Image parent;

        public Region(Image parent) {
            this.parent = parent;
        }

        @Override
        public float x() {
            return 0;
        }

        @Override
        public float y() {
            return 0;
        }

        @Override
        public void setBounds(float x, float y, float width, float height) {
            //dummy implementation
        }

        @Override
        public Image parent() {
            return parent;
        }
    }
}
