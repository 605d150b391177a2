/*
 * Reports the chips panel's selected chip for tests. handleRequest forces the widget selector to
 * "chips_panel", and the inherited lookup passes the found widget to process, which casts it to
 * IChipsPanel.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetSelectedChipHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        request.put("widgetSelector", "chips_panel");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        IChipsPanel chipsPanel = (IChipsPanel) widget;
        // The value is the chip data's toString, so its format is whatever that class produces.
        result.put("selectedChip", chipsPanel.getSelectedChipData().toString());
    }
}
