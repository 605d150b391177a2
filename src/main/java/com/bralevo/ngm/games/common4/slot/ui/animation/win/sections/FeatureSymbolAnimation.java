/*
 * Plays the feature-trigger animation of a slot mode: it announces the feature win, frames and
 * animates the feature symbols, and plays the feature symbol's sound. The animation end and the
 * sound completion both call run on the nextSection handler, whose onFinish finishes the section
 * and runs the following one. While running, widgets and covered slots are collected in animations
 * and hidden; finishAnimation removes or restores them and resets the sound queue and the handler.
 * stop restarts a continuing loop sound that is not playing.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureWinEvent;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class FeatureSymbolAnimation extends WinAnimationSection {

    protected List<Rectangle> frames = new ArrayList<>();

    /**
     * Run from startAnimations and from both playSound methods. onFinish finishes first so the UI
     * is cleared before the next section starts.
     */
    protected DelayedHandler nextSection = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            finishAnimation();
            runNext();
        }
    };

    protected List<Widget> animations = new ArrayList<>();
    protected List<Slot> hidden = new ArrayList<>();

    /**
     * Feature sounds and queued loop sounds go through this queue, so finishAnimation can reset
     * them together.
     */
    protected SoundPipe.Queue soundQueue = new SoundPipe.Queue();

    public FeatureSymbolAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Runs only before a feature starts and while the current mode is a SlotMode, which the
        // casts below rely on.
        return SlotGame.state().isBeforeFeature() && SlotGame.state().getCurrentMode() instanceof SlotMode;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        switchMsg();

        // The symbol animator is stopped on a later pass, not right away.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                winData.getUI().getSymbolAnimator().stop();
            }
        });

        List<Slot> slots = getAnimatedSlots();
        if (isFramed()) {
            showFrames(slots);
        }

        prepareAnimations(slots);
        startAnimations();
    }

    protected void prepareAnimations(List<Slot> slots) {
        if(slots == null || slots.isEmpty()) return;

        for(Slot slot : slots) {
            int uiId = SlotGame.engine().getDisplay().getSymbolUIId(slot);

            SymbolAnimations.Entry animationConfig = getSymbolAnimation(uiId);
            if(animationConfig != null) {
                Widget animation = winData.getUI().getSymbolAnimator().getSymbolAnimation(uiId, animationConfig);
                // The config may be adjusted for the built widget. The adjusted config decides
                // front or back placement and whether the reel symbol is hidden.
                animationConfig = winData.getUI().getSymbolAnimator().getConfig(animation, animationConfig);

                winData.getUI().getSymbolAnimator().addToScene(animation, slot, animationConfig.isFront());

                animations.add(animation);

                if(winData.isNeedHideSymbol(animationConfig)) {
                    hidden.add(slot);
                }
            }
        }
    }

    protected void startAnimations() {
        // Read once at start. Without auto start, the end of the animation does not call
        // nextSection.
        boolean autoStart = ((SlotMode) SlotGame.state().getCurrentMode()).isAutoStart();

        SymbolAnimator.startAnimations(animations, new AnimationHandler() {
            @Override
            public void onStart() {
                // Reel symbols are hidden only when the animations actually start, so they stay
                // visible until they are covered.
                winData.getUI().getReelsController().hideSymbols(hidden);
            }

            @Override
            public void onEnd() {
                // Checks animated so that a late end callback after the section has finished does
                // nothing.
                if (autoStart && animated) {
                    nextSection.run();
                }
            }
        });
    }

    public void playSound() {
        Integer symbolId = ((SlotMode) SlotGame.state().getCurrentMode()).getFeature().getSymbol();

        // feature without a symbol
        if (symbolId == null) {
            // No symbol means no symbol sound, so the handler is advanced straight away.
            nextSection.run();
            return;
        }

        SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);

        if (symbolSound != null) {
            // Ambient sounds are stopped only if the symbol has its own feature or loop sound to
            // replace them.
            if (symbolSound.getFeatureSound() != null || symbolSound.getLoopSound() != null)
                SlotSound.Ambient.stopPool();

            playSound(symbolSound);
        } else {
            // No sound is configured for the symbol, so the handler advances without waiting.
            nextSection.run();
        }
    }

    protected void playSound(final SymbolSound symbolSound) {
        SoundHandler<Sound> h = new SoundHandler<Sound>() {
            @Override
            public void onComplete(Sound caller) {
                nextSection.run();

                // The loop runs only while the section is still running. A continuing loop is
                // played directly on the sound, not through soundQueue.
                if (animated && symbolSound.getLoopSound() != null) {
                    if (symbolSound.isContinueLoop()) {
                        symbolSound.getLoopSound().loop();
                    } else {
                        soundQueue.loop(symbolSound.getLoopSound());
                    }
                }
            }
        };

        if (symbolSound.getFeatureSound() != null) {
            soundQueue.play(symbolSound.getFeatureSound(), 1, h);
        } else {
            // Without a feature sound, the completion runs at once with a null caller and starts
            // the loop sound, if there is one.
            h.onComplete(null);
        }
    }

    protected void showFrames(List<Slot> slots) {
        if (slots == null || slots.isEmpty()) return;

        // Cleared so that frames from an earlier start do not build up.
        frames.clear();
        for (Slot slot : slots) {
            frames.add(new Rectangle(slot.getX(), slot.getY()));
        }

        Line line = winData.getUI().getLinesController().getLine(0);
        if (line != null) {
            line.setFrames(frames);
            line.setVisible(true);
        }
    }

    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolId) {
        SymbolAnimations.Entry e;
        // During more free spins an EXTRA_FEATURE entry is used first; if there is none, it falls
        // back to FEATURE.
        if (SlotGame.state().isBeforeMoreFreeSpins()) {
            e = ((SymbolAnimations) SlotGame.config().getSymbolAnimations().get(symbolId)).get(SymbolAnimations.Type.EXTRA_FEATURE);
            if (e != null) {
                return e;
            }
        }
        e = ((SymbolAnimations) SlotGame.config().getSymbolAnimations().get(symbolId)).get(SymbolAnimations.Type.FEATURE);
        return e;
    }

    protected List<Slot> getAnimatedSlots() {
        SlotMode mode = (SlotMode) SlotGame.state().getCurrentMode();
        // Win slots from an IFeatureMode come first, then every display slot of the feature
        // symbol, else null. A null result makes showFrames and prepareAnimations do nothing.
        if (mode instanceof IFeatureMode && ((IFeatureMode) mode).getWinSlots() != null) {
            return ((IFeatureMode) mode).getWinSlots();
        } else if (mode.getFeature().getSymbol() != null) {
            return SlotGame.engine().getDisplay().getSlotsOf(mode.getFeature().getSymbol());
        }

        return null;
    }

    protected void switchMsg() {
        Events.fire(new FeatureWinEvent());
    }

    public boolean isFramed() {
        return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();

        soundQueue.reset();
        nextSection.reset();

        winData.getUI().getLinesController().clear();
        SymbolAnimator.stopAnimations(animations);

        for (Widget animation : animations) {
            animation.removeFromParent();
        }

        animations.clear();

        // Restores the reel symbols hidden in onStart.
        winData.getUI().getReelsController().showSymbols(hidden);
        hidden.clear();
    }

    @Override
    public void stop() {
        // If the symbol's loop sound should continue but is silent, it is restarted before
        // stopping, so it plays on after this section.
        if (isActive()) {
            Integer symbolId = ((SlotMode) SlotGame.state().getCurrentMode()).getFeature().getSymbol();
            if (symbolId != null) {
                SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
                if (symbolSound != null &&
                        symbolSound.isContinueLoop() &&
                        symbolSound.getLoopSound() != null &&
                        !symbolSound.getLoopSound().isPlaying()) {
                    symbolSound.getLoopSound().loop();
                }
            }
        }

        super.stop();
    }
}
