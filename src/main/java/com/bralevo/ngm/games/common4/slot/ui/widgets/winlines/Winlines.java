/*
 * Draws a list of MultiLine paths as round-capped strokes, each over a black shadow shifted by one
 * pixel. setLines replaces the list, takes the first line's thickness as the margin that
 * getGraphicBounds adds around the layout bounds, and invalidates the cached branch so the next
 * paint redraws. The widget reports itself invisible while the list is empty.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DLineCap;
import com.bralevo.ngm.uicore.graphic.common.G2DLineJoin;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.Color;

import java.util.ArrayList;
import java.util.List;

public class Winlines extends Region {

    /**
     * Margin added on every side so strokes along the edges are not clipped; it is 5 until a
     * non-empty list is set, and setting an empty list keeps the previous value.
     */
    private float linesOffset = 5f;
    private List<MultiLine> lines = new ArrayList<>();

    public Winlines() {
        getRenderer().setCacheBranch();
    }

    public void setLines(List<MultiLine> lines) {
        this.lines.clear();
        this.lines.addAll(lines);
        if (!this.lines.isEmpty()) {
            linesOffset = this.lines.get(0).getThickness();
        }
        invalidateCache();
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds b = getLayoutBounds();
        // Example: layout bounds at (0,0) sized 100x50 with offset 5 give (-5,-5) sized 110x60.
        return new Bounds(b.minX() - linesOffset, b.minY() - linesOffset, b.width() + linesOffset * 2, b.height() + linesOffset * 2);
    }

    @Override
    public boolean isGraphicVisible() {
        return !lines.isEmpty() && super.isGraphicVisible();
    }

    @Override
    public void paint(G2D ctx) {
        super.paint(ctx);
        int linesCount = lines.size();

        Transform2D t = ctx.getTransform();

        ctx.getState().setLineCap(G2DLineCap.ROUND).setLineJoin(G2DLineJoin.ROUND);

        // shadow pass, offset by one pixel
        t.translate(1, 1);
        for (int i = 0; i < linesCount; i++) {
            MultiLine line = lines.get(i);
            ctx.strokeShape(line.getPath(), 0xFF000000, line.getThickness());
        }
        
        // Shifting back by the same amount draws the coloured strokes at the path positions, one
        // pixel up and left of their shadows.
        t.translate(-1, -1);
        for (int i = 0; i < linesCount; i++) {
            MultiLine line = lines.get(i);
            Path p = line.getPath();
            // Three strokes of one path, widest and darkest first, so each narrower, lighter
            // stroke lands on top; thickness 10 gives widths 10, 7 and 4.
            if (line.hasGradient()) {
                int color = line.getColor();
                ctx.strokeShape(p, Color.darker(color, 40f), line.getThickness());
                ctx.strokeShape(p, Color.darker(color, 20f), line.getThickness() * 0.7f);
                ctx.strokeShape(p, color, line.getThickness() * 0.4f);
            } else {
                ctx.strokeShape(p, line.getColor(), line.getThickness());
            }
        }
    }
}
