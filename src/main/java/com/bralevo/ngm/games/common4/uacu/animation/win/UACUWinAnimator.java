/*
 * Win animator that links animation sections into one linear chain started from the animator
 * itself. The chain runs an optional jackpot, a sound-wait delay, five of a kind, the initial win,
 * the individual wins, the feature symbol animation, then finishAction. The initial win is a
 * composite holding the all-wins section and the win panel. The panel is followed by a section
 * that asks the slot state to check whether the animation has finished, then one that ends the
 * initial win toggle. The feature symbol animation can also be started on its own when the
 * animator is idle.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.JackpotAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.IndividualWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.InitialWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUAllWinsAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFiveOfAKind;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUWinPanelAnimation;

public class UACUWinAnimator extends AbstractWinAnimator {

    protected CompositeAnimation initialWin;
    protected WinAnimationSection allWinLineAnimation;
    protected WinAnimationSection winPanelAnimation;
    protected WinAnimationSection finishInitialWin;
    protected WinAnimationSection jackpot;
    protected WinAnimationSection fiveOfAKind;
    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection finishAnimation;
    protected WinAnimationSection individualWin;
    protected WinAnimationSection featureSymbolAnimation;

    @Override
    public void init(IWinAnimatorData winData) {
        super.init(winData);
        createAnimations();
        initChain();
    }

    /**
     * createAnimations must run before initChain, which links these fields; the jackpot section
     * stays null when jackpots are unsupported.
     */
    protected void createAnimations() {
        if (GameContext.config().isJackpotSupported()) {
            jackpot = new JackpotAnimation(winData);
        }
        delayBeforeAnimation = new SoundWaitingAnimation(winData,
                SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        fiveOfAKind = new UACUFiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        featureSymbolAnimation = new UACUFeatureSymbolAnimation(winData);

        allWinLineAnimation = new UACUAllWinsAnimation(winData);

        winPanelAnimation = new UACUWinPanelAnimation(winData);
        // The runnable reads initialWin only when it runs, so assigning that field further down is
        // enough; it must be a LineToggle, or the cast fails.
        finishInitialWin = new ActionSection(new Runnable() {
            @Override
            public void run() {
                ((LineToggle) initialWin).finishAnimation();
            }
        });
        finishAnimation = new ActionSection(new Runnable() {
            @Override
            public void run() {
                SlotGame.state().checkAnimationFinished();
            }
        });

        initialWin = new InitialWinAnimation(winData);
        individualWin = new IndividualWinAnimation(winData);
    }

    protected void initChain() {
        // The chain starts at the animator itself; each next call continues from the section it
        // returns, so the jackpot, when present, runs before the delay.
        AnimationSection root = this;
        if (null != jackpot) {
            root = root.next(jackpot);
        }
        root.next(delayBeforeAnimation)
                .next(fiveOfAKind)
                .next(initialWin)
                .next(individualWin)
                .next(featureSymbolAnimation)
                .next(finishAction);
        // The panel's tail runs inside the initial win composite: it first checks whether the
        // animation has finished, then finishes the initial win toggle.
        winPanelAnimation.next(finishAnimation).next(finishInitialWin);
        initialWin.getList().add(allWinLineAnimation);
        initialWin.getList().add(winPanelAnimation);

    }

    @Override
    public void startFeatureSymbolAnimation() {
        // The feature section is started on its own only when nothing is animating and the state
        // is before a feature.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean value) {
        // The flag goes to the same section the main chain runs, so it affects both the chained
        // and the standalone starts.
        featureSymbolAnimation.setDisabled(value);
    }
}
