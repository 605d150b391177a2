/*
 * Player area viewport that turns the configured main and split hand positions into scene
 * coordinates. It can also bring its side bet widgets to the front. The positions and the side bet
 * list come from config in setup, and reordering is deferred through Project.runLater.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.List;

public class PlayerContainer extends ViewPort {

    protected static final String SPLIT_HAND_POS = "split.hands.pos";
    protected static final String SIDE_BETS_ID_LIST = "side_bets_id_list";
    /**
     * Both points are final and overwritten in place by the setters; they stay at 0,0 until config
     * supplies values.
     */
    protected final IPoint2D splitHandPos = new Point2D(0, 0);
    protected final IPoint2D mainHandPos = new Point2D(0, 0);

    protected List<Widget> sideBetsWidgetsList = new ArrayList<>();

    protected int playerId;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if(cfg.contains(SPLIT_HAND_POS)) {
            JMObject<JMNode> jmHandsPos = cfg.get(SPLIT_HAND_POS);
            setMainHandPos(JMM.point2D(jmHandsPos.get("main")));
            setSplitHandPos(JMM.point2D(jmHandsPos.get("split")));
        }

        if(cfg.contains(SIDE_BETS_ID_LIST)) {
            JMArray<JMObject<JMNode>> jmArray = cfg.get(SIDE_BETS_ID_LIST);
            ArrayList<String> idsList = JMM.stringCollection(jmArray, new ArrayList<String>(jmArray.size()));

            // Ids whose lookup finds no widget are dropped.
            for (String id : idsList) {
                Widget widget = lookup(id);
                if(widget != null) {
                    sideBetsWidgetsList.add(widget);
                }
            }
        }

        // Keeps the current value, 0 by default, when player_id is absent.
        playerId = cfg.getInt("player_id", playerId);
    }

    protected void setSplitHandPos(IPoint2D splitHandPos) {
        (this.splitHandPos).set(splitHandPos.x(), splitHandPos.y());
    }

    protected void setMainHandPos(IPoint2D mainHandPos) {
        (this.mainHandPos).set(mainHandPos.x(), mainHandPos.y());
    }

    public int getPlayerId() {
        return playerId;
    }

    public IPoint2D getSplitHandScenePos() {
        return getScenePos(splitHandPos);
    }

    public IPoint2D getMainHandScenePos() {
        return getScenePos(mainHandPos);
    }

    protected IPoint2D getScenePos(IPoint2D localPos) {
        // Local positions are in base layout units and are scaled to the current size. With base
        // width 1000 and width 500, an x of 200 becomes 100 before it is converted to scene space.
        float dx = width() / getLayout().getBaseWidth();
        float dy = height() / getLayout().getBaseHeight();
        return localToScene(localPos.x() * dx, localPos.y() * dy);
    }

    public void showBetValues() {
        if(!sideBetsWidgetsList.isEmpty()) {
            bringToFrontByList(sideBetsWidgetsList);
        }
    }

    public void resetLayoutOrder() {
        if (!sideBetsWidgetsList.isEmpty()) {
            // Bringing every managed child to the front in list order restores their listed
            // stacking. This is skipped when there are no side bets, since showBetValues then
            // reorders nothing.
            bringToFrontByList(getManagedChildren());
        }
    }

    public void bringToFrontByList(final List<Widget> list) {
        // The list is read when the runnable runs, so later changes to it are seen; null entries
        // are skipped.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                for (Widget widget : list) {
                    if (widget != null) {
                        widget.bringToFront();
                    }
                }
            }
        });
    }
}
