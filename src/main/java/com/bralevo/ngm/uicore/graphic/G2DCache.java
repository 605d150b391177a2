package com.bralevo.ngm.uicore.graphic;

import playn.core.Image;

/**
 * Offscreen drawing surface kept between paints: draw into ctx(), then draw getImage() wherever
 * the cached picture is needed.
 */
public interface G2DCache {

    /** The context drawing into this cache. */
    G2D ctx();

    /**
     * Width and height are in pixels.
     */
    int width();

    int height();

    /** Makes the cache width x height pixels; returns the cache to use from then on. */
    G2DCache resize(int width, int height);

    /**
     * The picture drawn so far through ctx().
     */
    Image getImage();
}
