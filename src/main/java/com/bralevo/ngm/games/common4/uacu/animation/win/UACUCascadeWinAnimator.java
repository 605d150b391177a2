/*
 * Cascade win animator that links animation sections into a chain started from the animator
 * itself. The chain runs an optional jackpot, a sound-wait delay, five of a kind, the initial win,
 * the cascade symbol win and the explosion, then finishAction. The initial win is a composite
 * holding the all-wins section and the win panel. The panel is followed by a section that reports
 * the animation as finished, then one that ends the initial win toggle. Where the feature symbol
 * animation goes depends on the playFeatureInsideRound setting: it either runs as its own chain
 * before a feature, or it is inserted after the symbol win.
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
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.CascadeSymbolsExplosionAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.CascadeSymbolsWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.InitialWinAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUAllWinsAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUFiveOfAKind;
import com.bralevo.ngm.games.common4.uacu.animation.win.sections.UACUWinPanelAnimation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;

public class UACUCascadeWinAnimator extends AbstractWinAnimator {

    protected CompositeAnimation initialWin;
    protected WinAnimationSection allWinLineAnimation;
    protected WinAnimationSection winPanelAnimation;
    protected WinAnimationSection finishInitialWin;
    protected WinAnimationSection jackpot;
    protected WinAnimationSection fiveOfAKind;
    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection finishAnimation;
    protected WinAnimationSection featureSymbolAnimation;

    protected WinAnimationSection symbolsWin;
    protected WinAnimationSection symbolsExplosion;

    /**
     * Read once in the constructor; the feature placement in initChain and the checks in start and
     * isAnimating depend on it.
     */
    protected UACUConfiguration uacuConfig;

    public UACUCascadeWinAnimator() {
        super();
        uacuConfig = GameContext.config(UACUConfiguration.class);
    }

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
        // The runnable reads initialWin only when it runs, so assigning that field further down in
        // this method is enough; it must be a LineToggle, or the cast fails.
        finishInitialWin = new ActionSection(new Runnable() {
            @Override
            public void run() {
                ((LineToggle) initialWin).finishAnimation();
            }
        });
        finishAnimation = new ActionSection(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().animationFinished();
            }
        });

        initialWin = new InitialWinAnimation(winData);
        symbolsWin = new CascadeSymbolsWinAnimation(winData);
        symbolsExplosion = new CascadeSymbolsExplosionAnimation(winData);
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
                .next(symbolsWin)
                .next(symbolsExplosion)
                .next(this.finishAction);
        // In-round mode gives the feature section its own tail to finishAction, outside the main
        // chain; otherwise it is inserted after the symbol win, ahead of the explosion.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            featureSymbolAnimation.next(this.finishAction);
        } else {
            symbolsWin.insertAfter(featureSymbolAnimation);
        }
        // The win panel is followed by reporting the animation as finished, then by finishing the
        // initial win toggle.
        winPanelAnimation.next(finishAnimation).next(finishInitialWin);
        // Both sections run inside the initial win composite rather than in the main chain.
        initialWin.getList().add(allWinLineAnimation);
        initialWin.getList().add(winPanelAnimation);
    }

    @Override
    public boolean isAnimating() {
        // The feature section counts only in in-round mode, because only then does it run outside
        // the main chain.
        return super.isAnimating() ||
                (uacuConfig.isPlayFeatureInsideRound() && featureSymbolAnimation.isAnimating());
    }

    @Override
    public void start() {
        // In in-round mode, while the state is before a feature, only the feature section starts
        // and the win chain is not started.
        if (uacuConfig.isPlayFeatureInsideRound() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        } else {
            super.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The feature section is stopped separately, since in in-round mode it is not reached
        // through the main chain.
        featureSymbolAnimation.stop();
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // The feature animation is started only when nothing is animating and the state is before
        // a feature.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolAnimation.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean value) {
        featureSymbolAnimation.setDisabled(value);
    }
}
