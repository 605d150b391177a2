package com.bralevo.ngm.games.common.sparta.animation.win;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.BonusSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.FreeSpinsSymbolsAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaHideOverlayAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaSwooshAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.sections.SpartaTotalWinAnimation;

/**
 * Win chain of the Sparta slots: delay, total win, the line wins swooshing in one after another,
 * overlay off, then the bonus and free spins symbols.
 */
public class SpartaWinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection totalWin;
    protected WinAnimationSection lineToggle;
    protected WinAnimationSection hideOverlay;
    protected WinAnimationSection bonusAnimation;
    protected WinAnimationSection freeSpinsAnimation;

    public SpartaWinAnimator(IWinAnimatorData data) {
        super(data);
        // Sections must exist before initChain links them, or the chain would hold nulls.
        createAnimations();
        initChain();
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initializers.
     */
    protected void createAnimations() {
        delayBeforeAnimation = new SoundWaitingAnimation(winData,
                SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        totalWin = new SpartaTotalWinAnimation(winData);
        lineToggle = new SpartaSwooshAnimation(winData);
        hideOverlay = new SpartaHideOverlayAnimation(winData);
        bonusAnimation = new BonusSymbolsAnimation(winData);
        freeSpinsAnimation = new FreeSpinsSymbolsAnimation(winData);
    }

    protected void initChain() {
        // Order matters: total win first, then line wins, overlay hidden before the bonus and free
        // spins symbols; finishAction closes the chain.
        next(delayBeforeAnimation)
                .next(totalWin)
                .next(lineToggle)
                .next(hideOverlay)
                .next(bonusAnimation)
                .next(freeSpinsAnimation)
                .next(finishAction);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Only when the chain is idle before a feature; the bonus section then runs on into the
        // rest of the chain.
        if (!isAnimating() && winData.getGameState().isBeforeFeature()) {
            bonusAnimation.start();
        }
    }
}
