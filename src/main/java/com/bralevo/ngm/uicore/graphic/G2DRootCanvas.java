package com.bralevo.ngm.uicore.graphic;

/**
 * Root graphics drawn on a CPU canvas the size of the display, for platforms without GPU
 * surfaces; where a GL context exists, paint() puts the canvas on the screen's framebuffer.
 */
public class G2DRootCanvas extends G2DRoot {

    @Override
    protected G2D createGraphics() {
        return createG2DCanvas(width(), height());
    }

    @Override
    public void paint() {
        // Without a GL context nothing is put on the screen here.
        if (hasGLContext()) {
            // false: canvas rows are not flipped, unlike surface rows.
            paintToGL(false);
        }
    }
}
