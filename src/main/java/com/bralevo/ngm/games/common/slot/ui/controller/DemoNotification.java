/*
 * Periodically shows the temporary playing-for-fun message: start waits interval ms (10000 by
 * default), shows the message unless the game is in waves state, and after duration ms (3000)
 * reset restarts the cycle while active. While the message is up, a small win panel is made fully
 * transparent and hide restores it. A listener on the win panel's visibility restarts the
 * countdown when a small panel appears and restores opacity when the panel hides during the
 * message.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.timer.Timer;

public class DemoNotification {

    protected boolean active;
    protected Timer.Handle timerHandle;

	protected int duration = 3000;
	protected int interval = 10000;

	/**
	 * Tracks whether the message is showing; stop reads it to decide whether to hide.
	 */
	protected BooleanProperty visibleProeprty = new BooleanProperty();
	protected UI ui;

    /**
     * True only while show has made a small win panel transparent; whichever of hide or the
     * listener runs first restores opacity and clears it.
     */
    protected boolean winPanelHidden;

    public DemoNotification(UI ui) {
		this.ui = ui;
		configure();
	}

	protected void configure() {
		ui.getWinPanel().visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
			@Override
			public void invalidated(BooleanProperty property) {
				// A small win panel appearing restarts the countdown through reset, so the message
				// waits another full interval.
				if (property.getValue()) {
					if (ui.getWinPanel().getCurrentType() == WinPanel.Type.SMALL) {
						reset();
					}
				} else if (winPanelHidden) {
					winPanelHidden = false;
					ui.getWinPanel().setOpacity(1);
				}
			}
		});
	}

	protected void show() {
		ui.getSceneAnimator().getMessagesAnimation().stop();
		ui.getMessages().showTemp(MessagePanel.Message.PLAYING_FOR_FUN);
        if (ui.getWinPanel().getCurrentType() == WinPanel.Type.SMALL) {
            winPanelHidden = true;
            ui.getWinPanel().setOpacity(0);
        }
	}

	protected void hide() {
		ui.getMessages().hideTemp();
        if (winPanelHidden) {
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

	protected void setVisible(boolean visible) {
		visibleProperty().setValue(visible);
	}

	public boolean isActive() {
		return active;
	}

	public boolean isAvailable() {
		return !SlotGame.state().isWaves();
	}

	public void start() {
		active = true;
		// The reset timer is scheduled even when the message was unavailable, so the cycle repeats
		// every interval plus duration either way.
		timerHandle = Project.runAfter(interval, new Runnable() {
			@Override
			public void run() {

				if (isAvailable()) {
					show();
					setVisible(true);
				}


				timerHandle = Project.runAfter( duration, new Runnable() {
					@Override
					public void run() {
						reset();
					}
				} );

			}
		});
	}

	public void stop() {
		active = false;
		if (timerHandle != null) {
			timerHandle.cancel();
		}
		// Only a visible message is hidden, so stopping during the wait leaves the message panel
		// and win panel opacity untouched.
		if (isVisible()) {
			hide();
			setVisible(false);
		}
	}

	/**
	 * Does nothing while inactive, so a stopped notification is never restarted by the listener or
	 * timer.
	 */
	public void reset() {
		if (active) {
			stop();
			start();
		}
	}

}
