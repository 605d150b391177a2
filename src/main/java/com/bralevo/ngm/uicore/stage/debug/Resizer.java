/*
 * Scales a widget tree for mobile screens by a ratio taken from the stage's aspect. apply sets
 * each reached label's font to 12 times the ratio, and pins buttons and the FPS meter to their
 * preferred size times the ratio. On non-mobile devices the ratio is 1, so apply changes nothing.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Resizer {

    private static final float DELTA = 1.333f;
    private static final float DEFAULT_FONT_SIZE = 12f;

    private float ratio = 1f;

    public Resizer() {
        setRatio(computeRatio());
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Walks the tree breadth-first, because the LinkedList queue returns widgets in the order they
     * were added. Labeled widgets count as leaves and their children are never visited. Every
     * other widget is treated as a parent, and only its managed children are queued.
     */
    public void apply(Widget root) {
        // A ratio of exactly 1 leaves the tree untouched.
        if (ratio != 1) {
            Queue<Widget> stack = new LinkedList<>();
            stack.add(root);

            while (!stack.isEmpty()) {
                Widget widget = stack.remove();
                if (widget instanceof Labeled) {
                    if (widget instanceof Button) {
                        setSize((Region) widget);
                    }

                    ((Labeled) widget).getTextFormat().setSize(DEFAULT_FONT_SIZE * ratio);
                } else {
                    ParentWidget parentWidget = (ParentWidget) widget;

                    List<Widget> managedChildren = parentWidget.getManagedChildren();
                    stack.addAll(managedChildren);

                    if (widget instanceof FPSMeter) {
                        setSize((Region) widget);
                    }
                }
            }
        }
    }

    private float computeRatio() {
        float ratio;
        if (!Device.isMobile()) {
            ratio = 1f;
        } else {
            IPoint2D resolution = Stage.resolution();
            float width = resolution.x();
            float height = resolution.y();

            // Dividing the long side by the short side makes the result the same in either
            // orientation. A 1920x1080 screen gives about 1.778, and multiplying by 1.333 gives a
            // ratio near 2.37, so 12pt text becomes about 28.4.
            float aspect = Math.max(width, height) / Math.min(width, height);
            ratio = aspect * DELTA;
        }
        return ratio;
    }

    private void setSize(Region region) {
        float w = region.getPrefWidth() * ratio;
        float h = region.getPrefHeight() * ratio;
        // If either scaled side is 1 or less, such as from a zero preferred size, nothing is set.
        // Otherwise min and max are both set, which fixes the region at the scaled size.
        if ((w > 1) && (h > 1)) {
            region.setMinSize(w, h);
            region.setMaxSize(w, h);
        }
    }
}
