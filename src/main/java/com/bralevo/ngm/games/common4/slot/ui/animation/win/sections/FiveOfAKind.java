/*
 * Highlights wins with exactly five winning slots on top of the all-wins display. It also runs a
 * group of extra animation widgets and a five-of-a-kind sound whose length sets how long the
 * section lasts.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class FiveOfAKind extends AllWinsAnimation {

    public static final int SYMBOL_COUNT = 5;

    protected Sound sound;

    protected List<? extends Widget> animatios;

    public FiveOfAKind(IWinAnimatorData winData, List<? extends Widget> animatios) {
        super(winData);
        this.animatios = animatios;
    }

    @Override
    public boolean isActive() {
        if (!winData.isTurbo()) {
            for (RoundWin win : winData.getSpinResult().getRoundWins()) {
                if (isSuitableWin(win)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isSuitableWin(RoundWin win) {
        // Only the slot count is checked, so any win type with five winning slots qualifies and
        // one with four does not.
        return win.getWinningSlots().size() == SYMBOL_COUNT;
    }

    @Override
    protected void processWin(RoundWin win) {
        if (isSuitableWin(win)) {
            super.processWin(win);

            if (win.getType() == RoundWin.Type.LINE) {
                winData.getUI().getLinesController().getLine(win.getLineNumber()).setFrames(winData.getWinFrames().get(win));
            }
        }
    }

    @Override
    protected int getDuration() {
        // A result of zero or less falls back to the configured five-of-a-kind pause.
        int r = SoundSet.calculateDuration(sound);
        if (r <= 0) {
            r = SlotGame.config().getAnimationsConfig().getFiveOfAKindPause();
        }
        return r;
    }

    @Override
    public void startAnimation() {
        // Runs before super.startAnimation, which calls getDuration and so needs sound to be set
        // already.
        playSound();
        SymbolAnimator.startAnimations(animatios);
        switchMsg();

        super.startAnimation();
    }

    protected Sound getSound() {
        return SlotSound.FiveOAK;
    }

    protected void playSound() {
        sound = getSound();

        // In free spins the sound is kept but not played, so it still sets the duration.
        if (sound != null && !SlotGame.state().isFreeSpins()) {
            sound.play();
        }
    }

    @Override
    protected void finishAnimation() {
        // The group widgets stop before the base finish restores the reels and clears the lines.
        SymbolAnimator.stopAnimations(animatios);

        super.finishAnimation();
    }

    @Override
    public void stop() {
        super.stop();
        if (sound != null) {
            sound.stop();
            sound = null;
        }
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }
}
