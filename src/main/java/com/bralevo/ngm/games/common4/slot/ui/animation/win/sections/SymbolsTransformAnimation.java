package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;

/**
 * Plays the lock animations of the symbols locked this round (and redraws those already locked)
 * before the wins are shown.
 */
public class SymbolsTransformAnimation extends WinAnimationSection {

    public SymbolsTransformAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        SymbolsTransformation transformation = winData.getUI().getSymbolsTransformation();
        // All three must hold. A missing or disabled transformation, or one with no lock
        // animation, leaves this section out of the chain.
        return transformation != null && !transformation.isDisabled() && transformation.hasLockAnimation();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        // The callback fires when the lock animations end, and only then can the chain move on.
        winData.getUI().getSymbolsTransformation().animateLockedSymbols(new Runnable() {
            @Override
            public void run() {
                // Stopped sections do not pass on.
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        });
    }
}
