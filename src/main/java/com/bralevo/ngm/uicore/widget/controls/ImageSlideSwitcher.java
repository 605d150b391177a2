/*
 * Skins a slide switcher from a family of slice resources, each named by the "slice" config value
 * plus a suffix. The .back slice becomes the background, and .knob becomes an ImageRegion placed
 * in the knob. The .mask slice masks and clips the state pane, while .on and .off become the
 * backgrounds of the state panels. Each missing resource is skipped, and super.setup runs after
 * all of them.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.WidgetRenderer;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;
import com.bralevo.ui.device.Orientation;

/**
 * Attaches slices with knob, background and panes to a slide switcher.
 * <p>
 * Knob content is an image region.
 */
public class ImageSlideSwitcher extends SlideSwitcher {

    public ImageSlideSwitcher() {
        super();
    }

    public ImageSlideSwitcher(Orientation orientation) {
        super(orientation);
        // Only this constructor turns on snap to pixel.
        setSnapToPixel(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("slice")) {
            String sid = cfg.getString("slice");
            // Example: a slice value of "sw" looks up "sw.back", "sw.knob", "sw.mask", "sw.on" and
            // "sw.off".
            Slice back = Resources.slice(sid + ".back");
            if (back != null) {
                setBackground(new Background(back));
            }

            Slice knob = Resources.slice(sid + ".knob");
            if (knob != null) {
                ImageRegion reg = new ImageRegion(knob) {

                    // A landscape switcher gives the knob's region a portrait bias, and any other
                    // orientation gives it a landscape bias.
                    @Override
                    public Bias getContentBias() {
                        // content bias is opposite to the switcher orientation
                        return ImageSlideSwitcher.this.getOrientation() == Orientation.LANDSCAPE
                                ? Bias.PORTRAIT : Bias.LANDSCAPE;
                    }
                };
                // The knob's aspect ratio is copied once from the region right after the region is
                // added, so later ratio changes in the region do not reach the knob.
                getKnob().addChildren(reg);
                // inherits ratio to auto-fit within layout
                getKnob().setAspectRatio(reg.getAspectRatio());
            }

            StatePane sp = getStatePane();
            Slice mask = Resources.slice(sid + ".mask");
            if (mask != null) {
                WidgetRenderer renderer = sp.getRenderer();
                // The mask post-processor is set on a renderer switched to cache its branch, and
                // the pane is also clipped.
                renderer.setCacheBranch();
                renderer.setPostProcessor(new MaskPaintProcessor(mask));
                sp.setClipped(true);
            }

            Slice on = Resources.slice(sid + ".on");
            if (on != null) {
                sp.getOnPanel().setBackground(new Background(on));
            }
            Slice off = Resources.slice(sid + ".off");
            if (off != null) {
                sp.getOffPanel().setBackground(new Background(off));
            }
        }
        super.setup(cfg);
    }
}
