/*
 * Drives a roulette wheel display by precomputing lists of WheelFrame snapshots (pocket ring,
 * center, turret and ball frame indices plus an animation state) and handing them to a
 * WheelAnimation, which plays them and calls show() on each. setup reads timing and accuracy
 * values from config, looks up child sprites, counts frames, then starts an idle loop once. stopAt
 * stops the running animation, puts its frame lists back into a pool, works out how many ball
 * frames must pass for the ball to end on the requested pocket, and builds circle-and-fall frames
 * followed by lay frames, or only lay frames in turbo mode.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.utils.Pool;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WheelWidget extends ViewPort implements IWheelWidget {

	protected static final String KEY_ROTATION_TIME = "rotation_time";
	protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";
	protected static final String KEY_BALL_FALL_ACCURACY = "ball_fall_accuracy";

	protected final List<Integer> pocketNumbers = RouletteGame.config().getWheelNumbers();
	protected final BallAnimationConfig ballConfig = RouletteGame.config().getBallAnimationConfig();

	protected Sprite pocketsSprite;
	protected Sprite centerSprite;
	protected Sprite turretSprite;
	protected ImageRegion ballImage;

	protected int pocketsFramesCount;
	protected int centerFramesCount;
	protected int turretFramesCount;
	protected int ballFallFramesCount;
	protected int ballCircleFramesCount;
	protected int rotationTime;
	protected int ballFallAccuracy = 2;   // difference in frames between wheel pocket and ball on the ending frame
	protected WheelAnimation wheelAnimation;
	protected TweenAnimation zoomAnimation;

	/**
	 * Shared pool of WheelFrame objects; getWheelFrame overwrites all five fields of a pooled
	 * item, so values from an earlier spin do not carry over.
	 */
	protected final Pool<WheelFrame> wheelFramesPool = new Pool<WheelFrame>() {
		@Override
		protected WheelFrame createItem() {
			return new WheelFrame();
		}
	};

	protected WheelFrame getWheelFrame(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, WheelAnimation.State state) {
		WheelFrame instance = wheelFramesPool.getItem();
		instance.set(ballFrame, centerFrame, pocketsFrame, turretFrame, state);
		return instance;
	}

	protected void freeWheelFrames(Collection<WheelFrame> instances) {
		wheelFramesPool.putItems(instances);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		// Each key is optional; a missing key keeps the field default (rotationTime 0,
		// zoomAnimation null, ballFallAccuracy 2).
		if (cfg.contains(KEY_ROTATION_TIME)) {
			rotationTime = cfg.getInt(KEY_ROTATION_TIME);
		}
		if (cfg.contains(KEY_ZOOM_ANIMATION)) {
			zoomAnimation = Resources.getAnimation(cfg.getString(KEY_ZOOM_ANIMATION));
		}
		if (cfg.contains(KEY_BALL_FALL_ACCURACY)) {
			ballFallAccuracy = cfg.getInt(KEY_BALL_FALL_ACCURACY);
		}

		// pocketsSprite and ballImage are used without null checks, while the center and turret
		// sprites may be absent.
		pocketsSprite = (Sprite) lookup("numbersSprite");
		centerSprite = (Sprite) lookup("centerSprite");
		turretSprite = (Sprite) lookup("turkSprite");
		ballImage = (ImageRegion) lookup("ball");

		pocketsFramesCount = pocketsSprite.getFramesCount();
		// Ball frame counts come from the per-state lists in ballConfig, not from a sprite.
		ballFallFramesCount = ballConfig.getFrames(WheelAnimation.State.BALL_FALL.id()).size();
		ballCircleFramesCount = ballConfig.getFrames(WheelAnimation.State.BALL_CIRCLE.id()).size();
		// A fallback of 1 keeps the modulo in the frame builders defined and pins that layer to
		// frame 0.
		centerFramesCount = centerSprite != null ? centerSprite.getFramesCount() : 1;
		turretFramesCount = turretSprite != null ? turretSprite.getFramesCount() : 1;

		// Only the first setup call builds and starts the idle loop; later calls keep the existing
		// animation.
		if (wheelAnimation == null) {
			setupWheelAnimation();
		}
	}

	protected void setupWheelAnimation() {
		// Pocket frames per unit of rotationTime, e.g. 370 frames over a rotationTime of 3700
		// gives 0.1.
		float frameSpeed = pocketsFramesCount * 1f / rotationTime;
		wheelAnimation = new WheelAnimation(this, frameSpeed);
		wheelAnimation.setup(null, true, null, getStartWheelFrames());
		wheelAnimation.start();
	}

	/**
	 * One IDLE frame per pocket frame with ball frame 0; show() hides the ball for IDLE, so only
	 * the wheel layers move.
	 */
	protected List<WheelFrame> getStartWheelFrames() {
		List<WheelFrame> wheelFrames = new ArrayList<>(pocketsFramesCount);
		for (int pocketsFrame = 0; pocketsFrame < pocketsFramesCount; pocketsFrame++) {
			int ballFrame = 0;
			int centerFrame = pocketsFrame % centerFramesCount;
			int turretFrame = pocketsFrame % turretFramesCount;
			wheelFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, WheelAnimation.State.IDLE));
		}
		return wheelFrames;
	}

	@Override
	public void setPaused(boolean paused) {
		wheelAnimation.setPaused(paused);
	}

	@Override
	public void stopAt(int pocket, Runnable fallHandler) {
		// With no animation yet, the distance is counted from pocket frame 0.
		int currentPocketsFrame = 0;
		if (wheelAnimation != null) {
			currentPocketsFrame = wheelAnimation.getCurrentPocketsFrame();
			wheelAnimation.stop();
			freeWheelFrames(wheelAnimation.getBallFallFrames());
			freeWheelFrames(wheelAnimation.getBallLayFrames());
		}

		// Example: 370 pocket frames and 37 numbers give 10 frames per pocket, so the pocket at
		// list index 5 maps to stopBallFrame 50.
		float framesPerPocket = 1.0f * pocketsFramesCount / pocketNumbers.size();
		int stopBallFrame = (int)(pocketNumbers.indexOf(pocket) * framesPerPocket);
		// Example: ballFall 30, ballCircle 40, current frame 100, accuracy 2: distance 218,
		// circlesFrames 188, circles ceil(4.7) = 5, currentBallFrame 40 - 28 = 12, so the first
		// circle runs frames 12..39 and 28 + 4*40 + 30 = 218 frames in total.
		int distance = computeDistance(currentPocketsFrame, stopBallFrame);
		int circlesFrames = distance - ballFallFramesCount;
		int circles = (int) Math.ceil(1.0 * circlesFrames / ballCircleFramesCount);
		int currentBallFrame = ballCircleFramesCount - circlesFrames % ballCircleFramesCount;
		// When circlesFrames is an exact multiple, e.g. 160, the formula gives 40; resetting to 0
		// makes the first circle a full one.
		if (currentBallFrame == ballCircleFramesCount) {
			currentBallFrame = 0;
		}

		List<WheelFrame> ballFallFrames;
		List<WheelFrame> ballLayFrames;
		// Turbo skips circling and falling; the lay list starts the ball at stopBallFrame +
		// currentPocketsFrame + ballFallAccuracy, e.g. 50 + 100 + 2 = 152.
		if (RouletteGame.settings().isTurbo()) {
			ballFallFrames = null;
			ballLayFrames = getBallLayFramesForTurboMode(stopBallFrame + currentPocketsFrame + ballFallAccuracy);
		} else {
			ballFallFrames = getBallFallFrames(currentBallFrame, circles);
			ballLayFrames = getBallLayFrames(ballFallFrames);
			if (RouletteGame.state().isAutoplay()) {
				AutoplayGameMode autoplayFlow = (AutoplayGameMode)RouletteGame.state().getGameMode();
				// Example: 10 total spins with 8 left gives 10 > 9 and plays the sound; with 9
				// left it does not, unless autoplay runs until a feature.
				if (autoplayFlow.getTotalSpins() > autoplayFlow.getSpinsLeft() + 1 || autoplayFlow.isAutoplayUntilFeature()) {
					playBallCircleSound();
				}
			}
		}
		// The fall frames built above continue the pocket frames of this same animation, so setup
		// must come after they are built.
		wheelAnimation.setup(fallHandler, RouletteGame.settings().isTurbo(), ballFallFrames, ballLayFrames);
		wheelAnimation.start();
	}

	protected int computeDistance(int currentPocketsFrame, int stopBallFrame) {
		// Frames the wheel must still turn before the target lines up; full turns are added until
		// at least one ball circle plus the fall fits. Example: 370 - 300 - 50 = 20 is below 70,
		// so it becomes 390 and 388 after accuracy 2.
		int distance = pocketsFramesCount - currentPocketsFrame - stopBallFrame;
		while(distance < ballFallFramesCount + ballCircleFramesCount) {
			distance += pocketsFramesCount;
		}
		return distance - ballFallAccuracy;
	}

	@Override
	public void playBallCircleSound() {
		// In turbo the circle sound is never looped from here.
		if (!RouletteGame.settings().isTurbo()) {
			RouletteSound.BALL_CIRCLE.loop();
		}
	}

	@Override
	public void stopBallCircleSound() {
		RouletteSound.BALL_CIRCLE.stop();
	}

	/**
	 * The ball frame index wraps at pocketsFramesCount from startBallFrame, e.g. 152, 153 ... 369,
	 * 0 ... 151.
	 */
	protected List<WheelFrame> getBallLayFramesForTurboMode(int startBallFrame) {
		List<WheelFrame> ballLayFrames = new ArrayList<>(pocketsFramesCount);
		for(int i = 0; i < pocketsFramesCount; i ++) {
			int ballFrame = (i + startBallFrame) % pocketsFramesCount;
			// The first frame continues from the animation's current pocket frame; later ones
			// continue from the last frame added.
			int pocketsFrame = getNextPocketsFrame(ballLayFrames, wheelAnimation.getCurrentPocketsFrame());
			int centerFrame  = pocketsFrame % centerFramesCount;
			int turretFrame  = getTurretFrame(pocketsFrame, centerFrame);
			ballLayFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, WheelAnimation.State.BALL_LAY));
		}
		return ballLayFrames;
	}

	/**
	 * Lay frames run the ball through frames 0..pocketsFramesCount-1 while the wheel keeps turning
	 * from the last fall frame, so the ring moves without a jump.
	 */
	protected List<WheelFrame> getBallLayFrames(List<WheelFrame> ballFallFrames) {
		List<WheelFrame> ballLayFrames = new ArrayList<>(pocketsFramesCount);
		for (int ballFrame = 0; ballFrame < pocketsFramesCount; ballFrame ++) {
			int pocketsFrame = getNextPocketsFrame(!ballLayFrames.isEmpty() ? ballLayFrames : ballFallFrames);
			int centerFrame = pocketsFrame % centerFramesCount;
			int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
			ballLayFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, WheelAnimation.State.BALL_LAY));
		}
		return ballLayFrames;
	}

	/**
	 * First pass builds the circles (the first one starting at currentBallFrame), then the fall
	 * frames are appended; totalFramesCount only sizes the list.
	 */
	protected List<WheelFrame> getBallFallFrames(int currentBallFrame, int circles){
		int totalFramesCount = (circles - 1) * ballCircleFramesCount + ballFallFramesCount;

		List<WheelFrame> ballFallFrames = new ArrayList<>(totalFramesCount);
		for (int i = 1; i <= circles; i++) {
			int startBallFrame = 0;
			if (i == 1) {
				startBallFrame = currentBallFrame;
			}
			for (int ballFrame = startBallFrame; ballFrame < ballCircleFramesCount; ballFrame++) {
				// Pocket frames advance by one per ball frame, starting right after the
				// animation's current pocket frame.
				int pocketsFrame = getNextPocketsFrame(ballFallFrames, wheelAnimation.getCurrentPocketsFrame());
				int centerFrame = pocketsFrame % centerFramesCount;
				int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
				ballFallFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, WheelAnimation.State.BALL_CIRCLE));
			}
		}

		for (int ballFrame = 0; ballFrame < ballFallFramesCount; ballFrame++) {
			int pocketsFrame = getNextPocketsFrame(ballFallFrames, wheelAnimation.getCurrentPocketsFrame());
			int centerFrame = pocketsFrame % centerFramesCount;
			int turretFrame = getTurretFrame(pocketsFrame, centerFrame);
			ballFallFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, WheelAnimation.State.BALL_FALL));
		}
		return ballFallFrames;
	}

	/**
	 * Continues from the list's last pocket frame when it has one, otherwise from the given
	 * current frame.
	 */
	protected int getNextPocketsFrame(List<WheelFrame> wheelFramesList, int currentPocketsFrame) {
		return !wheelFramesList.isEmpty() ? getNextPocketsFrame(wheelFramesList) : getNextPocketsFrame(currentPocketsFrame);
	}

	protected int getNextPocketsFrame(int currentPocketsFrame) {
		// Wraps around the ring, e.g. 369 becomes 0 with 370 frames.
		return (currentPocketsFrame + 1) % pocketsFramesCount;
	}

	protected int getNextPocketsFrame(List<WheelFrame> wheelFramesList) {
		return getNextPocketsFrame(getLastWheelFrame(wheelFramesList).getPocketsFrame());
	}

	protected WheelFrame getLastWheelFrame(List<WheelFrame> wheelFrames) {
		return wheelFrames.get(wheelFrames.size() - 1);
	}

	/**
	 * The turret follows the pocket frame modulo its own frame count.
	 */
	protected int getTurretFrame(int pocketsFrame, int centerFrame) {
		return pocketsFrame % turretFramesCount;
	}

	protected int getCenterFrame(int pocketsFrame) {
		return pocketsFrame % centerFramesCount;
	}

	@Override
	public TweenAnimation getZoomAnimation() {
		return zoomAnimation;
	}

	/**
	 * Inner class so show() can draw on this widget's sprites, ball image and ballConfig.
	 */
	protected class WheelFrame {

		protected int ballFrame;
		protected int centerFrame;
		protected int pocketsFrame;
		protected int turretFrame;
		protected WheelAnimation.State state;

		public void set(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, WheelAnimation.State state) {
			this.ballFrame = ballFrame;
			this.centerFrame = centerFrame;
			this.pocketsFrame = pocketsFrame;
			this.turretFrame = turretFrame;
			this.state = state;
		}

		public void show() {
			pocketsSprite.setCurrentFrame(pocketsFrame);
			if (centerSprite != null) {
				centerSprite.setCurrentFrame(centerFrame);
			}
			if (turretSprite != null) {
				turretSprite.setCurrentFrame(turretFrame);
			}
			// IDLE frames and empty ball frames hide the ball; otherwise its position is the
			// config offset plus the per-frame offset.
			if (!state.isIdle()) {
				BallAnimationFrame frame = ballConfig.getFrame(state.id(), ballFrame);
				if (!frame.isEmpty()) {
					float x = ballConfig.getOffsetX() + frame.getX();
					float y = ballConfig.getOffsetY() + frame.getY();
					ballImage.setLayoutPos(x, y);
					Slice slice = Resources.slice(frame.getSlice());
					// If the slice is not found the ball still moves and shows, keeping its
					// previous image and size.
					if (slice != null) {
						ballImage.setSlice(slice, true);
						ballImage.setUniformSize(slice.width(), slice.height());
					}
					ballImage.setVisible(true);
				} else {
					ballImage.setVisible(false);
				}
			} else {
				ballImage.setVisible(false);
			}
		}

		public int getPocketsFrame() {
			return pocketsFrame;
		}

		public WheelAnimation.State getState() {
			return state;
		}

		@Override
		public String toString() {
			return "WheelFrame{" +
					"ballFrame=" + ballFrame +
					", centerFrame=" + centerFrame +
					", pocketsFrame=" + pocketsFrame +
					", turretFrame=" + turretFrame +
					", state=" + state +
					'}';
		}
	}
}
