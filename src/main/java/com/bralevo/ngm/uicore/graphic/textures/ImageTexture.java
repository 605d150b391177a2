/*
 * Uploads a PlayN Image as a 2D GL texture, optionally limited to a slice through the texture
 * transform. setImage either bumps the version so that the next prepare uploads through update, or
 * adopts the image's own GL texture directly. update uploads only once the image has loaded;
 * otherwise it registers a callback that requests another upload.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.utils.MatrixUtils;
import com.bralevo.utils.MathUtils;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLContextState;
import playn.core.util.Callback;

public class ImageTexture extends Texture {

    /**
     * Substituted whenever setImage receives null; shared across all instances.
     */
    public static Image DEFAULT_IMAGE = null;

    private Image image;

    public ImageTexture() {
    }

    public ImageTexture(Image image) {
        this(image, true);
    }

    public ImageTexture(Slice slice) {
        this(slice.getOriginalImage());
        // Slice geometry becomes a texture-space scale and offset: a 128x64 slice at (64, 32) in a
        // 256x256 image gives scale 0.5, 0.25 and translation 0.25, 0.125.
        float xScale = slice.width() / image.width();
        float yScale = slice.height() / image.height();
        MatrixUtils.setScale(getTransform(), xScale, yScale);
        MatrixUtils.setTranslation(getTransform(), slice.x() / image.width(), slice.y() / image.height());
    }

    public ImageTexture(Image image, boolean autoUpdate) {
        setImage(image, autoUpdate);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        setImage(image, true);
    }

    private void setImage(Image image, boolean update) {
        Image img;
        if (image == null) {
            img = DEFAULT_IMAGE;
        } else {
            img = image;
        }
        // Compared by identity, so setting the same image again does nothing, not even a version
        // bump.
        if (this.image != img) {
            this.image = img;
            if (update) {
                setNeedsUpdate();
            } else {
                // Without a version bump, version still equals glVersion, so prepare keeps
                // returning this id while it is nonzero and update is not called.
                setProperty(Props.GL_TEXTURE, img.ensureTexture());
            }
        }
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int slot) {
        int glTexture = getGLTexture();
        Image image = getImage();
        // On a missing or not ready image the old id is returned, and prepare still marks the
        // version as uploaded, so no retry happens until the next setNeedsUpdate, which a not
        // ready image makes once it has loaded.
        if (image == null) {
            log.warn("Texture marked for update but image is undefined: " + this);
        } else if (image.isReady() == false) {
            log.warn("Texture marked for update but image is not ready: " + this);
            // After loading, the callback bumps the version so the next prepare calls update
            // again; failures are ignored, so a failed image stays un-uploaded.
            image.addCallback(new Callback<Image>() {
                @Override
                public void onSuccess(Image image) {
                    setNeedsUpdate();
                }

                @Override
                public void onFailure(Throwable cause) {
                }
            });
        } else {
            if (glTexture <= 0) {
                glTexture = ctx.genTexture();
            }
            GLContextState state = ctx.state();
            state.bindTexture(GL20.GL_TEXTURE_2D, glTexture);
            // Width and height are truncated to int before the check, e.g. 255.5 counts as 255.
            boolean isPowerOfTwoImage = MathUtils.isPowerOfTwo((int) image.width(), (int) image.height());

            TextureOptions opts = getOptions();
            int glFormat = opts.getFormat().toGLParam();
            int glType = opts.getType().toGLParam();

            setTextureParameters(gl, GL20.GL_TEXTURE_2D, this, isPowerOfTwoImage);

            ctx.texImage2D(
                    image,
                    GL20.GL_TEXTURE_2D,
                    0,
                    glFormat,
                    glFormat,
                    glType
            );

            if (getOptions().needsGenerateMipmaps() && isPowerOfTwoImage) {
                gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);
            }
        }
        return glTexture;
    }

}
