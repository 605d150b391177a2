/*
 * A confirm popup that offers turbo mode when the player's pace suggests it. spinPressed,
 * stopPressed and reelsStopped count fast spins and repeated stops, and either pattern sets
 * activated while isAvailable holds. isActivated tells callers to show the popup, and it turns
 * false once shown is set by show or by any change to the turbo setting. show logs analytics and
 * maps confirm and close to callback values true and false. Unless the player answers within
 * SPIN_DELAY, the popup fades out and reports false.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.LinkedList;

public class TurboPopup extends ConfirmPopup {
	/**
	 * Used both as the window for three spins and as the delay before the unanswered popup fades
	 * out.
	 */
	protected static final int SPIN_DELAY = 7000;
	protected static final int SPIN_COUNT = 3;
	protected static final int STOP_COUNT = 3;

	protected Animation animation = new Animation.Noop();
	protected Timer.Handle delayHandle;

	protected boolean shown;
	protected boolean activated;

	/**
	 * Holds the times of the last SPIN_COUNT spin presses, oldest first.
	 */
	protected LinkedList<Double> spinTimes = new LinkedList<>();

	protected int finishCounter;
	protected int stopCounter;

	/**
	 * Any change to the turbo setting, for example one made in a settings menu, marks the popup as
	 * shown so it is no longer offered.
	 */
	protected InvalidationListener<BooleanProperty> listener = new InvalidationListener<BooleanProperty>() {
		@Override
		public void invalidated(BooleanProperty observable) {
			shown = true;
		}
	};

	public TurboPopup() {
		SlotGame.settings().getTurboProperty().addListener(listener);
	}

	public void show(final String msg, final Handler<Boolean> callback) {
		Analytics.log("Turbo mode message", "Display");
		super.show(msg, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Analytics.log("Turbo mode message", "Click");
				// cancel stops the pending fade timer and animation, so the callback is not called
				// a second time by the fade.
				cancel();
				if (callback != null) {
					callback.handle(true);
				}
			}
		}, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Analytics.log("Turbo mode message", "Close");
				cancel();
				if (callback != null) {
					callback.handle(false);
				}
			}
		});
		shown = true;
		delayHandle = Project.runAfter(SPIN_DELAY, new Runnable() {
			@Override
			public void run() {
				fadeOut(callback);
			}
		});
	}

	protected void fadeOut(final Handler<Boolean> callback) {
		animation.setAnimationHandler(null);
		animation.stop();
		// The fade runs first and then reports false. The end handler hides the popup and restores
		// full opacity, so the next show starts opaque.
		animation = new Animation.Sequence(
				new SFX.Alpha(this).from(1f).to(0f).in(1000f),
				new Animation.Action() {
					@Override
					public void run() {
						if (callback != null) {
							callback.handle(false);
						}
					}
				}
		);
		animation.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onEnd() {
				setVisible(false);
				setOpacity(1);
			}
		});
		animation.start();
	}

	private void cancel() {
		if (delayHandle != null) {
			delayHandle.cancel();
		}
		animation.stop();
	}

	public boolean isShown() {
		return shown;
	}

	protected boolean isAvailable() {
		// Counting happens only while the popup was never shown or activated, turbo is supported,
		// and either no feature is running or autoplay is on.
		return !shown && !activated && SlotGame.config().isTurboModeSupported()
				&& (!SlotGame.state().isAnyFeature() || SlotGame.state().isAutoPlay());
	}

	public void spinPressed() {
		if (isAvailable()) {
			// For example, presses at 0, 3000 and 6000 span 6000, which is below 7000, so turbo is
			// activated. A fourth press at 9000 drops 0 and checks 3000 to 9000.
			if (spinTimes.size() == SPIN_COUNT) {
				spinTimes.removeFirst();
			}
			if (spinTimes.size() < SPIN_COUNT) {
				spinTimes.add(Project.now());
			}
			if (spinTimes.size() == SPIN_COUNT && (int)(spinTimes.get(SPIN_COUNT - 1) - spinTimes.get(0)) < SPIN_DELAY) {
				activated = true;
			}
		}
	}

	public void stopPressed() {
		if (isAvailable()) {
			stopCounter++;
			// A stop below the limit resets the finish count, so the stop streak lasts until two
			// reel stops pass without a stop press, and the third stop in a streak activates
			// turbo.
			if (stopCounter < STOP_COUNT) {
				finishCounter = 0;
			} else {
				activated = true;
			}
		}
	}

	public void reelsStopped() {
		if (isAvailable()) {
			finishCounter++;
			// Two reel stops without a stop press in between end the stop streak.
			if (finishCounter == 2) {
				finishCounter = 0;
				stopCounter = 0;
			}
		}
	}

	public boolean isActivated() {
		// Once the popup has been shown, this stays false.
		return activated && !shown;
	}

	@Override
	public void destroy() {
		cancel();
		// Detaches the turbo listener when settings still exist, so a destroyed popup no longer
		// reacts to turbo changes.
		if (SlotGame.settings() != null) {
			SlotGame.settings().getTurboProperty().removeListener(listener);
		}
		super.destroy();
	}
}
