package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.PaintProcessor;

/**
 * Paint processor that can be created by type from a JMM description and set up from its config.
 */
public abstract class AbstractPaintProcessor implements PaintProcessor {

    /** Reads the processor's parameters from its description. */
    public abstract void setup(JMObject<JMNode> cfg);
}
