/*
 * Runs a roulette spin as a looping ball-circle sprite followed by a ball-fall sprite chosen per
 * winning number, then reveals the number through DynamicResultWidget; turbo mode shows it at
 * once. The circle starts immediately while the fall sprite and its sound pool load one frame
 * later. The minimum-delay timer, the load callback and the pool ready handler each run a shared
 * DelayedHandler whose finish ends the circle early, and a maximum-delay timer ends it regardless.
 * A click cancels the animation, and the state enums stop late callbacks acting on an ended spin.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.Random;

public class DynamicWheelWidget extends WheelAdapter {

    protected static final String KEY_MIN_CIRCLE_DELAY = "min_circle_delay";
    protected static final String KEY_MAX_CIRCLE_DELAY = "max_circle_delay";

    protected static final String KEY_SPRITE_PREFIX = "sprite.prefix";
    protected static final String KEY_WIN_PREFIX = "win.prefix";

    protected static final String SOUND_PREFIX = "sound_";

    protected final Log log = Logger.getLogger("DynamicWheel");

    protected final Random random = new Random();

    /**
     * Keeps init to a single run, although setup re-resolves the child widgets on every call.
     */
    protected boolean initialized;

    protected Sprite ballCircleSprite;
    protected Sprite ballFallSprite;
    protected DynamicResultWidget resultWidget;

    protected final DynamicSpriteLoader spriteLoader = new DynamicSpriteLoader();
    protected DelayedHandler delayedAnimationHandler;
    protected Timer.Handle maxDelayHandle;

    protected String spritePrefix = "shot_";
    protected String winPrefix = "winning.";

    protected int winNumber;
    protected Runnable endAction;

    // sprite id chosen for the current spin, shared by the animation and its sound
    protected String currentSpriteId;

    protected int minCircleDelay;
    protected int maxCircleDelay;

    protected LoadState loadState = LoadState.IDLE;
    /**
     * A click sets CANCELED, and loadSprite, stopBallCircle, startBallFall and the fall end
     * handler all check for it. FINISHING keeps onAnimationEnd to one run per spin.
     */
    protected AnimationState animationState = AnimationState.NOT_ANIMATING;

    protected Sound currentBallFallSound;
    protected AudioPool audioPool;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        ballCircleSprite = (Sprite) lookup("ball_circle");
        ballFallSprite = (Sprite) lookup("ball_fall");
        resultWidget = (DynamicResultWidget) lookup("result");
        if (!initialized) {
            initialized = true;
            init(cfg);
        }
    }

    protected void init(JMObject<JMNode> cfg) {
        // Starting at 0 gives the result widget labels and a background before the first spin.
        resultWidget.setWinningNumber(0);

        //delays
        this.minCircleDelay = cfg.getInt(KEY_MIN_CIRCLE_DELAY);
        this.maxCircleDelay = cfg.getInt(KEY_MAX_CIRCLE_DELAY);

        //prefixes
        if (cfg.contains(KEY_SPRITE_PREFIX)) {
            this.spritePrefix = cfg.getString(KEY_SPRITE_PREFIX);
        }
        if (cfg.contains(KEY_WIN_PREFIX)) {
            this.winPrefix = cfg.getString(KEY_WIN_PREFIX);
        }

        //setup click handler to interrupt animation
        setOnClick(getClickHandler());
    }

    private Handler<ClickEvent> getClickHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Acts only during BALL_CIRCLE or BALL_FALL; in every other state a click does
                // nothing.
                if (!isNotAnimating()) {
                    Sprite toFade;
                    if (animationState == AnimationState.BALL_CIRCLE) {
                        toFade = ballCircleSprite;
                        RouletteSound.BALL_CIRCLE.stop();
                    } else {
                        toFade = ballFallSprite;
                        stopBallFallSound();
                    }

                    toFade.stopSpriteAnimation();
                    // The result is shown and endAction is run first. CANCELED is set last because
                    // onAnimationEnd leaves the state at FINISHING, while pending timers and
                    // loader callbacks look for CANCELED.
                    onAnimationEnd();
                    unloadSprite();
                    animationState = AnimationState.CANCELED;
                    // Stops the max-delay timer from ending the circle again later.
                    maxDelayHandle.cancel();
                }
            }
        };
    }

    private boolean isNotAnimating() {
        return animationState == AnimationState.NOT_ANIMATING || animationState == AnimationState.CANCELED || animationState == AnimationState.FINISHING;
    }

    @Override
    public void stopAt(final int number, final Runnable endAction) {
        winNumber = number;
        this.endAction = endAction;
        // Clearing FINISHING or CANCELED left over from the previous spin lets the guard in
        // onAnimationEnd accept the new result.
        animationState = AnimationState.NOT_ANIMATING;
        if (RouletteGame.settings().isTurbo()) {
            onAnimationEnd();
        } else {
            animateWheel();
        }
    }

    private void animateWheel() {

        loadState = LoadState.IDLE;
        // Chosen before anything is deferred, so loadSprite and prepareSound both read the same
        // id.
        currentSpriteId = getSpriteId(winNumber);

        startBallCircle();

        Project.runLater(new Runnable() {
            @Override
            public void run() {
                loadSprite();
                prepareSound();
            }
        });

        //circle task
        Project.runAfter(minCircleDelay, new Runnable() {
            @Override
            public void run() {
                delayedAnimationHandler.run();
            }
        });
        // Ends the circle after the maximum delay even if loading is incomplete. In that case
        // onBallCircleEnd skips the fall.
        maxDelayHandle = Project.runAfter(maxCircleDelay, new Runnable() {
            @Override
            public void run() {
                onBallCircleEnd();
            }
        });

        //animation task
        delayedAnimationHandler = new DelayedHandler(2) {
            @Override
            public void onFinish() {
                if (!isNotAnimating()) {
                    maxDelayHandle.cancel();
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            onBallCircleEnd();
                        }
                    });
                }
            }
        };

    }

    protected void loadSprite() {
        // A click during the one-frame deferral has already cancelled the spin, so nothing is
        // loaded.
        if (animationState != AnimationState.CANCELED) {
            loadState = LoadState.IN_PROGRESS;
            spriteLoader.loadImages(ballFallSprite, currentSpriteId, new Callback<Sprite>() {
                @Override
                public void onSuccess(Sprite sprite) {
                    loadState = LoadState.FINISHED;
                    onLoadFinished(sprite);
                }

                @Override
                public void onFailure(Throwable cause) {
                    loadState = LoadState.FAILED;
                    onLoadFailed(cause);
                }
            });
        }
    }

    protected String getSpriteId(int number) {
        // random.nextInt(2) + 1 is 1 or 2, so number 17 with the default prefix gives "shot_17_1"
        // or "shot_17_2". The same id names the sprite config and the audio pool, and with
        // "sound_" in front it also names the sound.
        return spritePrefix + number + "_" + (random.nextInt(2) + 1);
    }

    /**
     * Only runs the shared handler; the sprite argument is not used.
     */
    protected void onLoadFinished(Sprite sprite) {
        delayedAnimationHandler.run();
    }

    /**
     * loadState is FAILED here, so whichever path ends the circle skips the fall and shows the
     * result directly.
     */
    protected void onLoadFailed(Throwable cause) {
        log.error("failed to load sprite for number " + winNumber + ", cause: " + cause);
    }

    protected void startBallCircle() {
        hideWinNumber();
        animationState = AnimationState.BALL_CIRCLE;
        setPropagative(false);
        ballCircleSprite.setOpacity(1);
        ballCircleSprite.setVisible(true);
        ballCircleSprite.startSpriteAnimation();
        RouletteSound.BALL_CIRCLE.loop();
    }

    protected void stopBallCircle(Runnable endAction) {
        ballCircleSprite.stopSpriteAnimation();
        RouletteSound.BALL_CIRCLE.stop();
        // After a cancel, endAction is skipped, but the sprite and the looping sound are still
        // stopped.
        if (endAction != null && animationState != AnimationState.CANCELED) {
            endAction.run();
        }
    }

    protected void onBallCircleEnd() {
        stopBallCircle(new Runnable() {
            @Override
            public void run() {
                // The fall needs a fully loaded sprite. Otherwise the circle is hidden, the loader
                // is released and the result is shown without a fall.
                if (loadState == LoadState.FINISHED) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            startBallFall();
                        }
                    });
                } else {
                    log.warn("loading was not finished, skipping ball fall animation");
                    ballCircleSprite.setVisible(false);
                    unloadSprite();
                    onAnimationEnd();
                }
            }
        });
    }

    protected void startBallFall() {
        // A click between the circle end and this frame has already ended the spin.
        if (animationState == AnimationState.CANCELED) {
            return;
        }
        ballFallSprite.setVisible(true);
        ballCircleSprite.setVisible(false);
        ballFallSprite.startSpriteAnimation(new AnimationHandler() {
            @Override
            public void onEnd() {
                if (animationState != AnimationState.CANCELED) {
                    stopBallFallSound();
                    unloadSprite();
                    onAnimationEnd();
                }
            }
        });
        // The state stays BALL_CIRCLE until here, so a click before the fall starts is handled as
        // a circle click.
        currentBallFallSound.play();
        animationState = AnimationState.BALL_FALL;
    }

    protected void onAnimationEnd() {
        // Whichever of the click, the fall end or the skipped fall arrives first shows the result
        // and runs endAction; later calls find FINISHING and do nothing.
        if (animationState != AnimationState.FINISHING) {
            animationState = AnimationState.FINISHING;
            setPropagative(true);
            setWinNumber();
            resultWidget.setOpacity(1);
            showWinNumber();
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    protected void setWinNumber() {
        resultWidget.setWinningNumber(winNumber);
    }

    protected void showWinNumber() {
        resultWidget.setOpacity(1);
    }

    protected void hideWinNumber() {
        resultWidget.setOpacity(0);
    }

    /**
     * Hides the fall sprite and releases its images; the loader only logs a warning when nothing
     * is loaded.
     */
    protected void unloadSprite() {
        ballFallSprite.setVisible(false);
        spriteLoader.unload();
    }

    protected enum LoadState {
        IDLE, IN_PROGRESS, FINISHED, FAILED
    }

    protected enum AnimationState {
        NOT_ANIMATING, BALL_CIRCLE, BALL_FALL, FINISHING, CANCELED
    }

    /**
     * The pool's ready handler runs the shared delayed handler. The sound named "sound_" plus the
     * sprite id is kept for startBallFall to play.
     */
    protected void prepareSound() {
        String spriteId = currentSpriteId;
        //pool
        audioPool = Audio.getConfig().getPool(spriteId);
        audioPool.prepare();
        audioPool.addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource event) {
                delayedAnimationHandler.run();
            }
        });
        //instance
        currentBallFallSound = Audio.getConfig().getSound(SOUND_PREFIX + spriteId);
    }

    protected void stopBallFallSound() {
        // Resets the pool and drops the sound reference, so each spin plays the sound that
        // prepareSound fetched for it.
        audioPool.reset();
        currentBallFallSound = null;
    }
}
