/*
 * Reports the chips panel's selected chip as the string form of its chip data under
 * "selectedChip".
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetSelectedChipHandler extends LookupAndActHandler<Widget> {

    public GetSelectedChipHandler() {
    }

    @Override
    public JMObject<JMNode> handleRequest(final JMObject<JMNode> request) {
        // The selector is written into the request, replacing any value the client sent, before
        // the superclass lookup runs.
        request.put("widgetSelector", "chips_panel");
        return super.handleRequest(request);
    }

    @Override
    protected void process(final Widget widget, final JMObject<JMNode> request, final JMObject<JMNode> result) {
        IChipsPanel chipsPanel = (IChipsPanel) widget;
        result.put("selectedChip", chipsPanel.getSelectedChipData().toString());
    }
}
