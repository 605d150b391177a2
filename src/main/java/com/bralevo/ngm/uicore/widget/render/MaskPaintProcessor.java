/*
 * A paint step that draws a slice resource across the widget's bounds with a composite mode,
 * DST_IN by default, which keeps what is already painted only where the slice is opaque. The
 * composite change sits between save and restore, so it does not carry into later painting. The
 * slice and mode come from the constructors, the setters or the "slice" and "mode" config keys.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class MaskPaintProcessor extends AbstractPaintProcessor {

    protected static final Log logger = Logger.getLogger(MaskPaintProcessor.class);

    private Slice slice;
    private G2DComposite mode;

    /**
     * Leaves both slice and mode null until setup or the setters set them.
     */
    public MaskPaintProcessor() {}

    public MaskPaintProcessor(Slice slice) {
        this(slice, G2DComposite.DST_IN);
    }

    public MaskPaintProcessor(Slice slice, G2DComposite mode) {
        this.slice = slice;
        this.mode = mode;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.SLICE)) {
            // The slice name is looked up through Resources; if the key is missing, only a warning
            // is logged and any slice already set is kept.
            setSlice(Resources.slice(cfg.getString(CFG.SLICE)));
        } else {
            logger.warn("No slice specified");
        }

        // Unlike a missing slice, a missing mode is not left as it is: setup resets it to DST_IN,
        // which replaces any mode given to the constructor.
        if (cfg.contains(CFG.MODE)) {
            setMode(G2DComposite.valueOf(cfg.getString(CFG.MODE).toUpperCase(java.util.Locale.ROOT)));
        } else {
            setMode(G2DComposite.DST_IN);
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    public G2DComposite getMode() {
        return mode;
    }

    public void setMode(G2DComposite mode) {
        this.mode = mode;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // The composite is set on the saved state and undone by restore, so painting after this
        // step uses the composite that was there before.
        G2DState state = g2d.save();
        state.setComposite(mode);
        // The slice is drawn from the origin across the widget's full width and height, so the
        // mask covers the widget's whole area.
        g2d.drawSlice(slice, 0, 0, w.width(), w.height());
        g2d.restore();
    }

    public interface CFG {
        String SLICE = "slice";
        String MODE = "mode";
    }
}
