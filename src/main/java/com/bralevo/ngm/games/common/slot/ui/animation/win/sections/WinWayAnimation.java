package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Series of animations for winnings with WinLineAnimation
 * Animates the winning symbols of each way in way games.
 * Section is stopped in @finishAnimation.
 * Section is started in @startAnimation.
 */

public class WinWayAnimation extends WinLineAnimation {

    protected Map<Slot, Widget> currentAnimatedWay;
    /**
     * Shadows the field in WinLineAnimation; the base hidePreviousWin is overridden, so only this
     * copy is used.
     */
    protected List<Slot> hidden;

    public WinWayAnimation(IWinAnimatorData winData) {
        super(winData);
        currentAnimatedWay = new HashMap<>();
    }


    @Override
    protected void showCurrentWin() {
        super.showCurrentWin();
        // Way wins animate every winning slot; each slot must have a widget in getWinAnimations.
        animateWinWay(wins.get(curWinIndex).getWinningSlots());
    }

    @Override
    protected void hidePreviousWin() {
        if (!currentAnimatedWay.isEmpty()) {
            for (Widget widget : currentAnimatedWay.values()) {
                widget.setVisible(false);
                widget.stopAnimation();
            }
            // Stored as the slots whose reel symbols are shown again.
            hidden = winData.getHiddenSlots(currentAnimatedWay);
            winData.getUI().getReelsController().showSymbols(hidden);
            currentAnimatedWay.clear();
        }
    }

    @Override
    protected void finishAnimation() {
        // Called before the base cleanup so way widgets stop and reel symbols return first.
        hidePreviousWin();
        super.finishAnimation();
    }

    protected void animateWinWay(List<Slot> winSlots) {
        for (Slot winSlot : winSlots) {
            final Widget animationWidget = winData.getWinAnimations().get(winSlot);
            animationWidget.setVisible(true);
            animationWidget.startAnimation();
            currentAnimatedWay.put(winSlot, animationWidget);
        }

        // Reel symbols are hidden only after the new widgets are visible.
        hidden = winData.getHiddenSlots(currentAnimatedWay);
        winData.getUI().getReelsController().hideSymbols(hidden);
    }
}
