// Stand-in for playn.core.gl.GL20 of the project's PlayN fork: the OpenGL ES 2.0 calls the project
// makes (a subset of the playn-core 1.9 interface, same signatures) plus the fork's enableExtension.
package playn.core.gl;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * OpenGL ES 2.0 entry points.
 */
public interface GL20 {

    int GL_DEPTH_BUFFER_BIT = 0x100;
    int GL_STENCIL_BUFFER_BIT = 0x400;
    int GL_COLOR_BUFFER_BIT = 0x4000;
    int GL_TRIANGLES = 0x4;
    int GL_UNSIGNED_BYTE = 0x1401;
    int GL_UNSIGNED_SHORT = 0x1403;
    int GL_FLOAT = 0x1406;
    int GL_RGBA = 0x1908;
    int GL_TEXTURE_2D = 0xDE1;
    int GL_TEXTURE_CUBE_MAP = 0x8513;
    int GL_TEXTURE0 = 0x84C0;
    int GL_TEXTURE_MAG_FILTER = 0x2800;
    int GL_TEXTURE_MIN_FILTER = 0x2801;
    int GL_TEXTURE_WRAP_S = 0x2802;
    int GL_TEXTURE_WRAP_T = 0x2803;
    int GL_LINEAR = 0x2601;
    int GL_LINEAR_MIPMAP_NEAREST = 0x2701;
    int GL_REPEAT = 0x2901;
    int GL_CLAMP_TO_EDGE = 0x812F;
    int GL_ARRAY_BUFFER = 0x8892;
    int GL_ELEMENT_ARRAY_BUFFER = 0x8893;
    int GL_STREAM_DRAW = 0x88E0;
    int GL_STATIC_DRAW = 0x88E4;
    int GL_DYNAMIC_DRAW = 0x88E8;
    int GL_FRAMEBUFFER = 0x8D40;
    int GL_COLOR_ATTACHMENT0 = 0x8CE0;
    int GL_FRAGMENT_SHADER = 0x8B30;
    int GL_VERTEX_SHADER = 0x8B31;
    int GL_COMPILE_STATUS = 0x8B81;
    int GL_LINK_STATUS = 0x8B82;
    int GL_ACTIVE_UNIFORMS = 0x8B86;
    int GL_ACTIVE_ATTRIBUTES = 0x8B89;
    int GL_MAX_TEXTURE_IMAGE_UNITS = 0x8872;
    int GL_NO_ERROR = 0;

    /** Turns on a GL extension by name; false when the driver does not have it. */
    boolean enableExtension(String extension);

    void glActiveTexture(int texture);
    void glAttachShader(int program, int shader);
    void glBindBuffer(int target, int buffer);
    void glBindFramebuffer(int target, int framebuffer);
    void glBindTexture(int target, int texture);
    void glBlendEquation(int mode);
    void glBlendEquationSeparate(int modeRGB, int modeAlpha);
    void glBlendFunc(int sfactor, int dfactor);
    void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha);
    void glBufferData(int target, int size, Buffer data, int usage);
    void glBufferSubData(int target, int offset, int size, Buffer data);
    void glClear(int mask);
    void glClearColor(float red, float green, float blue, float alpha);
    void glClearDepthf(float depth);
    void glColorMask(boolean red, boolean green, boolean blue, boolean alpha);
    void glCompileShader(int shader);
    int glCreateProgram();
    int glCreateShader(int type);
    void glDeleteBuffers(int n, int[] buffers, int offset);
    void glDeleteFramebuffers(int n, int[] framebuffers, int offset);
    void glDeleteProgram(int program);
    void glDeleteShader(int shader);
    void glDeleteTextures(int n, int[] textures, int offset);
    void glDepthFunc(int func);
    void glDepthMask(boolean flag);
    void glDisable(int cap);
    void glDisableVertexAttribArray(int index);
    void glDrawElements(int mode, int count, int type, int offset);
    void glEnable(int cap);
    void glEnableVertexAttribArray(int index);
    void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level);
    void glFrontFace(int mode);
    void glGenBuffers(int n, int[] buffers, int offset);
    void glGenFramebuffers(int n, int[] framebuffers, int offset);
    void glGenTextures(int n, int[] textures, int offset);
    void glGenerateMipmap(int target);
    String glGetActiveUniform(int program, int index, IntBuffer size, Buffer type);
    int glGetAttribLocation(int program, String name);
    boolean glGetBoolean(int pname);
    int glGetError();
    float glGetFloat(int pname);
    int glGetInteger(int pname);
    void glGetProgramiv(int program, int pname, int[] params, int offset);
    String glGetProgramInfoLog(int program);
    void glGetShaderiv(int shader, int pname, int[] params, int offset);
    String glGetShaderInfoLog(int shader);
    String glGetString(int name);
    int glGetUniformLocation(int program, String name);
    void glLinkProgram(int program);
    void glPixelStorei(int pname, int param);
    void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels);
    void glScissor(int x, int y, int width, int height);
    void glShaderSource(int shader, String string);
    void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
            int format, int type, Buffer pixels);
    void glTexParameteri(int target, int pname, int param);
    void glUniform1f(int location, float x);
    void glUniform1fv(int location, int count, float[] v, int offset);
    void glUniform1i(int location, int x);
    void glUniform1iv(int location, int count, int[] v, int offset);
    void glUniform2f(int location, float x, float y);
    void glUniform2fv(int location, int count, float[] v, int offset);
    void glUniform2i(int location, int x, int y);
    void glUniform2iv(int location, int count, int[] v, int offset);
    void glUniform3f(int location, float x, float y, float z);
    void glUniform3fv(int location, int count, float[] v, int offset);
    void glUniform3iv(int location, int count, int[] v, int offset);
    void glUniform4f(int location, float x, float y, float z, float w);
    void glUniform4fv(int location, int count, float[] v, int offset);
    void glUniform4iv(int location, int count, int[] v, int offset);
    void glUniformMatrix2fv(int location, int count, boolean transpose, float[] value, int offset);
    void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value, int offset);
    void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset);
    void glUseProgram(int program);
    void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, int ptr);
    void glViewport(int x, int y, int width, int height);
}
