/*
 * Holds one image per cube face and uploads them together as a single cube-map GL texture. Face
 * images arrive through setSideImage, which also tracks whether every accepted image has
 * power-of-two sides. update binds the texture on the requested unit, applies the sampling
 * parameters that flag selects, uploads the faces in CubeMapFace order and builds mipmaps only
 * when allowed.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.CubeMapFace;
import com.bralevo.utils.MathUtils;

import java.util.EnumMap;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLContextState;

public class CubeMapTexture extends Texture {

    /**
     * EnumMap keeps faces in enum order; setting a face twice keeps only the latest image.
     */
    private Map<CubeMapFace, Image> images = new EnumMap<>(CubeMapFace.class);
    /**
     * Starts true and can only turn false: one non-power-of-two face makes the whole cube clamp
     * and skip mipmaps, even if that face is later replaced.
     */
    private boolean powerOfTwo = true;

    public CubeMapTexture() { }

    @Override
    protected void defineDefaults() {
        super.defineDefaults();
        // The options already exist here because getOptions creates them on first use.
        getOptions().setMapping(TextureOptions.Mapping.CUBE_REFLECTION);
    }

    @Override
    public boolean isCubeMap() {
        return true;
    }

    public void setSideImage(CubeMapFace side, Image image) {
        // Images that are still loading are rejected with a warning rather than stored, so their
        // size is never checked.
        if (!image.isReady()) {
            log.warn("Can't set cubemap side image if it isn't ready!");
        } else {
            if (powerOfTwo && !MathUtils.isPowerOfTwo((int) image.width(), (int) image.height())) {
                powerOfTwo = false;
            }
            images.put(side, image);
        }
    }

    public Image getImage(CubeMapFace face) {
        return images.get(face);
    }

    public boolean isPowerOfTwo() {
        return powerOfTwo;
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int slot) {
        int glTexture = getGLTexture();
        if (glTexture <= 0) {
            glTexture = ctx.genTexture();
        }
        GLContextState state = ctx.state();
        // The unit is selected before binding so the bind lands on unit slot, e.g. slot 2 binds on
        // GL_TEXTURE0 + 2.
        state.activeTexture(GL20.GL_TEXTURE0 + slot);
        state.bindTexture(GL20.GL_TEXTURE_CUBE_MAP, glTexture);

        TextureOptions opts = getOptions();
        int glFormat = opts.getFormat().toGLParam();
        int glType = opts.getType().toGLParam();
        setTextureParameters(gl, GL20.GL_TEXTURE_CUBE_MAP, this, isPowerOfTwo());

        for (CubeMapFace face : CubeMapFace.values()) {
            Image img = getImage(face);
            ctx.texImage2D(
                    img,
                    face.toGLParam(),
                    0,
                    glFormat, glFormat,
                    glType
            );
        }

        // Mipmaps need both the options' permission and the power-of-two flag kept by
        // setSideImage, not a fresh check of the current faces.
        if (getOptions().needsGenerateMipmaps() && isPowerOfTwo()) {
            gl.glGenerateMipmap(GL20.GL_TEXTURE_CUBE_MAP);
        }
        return glTexture;
    }

}
