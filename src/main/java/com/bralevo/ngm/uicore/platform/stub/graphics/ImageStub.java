/*
 * Image placeholder with zero width and height, scale ONE and texture id 0. It never reports
 * ready, yet addCallback calls onSuccess straight away, so code waiting for a load continues
 * immediately. subImage, transform and toPattern return further placeholders rather than deriving
 * anything from this image.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.FlipDir;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class ImageStub implements Image {

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public float width() {
        return 0;
    }

    @Override
    public float height() {
        return 0;
    }

    @Override
    public Scale scale() {
        return Scale.ONE;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The callback runs synchronously inside addCallback, before it returns, and nothing is
     * stored, which is why clearCallbacks has nothing to clear.
     */
    @Override
    public void addCallback(Callback<? super Image> callback) { //instantly call onSuccess
        callback.onSuccess(this);
    }

    @Override
    public void clearCallbacks() {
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
    }

    /**
     * Region is an inner class, so each region keeps a hidden reference to the image that created
     * it, though the bounds passed here are discarded.
     */
    @Override
    public ImageStub.Region subImage(float x, float y, float width, float height) {
        return new ImageStub.Region();
    }

    @Override
    public Pattern toPattern() {
        return new Pattern() {
            @Override
            public boolean repeatX() {
                return false;
            }

            @Override
            public boolean repeatY() {
                return false;
            }
        };
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
    }

    /**
     * The transformer is not applied; the same instance comes back.
     */
    @Override
    public Image transform(BitmapTransformer transformer) {
        return this;
    }

    @Override
    public void setMipmapped(boolean mipmapped) { //do nothing
    }

    /**
     * Texture id 0, the same id GLContextStub.createTexture returns.
     */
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
    
    /**
     * Region reports position 0,0 and zero size like its outer image, ignores setBounds, and
     * throws from parent().
     */
    public class Region extends ImageStub implements Image.Region {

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
        }

        @Override
        public Image parent() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
        
    }
    
}
