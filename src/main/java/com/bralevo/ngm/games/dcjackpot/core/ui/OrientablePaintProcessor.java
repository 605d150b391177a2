/*
 * Paints an orientation-specific mask slice over a widget with the DST_IN composite, so the
 * widget's existing pixels survive only where the slice has coverage. setOrientation picks the
 * landscape or portrait slice and can be called again later to swap it.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

public class OrientablePaintProcessor implements PaintProcessor {

    private Slice currentSlice;
    private G2DComposite mode = G2DComposite.DST_IN;
    private Slice landscapeSlice;
    private Slice portraitSlice;

    public OrientablePaintProcessor(Slice landscapeSlice, Slice portraitSlice, Orientation orientation) {
        this.landscapeSlice = landscapeSlice;
        this.portraitSlice = portraitSlice;
        setOrientation(orientation);
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // The graphics state is saved and restored so the DST_IN composite does not leak into
        // later drawing; the slice is stretched from 0,0 to the widget's full size.
        G2DState state = g2d.save();
        state.setComposite(mode);
        g2d.drawSlice(currentSlice, 0, 0, w.width(), w.height());
        g2d.restore();
    }

    public void setOrientation(Orientation orientation) {
        currentSlice = orientation.isLandscape() ? landscapeSlice : portraitSlice;
    }
}
