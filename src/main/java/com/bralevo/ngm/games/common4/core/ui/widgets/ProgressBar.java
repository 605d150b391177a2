/*
 * Extends the base progress bar so that its configuration can name a layout type, which is then
 * created and installed after the normal setup.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;

public class ProgressBar extends com.bralevo.ngm.uicore.widget.controls.ProgressBar {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A layout is installed only when "layout" is an object holding a non-null "type";
        // otherwise the layout set by the inherited setup stays.
        if (cfg.isObject("layout")) {
            String type = ((JMObject) cfg.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }
    }

}
