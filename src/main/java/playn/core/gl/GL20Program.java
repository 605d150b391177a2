// Stand-in for playn.core.gl.GL20Program of the project's PlayN fork: the fork's GLProgram over a
// GL20 (compile, link, attribute and uniform look-ups).
package playn.core.gl;

import com.bralevo.ngm.uicore.graphic.gl.GLUniforms;

import java.util.Arrays;

/**
 * Program linked from a vertex and a fragment shader source. Look-ups of names the program does
 * not have (e.g. dropped by the GLSL compiler) answer null.
 */
public class GL20Program implements GLProgram {

    private final GL20Context ctx;
    private final GL20 gl;
    private final int id, vertexShader, fragmentShader;
    /**
     * One location per successful getAttrib call, in call order. Asking for the same name twice
     * records it twice.
     */
    private int[] attributes = new int[0];
    private GLUniforms.UniformsRoot uniforms;

    public GL20Program(GL20Context ctx, GL20 gl, String vertSource, String fragSource) {
        this.ctx = ctx;
        this.gl = gl;
        // Both shaders are compiled before the program exists, so a compile error throws before
        // glCreateProgram.
        vertexShader = compile(GL20.GL_VERTEX_SHADER, vertSource);
        fragmentShader = compile(GL20.GL_FRAGMENT_SHADER, fragSource);
        id = gl.glCreateProgram();
        gl.glAttachShader(id, vertexShader);
        gl.glAttachShader(id, fragmentShader);
        gl.glLinkProgram(id);
        int[] status = new int[1];
        gl.glGetProgramiv(id, GL20.GL_LINK_STATUS, status, 0);
        // The info log is read before destroy() deletes the program and both shaders.
        if (status[0] == 0) {
            String info = gl.glGetProgramInfoLog(id);
            destroy();
            throw new RuntimeException("Failed to link program: " + info);
        }
    }

    /**
     * Returns the shader id. On failure it deletes the shader and throws with GL's info log; type
     * is the raw GL enum.
     */
    private int compile(int type, String source) {
        int shader = gl.glCreateShader(type);
        gl.glShaderSource(shader, source);
        gl.glCompileShader(shader);
        int[] status = new int[1];
        gl.glGetShaderiv(shader, GL20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String info = gl.glGetShaderInfoLog(shader);
            gl.glDeleteShader(shader);
            throw new RuntimeException("Failed to compile shader (" + type + "): " + info);
        }
        return shader;
    }

    public int id() {
        return id;
    }

    @Override
    public void bind() {
        gl.glUseProgram(id);
    }

    @Override
    public void destroy() {
        gl.glDeleteShader(vertexShader);
        gl.glDeleteShader(fragmentShader);
        gl.glDeleteProgram(id);
    }

    private int uniform(String name) {
        // GL gives -1 for names the program lacks, including uniforms the compiler removed as
        // unused.
        return gl.glGetUniformLocation(id, name);
    }

    @Override
    public GLShader.Attrib getAttrib(String name, int size, int type) {
        final int loc = gl.glGetAttribLocation(id, name);
        // Absent attributes return null and are not added to attributes.
        if (loc < 0) {
            return null;
        }
        attributes = Arrays.copyOf(attributes, attributes.length + 1);
        attributes[attributes.length - 1] = loc;
        return new GLShader.Attrib() {
            @Override
            public void bind(int stride, int offset) {
                // Enabling goes through the state, which tracks enabled arrays. unbind disables
                // directly.
                ctx.state().enableAttribute(loc);
                // Not normalized, so float values reach the shader unchanged.
                gl.glVertexAttribPointer(loc, size, type, false, stride, offset);
            }

            @Override
            public void unbind() {
                gl.glDisableVertexAttribArray(loc);
            }
        };
    }

    @Override
    public int[] getAttributes() {
        // Returns the internal array itself; callers must not modify it.
        return attributes;
    }

    @Override
    public GLShader.Uniform1f getUniform1f(String name) {
        int loc = uniform(name);
        // The location is looked up once here and captured by the lambda. Binding makes no further
        // look-up.
        return loc < 0 ? null : a -> gl.glUniform1f(loc, a);
    }

    @Override
    public GLShader.Uniform1fv getUniform1fv(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (values, count) -> gl.glUniform1fv(loc, count, values, 0);
    }

    @Override
    public GLShader.Uniform1i getUniform1i(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : a -> gl.glUniform1i(loc, a);
    }

    @Override
    public GLShader.Uniform1iv getUniform1iv(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (values, count) -> gl.glUniform1iv(loc, count, values, 0);
    }

    @Override
    public GLShader.Uniform2f getUniform2f(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (a, b) -> gl.glUniform2f(loc, a, b);
    }

    @Override
    public GLShader.Uniform2fv getUniform2fv(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (data, count) -> gl.glUniform2fv(loc, count, data.array(), 0);
    }

    @Override
    public GLShader.Uniform2i getUniform2i(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (a, b) -> gl.glUniform2i(loc, a, b);
    }

    @Override
    public GLShader.Uniform3f getUniform3f(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (a, b, c) -> gl.glUniform3f(loc, a, b, c);
    }

    @Override
    public GLShader.Uniform4f getUniform4f(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (a, b, c, d) -> gl.glUniform4f(loc, a, b, c, d);
    }

    @Override
    public GLShader.Uniform4fv getUniform4fv(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (data, count) -> gl.glUniform4fv(loc, count, data.array(), 0);
    }

    @Override
    public GLShader.UniformMatrix3fv getUniformMatrix3fv(String name) {
        int loc = uniform(name);
        // Transpose is false, since GL ES 2 rejects true. Matrices must be column-major.
        return loc < 0 ? null : (data, count) -> gl.glUniformMatrix3fv(loc, count, false, data.array(), 0);
    }

    @Override
    public GLShader.UniformMatrix4fv getUniformMatrix4fv(String name) {
        int loc = uniform(name);
        return loc < 0 ? null : (data, count) -> gl.glUniformMatrix4fv(loc, count, false, data.array(), 0);
    }

    @Override
    public GLUniforms.UniformsRoot getUniforms() {
        if (uniforms == null) {
            // Built once per program on first request.
            uniforms = GLUniforms.createRoot(ctx, gl, id);
        }
        return uniforms;
    }

    @Override
    public boolean hasAttribute(String name) {
        // Queries GL on every call and, unlike getAttrib, records nothing.
        return gl.glGetAttribLocation(id, name) >= 0;
    }

    @Override
    public boolean hasUniform(String name) {
        return uniform(name) >= 0;
    }
}
