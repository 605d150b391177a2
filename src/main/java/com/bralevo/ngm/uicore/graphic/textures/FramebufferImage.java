/*
 * Adapts a MutableTexture to PlayN's GL image type so that its texture can be drawn as a quad like
 * any other image. Size, version and GL id come straight from the wrapped texture. The image
 * always reports itself ready and non-repeating. The canvas draws, repeat, sub-image, pattern,
 * mipmap, pixel-read and transform operations throw UnsupportedOperationException, which leaves
 * drawImpl as the only drawing path.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class FramebufferImage extends AbstractImageGL<Object> {

    /**
     * Width, height, GL id and version are read from this texture on every call, so they follow
     * its changes.
     */
    MutableTexture texture;

    public FramebufferImage(GL20Context ctx, MutableTexture texture) {
        super(ctx);
        this.texture = texture;
    }

    @Override
    public void draw(Object canvas, float dx, float dy, float dw, float dh) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void draw(Object canvas, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void drawImpl(GLShader shader, Transform2D xform,
                            int tex, int tint, float dx, float dy, float dw, float dh, float sl, float st, float sr, float sb) {
        // Vertical source coordinates are flipped because GL framebuffer rows start at the bottom:
        // st=0 and sb=1 become t=1 and t=0, so the top of the quad samples the top of the rendered
        // content.
        ctx().quadShader(shader).prepareTexture(tex, tint).addQuad(xform,
                dx, dy, dx + dw, dy + dh, sl, 1 - st, sr, 1 - sb);
    }

    @Override
    public float width() {
        return texture.getWidth();
    }

    @Override
    public float height() {
        return texture.getHeight();
    }

    @Override
    public Scale scale() {
        return null;
    }

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Because the image is always ready, the callback runs at once instead of being queued, which
     * leaves clearCallbacks nothing to drop.
     */
    @Override
    public void addCallback(Callback<? super Image> callback) {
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
    public void setRepeat(boolean x, boolean y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Pattern createPattern() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Pattern toSubPattern(AbstractImageGL image, boolean rx, boolean ry, float x, float y, float width, float height) {
        return null;
    }

    @Override
    public void setMipmapped(boolean mipmapped) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getRgb(int sx, int sy, int width, int height, int[] data, int offset, int stride) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Image transform(BitmapTransformer transformer) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the wrapped texture's current id rather than creating a texture here.
     */
    @Override
    public int ensureTexture() {
        return texture.getGLTexture();
    }

    /**
     * Nothing is released here; the GL texture is reached through the wrapped texture and is not
     * held by this image.
     */
    @Override
    public void clearTexture() {

    }

    @Override
    public int getVersion() {
        return texture.getVersion();
    }

    @Override
    public String toString() {
        return super.toString() + " w: " + width() + ", h: " + height();
    }

}
