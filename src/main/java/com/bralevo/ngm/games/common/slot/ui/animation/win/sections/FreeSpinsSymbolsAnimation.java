/*
 * Animates scatter symbols when free spins or more free spins are about to start, toggling the
 * message panel to the matching win message and hiding the win panel. Before more free spins it
 * prefers EXTRA_FEATURE animation entries and ends itself when the first widget's animation ends,
 * or at once when there is none, then runs the next section.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class FreeSpinsSymbolsAnimation extends FeatureSymbolAnimation {

    public FreeSpinsSymbolsAnimation(IWinAnimatorData data) {
        super(data, SlotGame.config().getScatterSymbolId());
    }

    @Override
    public boolean isActive() {
        // Both the pre-free-spins state and a non-null scatter id are required.
        return (winData.getGameState().isBeforeFreeSpins() || winData.getGameState().isBeforeMoreFreeSpins()) && super.isActive();
    }

    @Override
    protected void switchMsg() {
        winData.getUI().getMessages().toggle(winData.getGameState().isBeforeMoreFreeSpins() ?
                MessagePanel.Message.WIN_MORE_FREE_GAMES : MessagePanel.Message.WIN_FREE_GAMES);
        winData.getUI().getWinPanel().hide();
    }

    @Override
    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolUIId) {
        SymbolAnimations.Entry animation;
        // Falls back to the FEATURE entry when the state is not before more free spins or the
        // symbol has no EXTRA_FEATURE entry.
        if(winData.getGameState().isBeforeMoreFreeSpins() && (animation = SlotGame.config().getSymbolAnimations().get(symbolUIId).get(SymbolAnimations.Type.EXTRA_FEATURE)) != null)
            return animation;
        else
            return super.getSymbolAnimation(symbolUIId);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // Outside the more-free-spins state no end handler is attached here, so the section does
        // not end itself.
        if(SlotGame.state().isBeforeMoreFreeSpins()) {
            // With no widgets no onEnd can arrive, so the section finishes and moves on
            // immediately.
            if (animations.isEmpty()) {
                finishAnimation();
                runNext();
            } else {
                // Only the first widget's end drives completion; finishAnimation detaches this
                // handler from every widget.
                animations.get(0).setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        finishAnimation();
                        runNext();
                    }
                });
            }
        }
    }

}
