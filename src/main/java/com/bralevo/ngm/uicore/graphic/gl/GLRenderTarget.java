/*
 * Describes an off-screen render target exposed as a texture: its size, viewport and scissor
 * bounds, depth and stencil flags, and a texture whose coordinates are flipped vertically. GL
 * framebuffer ids live in an identity property map under the "glFramebuffer" key. dispose drops
 * that entry and setSize disposes on a real size change, so framebuffers must be created again
 * before the next render. setNeedsUpdate raises the version that consumers compare.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.graphic.textures.ImageTexture;
import com.bralevo.ngm.uicore.graphic.textures.MutableTexture;
import com.bralevo.ngm.uicore.graphic.textures.RenderTargetOptions;
import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.utils.MatrixUtils;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class GLRenderTarget implements MutableTexture, HasPropertyMap {

	/**
	 * When no options are passed, these are copied into a fresh options object, so a target never
	 * holds DEFAULTS itself.
	 */
	public static final RenderTargetOptions DEFAULTS = new RenderTargetOptions();

	private int version = 0;
	/**
	 * Keys are compared by identity; the "glFramebuffer" literal is interned by Java, so every use
	 * below hits the same entry.
	 */
	private IdentityPropertyMap<Object, Object> props = new IdentityPropertyMap<Object, Object>();
	private int width;
	private int height;
	private Bounds scissor;
	private boolean scissorTest;
	private Bounds viewport;
	private Texture texture;
	private boolean depthBuffer;
	private boolean stencilBuffer;

	public GLRenderTarget(int width, int height, RenderTargetOptions options) {
		this.width = width;
		this.height = height;
		// Scissor and viewport both start covering the whole target.
		this.scissor = new Bounds(0, 0, width, height);
		this.scissorTest = false;
		this.viewport = new Bounds(0, 0, width, height);

		RenderTargetOptions opt = options != null ? options : new RenderTargetOptions().set(DEFAULTS);
		this.texture = new MyTexture();
		// Scale y by -1, then translate by 1, maps v to 1 - v: v 0 becomes 1 and v 1 becomes 0.
		MatrixUtils.setScaleY(this.texture.getTransform(), -1);
		MatrixUtils.ty(this.texture.getTransform(), 1);
		this.texture.setOptions(opt);
		this.depthBuffer = opt.isDepthBuffer();
		this.stencilBuffer = opt.isStencilBuffer();
	}

	public GLRenderTarget(int width, int height) {
		this(width, height, null);
	}

	/**
	 * Copies options and flags only; viewport, scissor, properties and framebuffer ids are not
	 * carried over.
	 */
	public GLRenderTarget getCopy() {
		RenderTargetOptions opt = new RenderTargetOptions();
		opt.set(texture.getOptions());
		opt.setDepthBuffer(depthBuffer);
		opt.setStencilBuffer(stencilBuffer);
		return new GLRenderTarget(width, height, opt);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public Bounds getViewport() {
		return viewport;
	}

	public Bounds getScissor() {
		return scissor;
	}

	public boolean isScissorTest() {
		return scissorTest;
	}

	public Texture getTexture() {
		return texture;
	}

	public boolean isDepthBuffer() {
		return depthBuffer;
	}

	public boolean isStencilBuffer() {
		return stencilBuffer;
	}

	public void setSize(int width, int height) {
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			// Only a real size change drops the framebuffers.
			dispose();
		}
		// Viewport and scissor are reset to full size on every call, replacing any custom bounds.
		this.viewport.setFrame(0, 0, width, height);
		this.scissor.setFrame(0, 0, width, height);
	}

	public void dispose() {
		// Only the stored ids are dropped; no GL delete call is made here.
		setProperty("glFramebuffer", null);
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public int getGLTexture() {
		return getTexture().getGLTexture();
	}

	public void setNeedsUpdate() {
		version++;
	}

	public boolean hasGLFrameBuffers() {
		return hasProperty("glFramebuffer");
	}

	/**
	 * The varargs array itself is stored under the key.
	 */
	public void setGLFrameBuffers(int... bufferId) {
		setProperty("glFramebuffer", bufferId);
	}

	public int[] getGLFrameBuffers() {
		return getProperty("glFramebuffer");
	}

	@Override
	public <T> T getProperty(Object key, T defVal) {
		return IdentityPropertyMap.get(props, key, defVal);
	}

	@Override
	public <T> T getProperty(Object key) {
		return getProperty(key, null);
	}

	@Override
	public void setProperty(Object key, Object value) {
		// The set call returns the map to use from now on, so its result is reassigned.
		this.props = IdentityPropertyMap.set(props, key, value);
	}

	@Override
	public boolean hasProperty(Object key) {
		return PropertyMap.contains(props, key);
	}

	/**
	 * Its update returns the current GL texture id instead of uploading image data.
	 */
	static class MyTexture extends ImageTexture {

		@Override
		protected int update(GL20Context ctx, GL20 gl, int slot) {
			return getGLTexture();
		}

	}
}
