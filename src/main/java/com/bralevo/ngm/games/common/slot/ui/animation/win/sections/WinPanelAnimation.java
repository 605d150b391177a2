/*
 * Shows the win panel with the sound for the spin's win range, or, with no win range, waits 2000
 * ms after a finished feature or ends at once. All three paths end in one handler that fires the
 * toggle-cycle callback and, if the section is still animated, finishes it and starts the next
 * section. Game-busy is released through releaseState right after the panel is shown or the wait
 * begins, and again in stop when the section is not animating.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

/**
 * Series of animations for winnings with ToggleCycleSection
 * Shows the win panel with the win sound, or waits after a finished feature.
 * Section is stopped in @finishAnimation.
 * Section is started in @startAnimation.
 */
public class WinPanelAnimation extends ToggleCycleSection {

    private Timer.Handle timerHandle;

    public WinPanelAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        // One end path shared by the panel callback, the timer and the immediate case; the
        // animated check keeps a stopped section from finishing twice or starting the next
        // section.
        final Runnable endHandler = new Runnable() {
            @Override
            public void run() {
                runToggleCycleCallback();
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        };

        super.startAnimation();

        // A win range of 0 counts as no win, so no panel or win sound is used.
        if (winData.getSpinResult().getWinRange() != 0) {
            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
            winData.getUI().getWinPanel().show(winSound, endHandler);

            releaseState();
        } else {
            releaseState();
            if (winData.getGameState().isFeatureFinished()) {
                // After a finished feature with no win the section still holds for 2000 ms before
                // moving on.
                timerHandle = Project.runAfter(2000, endHandler);
            } else {
                endHandler.run();
            }
        }
    }

    protected void releaseState() {
        // On a GTS server the busy flag is cleared only once the round is finished; on every other
        // server type it is cleared each time.
        if (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || winData.getGameState().isRoundFinished()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
    }

    @Override
    public void stop() {
        // When stop arrives while not animating, the release is sent here.
        if (!animated) {
            releaseState();
        }
        super.stop();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Cancels the pending 2000 ms wait so endHandler cannot run after the section finished.
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }
}
