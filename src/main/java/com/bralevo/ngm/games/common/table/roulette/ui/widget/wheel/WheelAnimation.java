/*
 * Plays lists of wheel frames over time: each tick turns elapsed time into whole frames through
 * frameSpeed and shows the frame reached. setup loads a fall list, played once, and a lay list,
 * looped after it, and resets the sound flags; with ballLaying true from the start only the lay
 * list is read. Entering the lay phase runs the fall handler once and stops the circle sound pool
 * once, and the first BALL_FALL frame swaps the circle loop for the stop sound.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;
import java.util.Locale;

public class WheelAnimation extends Animation {

    /**
     * Returned from every apply call, paused or not.
     */
    protected static final float REMAIN_FOREVER = 1;

    protected final WheelWidget wheel;
    protected final float frameSpeed;

    protected Runnable onBallFallHandler;

    protected boolean circleSoundLooped = true, ballLaying, paused, soundsStopped;
    protected List<WheelWidget.WheelFrame> ballFallFrames;
    protected List<WheelWidget.WheelFrame> ballLayFrames;

    protected int currentFrame, currentPocketsFrame;
    protected float prevTime;

    public WheelAnimation(WheelWidget wheel, float frameSpeed) {
        this.wheel = wheel;
        this.frameSpeed = frameSpeed;
    }

    public void setup(Runnable onBallFallHandler,
                      boolean ballLaying,
                      List<WheelWidget.WheelFrame> ballFallFrames,
                      List<WheelWidget.WheelFrame> ballLayFrames) {

        this.onBallFallHandler = onBallFallHandler;
        this.ballLaying = ballLaying;
        this.ballFallFrames = ballFallFrames;
        this.ballLayFrames = ballLayFrames;

        // Reset per setup so each new frame set triggers its one circle stop and one pool stop.
        circleSoundLooped = true;
        soundsStopped = false;

        currentFrame = 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    protected void init(float time) {
        super.init(time);
        prevTime = time;
    }

    @Override
    protected float apply(float time) {
        // Paused time is dropped by moving prevTime along; while the graphic is hidden prevTime
        // stays, so the next visible tick skips ahead by all frames due.
        if (paused) {
            prevTime = time;
        } else if (wheel.isGraphicVisible()) {
            // Rounded, so a step happens once at least half a frame is due: at 0.02 frames per
            // unit, 30 units give one frame, while 20 give none and keep accumulating.
            int intDiff = Math.round(frameSpeed * (time - prevTime));
            if (intDiff > 0) {
                prevTime = time; // to avoid "frame flooding"
                showFrame(currentFrame + intDiff);
            }
        }
        return REMAIN_FOREVER;
    }

    protected void showFrame(int newCurrentFrame) {
        currentFrame = newCurrentFrame;

        // Overflow past the fall list carries into the lay list: with 96 fall frames, frame 94
        // plus 4 becomes lay frame 2.
        if (!ballLaying && currentFrame >= ballFallFrames.size()) {
            currentFrame %= ballFallFrames.size();
            ballLaying = true;
        }

        if (ballLaying) {
            // Fires on the first lay frame and is cleared so it runs once per setup.
            if (onBallFallHandler != null) {
                onBallFallHandler.run();
                onBallFallHandler = null;
            }

            currentFrame %= ballLayFrames.size(); // this will start ball-lay again during forced stop

            ballLayFrames.get(currentFrame).show();
            currentPocketsFrame = ballLayFrames.get(currentFrame).getPocketsFrame();

            if (!soundsStopped) {
                soundsStopped = true;
                RouletteSound.BALL_CIRCLE.stopPool();
            }
        } else {
            if (circleSoundLooped && ballFallFrames.get(currentFrame).getState().isBallFall()) {
                circleSoundLooped = false;
                RouletteSound.BALL_CIRCLE.stop();
                RouletteSound.BALL_STOP.play();
            }

            ballFallFrames.get(currentFrame).show();
        }
    }

    public List<WheelWidget.WheelFrame> getBallFallFrames() {
        return ballFallFrames;
    }

    public List<WheelWidget.WheelFrame> getBallLayFrames() {
        return ballLayFrames;
    }

    public int getCurrentPocketsFrame() {
        return currentPocketsFrame;
    }

    public static enum State {

        BALL_CIRCLE, BALL_FALL, BALL_LAY, IDLE;

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isBallCircle() {
            return this == BALL_CIRCLE;
        }

        public boolean isBallFall() {
            return this == BALL_FALL;
        }

        public boolean isBallLay() {
            return this == BALL_LAY;
        }

        /**
         * Lowercase name, so BALL_FALL gives ball_fall; Locale.ROOT keeps the result independent
         * of the default locale.
         */
        public String id() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
