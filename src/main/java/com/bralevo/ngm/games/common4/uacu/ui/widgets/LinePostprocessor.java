/*
 * Paints a mask slice over a list of rectangles with a destination-out composite, which erases
 * what is already drawn on the target wherever the slice covers it. Callers queue areas with
 * addMaskPosition and reset them with clearMask. While no slice is set, paint draws nothing.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.LinkedList;
import java.util.List;

public class LinePostprocessor implements PaintProcessor {

    private Slice maskSlice;
    /**
     * Fixed at DST_OUT; nothing in the class changes it.
     */
    private G2DComposite mode = G2DComposite.DST_OUT;
    protected List<Rectangle> rectangles;

    public LinePostprocessor(Slice maskSlice) {
        this.maskSlice = maskSlice;
        this.rectangles = new LinkedList<Rectangle>();
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        if (maskSlice != null) {
            // The composite change is made on a saved state, and restore undoes it, so later
            // painting on the same G2D keeps its previous composite.
            G2DState state = g2d.save();
            state.setComposite(mode);

            // Rectangles are drawn in insertion order. An empty list draws nothing, but the save
            // and restore still run.
            for (Rectangle rectangle: rectangles) {
                g2d.drawSlice(maskSlice,
                        rectangle.getX(),
                        rectangle.getY(),
                        rectangle.getWidth(),
                        rectangle.getHeight());
            }
            g2d.restore();
        }
    }

    public void addMaskPosition(Rectangle rectangle) {
        rectangles.add(rectangle);
    }

    public void clearMask() {
        rectangles.clear();
    }

    /**
     * Passing null turns masking off in paint without clearing the queued rectangles.
     */
    public void setMaskSlice(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }
}
