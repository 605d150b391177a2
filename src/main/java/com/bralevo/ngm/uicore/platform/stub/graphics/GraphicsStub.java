/*
 * Graphics implementation with no display: every size query answers 0, the scale factor is 1, and
 * creating layers, canvas images or surfaces throws UnsupportedOperationException. What does work
 * is the GL context, a GLContextStub made once in the constructor, gradient creation, which
 * returns empty Gradient objects, and text handling through a TextManagerStub.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.graphic.text.TextManager;

import playn.core.CanvasImage;
import playn.core.Gradient;
import playn.core.Graphics;
import playn.core.GroupLayer;
import playn.core.Image;
import playn.core.ImageLayer;
import playn.core.ImmediateLayer;
import playn.core.Platform;
import playn.core.SurfaceImage;
import playn.core.gl.GL20Context;

public class GraphicsStub implements Graphics {
    /**
     * One TextManagerStub per GraphicsStub, returned by every getTextManager call.
     */
    private TextManager textManager = new TextManagerStub();
    private GL20Context context;

    public GraphicsStub(Platform platform) {
        // The context is built with scale factor 1 to agree with scaleFactor(), and it receives
        // the same platform this graphics object was created for.
        context = new GLContextStub(platform, 1);
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int screenHeight() {
        return 0;
    }

    @Override
    public int screenWidth() {
        return 0;
    }

    @Override
    public float scaleFactor() {
        return 1;
    }

    @Override
    public GroupLayer rootLayer() {
        // Callers that need a root layer fail here, so code run on this graphics must not build a
        // layer tree.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public GL20Context ctx() {
        return context;
    }

    @Override
    public GroupLayer createGroupLayer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public GroupLayer.Clipped createGroupLayer(float clipX, float clipY) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImmediateLayer.Clipped createImmediateLayer(int clipW, int clipH, ImmediateLayer.Renderer renderer) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImmediateLayer createImmediateLayer(ImmediateLayer.Renderer renderer) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageLayer createImageLayer() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageLayer createImageLayer(Image image) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public CanvasImage createImage(float width, float height) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SurfaceImage createSurface(float width, float height) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Gradient createLinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
        // A new empty Gradient on each call; coordinates, colors and positions are ignored.
        return new Gradient() {
        };
    }

    @Override
    public Gradient createRadialGradient(float x, float y, float radius, int[] colors, float[] positions) {
        return new Gradient() {
        };
    }

    @Override
    public TextManager getTextManager() {
        return textManager;
    }

}
