/*
 * Base for widget animations that drive a single image child, whose slice comes from the "slice"
 * setup key or from setSlice. Subclasses build their animation against the image field, which is
 * null while no slice is set.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.animation.widget.BaseAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public abstract class ImageAnimation extends BaseAnimation {

    protected ImageRegion image;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("slice")) {
            setSlice(Resources.slice(cfg.getString("slice")));
        }
    }

    public void setSlice(Slice slice) {
        // Replacing the slice first stops and resets the current animation and then swaps the
        // image child. Passing the same slice does nothing, and passing null leaves no image.
        if (getSlice() != slice) {
            stopAnimation();
            getAnimation().reset();
            if (image != null) {
                image.removeFromParent();
                image = null;
            }
            if (slice != null) {
                image = new ImageRegion(slice) {
                    @Override
                    public Float getAspectRatio() {
                        return null;
                    }
                };
                addChildren(image);
            }
        }
    }

    public Slice getSlice() {
        return image != null ? image.getSlice() : null;
    }
}
