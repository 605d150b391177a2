// Stand-in for playn.core.gl.IndexedTrisShader of the project's PlayN fork: the shader for indexed
// triangle meshes, on the fork's GL20Context.
package playn.core.gl;

/**
 * Shader for textured triangle meshes given by vertex and index arrays.
 */
public class IndexedTrisShader extends GLShader {

    public IndexedTrisShader(GL20Context ctx) {
        super(ctx);
    }

    @Override
    protected Core createTextureCore() {
        // An anonymous Core subclass pairs the plain vertex shader with this class's texture
        // fragment shader and adds no uniforms.
        return new Core(vertexShader(), textureFragmentShader()) {
        };
    }

    @Override
    public String toString() {
        return "tris";
    }
}
