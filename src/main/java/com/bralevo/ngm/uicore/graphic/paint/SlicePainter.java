package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;

import playn.core.Image;

/**
 * Draws the source region (sx, sy, sw, sh) of an image as a nine-slice into (x, y, w, h): the
 * border keeps its size, the centre and edges are stretched or repeated.
 */
public interface SlicePainter {

    /**
     * repeat picks per axis whether edges and centre are stretched or repeated.
     */
    void paintSlice(G2D ctx, Image image, float x, float y, float w, float h, Insets border, Insets insets,
                    Repetition.XY repeat, float sx, float sy, float sw, float sh);
}
