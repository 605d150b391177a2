package com.bralevo.ngm.uicore.graphic;

/**
 * Root graphics drawn on a GPU surface the size of the display; paint() puts the result on the
 * screen's framebuffer.
 */
public class G2DRootSurface extends G2DRoot {

    @Override
    protected G2D createGraphics() {
        // The surface has the display's size at the moment it is created.
        return createG2DSurface(width(), height());
    }

    /**
     * Surfaces are rendered into framebuffers whose rows run bottom-up, so the quads are flipped.
     */
    @Override
    public void paint() {
        paintToGL(true);
    }
}
