/*
 * Node that wraps a widget built from the config's content object through
 * Widgets.createAndSetupWidget; the widget can also be set directly.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Renderable RTF content.
 */
public class RTFWidgetNode extends RTFNode {

    private Widget widget;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if(cfg.contains(CFG.CONTENT)) {
            // content is cast to an object without a check; when content is absent, the widget
            // stays null.
            final JMObject<JMNode> content = (JMObject<JMNode>) cfg.get(CFG.CONTENT);
            setWidget(Widgets.createAndSetupWidget(content));
        }
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }
}
