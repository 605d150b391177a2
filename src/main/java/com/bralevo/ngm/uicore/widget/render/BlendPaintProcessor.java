/*
 * A paint step that only sets the G2D state's composite to the chosen blend mode, so whatever is
 * painted next on that context blends with it. The mode is SRC_OVER unless the constructor,
 * setMode or the "mode" config key sets another one.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class BlendPaintProcessor extends AbstractPaintProcessor {

    protected static final Log logger = Logger.getLogger(BlendPaintProcessor.class);

    private G2DComposite mode = G2DComposite.SRC_OVER;

    public BlendPaintProcessor() {}

    public BlendPaintProcessor(G2DComposite mode) {
        setMode(mode);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.MODE)) {
            // The config string is upper-cased with the root locale before Enum.valueOf, so
            // "dst_in" matches DST_IN whatever the default locale is; an unknown name throws
            // IllegalArgumentException.
            setMode(G2DComposite.valueOf(cfg.getString(CFG.MODE).toUpperCase(java.util.Locale.ROOT)));
        } else {
            logger.warn("No blend mode specified, SRC_OVER will be used");
        }
    }

    public void setMode(G2DComposite mode) {
        this.mode = mode;
    }

    public G2DComposite getMode() {
        return mode;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // The state is changed without save and restore, unlike in MaskPaintProcessor, so the mode
        // stays on the context after this returns.
        g2d.getState().setComposite(mode);
    }

    public interface CFG {
        String MODE = "mode";
    }
}
