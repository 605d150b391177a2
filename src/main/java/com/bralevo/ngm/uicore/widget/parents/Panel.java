/*
 * General panel whose layout can be set in code or chosen in config through a layout object's
 * "type" field, after which Pane configures it.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

/**
 * Panel containing any widgets
 */
public class Panel extends Pane {

    public Panel() {
        super();
    }

    /**
     * The constructors chain down to the no-argument one, so Panel(layout) creates an unclipped
     * panel.
     */
    public Panel(final boolean clipped) {
        this();
        setClipped(clipped);
    }

    public Panel(final Layout layout, final boolean clipped) {
        this(clipped);
        setLayout(layout);
    }

    public Panel(final Layout layout) {
        this(layout, false);
    }

    @Override
    protected void setupLayout(final JMObject<JMNode> cfg) {
        // A type in the layout config replaces any layout given to a constructor; without a type,
        // the existing layout is kept and only configured by Pane's setupLayout.
        if (cfg.isObject(CFG.LAYOUT)) {
            final String type = cfg.<JMObject<JMNode>>get(CFG.LAYOUT).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }
        super.setupLayout(cfg);
    }

    @Override
    public void setLayout(final Layout layout) {
        super.setLayout(layout);
    }

    @Override
    public Layout getLayout() {
        return super.getLayout();
    }

}
