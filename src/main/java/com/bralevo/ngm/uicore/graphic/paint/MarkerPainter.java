/*
 * Draws a cross marker: a stroked rectangle over the box from (x, y) to (x + w, y + h), plus both
 * of its diagonals.
 */
package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;

public class MarkerPainter {

    public static void cross(G2D g2d, float x, float y, float w, float h, int color, float thikness) {
        // The saved state is restored after drawing, so the color and width set here stay local to
        // this call.
        G2DState state = g2d.save();
        state.setStrokeColor(color).setStrokeWidth(thikness);
        cross(g2d, x, y, w, h);
        g2d.restore();
    }

    public static void cross(G2D g2d, float x, float y, float w, float h) {
        float maxX = x + w;
        float maxY = y + h;

        g2d.strokeRect(x, y, w, h);
        g2d.drawLine(x, y, maxX, maxY);
        g2d.drawLine(x, maxY, maxX, y);
    }

}
