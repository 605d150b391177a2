/*
 * Image region that samples a color from a separate mask slice at a scene point. The mask slice is
 * named by the mask.slice config key, and the point is mapped from scene to local coordinates and
 * then into the mask's pixel space.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class MaskImage extends ImageRegion {

    public static final int DEFAULT_COLOR = 0;

    protected static final String KEY_MASK_SLICE = "mask.slice";

    protected Slice maskSlice;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_MASK_SLICE)) {
            maskSlice = Resources.slice(cfg.getString(KEY_MASK_SLICE));
        }
    }

    public int getPointColor(float x, float y) {
        IPoint2D point = sceneToLocal(x, y);
        if (point != null) {
            // The local point is scaled by mask size over widget size, so a 200-wide mask on a
            // 100-wide widget maps local x 30 to mask x 60.
            float mx = point.x() * (maskSlice.width() / width());
            float my = point.y() * (maskSlice.height() / height());
            if (isInside(mx, my, maskSlice)) {
                Integer color = maskSlice.getRgb((int) mx, (int) my);
                if (color != null) {
                    return color;
                }
            }
        }
        // Returned when the point can't be mapped to local space, falls outside the mask, or the
        // mask gives no color there.
        return DEFAULT_COLOR;
    }

    protected boolean isInside(float x, float y, Slice slice) {
        // Both edges are inclusive, so x equal to the mask width counts as inside.
        return x >= 0 && x <= slice.width() &&
               y >= 0 && y <= slice.height();
    }
}
