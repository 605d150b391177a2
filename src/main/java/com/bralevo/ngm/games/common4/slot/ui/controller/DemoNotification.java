/*
 * Shows a "playing for fun" temporary message in a repeating cycle. start waits interval, then
 * shows the message and marks it visible if isAvailable allows. After duration, reset hides it and
 * starts the cycle again, as long as the notification is still active. While the message shows, a
 * SMALL win panel is made transparent and later restored. A SMALL win panel becoming visible
 * restarts the cycle.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.timer.Timer;

public class DemoNotification {

    protected DefaultUI ui;
    /**
     * duration and interval are the delays handed to Project.runAfter: how long the message stays
     * up, and the wait before it appears.
     */
    protected int duration = 3000;
    protected int interval = 10000;

    protected boolean active;
    protected Timer.Handle timerHandle;
    protected BooleanProperty visibleProeprty = new BooleanProperty();

    /**
     * Set only when show made the win panel transparent, so opacity is restored only in that case.
     */
    protected boolean winPanelHidden;

    public DemoNotification(DefaultUI ui) {
        this.ui = ui;
        configure();
    }

    protected void configure() {
        // When a SMALL win panel appears, reset hides the message and restarts the wait. When the
        // panel hides after show made it transparent, its opacity goes back to 1 so its next
        // appearance is visible.
        ui.getWinPanel().visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                if(observable.getValue()) {
                    if(((WinPanel) ui.getWinPanel()).getCurrentType() == WinPanel.Type.SMALL) {
                        reset();
                    }
                }
                else if(winPanelHidden) {
                    winPanelHidden = false;
                    ui.getWinPanel().setOpacity(1);
                }
            }
        });
    }

    protected void show() {
        ui.getSceneAnimator().getMessagesAnimation().stop();
        ui.getMessages().showTemp(IInfoArea.Message.PLAYING_FOR_FUN.key());
        if(((WinPanel) ui.getWinPanel()).getCurrentType() == WinPanel.Type.SMALL) {
            winPanelHidden = true;
            ui.getWinPanel().setOpacity(0);
        }
    }

    protected void hide() {
        ui.getMessages().hideTemp();
        if(winPanelHidden) {
            winPanelHidden = false;
            ui.getWinPanel().setOpacity(1);
        }
    }

    public BooleanProperty visibleProperty() {
        return visibleProeprty;
    }

    public boolean isVisible() {
        return visibleProperty().getValue();
    }

    protected void setVisible(boolean value) {
        visibleProperty().setValue(value);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        GameMode mode = SlotGame.state().getCurrentMode();
        // The message is allowed unless the current mode is a reels spin feature whose feature has
        // cumulative win.
        return !(mode instanceof ReelsSpinFeatureMode)
                || !((ReelsSpinFeatureMode) mode).getFeature().isCumulativeWin();
    }

    public void start() {
        active = true;
        // timerHandle always holds the latest pending timer, so stop cancels whichever step is
        // waiting.
        timerHandle = Project.runAfter(interval, new Runnable() {
            @Override
            public void run() {
                if(isAvailable()) {
                    show();
                    setVisible(true);
                }
                // The second timer is scheduled even when nothing was shown, so the cycle keeps
                // running until stop.
                timerHandle = Project.runAfter(duration, new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }
        });
    }

    public void stop() {
        active = false;
        if(timerHandle != null) {
            timerHandle.cancel();
        }
        // Hides only when the message is visible, so hideTemp is not called when nothing was
        // shown.
        if(isVisible()) {
            hide();
            setVisible(false);
        }
    }

    /**
     * Does nothing while inactive, so the win panel listener cannot restart a notification that
     * was stopped.
     */
    public void reset() {
        if(active) {
            stop();
            start();
        }
    }

}
