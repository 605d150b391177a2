/*
 * Plays the win symbol animations from the win data as one step of a win sequence. All of them
 * start together, and the reel symbols they cover are hidden once playback begins. When playback
 * ends, those symbols are shown again and control passes to the next step. The section is active
 * only when there are animations, and subclasses can add a sound by overriding getSound.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public class CascadeSymbolsWinAnimation extends WinAnimationSection {

    /**
     * Slots whose reel symbols are hidden under the animations. It is null when nothing is hidden,
     * and reset to null once they are shown again.
     */
    protected List<Slot> hidden;

    public CascadeSymbolsWinAnimation(IWinAnimatorData data) {
        super(data);
    }

    protected Map<Slot, ? extends Widget> getAnimations() {
        return winData.getWinAnimations();
    }

    @Override
    public boolean isActive() {
        return !getAnimations().isEmpty();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        hidden = winData.getHiddenSlots(getAnimations());
        SymbolAnimator.startAnimations(getAnimations().values(), new AnimationHandler() {
            @Override
            public void onStart() {
                if (hidden != null) {
                    winData.getUI().getReelsController().hideSymbols(hidden);
                }
            }
            @Override
            public void onEnd() {
                // Proceeds only while animated is set, so the end event does nothing once the
                // section is no longer animating.
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        });
        Sound sound = getSound();
        if (sound != null) {
            sound.play();
        }
    }

    @Override
    protected void finishAnimation() {
        SymbolAnimator.stopAnimations(getAnimations().values());
        // The symbols are shown before hidden is cleared, so a second call to finishAnimation
        // leaves the reels alone.
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }
        super.finishAnimation();
    }

    protected Sound getSound() {
        return null;
    }
}
