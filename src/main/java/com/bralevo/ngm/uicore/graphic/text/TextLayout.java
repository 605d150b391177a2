package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;

/**
 * Text laid out in lines, ready to be drawn.
 */
public interface TextLayout {

    /**
     * Number of lines the text was split into.
     */
    int linesCount();

    float lineHeight();

    /** Size of the whole text, written into target (a new point when null). */
    IPoint2D getBounds(IPoint2D target);

    /**
     * The lines the layout was split into, as counted by linesCount.
     */
    TextLine[] getLines();

    /** Draws the lines at (ox, oy), aligned by align and scaled by (sx, sy). */
    void drawText(G2D ctx, float ox, float oy, HPos align, float sx, float sy);
}
