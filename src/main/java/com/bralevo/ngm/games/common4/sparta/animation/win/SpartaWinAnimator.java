/*
 * Builds the Sparta win presentation as a chain of animation sections run in order: a sound-aware
 * delay, overlay shown, per-line toggling, overlay hidden, ambient faded out, feature symbol
 * sound, then feature symbol animation, ending in the base finish action. init must run first,
 * because the sections are created from the win data it stores and are linked only after creation.
 * Sections pass control on by calling runNext.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.SoundWaitingAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaHideOverlayAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaLineToggle;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.SpartaShowOverlayAnimation;
import com.bralevo.ngm.games.common4.sparta.animation.win.sections.StopAmbient;

public class SpartaWinAnimator extends AbstractWinAnimator {

    protected WinAnimationSection hideOverlay;
    protected WinAnimationSection delayBeforeAnimation, showOverlay, stopAmbient, lineToggle, featureSymbolSound;
    protected FeatureSymbolAnimation featureSymbolAnimation;

    @Override
    public void init(IWinAnimatorData winData) {
        super.init(winData);
        createAnimations();
        initChain();
    }

    protected void createAnimations() {
        // The delay length comes from the animations config's win animation delay.
        delayBeforeAnimation = new SoundWaitingAnimation(winData, SlotGame.config().getAnimationsConfig().getWinAnimationDelay());
        showOverlay = new SpartaShowOverlayAnimation(winData);
        lineToggle = new SpartaLineToggle(winData);
        stopAmbient = new StopAmbient(winData);
        featureSymbolAnimation = new FeatureSymbolAnimation(winData);
        // A sound-only section that is active exactly when featureSymbolAnimation is, so the
        // feature sound is tied to the feature animation; it plays the sound and passes straight
        // on.
        featureSymbolSound = new WinAnimationSection(winData) {

            @Override
            public boolean isActive() {
                return featureSymbolAnimation.isActive();
            }

            @Override
            protected void startAnimation() {
                featureSymbolAnimation.playSound();
                runNext();
            }

        };
        hideOverlay = new SpartaHideOverlayAnimation(winData);
    }

    protected void initChain() {
        // Order matters: the overlay is hidden only after line toggling, and the feature symbol
        // sound comes before its animation.
        next(delayBeforeAnimation)
                .next(showOverlay)
                .next(lineToggle)
                .next(hideOverlay)
                .next(stopAmbient)
                .next(featureSymbolSound)
                .next(featureSymbolAnimation)
                .next(finishAction);
    }

    @Override
    public void startFeatureSymbolAnimation() {
        // Starts only the ambient-stop section, outside the full chain, when nothing is animating
        // and a feature is about to begin.
        if (!isAnimating() && SlotGame.state().isBeforeFeature()) {
            stopAmbient.start();
        }
    }

    @Override
    public void setFeatureAnimationDisabled(boolean disabled) {
        // The paired sound section follows this setting too, because its isActive reads the
        // feature section.
        featureSymbolAnimation.setDisabled(disabled);
    }

}
