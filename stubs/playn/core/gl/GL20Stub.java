// Stand-in for playn.core.gl.GL20Stub of the project's PlayN fork: a GL20 with no GPU behind it,
// for the headless stub platform.
package playn.core.gl;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * GL20 that draws nothing. Object ids (buffers, textures, framebuffers, shaders, programs,
 * uniform locations) are handed out from a counter, shaders compile and programs link, limits are
 * the OpenGL ES 2.0 minimums, and every other query answers zero, false or empty.
 */
public class GL20Stub implements GL20 {

    private int nextId = 1;

    private void gen(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = nextId++;
        }
    }

    @Override public boolean enableExtension(String extension) { return false; }
    @Override public void glActiveTexture(int texture) {}
    @Override public void glAttachShader(int program, int shader) {}
    @Override public void glBindBuffer(int target, int buffer) {}
    @Override public void glBindFramebuffer(int target, int framebuffer) {}
    @Override public void glBindTexture(int target, int texture) {}
    @Override public void glBlendEquation(int mode) {}
    @Override public void glBlendEquationSeparate(int modeRGB, int modeAlpha) {}
    @Override public void glBlendFunc(int sfactor, int dfactor) {}
    @Override public void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {}
    @Override public void glBufferData(int target, int size, Buffer data, int usage) {}
    @Override public void glBufferSubData(int target, int offset, int size, Buffer data) {}
    @Override public void glClear(int mask) {}
    @Override public void glClearColor(float red, float green, float blue, float alpha) {}
    @Override public void glClearDepthf(float depth) {}
    @Override public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {}
    @Override public void glCompileShader(int shader) {}
    @Override public int glCreateProgram() { return nextId++; }
    @Override public int glCreateShader(int type) { return nextId++; }
    @Override public void glDeleteBuffers(int n, int[] buffers, int offset) {}
    @Override public void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {}
    @Override public void glDeleteProgram(int program) {}
    @Override public void glDeleteShader(int shader) {}
    @Override public void glDeleteTextures(int n, int[] textures, int offset) {}
    @Override public void glDepthFunc(int func) {}
    @Override public void glDepthMask(boolean flag) {}
    @Override public void glDisable(int cap) {}
    @Override public void glDisableVertexAttribArray(int index) {}
    @Override public void glDrawElements(int mode, int count, int type, int offset) {}
    @Override public void glEnable(int cap) {}
    @Override public void glEnableVertexAttribArray(int index) {}
    @Override public void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {}
    @Override public void glFrontFace(int mode) {}
    @Override public void glGenBuffers(int n, int[] buffers, int offset) { gen(n, buffers, offset); }
    @Override public void glGenFramebuffers(int n, int[] framebuffers, int offset) { gen(n, framebuffers, offset); }
    @Override public void glGenTextures(int n, int[] textures, int offset) { gen(n, textures, offset); }
    @Override public void glGenerateMipmap(int target) {}
    @Override public String glGetActiveUniform(int program, int index, IntBuffer size, Buffer type) { return ""; }
    /**
     * Every name answers location 0, unlike OpenGL, which gives -1 for a name that is not an
     * active attribute.
     */
    @Override public int glGetAttribLocation(int program, String name) { return 0; }
    @Override public boolean glGetBoolean(int pname) { return false; }
    @Override public int glGetError() { return GL_NO_ERROR; }
    @Override public float glGetFloat(int pname) { return 0; }

    @Override
    public int glGetInteger(int pname) {
        return pname == GL_MAX_TEXTURE_IMAGE_UNITS ? 8 : 0;
    }

    @Override
    public void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = pname == GL_LINK_STATUS ? 1 : 0;
    }

    @Override public String glGetProgramInfoLog(int program) { return ""; }

    @Override
    public void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = pname == GL_COMPILE_STATUS ? 1 : 0;
    }

    @Override public String glGetShaderInfoLog(int shader) { return ""; }
    @Override public String glGetString(int name) { return ""; }
    /**
     * Each call hands out a new location, even for a name asked before. OpenGL gives the same
     * location for the same name in a linked program, and -1 for a name that is not an active
     * uniform.
     */
    @Override public int glGetUniformLocation(int program, String name) { return nextId++; }
    @Override public void glLinkProgram(int program) {}
    @Override public void glPixelStorei(int pname, int param) {}
    @Override public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {}
    @Override public void glScissor(int x, int y, int width, int height) {}
    @Override public void glShaderSource(int shader, String string) {}
    @Override public void glTexImage2D(int target, int level, int internalformat, int width, int height,
            int border, int format, int type, Buffer pixels) {}
    @Override public void glTexParameteri(int target, int pname, int param) {}
    @Override public void glUniform1f(int location, float x) {}
    @Override public void glUniform1fv(int location, int count, float[] v, int offset) {}
    @Override public void glUniform1i(int location, int x) {}
    @Override public void glUniform1iv(int location, int count, int[] v, int offset) {}
    @Override public void glUniform2f(int location, float x, float y) {}
    @Override public void glUniform2fv(int location, int count, float[] v, int offset) {}
    @Override public void glUniform2i(int location, int x, int y) {}
    @Override public void glUniform2iv(int location, int count, int[] v, int offset) {}
    @Override public void glUniform3f(int location, float x, float y, float z) {}
    @Override public void glUniform3fv(int location, int count, float[] v, int offset) {}
    @Override public void glUniform3iv(int location, int count, int[] v, int offset) {}
    @Override public void glUniform4f(int location, float x, float y, float z, float w) {}
    @Override public void glUniform4fv(int location, int count, float[] v, int offset) {}
    @Override public void glUniform4iv(int location, int count, int[] v, int offset) {}
    @Override public void glUniformMatrix2fv(int location, int count, boolean transpose, float[] value, int offset) {}
    @Override public void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value, int offset) {}
    @Override public void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {}
    @Override public void glUseProgram(int program) {}
    @Override public void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, int ptr) {}
    @Override public void glViewport(int x, int y, int width, int height) {}
}
