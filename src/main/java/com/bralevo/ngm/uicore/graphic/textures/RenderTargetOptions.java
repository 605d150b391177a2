package com.bralevo.ngm.uicore.graphic.textures;

/**
 * Texture options of a render target, with whether it gets a depth buffer and a stencil buffer.
 */
public class RenderTargetOptions extends TextureOptions {

    /**
     * Depth buffer on by default, stencil buffer off.
     */
    private boolean depthBuffer = true;
    private boolean stencilBuffer;

    /**
     * Copies the texture options, and the buffer flags too when proto is render target options.
     */
    @Override
    public RenderTargetOptions set(TextureOptions proto) {
        super.set(proto);
        // Plain texture options carry no buffer flags, so this target keeps its own.
        if (proto instanceof RenderTargetOptions) {
            depthBuffer = ((RenderTargetOptions) proto).depthBuffer;
            stencilBuffer = ((RenderTargetOptions) proto).stencilBuffer;
        }
        // Returns this, so calls can be chained.
        return this;
    }

    public boolean isDepthBuffer() {
        return depthBuffer;
    }

    public void setDepthBuffer(boolean depthBuffer) {
        this.depthBuffer = depthBuffer;
    }

    public boolean isStencilBuffer() {
        return stencilBuffer;
    }

    public void setStencilBuffer(boolean stencilBuffer) {
        this.stencilBuffer = stencilBuffer;
    }
}
