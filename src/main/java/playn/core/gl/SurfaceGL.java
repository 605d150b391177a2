// Stand-in for playn.core.gl.SurfaceGL of the project's PlayN fork (written from its callers): a
// GPU surface drawing into its own framebuffer texture through the fork's GL20Context, with the
// fork's clearRect.
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import playn.core.Image;
import playn.core.Layer;
import playn.core.Pattern;
import playn.core.Surface;

/**
 * Surface over a framebuffer object whose color buffer is a texture of the surface's size (times
 * the context's scale factor). Transforms are in logical pixels; the scale factor is applied on
 * top. Colors and fills are drawn with a 1x1 white texture tinted with the fill color.
 */
public class SurfaceGL implements Surface {

    protected final GL20Context ctx;
    protected final float width, height;
    protected final int texWidth, texHeight;
    protected int tex, fbuf;
    private int whiteTex;
    private int version;

    private final List<Transform2D> transforms = new ArrayList<Transform2D>();
    private int fillColor = 0xFF000000;
    private int tint = 0xFFFFFFFF;
    private float alpha = 1;
    private GLPattern fillPattern;
    private GLShader shader;

    public SurfaceGL(GL20Context ctx, float width, float height) {
        this.ctx = ctx;
        this.width = width;
        this.height = height;
        this.texWidth = Math.max(1, ctx.scale.scaledCeil(width));
        this.texHeight = Math.max(1, ctx.scale.scaledCeil(height));
        tex = ctx.createTexture((int) Math.ceil(width), (int) Math.ceil(height), false, false, false);
        fbuf = ctx.createFramebuffer(tex);
        transforms.add(new Transform2D());
    }

    /** The texture holding the surface's pixels. */
    public int tex() {
        return tex;
    }

    /** Grows with every change of the pixels. */
    public int version() {
        return version;
    }

    public void destroy() {
        ctx.deleteFramebuffer(fbuf);
        ctx.destroyTexture(tex);
        if (whiteTex != 0) {
            ctx.destroyTexture(whiteTex);
        }
        fbuf = tex = whiteTex = 0;
    }

    @Override public float width() { return width; }

    @Override public float height() { return height; }

    private Transform2D top() {
        return transforms.get(transforms.size() - 1);
    }

    /** The current transform followed by the scale to framebuffer pixels. */
    private Transform2D deviceTransform() {
        float s = ctx.scale.factor;
        Transform2D t = top();
        return new Transform2D(t.m00() * s, t.m01() * s, t.m10() * s, t.m11() * s, t.tx() * s, t.ty() * s);
    }

    private void bind() {
        version++;
        ctx.bindFramebuffer(fbuf, texWidth, texHeight);
    }

    private int argb(int color) {
        int a = Math.round(alpha * ((color >>> 24) & 0xFF) * ((tint >>> 24) & 0xFF) / 255f);
        int r = ((color >>> 16) & 0xFF) * ((tint >>> 16) & 0xFF) / 255;
        int g = ((color >>> 8) & 0xFF) * ((tint >>> 8) & 0xFF) / 255;
        int b = (color & 0xFF) * (tint & 0xFF) / 255;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int whiteTexture() {
        if (whiteTex == 0) {
            whiteTex = ctx.createTexture(false, false, false);
            ByteBuffer white = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
            white.put(new byte[] {-1, -1, -1, -1}).flip();
            ctx.texImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, GL20.GL_RGBA, 1, 1, GL20.GL_UNSIGNED_BYTE, white);
        }
        return whiteTex;
    }

    @Override
    public Surface save() {
        Transform2D t = top();
        transforms.add(new Transform2D(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty()));
        return this;
    }

    @Override
    public Surface restore() {
        if (transforms.size() > 1) {
            transforms.remove(transforms.size() - 1);
        }
        return this;
    }

    @Override public Surface translate(float x, float y) { top().translate(x, y); return this; }

    @Override public Surface scale(float sx, float sy) { top().scale(sx, sy); return this; }

    @Override public Surface rotate(float angle) { top().rotate(angle); return this; }

    @Override
    public Surface transform(float m00, float m01, float m10, float m11, float tx, float ty) {
        top().concatenate(m00, m01, m10, m11, tx, ty);
        return this;
    }

    @Override
    public Surface setTransform(float m00, float m01, float m10, float m11, float tx, float ty) {
        top().setTransform(m00, m01, m10, m11, tx, ty);
        return this;
    }

    @Override public Surface setAlpha(float alpha) { this.alpha = alpha; return this; }

    @Override public Surface setTint(int tint) { this.tint = tint; return this; }

    @Override
    public Surface setFillColor(int color) {
        fillColor = color;
        fillPattern = null;
        return this;
    }

    /** Only patterns of GL images ({@link GLPattern}) can fill; others are ignored. */
    @Override
    public Surface setFillPattern(Pattern pattern) {
        fillPattern = pattern instanceof GLPattern ? (GLPattern) pattern : null;
        return this;
    }

    @Override public Surface setShader(GLShader shader) { this.shader = shader; return this; }

