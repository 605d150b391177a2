/*
 * Shows one win amount panel for a round win, centred over the sprite place of the last winning
 * slot, and plays a configured tween on it. show puts the formatted amount into the text label,
 * picks the slot and looks up its sprite place through the symbol animator. It then builds a
 * sequence that makes this widget visible and runs the tween. hide stops that sequence,
 * updatePosition re-centres the panel over the stored sprite place, and updateShape is left empty.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.widgets;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Resources;

public class SpartaLineWinPanel extends LineWinPanel {

    /**
     * Created at construction so hide can call stop even if show never ran.
     */
    Animation.Sequence winPanelAnimation = new Animation.Sequence();

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        text.setText(SlotGame.formatAmount(win.getWin()));
        int reelIndex = getReelId(win);
        Slot slot = win.getWinningSlots().get(reelIndex);
        // If the reel is locked and locked reels are not animated, the panel is anchored to the
        // middle row of that reel instead of the winning slot.
        if (winData.getUI().getReelsController().isReelLocked(reelIndex) && !SlotGame.config().getAnimationsConfig().isAnimateLockedReels()) {
            slot = getLockedSlot(slot);
        }
        spritePlace = winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot);
        // A fresh sequence is made on every call, and the multiline subclass attaches its handler
        // to this instance after show returns.
        winPanelAnimation = new Animation.Sequence();
        winPanelAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                SpartaLineWinPanel.this.setVisible(true);
            }
        });
        winPanelAnimation.add(getLineWinPanelAnimation());
        winPanelAnimation.start();
        requestLayout();
    }

    public Animation getLineWinPanelAnimation() {
        return Resources.getAnimation(SpartaGame.config().getTweenKeys().getWinAmountText()).createAnimation(lineWinPanel);
    }

    @Override
    public void hide() {
        super.hide();
        winPanelAnimation.stop();
    }

    @Override
    protected int getReelId(RoundWin win) {
        // Gives the index of the last winning slot, e.g. 3 for a win with four winning slots, so
        // the win needs at least one winning slot.
        return win.getWinningSlots().size() - 1;
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Integer division picks the middle row: a reel with 3 rows gives row 1, and one with 4
        // rows gives row 2.
        return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2);
    }

    @Override
    protected void updateShape() {
        // do nothing
    }

    @Override
    protected void updatePosition() {
        if (spritePlace != null) {
            // Resetting first stops earlier translations from adding up across layout passes.
            lineWinPanel.transform().setIdentity();
            // The sprite place origin is mapped through scene coordinates into this widget's
            // space, and the panel is then centred on it, e.g. a place 200 wide and a panel 120
            // wide gives an x offset of 40.
            IPoint2D pos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
            lineWinPanel.transform().setTx(pos.x() + (spritePlace.width() - lineWinPanel.width()) / 2f);
            lineWinPanel.transform().setTy(pos.y() + (spritePlace.height() - lineWinPanel.height()) / 2f);
        }
    }

}
