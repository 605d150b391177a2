/*
 * Answers a test request for one bet place. It gathers bet place widgets from the current scene,
 * the backstage and all overlays, then takes the first whose bet id equals the request's
 * "betPlaceId". It pairs that widget with the model bet place of the same id and reports the id,
 * widget id, limits, bet amounts and scene-space center under "betPlace". If no widget or model
 * entry matches, an empty object is returned.
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Returns json with betId, cordinates, bet limits and bet size for single betPlace. Search for zone is requested via
 * "betPlaceId".
 */
public class GetBetPlaceInfoHandler extends LookupAndActHandler<Widget> {

    private static final String BET_PLACE_ID = "betPlaceId";

    /**
     * Reassigned at the start of each handleRequest call, and process iterates its values, so
     * process depends on that assignment having run first.
     */
    Map<Integer, BjBetPlace> betPlaceMap;

    public GetBetPlaceInfoHandler(){
    }

    @Override
    public JMObject<JMNode> handleRequest(final JMObject<JMNode> request) {
        betPlaceMap = BjGame.engine().getModel().getBetPlacesMap();
        final JMObject<JMNode> result = new JMBasicObject<>();
        List<BjBetPlaceWidget> widgets = new ArrayList<>();
        // Widgets tagged "@bet_places" are collected in order: current scene, then the backstage
        // when present, then each overlay, and the first match in that order wins.
        widgets.addAll(Stage.getCurrentScene().lookupAll("@bet_places"));
        final Scene backstage = Stage.getBackstage();
        if (backstage != null) {
            widgets.addAll(backstage.lookupAll("@bet_places"));
        }
        for (Scene scene : Stage.getOverlays()) {
            widgets.addAll(scene.lookupAll("@bet_places"));
        }

        int betPlaceId = request.getInt(BET_PLACE_ID);

        if (!widgets.isEmpty()) {
            for (final BjBetPlaceWidget widget : widgets) {
                if (widget.getBetId() == betPlaceId) {
                    process(widget, request, result);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void process(final Widget widget, final JMObject<JMNode> request, final JMObject<JMNode> result) {
        // Matching compares each value's getId with the widget's bet id instead of looking up a
        // map key. The loop stops at the first match, and no "betPlace" key is added when nothing
        // matches.
        for (BjBetPlace bjBetPlace : betPlaceMap.values()) {
            if (bjBetPlace.getId() == ((BjBetPlaceWidget) widget).getBetId()) {
                result.put("betPlace", getBetPlaceNode(bjBetPlace, (BjBetPlaceWidget) widget));
                break;
            }
        }
    }

    private JMObject<JMNode> getBetPlaceNode(BjBetPlace betPlace, BjBetPlaceWidget widget){
        JMObject<JMNode> placeNode = new JMBasicObject<>();
        placeNode.put("id", betPlace.getId());
        placeNode.put("type", widget.getId());
        placeNode.put("limits", getLimitsNode(betPlace.getBetLimits()));
        placeNode.put("bet", getBetNode(betPlace.getBetUnit()));
        IPoint2D position = widget.localToScene(Point2D.ZERO);
        // The center is the scene position plus half the size, so a widget at (100, 40) sized 60
        // by 30 reports (130, 55).
        Point2D centerPosition = new Point2D(position.x() + widget.width()/2, position.y() + widget.height()/2);
        placeNode.put("x", centerPosition.x());
        placeNode.put("y", centerPosition.y());

        return placeNode;
    }

    private JMArray<JMNode> getLimitsNode(BetLimits betLimits){
        JMArray<JMNode> array = new JMBasicArray<>();
        // Limits are encoded as a two-element array, [min, max].
        array.add(betLimits.getMin());
        array.add(betLimits.getMax());
        return array;
    }

    private JMObject<JMNode> getBetNode(BetUnit betUnit){
        JMObject<JMNode> betNode = new JMBasicObject<>();
        betNode.put("total", betUnit.getTotalBet());
        betNode.put("regular", betUnit.getRegularBet());
        betNode.put("golden", betUnit.getGoldenBet());
        return betNode;
    }
}
