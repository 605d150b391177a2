/*
 * Draws a list of MultiLine paths inside a Region, first as a black shadow offset by one unit and
 * then in each line's colour, with round caps and joins. setLines replaces the list, takes the
 * graphic margin from the first line's thickness and invalidates the cached render branch set up
 * in the constructor, so the next paint redraws.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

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
     * Margin added on each side of the layout bounds so thick strokes are not clipped; it stays 5
     * until a non-empty list is set.
     */
    private float linesOffset;

    private List<MultiLine> lines = new ArrayList<>();

    public Winlines() {
        linesOffset = 5;
        getRenderer().setCacheBranch();
    }

    public void setLines(List<MultiLine> newLines) {
        lines.clear();
        lines.addAll(newLines);
        if (!lines.isEmpty()) {
            linesOffset = lines.get(0).getThickness();
        }
        invalidateCache();
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds b = getLayoutBounds();
        // For layout bounds (0,0,100,50) and a margin of 8 this gives (-8,-8,116,66).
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

        // Shadow pass: opaque black, shifted by one pixel
        t.translate(1, 1);
        for (int i = 0; i < linesCount; i++) {
            MultiLine line = lines.get(i);
            ctx.strokeShape(line.getPath(), 0xFF000000, line.getThickness());
        }
        // The shift is undone before the colour pass so the coloured strokes sit one unit up and
        // left of their shadow.
        t.translate(-1, -1);

        for (int i = 0; i < linesCount; i++) {
            MultiLine line = lines.get(i);
            Path p = line.getPath();
            // Gradient lines are drawn as three stacked strokes, widest and darkest first, so a
            // thickness of 10 yields widths 10, 7 and 4 with the original colour on top.
            if (line.hasGradient()) {
                int color = line.getColor();
                ctx.strokeShape(p, Color.darker(color, 40), line.getThickness());
                ctx.strokeShape(p, Color.darker(color, 20), line.getThickness() * 0.7f);
                ctx.strokeShape(p, color, line.getThickness() * 0.4f);
            } else {
                ctx.strokeShape(p, line.getColor(), line.getThickness());
            }
        }
    }
}
