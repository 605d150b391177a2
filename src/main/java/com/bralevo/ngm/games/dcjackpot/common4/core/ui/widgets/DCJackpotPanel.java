/*
 * Panel view that, in setup, looks up its child widgets by group name and id and hands them out to
 * callers that animate them. setup must run before any getter, or they return null or fail. reset
 * fades out the points by setting their opacity to 0, and setJackpotAmount writes a formatted
 * amount into the amount label.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class DCJackpotPanel extends ViewPort {

    /**
     * Names beginning with "@" are passed to lookupAll and give groups of widgets; the other names
     * are single ids.
     */
    private static final String POINTS_GROUP = "@points";
    private static final String FIREBALLS_GROUP = "@fireballs";
    private static final String SPLASHES_GROUP = "@splashes";
    private static final String WIN_FLAME_ID = "win_flame";
    private static final String HIGHLIGHT_ID = "panel_highlight";
    private static final String AMOUNT_ID = "amount";

    private List<Sprite> fireballs;
    private List<Widget> points;
    private List<Widget> pointSplashes;
    private Sprite winFlame;
    private Widget highlight;
    private Label jackpotAmountLabel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        points = lookupAll(POINTS_GROUP);
        fireballs = lookupAll(FIREBALLS_GROUP);
        pointSplashes = lookupAll(SPLASHES_GROUP);
        winFlame = (Sprite) lookup(WIN_FLAME_ID);
        highlight = (Widget) lookup(HIGHLIGHT_ID);
        jackpotAmountLabel = (Label) lookup(AMOUNT_ID);
    }

    /**
     * Only the points are faded out; fireballs, splashes, flame and highlight keep their current
     * state.
     */
    public void reset() {
        Widgets.setOpacity(0f, points);
    }

    /**
     * Indexes follow the order lookupAll returned; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public Widget getPoint(int index) {
        return points.get(index);
    }

    public Widget getSplash(int index) {
        return pointSplashes.get(index);
    }

    public Sprite getFireball(int index) {
        return fireballs.get(index);
    }

    public Sprite getWinFlame() {
        return winFlame;
    }

    public Widget getHighlight() {
        return highlight;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up here too.
     */
    public List<Widget> getPointSplashes() {
        return pointSplashes;
    }

    public Label getJackpotAmountLabel() {
        return jackpotAmountLabel;
    }

    public void setJackpotAmount(long value) {
        jackpotAmountLabel.setText(GameContext.formatAmount(value));
    }
}
