/*
 * Contract for a linked GL shader program: bind makes it current, destroy releases it, and lookup
 * methods return typed attribute and uniform handles by name. GLContextState calls bind only when
 * switching to a different non-null program. hasAttribute and hasUniform let callers test a name
 * before lookup.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.graphic.gl.GLUniforms;

public interface GLProgram {
    void bind();

    void destroy();

    GLShader.Attrib getAttrib(String name, int size, int type);

    int[] getAttributes();

    GLShader.Uniform1f getUniform1f(String name);

    GLShader.Uniform1fv getUniform1fv(String name);

    GLShader.Uniform1i getUniform1i(String name);

    GLShader.Uniform1iv getUniform1iv(String name);

    GLShader.Uniform2f getUniform2f(String name);

    GLShader.Uniform2fv getUniform2fv(String name);

    GLShader.Uniform2i getUniform2i(String name);

    GLShader.Uniform3f getUniform3f(String name);

    GLShader.Uniform4f getUniform4f(String name);

    GLShader.Uniform4fv getUniform4fv(String name);

    GLShader.UniformMatrix3fv getUniformMatrix3fv(String name);

    GLShader.UniformMatrix4fv getUniformMatrix4fv(String name);

    GLUniforms.UniformsRoot getUniforms();

    boolean hasAttribute(String name);

    boolean hasUniform(String name);
}
