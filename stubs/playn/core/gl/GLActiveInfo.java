// Stand-in for playn.core.gl.GLActiveInfo of the project's PlayN fork: what glGetActiveUniform
// tells about one active uniform of a program.
package playn.core.gl;

/**
 * Name, array size and GL type (e.g. GL_FLOAT_VEC2 or GL_SAMPLER_2D) of an active uniform.
 */
public class GLActiveInfo {

    private final String name;
    private final int size;
    private final int type;

    public GLActiveInfo(String name, int size, int type) {
        this.name = name;
        this.size = size;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + "[" + size + "]:" + type;
    }
}
