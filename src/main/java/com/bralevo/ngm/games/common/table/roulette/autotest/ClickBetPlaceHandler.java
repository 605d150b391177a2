/*
 * Autotest handler that places a bet on a bet place by id. It defaults the lookup to the table
 * widget, calls the table's test bet entry point and reports the outcome as text.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

public class ClickBetPlaceHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        if (!request.contains("widgetSelector")) {
            // if the widgetSelector is missed, find the table as unique root
            request.put("widgetSelector", "table_widget");
        }
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        ITableWidget tableWidget = (ITableWidget)widget;
        // A missing betPlaceId means bet place 0.
        int betPlaceId = request.getInt("betPlaceId", 0);
        // The result's toString is sent back, so test clients see the BetActionResult value as a
        // string.
        BetActionResult actionResult = tableWidget.autoTestAddBet(betPlaceId);
        result.put("clicked", true);
        result.put("result", actionResult.toString());
    }
}
