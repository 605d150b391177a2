/*
 * Uploads raw float pixel data, held in an ImageData, as a 2D GL texture. setImage stores the data
 * and bumps the version so that the next prepare calls update. update binds a texture id, sets
 * parameters according to whether both sides are powers of two, uploads the buffer with the format
 * and type from the options, and may then build mipmaps.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.utils.MathUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class DataTexture extends Texture {

    private ImageData image;

    public DataTexture(ImageData data) {
        setImage(data);
    }

    public void setImage(ImageData data) {
        this.image = data;
        // Bumping the version makes isGLDataActual false, so the next prepare uploads again even
        // when a GL id already exists.
        setNeedsUpdate();
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int slot) {
        int glTexture = getGLTexture();
        if (glTexture <= 0) {
            glTexture = ctx.genTexture();
        }
        // Binds on whichever texture unit is currently active; slot is not used here.
        ctx.state().bindTexture(GL20.GL_TEXTURE_2D, glTexture);

        boolean isPowerOfTwoImage = MathUtils.isPowerOfTwo(image.getWidth(), image.getHeight());

        TextureOptions opts = getOptions();
        int glFormat = opts.getFormat().toGLParam();
        int glType = opts.getType().toGLParam();

        setTextureParameters(gl, GL20.GL_TEXTURE_2D, this, isPowerOfTwoImage);

        ctx.texImage2D(
                GL20.GL_TEXTURE_2D,
                0,
                glFormat,
                glFormat,
                image.getWidth(),
                image.getHeight(),
                glType,
                image.getData()
        );

        if (getOptions().needsGenerateMipmaps() && isPowerOfTwoImage) {
            gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);
        }
        return glTexture;
    }

    public static class ImageData {

        private Buffer data;
        private int width;
        private int height;

        public ImageData(float[] floatData, int width, int height) {
            // Each float takes Float.BYTES (4) bytes, so a 2x2 RGBA image of 16 floats needs 64
            // bytes; native byte order is used for the direct buffer passed to GL.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatData.length * Float.BYTES).order(ByteOrder.nativeOrder());
            // Writing through the float view leaves the byte buffer's position at 0, so the upload
            // reads from the start.
            byteBuffer.asFloatBuffer().put(floatData);
            this.data = byteBuffer;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Buffer getData() {
            return data;
        }

    }

}
