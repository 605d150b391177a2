package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paint step of the image winlines: where a symbol frame is shown, the frame's hit mask is erased
 * from the lines already drawn (destination-out), so lines pass behind the frames.
 */
public class LinePostprocessor implements PaintProcessor {

    /**
     * Keyed by rectangle, so a mask added for an equal rectangle replaces the earlier one.
     * Insertion order is the drawing order.
     */
    protected final Map<Rectangle, Slice> masks = new LinkedHashMap<>();

    @Override
    public void paint(G2D g2d, Widget w) {
        if (!masks.isEmpty()) {
            // The composite changes only between save and restore, so later painting blends as usual.
            G2DState state = g2d.save();
            state.setComposite(G2DComposite.DST_OUT);
            for (Map.Entry<Rectangle, Slice> mask : masks.entrySet()) {
                Rectangle r = mask.getKey();
                g2d.drawSlice(mask.getValue(), r.getX(), r.getY(), r.getWidth(), r.getHeight());
            }
            g2d.restore();
        }
    }

    public void addMask(Rectangle rectangle, Slice mask) {
        masks.put(rectangle, mask);
    }

    /**
     * Masks stay across paints until cleared, so frames no longer shown would keep erasing the
     * lines.
     */
    public void clearMask() {
        masks.clear();
    }
}
