package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

/**
 * Returns widget's text.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget which text should be returned.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"text"</code> - text value.</li></ul>
 */
public class GetLabeledTextHandler extends LookupAndActHandler<Labeled> {

    @Override
    protected void process(Labeled widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        // The widget type is Labeled, so lookup only yields widgets of that type.
        result.put("text", widget.getText());
    }
}
