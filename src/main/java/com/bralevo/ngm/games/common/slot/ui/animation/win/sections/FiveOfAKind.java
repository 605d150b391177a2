/*
 * Highlights only wins of line, way or scatter type that cover exactly five slots, adding a sound
 * and a group of widgets to the all-wins display of the parent. startAnimation picks the sound and
 * stores it so getDuration can return its length, then starts the widgets and message before the
 * parent starts. finishAnimation stops the sound and widgets before the parent's cleanup.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class FiveOfAKind extends AllWinsAnimation {

    public static final int SYMBOL_COUNT = 5;

    protected List<? extends Widget> animatios;
    private Sound sound;

    public FiveOfAKind(IWinAnimatorData data, List<? extends Widget> animatios) {
        super(data);
        this.animatios = animatios;
    }

    @Override
    public boolean isActive() {
        // In turbo mode the section runs only for big wins; for example, turbo on without a big
        // win returns false without looking at any round win.
        if (!SlotGame.settings().isTurbo() || winData.isBigWin()) {
            for (RoundWin win : winData.getSpinResult().getRoundWins()) {
                if(isSuitableWin(win))
                    return true;
            }
        }
        return false;
    }

    /**
     * Exactly five slots are required, so a four-slot or six-slot line win does not qualify; other
     * win types never do.
     */
    protected boolean isSuitableWin(RoundWin win) {
        return (win.getType() == RoundWin.Type.LINE
                || win.getType() == RoundWin.Type.WAY
                || win.getType() == RoundWin.Type.SCATTER)
                && win.getWinningSlots().size() == SYMBOL_COUNT;
    }

    @Override
    protected void processWin(RoundWin win) {
        // Wins that fail the check are not passed to the parent's processWin at all.
        if(isSuitableWin(win)) {
            super.processWin(win);
            // The line for the win's number is dereferenced directly, so line wins assume that
            // line widget exists.
            if(win.getType() == RoundWin.Type.LINE)
                winData.getUI().getLinesController().getLine(win.getLineNumber()).setFrames(winData.getWinFrames().get(win));
        }
    }

    @Override
    protected int getDuration() {
        // With a sound the section lasts as long as that sound; without one it uses the configured
        // five-of-a-kind pause.
        return sound != null ? sound.getDuration()
                : SlotGame.config().getAnimationsConfig().getFiveOfAKindPause();
    }

    @Override
    public void startAnimation() {
        sound = getSound();
        // During free spins the sound is kept for its length but not played.
        if (sound != null && !winData.getGameState().isFreeSpins())
            sound.play();
        UI.startAnimations(animatios, -1);
        switchMsg();
        super.startAnimation();
    }

    protected Sound getSound() {
        return SlotSound.FiveOAK;
    }

    @Override
    protected void finishAnimation() {
        if(sound != null)
            sound.stop();
        UI.stopAnimations(animatios);
        super.finishAnimation();
    }

    protected void switchMsg() {
        winData.getUI().updateMessage();
    }

}