    @Override
    public Surface clear() {
        bind();
        ctx.clear(0, 0, 0, 0);
        return this;
    }

    @Override
    public Surface clearRect(float x, float y, float w, float h) {
        bind();
        Transform2D t = deviceTransform();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[] xs = {x, x + w, x, x + w}, ys = {y, y, y + h, y + h};
        for (int i = 0; i < 4; i++) {
            float px = t.m00() * xs[i] + t.m10() * ys[i] + t.tx(), py = t.m01() * xs[i] + t.m11() * ys[i] + t.ty();
            minX = Math.min(minX, px);
            maxX = Math.max(maxX, px);
            minY = Math.min(minY, py);
            maxY = Math.max(maxY, py);
        }
        int ix = (int) Math.floor(minX), iy = (int) Math.floor(minY);
        ctx.startClipped(ix, iy, (int) Math.ceil(maxX) - ix, (int) Math.ceil(maxY) - iy);
        ctx.clear(0, 0, 0, 0);
        ctx.endClipped();
        return this;
    }

    @Override
    public Surface drawImage(Image image, float dx, float dy) {
        return drawImage(image, dx, dy, image.width(), image.height());
    }

    @Override
    public Surface drawImage(Image image, float dx, float dy, float dw, float dh) {
        return drawImage(image, dx, dy, dw, dh, 0, 0, image.width(), image.height());
    }

    @Override
    public Surface drawImage(Image image, float dx, float dy, float dw, float dh,
            float sx, float sy, float sw, float sh) {
        AbstractImageGL<?> gl = image.toGLImage();
        if (gl != null) {
            bind();
            gl.draw(shader, deviceTransform(), argb(0xFFFFFFFF), dx, dy, dw, dh, sx, sy, sw, sh);
        }
        return this;
    }

    @Override
    public Surface drawImageCentered(Image image, float dx, float dy) {
        return drawImage(image, dx - image.width() / 2, dy - image.height() / 2);
    }

    @Override
    public Surface drawLine(float x0, float y0, float x1, float y1, float width) {
        float dx = x1 - x0, dy = y1 - y0;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len == 0) {
            return this;
        }
        float nx = -dy / len * width / 2, ny = dx / len * width / 2;
        return fillTriangles(new float[] {x0 + nx, y0 + ny, x1 + nx, y1 + ny, x1 - nx, y1 - ny, x0 - nx, y0 - ny},
                new int[] {0, 1, 2, 0, 2, 3});
    }

    @Override
    public Surface drawLayer(Layer layer) {
        throw new UnsupportedOperationException("The engine draws no PlayN layers");
    }

    @Override
    public Surface fillRect(float x, float y, float w, float h) {
        return fillTriangles(new float[] {x, y, x + w, y, x + w, y + h, x, y + h}, new int[] {0, 1, 2, 0, 2, 3});
    }

    @Override
    public Surface fillTriangles(float[] xys, int[] indices) {
        bind();
        if (fillPattern != null) {
            AbstractImageGL<?> img = fillPattern.image();
            ctx.trisShader(shader).prepareTexture(img.ensureTexture(), argb(0xFFFFFFFF))
                    .addTriangles(deviceTransform(), xys, img.width(), img.height(), indices);
        } else {
            ctx.trisShader(shader).prepareTexture(whiteTexture(), argb(fillColor))
                    .addTriangles(deviceTransform(), xys, 1, 1, indices);
        }
        return this;
    }

    @Override
    public Surface fillTriangles(float[] xys, int xysOffset, int xysLen, int[] indices, int indicesOffset,
            int indicesLen, int indexBase) {
        return fillTriangles(slice(xys, xysOffset, xysLen), rebase(indices, indicesOffset, indicesLen, indexBase));
    }

    /** Triangles with texture coordinates sxys (0 to 1) into the fill pattern's image. */
    @Override
    public Surface fillTriangles(float[] xys, float[] sxys, int[] indices) {
        if (fillPattern == null) {
            return fillTriangles(xys, indices);
        }
        bind();
        AbstractImageGL<?> img = fillPattern.image();
        ctx.trisShader(shader).prepareTexture(img.ensureTexture(), argb(0xFFFFFFFF))
                .addTriangles(deviceTransform(), xys, sxys, indices);
        return this;
    }

    @Override
    public Surface fillTriangles(float[] xys, float[] sxys, int xysOffset, int xysLen, int[] indices,
            int indicesOffset, int indicesLen, int indexBase) {
        return fillTriangles(slice(xys, xysOffset, xysLen), slice(sxys, xysOffset, xysLen),
                rebase(indices, indicesOffset, indicesLen, indexBase));
    }

    private static float[] slice(float[] a, int offset, int length) {
        float[] r = new float[length];
        System.arraycopy(a, offset, r, 0, length);
        return r;
    }

    // Indices are made relative to the sliced vertex array, whose first vertex was indexBase.
    private static int[] rebase(int[] indices, int offset, int length, int indexBase) {
        int[] r = new int[length];
        for (int i = 0; i < length; i++) {
            r[i] = indices[offset + i] - indexBase;
        }
        return r;
    }
}
