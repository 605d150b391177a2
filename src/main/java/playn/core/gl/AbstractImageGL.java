// Stand-in for playn.core.gl.AbstractImageGL of the project's PlayN fork (written from its
// callers): the base of images drawn from a GL texture, on the fork's GL20Context and Transform2D.
package playn.core.gl;

import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Image;
import playn.core.Pattern;

/**
 * Image whose pixels are a GL texture (see {@link #ensureTexture}); drawn as a textured quad.
 *
 * @param <GC> the platform canvas type the image can also be drawn on
 */
public abstract class AbstractImageGL<GC> implements Image {

    protected final GL20Context ctx;
    /**
     * Counts reference() calls not yet matched by release(). It starts at 0.
     */
    protected int refs;
    protected boolean repeatX, repeatY, mipmapped;
    private Pattern pattern;

    protected AbstractImageGL(GL20Context ctx) {
        this.ctx = ctx;
    }

    protected GL20Context ctx() {
        return ctx;
    }

    public void reference() {
        refs++;
    }

    /** Drops a reference; the texture is freed when none is left. */
    public void release() {
        // The check is <= 0 rather than == 0, so a release with no matching reference still clears
        // the texture.
        if (--refs <= 0) {
            clearTexture();
        }
    }

    public abstract void draw(GC gc, float dx, float dy, float dw, float dh);

    public abstract void draw(GC gc, float dx, float dy, float dw, float dh,
            float sx, float sy, float sw, float sh);

    /** Draws the whole image into the rectangle dx, dy, dw, dh. */
    public void draw(GLShader shader, Transform2D xform, int tint, float dx, float dy, float dw, float dh) {
        draw(shader, xform, tint, dx, dy, dw, dh, 0, 0, width(), height());
    }

    /** Draws the source rectangle sx, sy, sw, sh (in image pixels) into dx, dy, dw, dh. */
    public void draw(GLShader shader, Transform2D xform, int tint, float dx, float dy, float dw, float dh,
            float sx, float sy, float sw, float sh) {
        // No texture yet, so nothing is drawn.
        int tex = ensureTexture();
        if (tex > 0) {
            float w = width(), h = height();
            // Converts image pixels to texture coordinates. For example, sx 16 and sw 32 on a 64
            // wide image give 0.25 to 0.75.
            drawImpl(shader, xform, tex, tint, dx, dy, dw, dh, sx / w, sy / h, (sx + sw) / w, (sy + sh) / h);
        }
    }

    /** Queues the quad; sl, st, sr, sb are texture coordinates (0 to 1). */
    protected void drawImpl(GLShader shader, Transform2D xform, int tex, int tint,
            float dx, float dy, float dw, float dh, float sl, float st, float sr, float sb) {
        // A null shader selects the context's default quad shader. prepareTexture flushes the
        // quads queued for another texture before binding this one.
        ctx().quadShader(shader).prepareTexture(tex, tint).addQuad(xform, dx, dy, dx + dw, dy + dh, sl, st, sr, sb);
    }

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public boolean repeatX() {
        return repeatX;
    }

    @Override
    public boolean repeatY() {
        return repeatY;
    }

    @Override
    public void setRepeat(boolean repeatX, boolean repeatY) {
        // Act only on a change. The wrap mode is fixed when the texture is created, so both the
        // texture and the cached pattern must be made again.
        if (repeatX != this.repeatX || repeatY != this.repeatY) {
            this.repeatX = repeatX;
            this.repeatY = repeatY;
            pattern = null;
            clearTexture();
        }
    }

    @Override
    public void setMipmapped(boolean mipmapped) {
        this.mipmapped = mipmapped;
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        throw new UnsupportedOperationException("No sub images of " + this);
    }

    @Override
    public Pattern toPattern() {
        // Cached until setRepeat changes a repeat flag.
        if (pattern == null) {
            pattern = createPattern();
        }
        return pattern;
    }

    protected Pattern createPattern() {
        return toSubPattern(this, repeatX, repeatY, 0, 0, width(), height());
    }

    protected abstract Pattern toSubPattern(AbstractImageGL<?> image, boolean repeatX, boolean repeatY,
            float x, float y, float width, float height);

    /** The pixels live in GL memory only. */
    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize) {
        throw new UnsupportedOperationException("Pixels of " + this + " are in GL memory");
    }

    @Override
    public Image transform(BitmapTransformer xform) {
        throw new UnsupportedOperationException("No bitmap transforms of " + this);
    }

    @Override
    public AbstractImageGL toGLImage() {
        return this;
    }

    @Override
    public FlipDir flipDir() {
        return null;
    }
}
