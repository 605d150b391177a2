/*
 * Autotest handler that describes one bet place. It reports bet type, limits, current bet amounts
 * and covered pockets taken from the engine's bet place map, plus the scene center of its chip
 * stack taken from the table widget. Missing or unknown ids produce a text message in "result"
 * instead.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public class GetBetPlaceInfoHandler extends LookupAndActHandler<Widget> {

    private static final String BET_PLACE_ID = "betPlaceId";

    /**
     * Unlike the click handler, this always overwrites any widgetSelector in the request with the
     * table widget.
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // put the table as unique root
        request.put("widgetSelector", "table_widget");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        if (!request.contains(BET_PLACE_ID)) {
            result.put("result", "please specify betPlaceId");
            return;
        }
        int betPlaceId = request.getInt(BET_PLACE_ID);

        // The bet data comes from the engine's map. The widget is used only for the chip stack
        // position.
        Map<Integer, BetPlace> betPlaceMap  = RouletteGame.engine().getBetPlacesMap();
        BetPlace betPlace = betPlaceMap.get(betPlaceId);

        if (betPlace == null) {
            result.put("result", "wrong bet place id");
            return;
        }

        result.put("id", betPlaceId);
        result.put("betType", betPlace.getBetType().toString());
        // Limits are sent as a two-element array, [min, max].
        result.put("limits", getLimitsNode(betPlace.getBetLimits()));
        result.put("bet", getBetNode(betPlace.getBetUnit()));
        result.put("pockets", getPocketsNode(betPlace.getBetPlaceConfig().getPockets()));

        ITableWidget tableWidget = (ITableWidget)widget;
        BetPlaceWidget betPlaceWidget = tableWidget.getBetPlaceWidget(betPlaceId);
        // x and y are left out when the bet place widget has no RouletteChipStack child.
        IPoint2D position = findChipStackPosition(betPlaceWidget);
        if (position != null) {
            result.put("x", position.x());
            result.put("y", position.y());
        }
    }

    /**
     * Uses the first chip stack child and returns the center of its bounds in scene coordinates.
     */
    private IPoint2D findChipStackPosition(BetPlaceWidget curentBetPlaceWidget) {
        for (Widget child : curentBetPlaceWidget.getChildren()) {
            if (child instanceof RouletteChipStack) {
                IPoint2D pos = child.localToScene(Point2D.ZERO);
                return new Point2D(pos.x() + child.width() / 2, pos.y() + child.height() / 2);
            }
        }
        return null;
    }

    private JMArray<JMNode> getLimitsNode(BetLimits betLimits) {
        JMArray<JMNode> array = new JMBasicArray<>();
        array.add(betLimits.getMin());
        array.add(betLimits.getMax());
        return array;
    }

    /**
     * Splits the bet into total, regular and golden amounts as reported by BetUnit.
     */
    private JMObject<JMNode> getBetNode(BetUnit betUnit) {
        JMObject<JMNode> betNode = new JMBasicObject<>();
        betNode.put("total", betUnit.getTotalBet());
        betNode.put("regular", betUnit.getRegularBet());
        betNode.put("golden", betUnit.getGoldenBet());
        return betNode;
    }

    private JMArray<JMNode> getPocketsNode(List<Integer> pockets) {
        JMArray<JMNode> array = new JMBasicArray<>();
        for (Integer pocket : pockets) {
            array.add(pocket);
        }
        return array;
    }
}
