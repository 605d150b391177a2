/*
 * Masks a widget's painted content with a slice chosen by device orientation. paint draws the
 * current slice over the widget's bounds with DST_IN compositing, and setOrientation switches
 * between the landscape and portrait slices.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

public class OrientablePaintProcessor implements PaintProcessor {
    private Slice landscapeSlice;
    private Slice portraitSlice;

    private Slice currentSlice;

    /**
     * DST_IN keeps the pixels already painted only where the slice has alpha, scaled by that
     * alpha, so the slice works as a mask.
     */
    private G2DComposite mode = G2DComposite.DST_IN;

    public OrientablePaintProcessor(Slice landscapeSlice,
                                    Slice portraitSlice,
                                    Orientation orientation) {
        this.landscapeSlice = landscapeSlice;
        this.portraitSlice = portraitSlice;
        setOrientation(orientation);
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // Saving and restoring the state keeps the DST_IN composite from affecting later drawing.
        G2DState state = g2d.save();
        state.setComposite(mode);
        // The slice is stretched to the widget's full width and height.
        g2d.drawSlice(currentSlice, 0, 0, w.width(), w.height());
        g2d.restore();
    }

    public void setOrientation(Orientation orientation) {
        currentSlice = orientation.isLandscape() ? landscapeSlice : portraitSlice;
    }
}
