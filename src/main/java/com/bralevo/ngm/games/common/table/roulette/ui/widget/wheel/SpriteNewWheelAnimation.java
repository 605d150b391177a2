/*
 * Plays the wheel ball sprite animation frame by frame against elapsed time. setup must run before
 * the animation starts, because it supplies the fall and lay frame lists that showFrame indexes.
 * apply turns elapsed time into whole frame steps, and showFrame then plays the fall frames once.
 * After that it loops the lay frames, runs the fall handler a single time and updates sounds. The
 * paused flag and the wheel's visibility decide whether time moves frames forward.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.animation.Animation;

import java.util.List;

public class SpriteNewWheelAnimation extends Animation {

    /**
     * apply returns this same constant on every call.
     */
    protected static final float REMAIN_FOREVER = 1f;

    protected final IWheelWidget wheel;
    /**
     * Frames per unit of time, so each frame lasts 1 / frameSpeed.
     */
    protected final float frameSpeed;

    protected List<IWheelFrame> ballFallFrames;
    protected List<IWheelFrame> ballLayFrames;

    protected int currentFrame;
    protected int currentPocketsFrame;
    /**
     * Once true, the animation loops the lay frames only.
     */
    protected boolean ballLaying;
    protected boolean paused;
    protected float prevTime;
    protected Runnable onBallFallHandler;
    
    /**
     * Makes sure the ball-circle sound pool is stopped once per setup, not on every lay frame.
     */
    protected boolean soundsStopped;
    /**
     * Stays true until the first fall-state frame has played the fall sound.
     */
    protected boolean circleSoundLooped;

    public SpriteNewWheelAnimation(IWheelWidget wheel, float frameSpeed) {
        this.circleSoundLooped = true;
        this.wheel = wheel;
        this.frameSpeed = frameSpeed;
    }

    /**
     * Resets the frame index and sound flags but not currentPocketsFrame. If ballLaying is passed
     * as true, the handler runs on the first frame shown.
     */
    public void setup(Runnable onBallFallHandler, boolean ballLaying, List<IWheelFrame> ballFallFrames, List<IWheelFrame> ballLayFrames){
        this.onBallFallHandler = onBallFallHandler;
        this.ballLaying = ballLaying;
        this.ballFallFrames = ballFallFrames;
        this.ballLayFrames = ballLayFrames;
        this.circleSoundLooped = true;
        this.soundsStopped = false;
        currentFrame = 0;
    }

    public void setPaused(boolean value) {
        paused = value;
    }

    @Override
    protected void init(float time){
        super.init(time);
        prevTime = time;
    }

    @Override
    protected float apply(float time) {
        if (paused){
            // Moves the reference time along while paused, so resuming does not skip frames for
            // the paused time.
            prevTime = time;
        } else if (wheel.isGraphicVisible()){
            // When the wheel graphic is hidden, prevTime is left as it is, so frames catch up once
            // it becomes visible again.
            int intDiff = (int) ((time - prevTime) * frameSpeed);
            if (intDiff > 0){
                // Only the time used by whole frames is used up, so the remainder carries over.
                // For example, with frameSpeed 30 and a gap of 0.05, one frame advances, prevTime
                // moves by about 0.033 and about 0.017 remains.
                prevTime += intDiff / frameSpeed;

                showFrame(currentFrame + intDiff);
            }
        }
        return REMAIN_FOREVER;
    }

    protected void showFrame(int newCurrentFrame) {
        currentFrame = newCurrentFrame;

        // Running past the fall frames wraps the index and switches to lay mode. For example, with
        // 10 fall frames, index 12 becomes 2.
        if (!ballLaying && currentFrame >= ballFallFrames.size() ) {
            currentFrame %= ballFallFrames.size();
            ballLaying = true;
        }
        if (ballLaying) {
            if (onBallFallHandler != null){
                // The handler is cleared after running, so it fires only once per setup.
                onBallFallHandler.run();
                onBallFallHandler = null;
            }
            // The lay frames repeat endlessly, and only in lay mode is the pockets frame updated.
            currentFrame %= ballLayFrames.size();
            ballLayFrames.get(currentFrame).show();
            currentPocketsFrame = ballLayFrames.get(currentFrame).getPocketsFrame();

            if (!soundsStopped) {
                soundsStopped = true;
                stopBallCircleSoundPool();
            }

        } else {
            // The fall sound starts on the first frame whose state is ball fall, and only once.
            if (circleSoundLooped && ballFallFrames.get(currentFrame).getState().isBallFall()) {
                circleSoundLooped = false;
                playBallFallSound();
            }
            ballFallFrames.get(currentFrame).show();
        }
    }

    protected void stopBallCircleSoundPool() {
        RouletteSound.BALL_CIRCLE.stopPool();
    }

    protected void playBallFallSound() {
        RouletteSound.BALL_CIRCLE.stop();
        RouletteSound.BALL_STOP.play();
    }

    public List<IWheelFrame> getBallFallFrames() {
        return ballFallFrames;
    }

    public List<IWheelFrame> getBallLayFrames() {
        return ballLayFrames;
    }

    public int getCurrentPocketsFrame() {
        return currentPocketsFrame;
    }
}
