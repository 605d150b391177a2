/*
 * Reports details of one neighbour bet place on the roulette neighbours widget for automated
 * tests: its position, simple or complex type, per-child limits, current bet amounts, covered
 * pockets and the on-screen centre of its chip stack. handleRequest forces the widget selector so
 * the inherited lookup finds "neighbors_widget" and hands it to process. process stores the
 * widget's neighbour count before fillResultNode builds the response, so the pocket helpers depend
 * on that order. Table config, bet places and wheel size are read once into fields when the
 * handler is constructed, and subclasses override fillResultNode to reuse the helpers.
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
import com.bralevo.ngm.games.common.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetNeighboursBetPlaceInfoHandler extends LookupAndActHandler<Widget> {

    protected static final String BET_PLACE_ID = "betPlaceId";

    /**
     * These field initialisers run once per handler instance, so they reflect the game state at
     * the moment the handler is created.
     */
    protected final List<NeighborPlaceConfig> neighborConfigsList = RouletteGame.config().getTableConfig().getNeighborConfigsList();
    protected final Map<Integer, BetPlace> betPlacesMap = RouletteGame.engine().getBetPlacesMap();
    protected final int wheelSize = RouletteGame.config().getWheelNumbers().size();
    /**
     * Set by process on each request and 0 until then, in which case a simple bet's pocket list
     * holds only its own pocket.
     */
    protected int neighborsCount;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // Overwrites any selector the caller sent, so this handler always targets the neighbours
        // widget.
        request.put("widgetSelector", "neighbors_widget");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        INeighborsWidget neighborsWidget = (INeighborsWidget) widget;
        neighborsCount = neighborsWidget.getNeighborsCount();
        fillResultNode(neighborsWidget, request, result);
    }

    protected void fillResultNode(INeighborsWidget neighborsWidget, JMObject<JMNode> request, JMObject<JMNode> result) {
        if (!request.contains(BET_PLACE_ID)) {
            result.put("result", "please specify betPlaceId");
        } else {
            int betPosition = request.getInt(BET_PLACE_ID);
            // betPlaceId is an index into neighborConfigsList, not a table bet place id; an
            // out-of-range index yields an error message instead of an exception.
            if (betPosition < 0 || betPosition >= neighborConfigsList.size()) {
                result.put("result", "wrong bet place id");
            } else {
                NeighborPlaceConfig placeConfig = neighborConfigsList.get(betPosition);
                // The config id is used to find bet amounts and the bet place widget, while the
                // "id" field in the result reports the position.
                Integer tableBetPlaceId = placeConfig.getId();

                result.put("id", placeConfig.getPosition());
                result.put("betType", getBetType(placeConfig));
                result.put("limits", getLimitsNode(placeConfig));
                result.put("bet", getBetNode(tableBetPlaceId));
                result.put("mainPocket", getMainPocketNode(placeConfig));
                result.put("pockets", getPocketsNode(placeConfig));

                // If the bet place widget has no chip stack child, x and y are left out of the
                // result.
                IPoint2D position = findChipStackPosition(neighborsWidget.getBetPlaceWidget(tableBetPlaceId));
                if (position != null) {
                    result.put("x", position.x());
                    result.put("y", position.y());
                }
            }
        }
    }

    protected String getBetType(NeighborPlaceConfig placeConfig) {
        return placeConfig.isComplex() ? "complex bet" : "simple bet";
    }

    protected JMNode getLimitsNode(NeighborPlaceConfig placeConfig) {
        JMObject<JMNode> limits = new JMBasicObject<JMNode>();
        for (Integer childId : placeConfig.getChildIds()) {
            // Every child id must be present in betPlacesMap, otherwise get returns null and the
            // call throws NullPointerException.
            BetLimits betLimits = betPlacesMap.get(childId).getBetLimits();
            JMArray<JMNode> array = new JMBasicArray<JMNode>();
            array.add(betLimits.getMin());
            array.add(betLimits.getMax());
            // Each child produces a key such as "betPlaceId 7" mapped to [min, max].
            limits.put("betPlaceId " + childId, array);
        }
        return limits;
    }

    protected JMObject<JMNode> getBetNode(Integer placeId) {
        // A place with no entry in the neighbour bet map is reported from a freshly created
        // BetUnit rather than failing.
        BetUnit betUnit = RouletteGame.engine().getNeighborBetMap().get(placeId);
        if (betUnit == null) {
            betUnit = new BetUnit();
        }
        JMObject<JMNode> betNode = new JMBasicObject<JMNode>();
        betNode.put("total", betUnit.getTotalBet());
        betNode.put("regular", betUnit.getRegularBet());
        betNode.put("golden", betUnit.getGoldenBet());
        return betNode;
    }

    protected String getMainPocketNode(NeighborPlaceConfig placeConfig) {
        // Complex places are labelled with their config id; simple places report the pocket number
        // at their own position as a string.
        return placeConfig.isComplex() ? "complex bet " + placeConfig.getId() : String.valueOf(getPocket(placeConfig.getPosition()));
    }

    protected JMArray<JMNode> getPocketsNode(NeighborPlaceConfig placeConfig) {
        JMArray<JMNode> pocketsArray = new JMBasicArray<JMNode>();
        if (placeConfig.isComplex()) {
            // The TreeSet merges pockets shared by several children and yields them in ascending
            // order.
            Set<Integer> integerSet = new TreeSet<Integer>();
            for (Integer chId : placeConfig.getChildIds()) {
                integerSet.addAll(betPlacesMap.get(chId).getPockets());
            }
            for (Integer integer : integerSet) {
                pocketsArray.add(integer);
            }

        } else {
            // A simple bet covers its own pocket plus neighborsCount on each side: with wheelSize
            // 37, neighborsCount 2 and position 0, positions -2 to 2 give 5 pockets with
            // wrap-around.
            for (int i = -neighborsCount; i <= neighborsCount; i++) {
                pocketsArray.add(getPocket(placeConfig.getPosition() + i));
            }
        }
        return pocketsArray;
    }

    protected int getPocket(int betPosition) {
        // A single adjustment wraps positions from -wheelSize up to 2*wheelSize-1; for example -2
        // becomes 35 and 38 becomes 1 when wheelSize is 37.
        if (betPosition < 0) {
            betPosition += wheelSize;
        } else if (betPosition >= wheelSize) {
            betPosition -= wheelSize;
        }
        // The pocket is taken as the first pocket of the first bet place of the config at that
        // wheel position.
        int betId = neighborConfigsList.get(betPosition).getFirstId();
        return betPlacesMap.get(betId).getPockets().get(0);
    }

    protected IPoint2D findChipStackPosition(ParentWidget currentBetPlaceWidget) {
        // Only the first RouletteChipStack child is used; null is returned when there is none.
        for (Widget child : currentBetPlaceWidget.getChildren()) {
            if (child instanceof RouletteChipStack) {
                IPoint2D pos = child.localToScene(Point2D.ZERO);
                // Converts the child's local origin to scene coordinates and adds half its size,
                // so an origin at (100, 200) with size 40x40 gives a centre of (120, 220).
                return new Point2D(pos.x() + child.width() / 2f, pos.y() + child.height() / 2f);
            }
        }
        return null;
    }
}
