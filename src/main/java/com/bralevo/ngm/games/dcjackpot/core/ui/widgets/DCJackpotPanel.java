/*
 * A viewport panel whose setup caches child widgets by id or by @-prefixed group name, so the
 * jackpot animations can reach the point markers, splashes, fireballs, win flame, highlight and
 * amount label by index or directly. Every field is filled only in setup, so none of the getters
 * may be used before it has run.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class DCJackpotPanel extends ViewPort {

    private static final String AMOUNT_ID = "amount";
    private static final String SPLASHES_GROUP = "@splashes";
    private static final String POINTS_GROUP = "@points";
    private static final String FIREBALLS_GROUP = "@fireballs";
    private static final String WIN_FLAME_ID = "win_flame";
    private static final String HIGHLIGHT_ID = "panel_highlight";

    private List<Widget> points;
    private List<Sprite> fireballs;
    private List<Widget> pointSplashes;
    private Sprite winFlame;
    private Widget highlight;
    private Label jackpotAmountLabel;

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        // The parent setup runs first, then each field is looked up; group names return lists and
        // single ids return one widget.
        super.setup(cfg);
        points = lookupAll(POINTS_GROUP);
        fireballs = lookupAll(FIREBALLS_GROUP);
        pointSplashes = lookupAll(SPLASHES_GROUP);
        winFlame = lookup(WIN_FLAME_ID);
        highlight = lookup(HIGHLIGHT_ID);
        jackpotAmountLabel = lookup(AMOUNT_ID);
    }

    public void reset() {
        // Only the point markers become fully transparent; splashes, fireballs, flame and
        // highlight are left as they are.
        Widgets.setOpacity(0f, points);
    }

    public Widget getPoint(final int index) {
        // The index follows the order lookupAll returned, and one outside the list throws as
        // List.get does.
        return points.get(index);
    }

    public Widget getSplash(final int index) {
        return pointSplashes.get(index);
    }

    public Sprite getFireball(final int index) {
        return fireballs.get(index);
    }

    public Sprite getWinFlame() {
        return winFlame;
    }

    public Widget getHighlight() {
        return highlight;
    }

    public List<Widget> getPointSplashes() {
        // Returns the cached list itself, not a copy made here, so a caller's changes show in this
        // panel.
        return pointSplashes;
    }

    public Label getJackpotAmountLabel() {
        return jackpotAmountLabel;
    }

    public void setJackpotAmount(final long value) {
        // The amount is passed through the game context formatter before it is shown.
        jackpotAmountLabel.setText(GameContext.formatAmount(value));
    }
}
