/*
 * Shows one floating win-amount widget per line win on top of the inherited line-win panel, and
 * reuses those widgets through a pool. setup clears the inherited panel's children and keeps the
 * "child" config that builds new widgets. show takes a widget for the RoundWin, fills its label
 * and sprite place, and starts its tween. hide stops the widget, hides it and returns it to the
 * pool. updatePosition centres each active widget over its sprite place, mapped into this panel's
 * coordinates.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SpartaLineWinPanel extends LineWinPanel {

    protected JMObject<JMNode> widgetCfg;
    /**
     * Idle wrappers wait here while their widgets stay hidden children of lineWinPanel; pop moves
     * a wrapper from this stack into winPanels, and push moves it back.
     */
    protected Stack<WidgetWrapper> pool = new Stack<WidgetWrapper>();
    protected Map<RoundWin, WidgetWrapper> winPanels = new HashMap<RoundWin, WidgetWrapper>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Runs after super.setup, so any children the base config built are dropped and only
        // pooled widgets remain.
        lineWinPanel.removeChildren();
        // Template for every widget pop creates, so setup must run before the first show.
        widgetCfg = JMM.toObject(cfg.get("child"));
    }

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        // Showing a win that is already shown reuses its wrapper, so the label text and tween are
        // only refreshed.
        WidgetWrapper w = pop(win);
        updateWidget(w, winData, win);
        w.getWidget().startTweenAnimation();
        requestLayout();
    }

    public void hide(RoundWin win) {
        // Wins that are not shown are ignored, so hiding the same win twice does nothing.
        if (winPanels.containsKey(win)) {
            Widget widget = winPanels.get(win).getWidget();
            widget.stopTweenAnimation();
            widget.setVisible(false);
            push(win);
        }
    }

    /**
     * Returns the wrapper for an unknown win from the top of the LIFO stack, or builds a new one
     * and attaches it to lineWinPanel; bringToFront makes the newest win draw above older ones.
     */
    protected WidgetWrapper pop(RoundWin win) {
        WidgetWrapper w;
        if (winPanels.containsKey(win)) {
            w = winPanels.get(win);
        } else {
            if (pool.isEmpty()) {
                // The cast and the constructor's lookup require the configured widget to be a
                // ParentWidget with a Labeled child named "text".
                w = new WidgetWrapper((ParentWidget) Widgets.createAndSetupWidget(widgetCfg));
                lineWinPanel.addChildren(w.getWidget());
            } else {
                w = pool.pop();
            }
            w.getWidget().bringToFront();
            winPanels.put(win, w);
        }
        return w;
    }

    /**
     * Only called from hide after containsKey, so the removed wrapper is the one that was shown.
     */
    protected void push(RoundWin win) {
        WidgetWrapper ww = winPanels.remove(win);
        pool.push(ww);
    }

    protected void updateWidget(WidgetWrapper w, IWinAnimatorData winData, RoundWin win) {
        w.getLabel().setText(GameContext.formatAmount(win.getWin()));
        // updateSpritePlace must run first because it sets the inherited spritePlace field; the
        // wrapper then keeps that Pane so updatePosition can centre on it later.
        updateSpritePlace(winData, win);
        w.setSpritePlace(spritePlace);
    }

    @Override
    public void hide() {
        // hide(win) removes entries from winPanels, so iterate over a copy
        for (RoundWin win : new ArrayList<RoundWin>(winPanels.keySet())) {
            hide(win);
        }
    }

    @Override
    protected int getReelIdx(RoundWin win) {
        // The reel index is the count of winning slots minus one, e.g. 3 winning slots gives reel
        // 2.
        return win.getWinningSlots().size() - 1;
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Locks to the middle row of the slot's reel by integer division, e.g. height 5 gives row
        // 2, and height 4 also gives row 2.
        return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2);
    }

    /**
     * Left empty, so the inherited shape update does not run for this panel.
     */
    @Override
    protected void updateShape() {
    }

    @Override
    protected void updatePosition() {
        for (WidgetWrapper w : winPanels.values()) {
            Pane spritePlace = w.getSpritePlace();
            // Resetting to identity first makes setTx/setTy absolute instead of adding to the
            // previous layout's offset.
            w.getWidget().transform().setIdentity();
            IPoint2D pos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
            // Centres the widget in its place, e.g. place at x 50 and 200 wide with a widget 120
            // wide gives tx 50 + (200 - 120) / 2 = 90.
            w.getWidget().transform().setTx(pos.x() + (spritePlace.width() - w.getWidget().width()) / 2);
            w.getWidget().transform().setTy(pos.y() + (spritePlace.height() - w.getWidget().height()) / 2);
        }
    }

    /**
     * Pairs a pooled widget with its "text" label, found once at construction, and the sprite
     * place it was last aligned to.
     */
    protected class WidgetWrapper {

        protected Pane spritePlace;
        protected ParentWidget w;
        protected Labeled l;

        public WidgetWrapper(ParentWidget w) {
            this.w = w;
            this.l = (Labeled) w.lookup("text");
        }

        public ParentWidget getWidget() {
            return w;
        }

        public Labeled getLabel() {
            return l;
        }

        public void setSpritePlace(Pane spritePlace) {
            this.spritePlace = spritePlace;
        }

        public Pane getSpritePlace() {
            return spritePlace;
        }
    }

}
