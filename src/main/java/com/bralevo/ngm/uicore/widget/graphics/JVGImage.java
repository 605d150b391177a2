/*
 * Builds a vector image from config: after the base setup, each object in the "data" array becomes
 * a set-up VectorShape appended to items.
 */
package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.svg.VectorShape;
import com.bralevo.ngm.uicore.project.JMM;

public class JVGImage extends VectorImage {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Array order becomes paint order, so later shapes draw on top.
        JMArray<JMObject<JMNode>> shapes = JMM.toArray(cfg.get("data"));
        for (JMObject<JMNode> scfg : shapes) {
            VectorShape shape = new VectorShape();
            shape.setup(scfg);
            items.add(shape);
        }
    }
}
