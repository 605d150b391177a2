// Stand-in for playn.core.gl.SurfaceImageGL of the project's PlayN fork (written from its callers):
// the image of a SurfaceGL, writable as the fork's SurfaceImage is.
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.util.Callback;

/**
 * Image whose pixels are the framebuffer texture of a {@link SurfaceGL}. Pixel reads and writes go
 * through the framebuffer (in framebuffer pixels, i.e. logical pixels times the scale factor).
 */
public class SurfaceImageGL extends AbstractImageGL<Object> implements SurfaceImage {

    private final SurfaceGL surface;

    public SurfaceImageGL(GL20Context ctx, float width, float height) {
        super(ctx);
        // The image owns this surface, and destroy() releases its framebuffer and textures.
        surface = new SurfaceGL(ctx, width, height);
    }

    @Override public Surface surface() { return surface; }

    @Override public void destroy() { surface.destroy(); }

    @Override public float width() { return surface.width(); }

    @Override public float height() { return surface.height(); }

    @Override public Scale scale() { return ctx.scale; }

    @Override public boolean isReady() { return true; }

    /**
     * The image is always ready, so the callback runs at once, on the caller's thread.
     */
    @Override public void addCallback(Callback<? super Image> callback) { callback.onSuccess(this); }

    @Override public void clearCallbacks() {}

    /**
     * The framebuffer texture is returned as is; nothing is uploaded.
     */
    @Override public int ensureTexture() { return surface.tex(); }

    /** The texture is the image's content, so it is kept. */
    @Override public void clearTexture() {}

    /**
     * Follows the surface's version, so anything keyed on it sees every draw into the surface.
     */
    @Override public int getVersion() { return surface.version(); }

    @Override
    public void draw(Object gc, float dx, float dy, float dw, float dh) {
        throw new UnsupportedOperationException("A GPU surface can't be drawn on a canvas");
    }

    @Override
    public void draw(Object gc, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        throw new UnsupportedOperationException("A GPU surface can't be drawn on a canvas");
    }

    /** Framebuffer rows run bottom-up, so the t coordinates are flipped. */
    @Override
    protected void drawImpl(GLShader shader, Transform2D xform, int tex, int tint,
            float dx, float dy, float dw, float dh, float sl, float st, float sr, float sb) {
        // For example, st 0.25 and sb 0.75 become 0.75 and 0.25.
        super.drawImpl(shader, xform, tex, tint, dx, dy, dw, dh, sl, 1 - st, sr, 1 - sb);
    }

    @Override
    protected Pattern toSubPattern(final AbstractImageGL<?> image, final boolean repeatX, final boolean repeatY,
            float x, float y, float width, float height) {
        return new GLPattern() {
            @Override public AbstractImageGL<?> image() { return image; }
            @Override public boolean repeatX() { return repeatX; }
            @Override public boolean repeatY() { return repeatY; }
        };
    }

    @Override
    public PixelBuffer getPixels(int x, int y, int width, int height) {
        float s = ctx.scale.factor;
        // Logical to framebuffer pixels: start truncated, size rounded up, size at least 1. At
        // factor 1.5, x 3 and width 5 give dx 4 and dw 8.
        int dx = (int) (x * s), dw = Math.max(1, (int) Math.ceil(width * s)), dh = Math.max(1, (int) Math.ceil(height * s));
        // Converts a top-down y to GL's bottom-up rows. texHeight 100, y * s = 10 and dh 20 give
        // dy 70.
        int dy = surface.texHeight - (int) (y * s) - dh;
        ByteBuffer rgba = ByteBuffer.allocateDirect(dw * dh * 4).order(ByteOrder.nativeOrder());
        // The previous framebuffer is pushed and popped around the read, so the current drawing
        // target is left as it was.
        ctx.pushFrameBuffer();
        ctx.bindFramebuffer(surface.fbuf, surface.texWidth, surface.texHeight);
        ctx.readPixels(dx, dy, dw, dh, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
        ctx.popFrameBuffer();
        PixelBuffer buf = new PixelBuffer(width, height);
        for (int py = 0; py < height; py++) {
            // GL rows are bottom-up.
            int row = dh - 1 - Math.min(dh - 1, (int) (py * s));
            for (int px = 0; px < width; px++) {
                int i = (row * dw + Math.min(dw - 1, (int) (px * s))) * 4;
                // GL's RGBA bytes are repacked into an ARGB int.
                int c = ((rgba.get(i + 3) & 0xFF) << 24) | ((rgba.get(i) & 0xFF) << 16)
                        | ((rgba.get(i + 1) & 0xFF) << 8) | (rgba.get(i + 2) & 0xFF);
                buf.setPixel(c, px, py);
            }
        }
        return buf;
    }

    /** Replaces the pixels under the buffer (no blending) with the buffer's. */
    @Override
    public void setPixels(PixelBuffer buffer, int x, int y) {
        int w = buffer.width(), h = buffer.height();
        ByteBuffer rgba = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : buffer.data()) {
            // ARGB to RGBA byte order; each cast keeps only the low 8 bits of the shifted value.
            rgba.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        rgba.flip();
        // The temporary texture is released at the end of this method.
        int tmp = ctx.createTexture(false, false, false);
        ctx.texImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, GL20.GL_RGBA, w, h, GL20.GL_UNSIGNED_BYTE, rgba);
        ctx.pushFrameBuffer();
        ctx.bindFramebuffer(surface.fbuf, surface.texWidth, surface.texHeight);
        GLContextState state = ctx.state();
        // With blending off, the buffer's alpha replaces the surface's instead of compositing over
        // it. Afterwards, normal blending is set rather than whatever was active before.
        state.setBlending(GLContextState.Blending.NO_BLENDING);
        float s = ctx.scale.factor;
        ctx.quadShader(null).prepareTexture(tmp, 0xFFFFFFFF)
                .addQuad(new Transform2D(s, s, 0, 0, 0), x, y, x + w, y + h, 0, 0, 1, 1);
        // Flushed before blending is switched back, so the queued quad is drawn without blending.
        state.flush();
        state.setBlending(GLContextState.Blending.NORMAL_BLENDING);
        ctx.popFrameBuffer();
        ctx.destroyTexture(tmp);
    }

    @Override
    public void filterPixels(PixelFilter filter, int x, int y, int width, int height) {
        // The round trip runs at logical resolution, so at factors above 1 the region is written
        // back from the nearest samples.
        PixelBuffer pixels = getPixels(x, y, width, height);
        filter.filterPixels(pixels);
        setPixels(pixels, x, y);
    }
}
