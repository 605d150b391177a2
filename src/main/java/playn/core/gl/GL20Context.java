// Stand-in for playn.core.gl.GL20Context of the project's PlayN fork (written from its callers):
// the GL context that keeps its GL state in a GLContextState, places the root in the project's
// Transform2D, and offers the buffer, texture, framebuffer and program calls the engine makes.
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.gl.GLCapabilities;
import com.bralevo.ngm.uicore.graphic.gl.GLTextures;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import playn.core.Image;
import playn.core.Platform;

/**
 * GL context over a {@link GL20}. Platforms subclass it for their framebuffer and view handling;
 * GL state changes go through {@link #state()} so that pending batches are flushed first.
 */
public class GL20Context {

    private static final Log log = Logger.getLogger(GL20Context.class);

    public final GL20 gl;
    public final Scale scale;
    protected final Platform platform;
    protected final boolean checkErrors;
    protected int viewWidth, viewHeight;

    private GLContextState state;
    private GLCapabilities capabilities;
    private GLTextures textures;
    private GLShader quadShader, trisShader;
    private Transform2D rootTransform;

    public GL20Context(Platform platform, GL20 gl, float scaleFactor, boolean checkErrors) {
        this.platform = platform;
        this.gl = gl;
        this.scale = new Scale(scaleFactor);
        this.checkErrors = checkErrors;
    }

    /** Resets the cached GL state, e.g. after the GL surface was (re)created. */
    public void init() {
        state().reset();
        state().init(this);
        state().invalidateViewSize();
    }

    public GL20 gl20() {
        return gl;
    }

    public GLContextState state() {
        if (state == null) {
            state = new GLContextState(this, gl);
            state.init(this);
        }
        return state;
    }

    public GLCapabilities capabilities() {
        if (capabilities == null) {
            capabilities = new GLCapabilities(gl);
        }
        return capabilities;
    }

    public GLTextures textures() {
        if (textures == null) {
            textures = new GLTextures(this);
        }
        return textures;
    }

    public Scale getScale() {
        return scale;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /** Sets the view size (in logical pixels) and rebinds the default framebuffer at that size. */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        state().invalidateViewSize();
    }

    public String getString(int name) {
        return gl.glGetString(name);
    }

    public int getInteger(int name) {
        return gl.glGetInteger(name);
    }

    public float getFloat(int name) {
        return gl.glGetFloat(name);
    }

    public boolean getBoolean(int name) {
        return gl.glGetBoolean(name);
    }

    public void glBlendFunc(int sfactor, int dfactor) {
        state().setCustomBlending(32774, sfactor, dfactor); // 32774 = GL_FUNC_ADD
    }

    public GLProgram createProgram(String vertShader, String fragShader) {
        return new GL20Program(this, gl, vertShader, fragShader);
    }

    public GLBuffer.Float createFloatBuffer(int elems) {
        return new GL20Buffer.FloatImpl(gl, elems);
    }

    public GLBuffer.Short createShortBuffer(int elems) {
        return new GL20Buffer.ShortImpl(gl, elems);
    }

    public GLBuffer.Byte createByteBuffer(int elems) {
        return new GL20Buffer.ByteImpl(gl, elems);
    }

    /* Buffers */

    public int genBuffer() {
        int[] ids = new int[1];
        gl.glGenBuffers(1, ids, 0);
        return ids[0];
    }

    public void bindBuffer(int target, int buffer) {
        gl.glBindBuffer(target, buffer);
    }

    public void bufferData(int target, int size, ByteBuffer data, int usage) {
        gl.glBufferData(target, size, data, usage);
    }

    public void deleteBuffer(int buffer) {
        gl.glDeleteBuffers(1, new int[] {buffer}, 0);
    }

    /* Programs */

    public int getProgramiv(int program, int pname) {
        int[] params = new int[1];
        gl.glGetProgramiv(program, pname, params, 0);
        return params[0];
    }

    public GLActiveInfo getActiveUniform(int program, int index) {
        IntBuffer size = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        IntBuffer type = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        String name = gl.glGetActiveUniform(program, index, size, type);
        return new GLActiveInfo(name, size.get(0), type.get(0));
    }

    /* Textures */

    public int genTexture() {
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        return ids[0];
    }

