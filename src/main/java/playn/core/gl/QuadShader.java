// Stand-in for playn.core.gl.QuadShader of the project's PlayN fork (written from its callers):
// the quad shader whose batch size the caller chooses.
package playn.core.gl;

/**
 * Shader for textured quads. Subclasses replace {@link #textureFragmentShader} and add their own
 * uniforms in a {@link QuadCore} subclass.
 */
public class QuadShader extends GLShader {

    /** Quads queued before the batch is sent to GL. */
    protected final int maxQuads;

    public QuadShader(GL20Context ctx) {
        this(ctx, 64);
    }

    public QuadShader(GL20Context ctx, int maxQuads) {
        super(ctx);
        // Clamped to at least 1. A zero or negative size would flush after every quad anyway, so
        // this changes only the reported name.
        this.maxQuads = Math.max(1, maxQuads);
    }

    @Override
    protected Core createTextureCore() {
        return new QuadCore(vertexShader(), textureFragmentShader());
    }

    @Override
    public String toString() {
        return "quad/" + maxQuads;
    }

    public class QuadCore extends Core {

        private int quads;

        public QuadCore(String vertShader, String fragShader) {
            super(vertShader, fragShader);
        }

        @Override
        public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty,
                float left, float top, float right, float bottom, float sl, float st, float sr, float sb) {
            super.addQuad(m00, m01, m10, m11, tx, ty, left, top, right, bottom, sl, st, sr, sb);
            // The count includes the quad just added, so with the default of 64 the 64th quad
            // triggers the flush.
            if (++quads >= maxQuads) {
                flush();
            }
        }

        @Override
        public void flush() {
            // The count is reset here rather than in addQuad, so it also restarts when something
            // else flushes the batch.
            quads = 0;
            super.flush();
        }
    }
}
