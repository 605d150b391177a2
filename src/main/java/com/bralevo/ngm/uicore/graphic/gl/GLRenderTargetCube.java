/*
 * Cube-map render target whose faces are squares of one side length. The size field replaces the
 * inherited width and height. An active face and mip level record which part of the cube is being
 * rendered to.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.RenderTargetOptions;

public class GLRenderTargetCube extends GLRenderTarget {

	/**
	 * Null until setActiveFace is called.
	 */
	private GLETextures.CubeMapFace activeFace;
	/**
	 * Stays 0; only a getter is defined here.
	 */
	private int activeMipMapLevel = 0;
	private int size;

	public GLRenderTargetCube(int size, RenderTargetOptions options) {
		super(size, size, options);
		this.size = size;
	}

	public GLETextures.CubeMapFace getActiveFace() {
		return activeFace;
	}

	public void setActiveFace(GLETextures.CubeMapFace activeFace) {
		this.activeFace = activeFace;
	}

	public int getActiveMipMapLevel() {
		return activeMipMapLevel;
	}

	/**
	 * The copy is a cube of the current size with the same options.
	 */
	@Override
	public GLRenderTargetCube getCopy() {
		RenderTargetOptions opt = new RenderTargetOptions();
		opt.set(getTexture().getOptions());
		opt.setDepthBuffer(isDepthBuffer());
		opt.setStencilBuffer(isStencilBuffer());
		return new GLRenderTargetCube(size, opt);
	}

	@Override
	public void setSize(int width, int height) {
		// Only width is used, e.g. setSize(256, 128) gives a 256 cube. The target is disposed even
		// when the size is unchanged. The inherited viewport and scissor are not reset here.
		size = width;
		dispose();
	}

	@Override
	public int getWidth() {
		// Reflects setSize, unlike the inherited width field, which keeps the constructor value.
		return size;
	}

	@Override
	public int getHeight() {
		return size;
	}

}
