/*
 * Paint step that masks a widget by drawing a slice over it with a composite mode, which is DST_IN
 * unless another mode is given.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

public class MaskProcessor implements PaintProcessor {

    /**
     * With DST_IN, the pixels already drawn are kept only where the mask slice is opaque,
     * following the standard Porter-Duff rules.
     */
    private G2DComposite mode = G2DComposite.DST_IN;

    private Slice maskSlice;

    public MaskProcessor() {
    }

    public MaskProcessor(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }

    public MaskProcessor(Slice maskSlice, G2DComposite mode) {
        this.maskSlice = maskSlice;
        this.mode = mode;
    }

    public void setMaskSlice(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }

    public Slice getMaskSlice() {
        return maskSlice;
    }

    public void setCompositeMode(G2DComposite mode) {
        this.mode = mode;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // Painting is skipped while no slice is set. Otherwise save and restore confine the
        // composite change to this one draw, and the slice is stretched to the widget's full width
        // and height.
        if (null != maskSlice) {
            G2DState state = g2d.save();
            state.setComposite(mode);
            g2d.drawSlice(maskSlice, 0, 0, w.width(), w.height());
            g2d.restore();
        }
    }

}
