/*
 * GL20Context that runs on a GL20Stub and renders nothing. Queries answer with empty, zero or
 * false values, texture and framebuffer calls return id 0 or do nothing, and both shader hooks
 * hand out StubShader instances that drop every quad and triangle. Buffer creation differs: it
 * builds GL20Buffer implementations over the context's gl20() object rather than returning
 * nothing.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Platform;
import playn.core.gl.GL20Buffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GL20Stub;
import playn.core.gl.GLBuffer;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;

public class GLContextStub extends GL20Context {

    /**
     * One Transform2D is created per context and returned by every rootTransform() call, so
     * changes a caller makes to it are seen by later callers.
     */
    Transform2D rootTransform = new Transform2D();

    public GLContextStub(Platform plaf, float scaleFactor) {
        // The scale factor is forwarded to the superclass unchanged; GraphicsStub passes 1.
        super(plaf, new GL20Stub(), scaleFactor, false);
    }

    @Override
    public String getString(int name) { // returns empty string
        return "";
    }

    @Override
    public int getInteger(int name) { // returns zeros
        return 0;
    }

    @Override
    public float getFloat(int name) { // returns zeros
        return 0;
    }

    @Override
    public boolean getBoolean(int name) { // returns false
        return false;
    }

    @Override
    public void glBlendFunc(int sfactor, int dfactor) { // not supported on Stub
    }

    @Override
    public GLProgram createProgram(String vertShader, String fragShader) { // not supported on Stub
        return null;
    }

    @Override
    public GLBuffer.Float createFloatBuffer(int elems) {
        return new GL20Buffer.FloatImpl(gl20(), elems);
    }

    @Override
    public GLBuffer.Short createShortBuffer(int elems) {
        return new GL20Buffer.ShortImpl(gl20(), elems);
    }

    @Override
    public GLBuffer.Byte createByteBuffer(int elems) {
        return new GL20Buffer.ByteImpl(gl20(), elems);
    }

    @Override
    public void deleteFramebuffer(int fbuf) { // not supported on Stub
    }

    @Override
    public int createTexture(boolean repeatX, boolean repeatY, boolean mipmaps) { // not supported on Stub
        return 0;
    }

    @Override
    public int createTexture(int width, int height, boolean repeatX, boolean repeatY, boolean mipmaps) { // not supported on Stub
        return 0;
    }

    @Override
    public void generateMipmap(int tex) { // not supported on Stub
    }

    @Override
    public void bindTexture(int tex) { // not supported on Stub
    }

    @Override
    public void destroyTexture(int tex) { // not supported on Stub
    }

    @Override
    public void startClipped(int x, int y, int width, int height) { // not supported on Stub
    }

    @Override
    public void endClipped() { // not supported on Stub
    }

    @Override
    public void clear(float r, float g, float b, float a) { // not supported on Stub
    }

    @Override
    public void checkGLError(String op) { // not supported on Stub
    }

    @Override
    public Transform2D rootTransform() {
        return rootTransform;
    }

    /**
     * Framebuffer 0 serves as the default, and createFramebufferImpl also returns 0, so every
     * framebuffer the context creates is indistinguishable from the default one.
     */
    @Override
    protected int defaultFrameBuffer() {
        return 0;
    }

    @Override
    protected int createFramebufferImpl(int tex) {
        return 0;
    }

    @Override
    protected void bindFramebufferImpl(int fbuf, int vpWidth, int vpHeight) {
    }

    /**
     * Each call makes a new StubShader rather than caching one; trisShader does the same.
     */
    @Override
    protected GLShader quadShader() {
        return new StubShader(this);
    }

    @Override
    protected GLShader trisShader() {
        return new StubShader(this);
    }

    /**
     * Shader that accepts all draw input and discards it. prepareTexture returns this so a
     * prepare-then-add call chain still works, while createTextureCore and getGLProgram give null
     * because there is no program to expose.
     */
    public static class StubShader extends GLShader {

        public StubShader(GL20Context ctx) {
            super(ctx);
        }

        @Override
        protected Core createTextureCore() {
            return null;
        }

        @Override
        public GLProgram getGLProgram() {
            return null;
        }

        @Override
        public GLShader prepareTexture(int tex, int tint) {
            return this;
        }

        /**
         * Quad and triangle data are dropped without touching any buffer.
         */
        @Override
        public void addQuad(Transform2D local, float left, float top, float right, float bottom, float sl, float st, float sr, float sb) {
        }

        @Override
        public void addQuad(float m00, float m01, float m10, float m11, float tx, float ty, float left, float top, float right, float bottom, float sl, float st, float sr, float sb) {
        }

        @Override
        public void addTriangles(Transform2D local, float[] xys, float[] sxys, int[] indices) {
        }

        @Override
        public void addTriangles(Transform2D local, float[] xys, float tileWidth, float tileHeight, int[] indices) {
        }
    }
}
