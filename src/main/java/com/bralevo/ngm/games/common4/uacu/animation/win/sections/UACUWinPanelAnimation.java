/*
 * Shows the win panel for the spin's win as a step of the win sequence, and tells the server the
 * game is no longer busy once the spin is done. When there is a win, the panel plays the win sound
 * for the range and calls endHandler when it ends. Depending on configuration, the busy flag is
 * released at once or after the tick-up finishes. With a win range of 0, no panel is shown, and
 * the flag is released and the next section runs straight away.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;

public class UACUWinPanelAnimation extends WinAnimationSection {

    public UACUWinPanelAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        // Shared by the panel's end callback and the no-win path; it acts only while animated is
        // set.
        final Runnable endHandler = new Runnable() {
            @Override public void run() {
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        };

        super.startAnimation();
        if (winData.getSpinResult().getWinRange() != 0) {
            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
            winData.getUI().getWinPanel().show(winSound, endHandler);

            // When balance updates wait for the tick-up, the busy flag is released from the
            // tick-up end handler instead of immediately.
            if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
                releaseState();
            } else {
                winData.getUI().getWinPanel().addTickupHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        releaseState();
                    }
                });
            }
        } else {
            releaseState();
            endHandler.run();
        }
    }

    protected void releaseState() {
        // The busy request is sent only once the reels have finished spinning; on a GTS server the
        // round must also be finished.
        if (winData.getUI().isSpinFinished() && (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || SlotGame.state().isRoundFinished())) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
    }

}
