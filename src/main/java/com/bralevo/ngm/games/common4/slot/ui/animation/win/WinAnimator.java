/*
 * Builds the concrete win sequence as a chain of sections. `init` must run in this order:
 * `super.init` creates `finishAction`, then the sections are created, then linked, then callbacks
 * are wired. The main chain runs this -> optional jackpot -> delay -> symbol transforms ->
 * five-of-a-kind -> special -> `winAnimation` -> `finishAction`. `winAnimation` is a composite
 * that holds the line toggle group and the win panel. A separate `featureSymbolWrapper` chain also
 * ends in `finishAction`. `start`, `stop` and `isAnimating` cover both chains.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllSymbolsAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllWinLineAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FiveOfAKind;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.JackpotAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SpecialAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SymbolsTransformAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.TurboLinesAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.WinLineAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.WinPanelAnimation;

public class WinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection delayBeforeAnimation;
    protected WinAnimationSection jackpot;
    protected WinAnimationSection symbolTransformations;
    protected WinAnimationSection specialAnimation;
    protected WinAnimationSection fiveOfAKind;
    protected CompositeAnimation winAnimation;
    protected WinLineAnimation winLineAnimation;
    protected WinAnimationSection toggleCycleAction;
    /**
     * A single handler is shared by `toggleCycleAction`, the action after the win panel, and the
     * win line toggle-cycle callback.
     */
    protected DelayedHandler finishAnimationHandler;
    protected WinAnimationSection allWinLineAnimation;
    protected WinAnimationSection turboLinesAnimation;
    protected WinAnimationSection allSymbolsAnimation;
    protected CompositeAnimation lineToggle;
    protected FeatureSymbolAnimation featureSymbolAnimation;
    protected CompositeAnimation featureSymbolWrapper;
    protected WinAnimationSection winPanelAnimation;
    protected WinAnimationSection finishToggleAction;

    @Override
    public void init(IWinAnimatorData data) {
        super.init(data);
        createAnimations();
        initChain();
        addHandlers();
    }

    protected void createAnimations() {
        // The jackpot section exists only when jackpots are supported. Because of this,
        // `initChain` checks it for null before linking it.
        if(GameContext.config().isJackpotSupported()) {
            jackpot = new JackpotAnimation(winData);
        }

        delayBeforeAnimation = new SoundWaitingAnimation(winData,
             SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        symbolTransformations = new SymbolsTransformAnimation(winData);
        fiveOfAKind = new FiveOfAKind(winData, winData.getUI().getView().fiveOAKAnimations());
        specialAnimation = new SpecialAnimation(winData);
        featureSymbolAnimation = new FeatureSymbolAnimation(winData);
        featureSymbolWrapper = new CompositeAnimation(winData);
        // This section is active only during autospin. Its `startAnimation` never sets `animated`
        // and always advances at once with `runNext`. It first ends the line toggle and plays the
        // feature sound, but only when the feature symbol animation is active.
        finishToggleAction = new ActionSection() {
            @Override
            public boolean isActive() {
                return SlotGame.state().isAutoSpin();
            }
            @Override
            protected void startAnimation() {
                if(featureSymbolAnimation.isActive()) {
                    finishToggle();
                    featureSymbolAnimation.playSound();
                }
                runNext();
            }
        };
        finishAnimationHandler = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                // Finishing the delayed handler asks the game state to re-check whether animation
                // is finished.
                SlotGame.state().checkAnimationFinished();
            }
        };
        toggleCycleAction = new ActionSection(finishAnimationHandler) {
            @Override
            public boolean isActive() {
                // This action is skipped whenever `winLineAnimation` reports active, even if the
                // base `ActionSection` would run it.
                return super.isActive() && !winLineAnimation.isActive();
            }
        };
        lineToggle = new LineToggle(winData);

        winAnimation = new CompositeAnimation(winData);
        allWinLineAnimation = new AllWinLineAnimation(winData);
        turboLinesAnimation = new TurboLinesAnimation(winData);
        winLineAnimation = new WinLineAnimation(winData);
        allSymbolsAnimation = new AllSymbolsAnimation(winData);
        winPanelAnimation = new WinPanelAnimation(winData);
    }

    protected void initChain() {
        // The head starts at this animator and moves to the jackpot section when one exists, so
        // the delay section is linked after whichever is present.
        AnimationSection root = this;
        if(jackpot != null) {
            root = root.next(jackpot);
        }
        root.next(delayBeforeAnimation)
            .next(symbolTransformations).next(fiveOfAKind).next(specialAnimation)
            .next(winAnimation).next(finishAction);

        // The line sub-chain runs all win lines, then turbo lines, then the toggle-cycle action,
        // then the per-line animation.
        allWinLineAnimation.next(turboLinesAnimation).next(toggleCycleAction).next(winLineAnimation);
        { // lineToggle
            // Both sections go into `lineToggle`'s list, and the feature symbol animation is
            // linked after the group.
            lineToggle.getList().add(allWinLineAnimation);
            lineToggle.getList().add(allSymbolsAnimation);
            lineToggle.next(featureSymbolAnimation);
        }
        // After the win panel, a new action fires the shared finish handler and then the autospin
        // toggle finish.
        winPanelAnimation.next(new ActionSection(finishAnimationHandler)).next(finishToggleAction);

        winAnimation.getList().add(lineToggle);
        winAnimation.getList().add(winPanelAnimation);

        featureSymbolWrapper.getList().add(featureSymbolAnimation);

        // The feature-only path reuses the same `finishAction` as the main chain, so the finish
        // handler also runs when a feature symbol animation started alone completes.
        featureSymbolWrapper.next(finishAction);
    }

    protected void addHandlers() {
        // The per-line animation triggers the same shared handler at the end of each toggle cycle.
        winLineAnimation.setToggleCycleCallback(finishAnimationHandler);
    }

    protected void finishToggle() {
        SlotGame.state().checkAnimationFinished();
        lineToggle.finishAnimation();
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // The feature symbol animation starts only when neither chain is running and the state is
        // before a feature.
        if(!isAnimating() && SlotGame.state().isBeforeFeature()) {
            featureSymbolWrapper.start();
            featureSymbolAnimation.playSound();
        }
    }

    @Override
    public void start() {
        // The shared finish handler is reset before every run of the main chain.
        finishAnimationHandler.reset();
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        // `featureSymbolWrapper` is not reachable from this head through `nextSection`, so it must
        // be stopped separately.
        featureSymbolWrapper.stop();
    }

    public void setFeatureAnimationDisabled(boolean disabled) {
        featureSymbolAnimation.setDisabled(disabled);
    }

    @Override
    public boolean isAnimating() {
        return super.isAnimating() || featureSymbolWrapper.isAnimating();
    }
}
