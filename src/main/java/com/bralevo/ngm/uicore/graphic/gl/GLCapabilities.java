package com.bralevo.ngm.uicore.graphic.gl;

import playn.core.gl.GL20;

/**
 * Limits of the GL implementation, read once from the context.
 */
public class GLCapabilities {

    private final int maxTextures;

    public GLCapabilities(GL20 gl) {
        // Queried once here; later changes to the context are not seen.
        this.maxTextures = gl.glGetInteger(GL20.GL_MAX_TEXTURE_IMAGE_UNITS);
    }

    /** Number of texture units that fragment shaders can use. */
    public int getMaxTextures() {
        return maxTextures;
    }
}
