package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

/**
 * First section of the win chain when the spin won a jackpot: the jackpot fanfare plays and the
 * rest of the chain waits for it. The jackpot round itself starts once the chain has finished.
 */
public class MarvelJackpotAnimation extends WinAnimationSection {

    protected Timer.Handle timer;

    public MarvelJackpotAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Active only when the game state reports a jackpot for this spin.
        return SlotGame.state().isJackpot();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        SlotSound.JackpotWin.play();
        // The timer runs exactly as long as the fanfare, so the chain resumes when the sound ends.
        timer = Project.runAfter(SlotSound.JackpotWin.getDuration(), new Runnable() {
            @Override
            public void run() {
                // Cleared first so that finishAnimation, on a natural end, neither cancels this
                // timer nor stops the sound that just ended.
                timer = null;
                finishAnimation();
                runNext();
            }
        });
    }

    @Override
    protected void finishAnimation() {
        // A live timer means the section is cut short: the pending hand-over is cancelled and the
        // fanfare stopped mid-play.
        if (timer != null) {
            timer.cancel();
            timer = null;
            SlotSound.JackpotWin.stop();
        }
        super.finishAnimation();
    }
}