    public int createTexture(boolean repeatX, boolean repeatY, boolean mipmaps) {
        int tex = genTexture();
        bindTexture(tex);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER,
                mipmaps ? GL20.GL_LINEAR_MIPMAP_NEAREST : GL20.GL_LINEAR);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, repeatX ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, repeatY ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE);
        return tex;
    }

    public int createTexture(int width, int height, boolean repeatX, boolean repeatY, boolean mipmaps) {
        int tex = createTexture(repeatX, repeatY, mipmaps);
        gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, scale.scaledCeil(width), scale.scaledCeil(height),
                0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, null);
        return tex;
    }

    public void generateMipmap(int tex) {
        bindTexture(tex);
        gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);
    }

    public void bindTexture(int tex) {
        state().bindTexture(GL20.GL_TEXTURE_2D, tex);
    }

    public void destroyTexture(int tex) {
        state().flush();
        gl.glDeleteTextures(1, new int[] {tex}, 0);
    }

    /** Uploads the image's pixels (as RGBA bytes) to the texture bound to target. */
    public void texImage2D(Image image, int target, int level, int internalFormat, int format, int type) {
        int w = (int) image.width(), h = (int) image.height();
        int[] argb = new int[w * h];
        image.getRgb(0, 0, w, h, argb, 0, w);
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : argb) {
            pixels.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        pixels.flip();
        gl.glTexImage2D(target, level, internalFormat, w, h, 0, format, type, pixels);
    }

    public void texImage2D(int target, int level, int internalFormat, int format, int width, int height,
            int type, Buffer data) {
        gl.glTexImage2D(target, level, internalFormat, width, height, 0, format, type, data);
    }

    public void readPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels) {
        state().flush();
        gl.glReadPixels(x, y, width, height, format, type, pixels);
    }

    /* Framebuffers */

    public int createFramebuffer(int tex) {
        state().flush();
        return createFramebufferImpl(tex);
    }

    public void deleteFramebuffer(int fbuf) {
        gl.glDeleteFramebuffers(1, new int[] {fbuf}, 0);
    }

    public void bindFramebuffer(int fbuf, int width, int height) {
        state().bindFrameBuffer(fbuf, width, height);
    }

    public void bindFramebuffer() {
        state().bindFrameBuffer();
    }

    public void pushFrameBuffer() {
        state().pushFrameBuffer();
    }

    public void popFrameBuffer() {
        state().popFrameBuffer();
    }

    protected int defaultFrameBuffer() {
        return 0;
    }

    protected int createFramebufferImpl(int tex) {
        int[] ids = new int[1];
        gl.glGenFramebuffers(1, ids, 0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, ids[0]);
        gl.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0, GL20.GL_TEXTURE_2D, tex, 0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, state().getFrameBuffer());
        return ids[0];
    }

    protected void bindFramebufferImpl(int fbuf, int width, int height) {
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbuf);
        state().setViewport(0, 0, width, height);
    }

    /* Drawing */

    public void startClipped(int x, int y, int width, int height) {
        state().startClipped(x, y, width, height);
    }

    public void endClipped() {
        state().endClipped();
    }

    public void clear(float r, float g, float b, float a) {
        state().setClearColor(r, g, b, a);
        clear(true, false, false);
    }

    public void clear(boolean color, boolean depth, boolean stencil) {
        state().flush();
        int mask = (color ? GL20.GL_COLOR_BUFFER_BIT : 0) | (depth ? GL20.GL_DEPTH_BUFFER_BIT : 0)
                | (stencil ? GL20.GL_STENCIL_BUFFER_BIT : 0);
        gl.glClear(mask);
    }

    public void flush() {
        state().flush();
    }

    public void checkGLError(String op) {
        if (checkErrors) {
            int error;
            while ((error = gl.glGetError()) != GL20.GL_NO_ERROR) {
                log.error(op + ": GL error 0x" + Integer.toHexString(error));
            }
        }
    }

    /** The transform from logical to framebuffer pixels: a scale by the scale factor. */
    public Transform2D rootTransform() {
        if (rootTransform == null) {
            rootTransform = new Transform2D(scale.factor, scale.factor, 0, 0, 0);
        }
        return rootTransform;
    }

    /** The given shader, or the default quad shader when it is null. */
    public GLShader quadShader(GLShader custom) {
        return custom != null ? custom : quadShader();
    }

    public GLShader trisShader(GLShader custom) {
        return custom != null ? custom : trisShader();
    }

    protected GLShader quadShader() {
        if (quadShader == null) {
            quadShader = new QuadShader(this);
        }
        return quadShader;
    }

    protected GLShader trisShader() {
        if (trisShader == null) {
            trisShader = new IndexedTrisShader(this);
        }
        return trisShader;
    }
}
