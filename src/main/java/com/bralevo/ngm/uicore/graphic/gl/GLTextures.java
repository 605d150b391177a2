package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.Texture;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLContextState;

/**
 * Binds textures to texture units of a GL context, through its state cache.
 */
public class GLTextures {

    private final GL20Context ctx;

    public GLTextures(GL20Context ctx) {
        this.ctx = ctx;
    }

    /** Texture id used for samplers given no texture: GL's default texture object. */
    public int getDefaultTexture() {
        // Id 0 names GL's default texture, so binding it leaves no texture object on the unit.
        return 0;
    }

    /** Binds GL texture textureId to unit slot. */
    public void setTexture(GLETextures.Target target, int textureId, int slot) {
        GLContextState state = ctx.state();
        // Binding applies to the active unit, so the unit is switched first; slot counts from
        // GL_TEXTURE0.
        state.activeTexture(GL20.GL_TEXTURE0 + slot);
        state.bindTexture(target.toGLParam(), textureId);
    }

    /** Binds the image's texture (uploading it first if needed) to unit slot. */
    public void setTexture(GLETextures.Target target, Image image, int slot) {
        setTexture(target, image.ensureTexture(), slot);
    }

    /** Binds the texture (uploading its data first if it changed) to unit slot. */
    public void setTexture(GLETextures.Target target, Texture texture, int slot) {
        // prepare is handed the slot and returns the id, which is then bound to that same slot.
        setTexture(target, texture.prepare(ctx, ctx.gl, slot), slot);
    }
}
