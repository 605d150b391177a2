/*
 * A section that is always active and shows the win panel with the win sound. When the panel
 * reports its end, it finishes, hides the panel before a feature and runs the next section. With a
 * win range of zero it skips the panel and ends at once, or after the feature outro delay when a
 * feature has finished. releaseState sends a not-busy request either straight away or after the
 * tick-up, depending on the config.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class WinPanelAnimation extends WinAnimationSection {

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

        // Both the panel path and the timer path share this handler. Its animated check keeps a
        // stopped section from advancing.
        Runnable endHandler = new Runnable() {

            @Override
            public void run() {
                if (animated) {
                    finishAnimation();
                    hideWinPanel();
                    runNext();
                }
            }
        };

        super.startAnimation();

        // A win range of zero means no panel, but the busy state is still released.
        if (winData.getSpinResult().getWinRange() != 0) {

            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
            winData.getUI().getWinPanel().show(winSound, endHandler);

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

            if (SlotGame.state().isFeatureFinished()) {
                timerHandle = Project.runAfter(SlotGame.config().getAnimationsConfig().getFeatureOutroDelay(), endHandler);
            } else {
                endHandler.run();
            }
        }
    }

    protected void hideWinPanel() {
        if (SlotGame.state().isBeforeFeature()) {
            winData.getUI().getWinPanel().hide();
        }
    }

    protected void releaseState() {
        if (winData.getUI().isSpinFinished())
            if (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || SlotGame.state().isRoundFinished()) {
                SlotGame.cp().sendGameBusyRequest(false);
            }
    }

    @Override
    public void stop() {
        // If the section is not animated when stopped, the busy state is released here instead.
        if (!animated) {
            releaseState();
        }
        super.stop();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Cancelling the outro timer keeps endHandler from firing after the section has finished.
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }
}
