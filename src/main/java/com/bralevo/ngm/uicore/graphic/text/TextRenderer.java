/*
 * Configurable renderer attached to a TextFormat; TextLine.paint hands it the line, the context
 * and the origin.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.Configurable;

public class TextRenderer implements Configurable<JMObject<JMNode>> {

    TextLine.Metrics adjusted;

    @Override
    public void setup(JMObject<JMNode> config) {
    }

    public void adjustMetrics(TextLine.Metrics metrics) {
        // Only the first call stores a copy of the metrics it is given; setting the argument back
        // from that copy leaves its values as they were, and later calls change nothing.
        if (adjusted == null) {
            adjusted = metrics.copy();
            metrics.set(adjusted);
        }
    }

    public void paint(TextLine textLine, G2D ctx, float ox, float oy) {
    }

}
