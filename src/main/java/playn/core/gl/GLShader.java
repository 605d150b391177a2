// Stand-in for playn.core.gl.GLShader of the project's PlayN fork (written from its callers): a
// batching shader whose geometry is placed by the project's Transform2D, and whose cores expose
// their GL program.
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * Draws textured, tinted geometry in batches. A shader owns a texture {@link Core} (made by
 * {@link #createTextureCore}) that holds the GL program and the pending vertices; the batch is
 * sent to GL on {@link #flush}, which the context state calls before any GL state change.
 */
public abstract class GLShader {

    /** Floats per vertex: x, y, s, t, r, g, b, a. */
    protected static final int VERTEX_SIZE = 8;

    protected final GL20Context ctx;
    protected int refs;
    protected Core texCore;

    protected GLShader(GL20Context ctx) {
        this.ctx = ctx;
    }

    /** The program of this shader's core, creating the core on first use. */
    public GLProgram getGLProgram() {
        Core core = core();
        return core == null ? null : core.getGLProgram();
    }

    protected Core core() {
        if (texCore == null) {
            texCore = createTextureCore();
        }
        return texCore;
    }

    /**
     * Makes this the current shader (activating its core when it was not) and prepares the core
     * to draw texture tex with the ARGB tint.
     */
    public GLShader prepareTexture(int tex, int tint) {
        boolean activated = ctx.state().useShader(this);
        Core core = core();
        int w = ctx.state().getCurFbufWidth(), h = ctx.state().getCurFbufHeight();
        // Also activated again when another framebuffer size is bound, for its screen size uniform.
        if (activated || core.activeWidth != w || core.activeHeight != h) {
            core.activate(w, h);
        }
        core.prepare(tex, tint);
        return this;
    }

    public void flush() {
        if (texCore != null) {
            texCore.flush();
        }
    }

    public void deactivate() {
        if (texCore != null) {
            texCore.deactivate();
        }
    }

    public void addQuad(Transform2D local, float left, float top, float right, float bottom,
            float sl, float st, float sr, float sb) {
        addQuad(local.m00(), local.m01(), local.m10(), local.m11(), local.tx(), local.ty(),
                left, top, right, bottom, sl, st, sr, sb);
    }

    public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty,
            float left, float top, float right, float bottom, float sl, float st, float sr, float sb) {
        core().addQuad(m00, m01, m10, m11, tx, ty, left, top, right, bottom, sl, st, sr, sb);
    }

    /** Triangles with texture coordinates sxys (pairs, one per vertex of xys). */
    public void addTriangles(Transform2D local, float[] xys, float[] sxys, int[] indices) {
        core().addTriangles(local, xys, sxys, 0, 0, indices);
    }

    /** Triangles whose texture coordinates tile the texture every tileWidth x tileHeight. */
    public void addTriangles(Transform2D local, float[] xys, float tileWidth, float tileHeight, int[] indices) {
        core().addTriangles(local, xys, null, tileWidth, tileHeight, indices);
    }

    public void reference() {
        refs++;
    }

    public void release() {
        if (--refs <= 0) {
            clearProgram();
        }
    }

    /** Destroys the core; the next use creates it again. */
    public void clearProgram() {
        if (texCore != null) {
            texCore.destroy();
            texCore = null;
        }
    }

    protected abstract Core createTextureCore();

    protected String vertexShader() {
        return "uniform vec2 u_ScreenSize;\n"
                + "attribute vec2 a_Position;\n"
                + "attribute vec2 a_TexCoord;\n"
                + "attribute vec4 a_Color;\n"
                + "varying vec2 v_TexCoord;\n"
                + "varying vec4 v_Color;\n"
                + "void main(void) {\n"
                + "  gl_Position = vec4(a_Position.x * 2.0 / u_ScreenSize.x - 1.0,\n"
                + "                     1.0 - a_Position.y * 2.0 / u_ScreenSize.y, 0.0, 1.0);\n"
                + "  v_TexCoord = a_TexCoord;\n"
                + "  v_Color = a_Color;\n"
                + "}";
    }

    protected String textureFragmentShader() {
        return "#ifdef GL_ES\nprecision lowp float;\n#endif\n"
                + textureUniforms() + textureVaryings()
                + "void main(void) {\n"
                + textureColor() + textureTint() + textureAlpha()
                + "  gl_FragColor = textureColor;\n"
                + "}";
    }

    /** GLSL statement declaring textureColor, the texel at v_TexCoord. */
    protected String textureColor() {
        return "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n";
    }

    protected String textureTint() {
        return "  textureColor.rgb *= v_Color.rgb;\n";
    }

    protected String textureAlpha() {
        return "  textureColor *= v_Color.a;\n";
    }

    protected String textureUniforms() {
        return "uniform lowp sampler2D u_Texture;\n";
    }

    protected String textureVaryings() {
        return "varying mediump vec2 v_TexCoord;\nvarying lowp vec4 v_Color;\n";
    }

    /**
     * A linked program plus the vertices queued for it. Vertices are collected in a float array
     * and indices in a short array, and drawn as triangles on flush.
     */
    public abstract class Core {

        private final GLProgram prog;
        protected final Uniform2f uScreenSize;
        protected final Uniform1i uTexture;
        protected final Attrib aPosition, aTexCoord, aColor;
        protected int lastTex;
        private int activeWidth = -1, activeHeight = -1;
        protected float tintR = 1, tintG = 1, tintB = 1, tintA = 1;
        private GLBuffer.Float vertices;
        private GLBuffer.Short elements;

        protected Core(String vertShader, String fragShader) {
            prog = ctx.createProgram(vertShader, fragShader);
            if (prog != null) {
                uScreenSize = prog.getUniform2f("u_ScreenSize");
                uTexture = prog.getUniform1i("u_Texture");
                aPosition = prog.getAttrib("a_Position", 2, GL20.GL_FLOAT);
                aTexCoord = prog.getAttrib("a_TexCoord", 2, GL20.GL_FLOAT);
                aColor = prog.getAttrib("a_Color", 4, GL20.GL_FLOAT);
                vertices = ctx.createFloatBuffer(VERTEX_SIZE * 4 * 64);
                elements = ctx.createShortBuffer(6 * 64);
            } else {
                uScreenSize = null;
                uTexture = null;
                aPosition = aTexCoord = aColor = null;
            }
        }

        public GLProgram getGLProgram() {
            return prog;
        }

        /** Binds the program and the attribute layout for a framebuffer of the given size. */
        public void activate(int fbufWidth, int fbufHeight) {
            activeWidth = fbufWidth;
            activeHeight = fbufHeight;
            lastTex = 0;
            if (prog == null) {
                return;
            }
            ctx.state().useProgram(prog);
            if (uScreenSize != null) {
                uScreenSize.bind(fbufWidth, fbufHeight);
            }
            ctx.state().activeTexture(GL20.GL_TEXTURE0);
            if (uTexture != null) {
                uTexture.bind(0);
            }
            vertices.bind(GL20.GL_ARRAY_BUFFER);
            int stride = VERTEX_SIZE * 4;
            bindAttrib(aPosition, stride, 0);
            bindAttrib(aTexCoord, stride, 8);
            bindAttrib(aColor, stride, 16);
            elements.bind(GL20.GL_ELEMENT_ARRAY_BUFFER);
        }

        private void bindAttrib(Attrib attrib, int stride, int offset) {
            if (attrib != null) {
                attrib.bind(stride, offset);
            }
        }

        public void deactivate() {
            flush();
        }

        /** Switches to texture tex (flushing what was queued for another one) and sets the tint. */
        public void prepare(int tex, int tint) {
            if (tex != lastTex) {
                flush();
                ctx.state().bindTexture(GL20.GL_TEXTURE_2D, tex);
                lastTex = tex;
            }
            tintA = ((tint >>> 24) & 0xFF) / 255f;
            tintR = ((tint >> 16) & 0xFF) / 255f;
            tintG = ((tint >> 8) & 0xFF) / 255f;
            tintB = (tint & 0xFF) / 255f;
        }

        public void flush() {
            if (vertices == null || elements.position() == 0) {
                return;
            }
            vertices.send(GL20.GL_ARRAY_BUFFER, GL20.GL_STREAM_DRAW);
            int count = elements.send(GL20.GL_ELEMENT_ARRAY_BUFFER, GL20.GL_STREAM_DRAW);
            ctx.gl.glDrawElements(GL20.GL_TRIANGLES, count, GL20.GL_UNSIGNED_SHORT, 0);
        }

        public void destroy() {
            if (prog != null) {
                prog.destroy();
                vertices.destroy();
                elements.destroy();
            }
        }

        // Element indices are unsigned shorts, so a batch holds at most 65536 vertices.
        private void room(int count) {
            if (vertices.position() / VERTEX_SIZE + count > 0xFFFF) {
                flush();
            }
        }

        private int vertex(float x, float y, float s, float t) {
            int index = vertices.position() / VERTEX_SIZE;
            vertices.add(x, y).add(s, t).add(tintR, tintG).add(tintB, tintA);
            return index;
        }

        public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty,
                float left, float top, float right, float bottom, float sl, float st, float sr, float sb) {
            if (vertices == null) {
                return;
            }
            room(4);
            int i0 = vertex(m00 * left + m10 * top + tx, m01 * left + m11 * top + ty, sl, st);
            int i1 = vertex(m00 * right + m10 * top + tx, m01 * right + m11 * top + ty, sr, st);
            int i2 = vertex(m00 * left + m10 * bottom + tx, m01 * left + m11 * bottom + ty, sl, sb);
            int i3 = vertex(m00 * right + m10 * bottom + tx, m01 * right + m11 * bottom + ty, sr, sb);
            elements.add(i0).add(i1).add(i2).add(i1).add(i3).add(i2);
        }

        /**
         * Queues triangles; texture coordinates come from sxys, or else from the positions divided
         * by the tile size.
         */
        public void addTriangles(Transform2D local, float[] xys, float[] sxys, float tileWidth,
                float tileHeight, int[] indices) {
            if (vertices == null) {
                return;
            }
            room(xys.length / 2);
            int base = vertices.position() / VERTEX_SIZE;
            for (int i = 0; i + 1 < xys.length; i += 2) {
                float x = xys[i], y = xys[i + 1];
                float s = sxys != null ? sxys[i] : x / tileWidth;
                float t = sxys != null ? sxys[i + 1] : y / tileHeight;
                vertex(local.m00() * x + local.m10() * y + local.tx(),
                        local.m01() * x + local.m11() * y + local.ty(), s, t);
            }
            for (int index : indices) {
                elements.add(base + index);
            }
        }
    }

    public interface Uniform1f {
        void bind(float a);
    }

    public interface Uniform2f {
        void bind(float a, float b);
    }

    public interface Uniform3f {
        void bind(float a, float b, float c);
    }

    public interface Uniform4f {
        void bind(float a, float b, float c, float d);
    }

    public interface Uniform1i {
        void bind(int a);
    }

    public interface Uniform2i {
        void bind(int a, int b);
    }

    public interface Uniform1fv {
        void bind(float[] values, int count);
    }

    public interface Uniform1iv {
        void bind(int[] values, int count);
    }

    public interface Uniform2fv {
        void bind(GLBuffer.Float data, int count);
    }

    public interface Uniform4fv {
        void bind(GLBuffer.Float data, int count);
    }

    public interface UniformMatrix3fv {
        void bind(GLBuffer.Float data, int count);
    }

    public interface UniformMatrix4fv {
        void bind(GLBuffer.Float data, int count);
    }

    /** A vertex attribute of the program, see {@link GLProgram#getAttrib}. */
    public interface Attrib {
        /** Points the attribute at the bound array buffer: stride and offset in bytes. */
        void bind(int stride, int offset);

        void unbind();
    }
}
