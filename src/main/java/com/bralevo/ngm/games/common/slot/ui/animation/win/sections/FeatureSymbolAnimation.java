/*
 * Plays the feature animation of one symbol on every slot where the display shows it.
 * startAnimation stops the general symbol animator and places a configured FEATURE widget over
 * each such slot. It hides the reel symbols under widgets that need hiding, starts the symbol's
 * feature and loop sounds, and outlines the slots on the first line widget. finishAnimation
 * reverses this and empties the animations and hidden lists, which carry state between the two
 * calls, so each start must be paired with a finish.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class FeatureSymbolAnimation extends WinAnimationSection {

    protected Integer symbolId;
    protected List<Widget> animations;
    protected List<Slot> hidden;
    protected SoundPipe.Queue soundQueue;

    public FeatureSymbolAnimation(IWinAnimatorData data, Integer symbolId) {
        super(data);
        this.symbolId = symbolId;
        animations = new ArrayList<>();
        hidden = new ArrayList<>();
        soundQueue = new SoundPipe.Queue();
    }

    @Override
    public boolean isActive() {
        // A null symbolId switches this section off; subclasses only add conditions on top of this
        // one.
        return symbolId != null;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        winData.getUI().getSymbolAnimator().stop();
        if(winData.getSpinResult() != null && winData.getSpinResult().getTotalWin() == 0) //special case with 0 win
            winData.getUI().getDemoNotification().reset();
        switchMsg();

        List<Rectangle> frames = new ArrayList<>();
        // Every slot of the symbol gets a frame, but only slots whose UI symbol has a FEATURE
        // entry get a widget, and only those can be hidden.
        for (Slot pos : getAnimatedSlots()) {
            frames.add(new Rectangle(pos.getX(), pos.getY()));
            int symbolUIId = winData.getDisplay().getSymbolUIId(pos);
            SymbolAnimations.Entry symbolAnimation = getSymbolAnimation(symbolUIId);
            if (symbolAnimation != null) {
                Widget animation = winData.getUI().getSymbolAnimator().getSymbolAnimation(symbolUIId, symbolAnimation.getId());
                winData.getUI().getSymbolAnimator().addToScene(animation, pos, symbolAnimation.isFront());
                animations.add(animation);

                if (winData.isNeedHideSymbol(symbolAnimation)) {
                    hidden.add(pos);
                }
            }
        }
        // Hiding happens once, with the collected list; finishAnimation shows exactly this list
        // again before clearing it.
        winData.getUI().getReelsController().hideSymbols(hidden);

        SymbolSound config = SlotGame.soundResolver().getSymbolSound(symbolId);
        if (config != null) {
            // Ambient sounds are stopped only when there is a feature or loop sound to play; with
            // neither configured, ambient keeps running.
            if (config.getFeatureSound() != null || config.getLoopSound() != null)
                SlotSound.Ambient.stopPool();

            playSound(config);
        }

        // Widgets become visible and start repeating only after all are placed and sounds started;
        // they loop until finishAnimation stops them.
        for (Widget curAnim : animations) {
            curAnim.setVisible(true);
            curAnim.repeatAnimation();
        }
        if (isFramed()) {
            Line first = winData.getUI().getLinesController().getLine(0);
            if(first != null) {
                first.setFrames(frames);
                first.setVisible(true);
            }
        }
    }

    /**
     * Both sounds may be queued, the feature sound once and the loop sound looping;
     * finishAnimation resets the queue.
     */
    protected void playSound(SymbolSound config) {
        if (config.getFeatureSound() != null)
            soundQueue.play(config.getFeatureSound());
        if (config.getLoopSound() != null)
            soundQueue.loop(config.getLoopSound());
    }

    /**
     * The per-UI-id lookup is dereferenced directly, so the config needs an entry for each UI id
     * shown; a missing FEATURE entry returns null and leaves that slot without a widget.
     */
    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolUIId) {
        return SlotGame.config().getSymbolAnimations().get(symbolUIId).get(SymbolAnimations.Type.FEATURE);
    }

    /**
     * Hook for subclasses to change messages; it runs after the demo notification reset and before
     * any widget is placed.
     */
    protected void switchMsg() {
    }

    @Override
    protected void finishAnimation() {
        soundQueue.reset();

        winData.getUI().getLinesController().clear();

        // The handler is detached before stopping, so an onEnd set by a subclass is removed before
        // the widget is stopped and removed from its parent.
        for (Widget curAnim : animations) {
            curAnim.setAnimationHandler(null);
            curAnim.stopAnimation();
            curAnim.removeFromParent();
        }
        animations.clear();

        winData.getUI().getReelsController().showSymbols(hidden);
        hidden.clear();

        super.finishAnimation();
    }

    /**
     * Slots are looked up by the logical symbolId, while the animation lookup uses each slot's UI
     * id.
     */
    protected List<Slot> getAnimatedSlots() {
        return winData.getDisplay().getSlotsOf(symbolId);
    }

    public boolean isFramed() {
        return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

}
