/*
 * Symbol animator that plays each symbol's "quick_stop" animation when a reel is quick-stopped.
 * For every slot of that reel, anticipation decides whether a feature is still possible there. If
 * it is, the displayed symbol is looked up in the symbol-animation config and animated. The
 * original symbol is handled the same way when original-symbol checking is on and one exists. When
 * the config asks to interrupt on feature miss, running animations whose payout can no longer give
 * a feature from that reel are stopped.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class UACUSymbolAnimator extends SymbolAnimator {

    public static final String QUICK_STOP_ANIMATION_KEY = "quick_stop";

    public UACUSymbolAnimator(IBaseMainView view) {
        super(view);
    }

    public void animateSymbolsOnQuickStop(int reelIndex) {
        for (Slot slot : SlotGame.anticipation().getReelSlots(reelIndex)) {
            if (SlotGame.anticipation().isFeaturePossible(slot)) {
                animateSymbolsOnQuickStop(slot);
            }
            // Runs for every slot, animated or not, and scans all payout ids that currently have
            // an animation.
            if (config.getAnimationsConfig().isInterruptOnFeatureMiss()) {
                for (Integer payoutId : symbolAnimations.keySet()) {
                    if (!SlotGame.anticipation().isFeaturePossible(payoutId, SlotGame.anticipation().getReelIndex(slot))) {
                        stop(payoutId);
                    }
                }
            }
        }
    }

    protected void animateSymbolsOnQuickStop(Slot slot) {
        animateSymbolsOnQuickStop(slot, false);
        if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(slot)) {
            animateSymbolsOnQuickStop(slot, true);
        }
    }

    /**
     * Nothing plays if the UI id has no animation set, or if its quick_stop entry is missing or
     * has no id; the UI id picks the animation and the payout id goes with it.
     */
    protected void animateSymbolsOnQuickStop(Slot slot, boolean originalSymbols) {
        int uiId;
        if (originalSymbols) {
            uiId = display.getOriginalSymbolUIId(slot);
        } else {
            uiId = display.getSymbolUIId(slot);
        }
        int payoutId = originalSymbols ? display.getOriginalSymbolPayoutId(slot) : display.getSymbolPayoutId(slot);
        SymbolAnimations animations = config.getSymbolAnimations().get(uiId);
        if (animations != null) {
            SymbolAnimations.Entry animation = animations.get(QUICK_STOP_ANIMATION_KEY);
            if (animation != null && animation.getId() != null) {
                animateSymbolStop(uiId, payoutId, slot, animation);
            }
        }
    }

}
