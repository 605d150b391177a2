/*
 * Renders a roulette wheel from up to three layered sprites plus a set of ball sprites, driving
 * them through precomputed lists of pooled frames. setup reads timing and accuracy options,
 * measures the sprites in initSprites and, on the first call only, starts an idle loop of one
 * frame per pockets frame. stopAt replaces the running lists: it returns the old frames to the
 * pool, works out how many frames remain until the chosen pocket lines up, and builds ball-circle,
 * ball-fall and ball-lay frames whose pockets frame advances by one per step. Each
 * SpriteWheelFrame, when shown, sets the sprites' current frames and picks the visible ball
 * sprite.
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
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This wheel widget implementation is based on sprites.
 * Sprites are configured using refs in JSON config:
 * 
 *   "pockets_sprite" - wheel pockets sprite
 *   "center_sprite"  - wheel center sprite
 *   "turret_sprite"  - wheel turret sprite
 * 
 *   "@ball_sprites"  - list of ball sprites
 **/
public class SpriteNewWheelWidget extends ViewPort implements IWheelWidget {

    protected static final String KEY_BALL_FALL_ACCURACY = "ball_fall_accuracy";
    protected static final String KEY_ROTATION_TIME = "rotation_time";
    protected static final String KEY_ZOOM_ANIMATION = "zoom_animation";
    protected static final String FULL_TURN_FRAMES_COUNT = "full_turn_frames_count";

    /**
     * Wheel order of pocket numbers; a pocket's index in it times framesPerPocket gives its
     * pockets-sprite frame.
     */
    protected final List<Integer> pocketNumbers = RouletteGame.config().getWheelNumbers();
    protected final Map<String, Sprite> ballSprites = new HashMap<>();

    protected Sprite pocketsSprite;
    protected Sprite centerSprite;
    protected Sprite turretSprite;

    protected int ballFallFramesCount;
    protected int ballCircleFramesCount;
    protected int additionalBallCircleFramesCount;
    protected int pocketsFramesCount;
    protected int centerFramesCount;
    protected int turretFramesCount;
    protected int rotationTime;
    protected float framesPerPocket;

    protected int ballFallAccuracy = 2;
    /**
     * Appended to the fall state id when looking up the fall ball sprite, both in initSprites and
     * in SpriteWheelFrame.show, so it must hold its value before initSprites runs.
     */
    protected String fallSuffix = "";

    protected SpriteNewWheelAnimation wheelAnimation;
    protected Sprite currentBallSprite;
    protected TweenAnimation zoomAnimation;

    /**
     * Frames are reused instead of allocated on each spin; stopAt returns the previous lists here
     * before building new ones.
     */
    protected final Pool<IWheelFrame> wheelFramesPool = createPool();

    protected Pool<IWheelFrame> createPool() {
        return new Pool<IWheelFrame>() {
            @Override
            protected IWheelFrame createItem() {
                return new SpriteWheelFrame();
            }
        };
    }

    /**
     * Takes a pooled frame and overwrites every field, so nothing from its earlier use survives.
     */
    protected IWheelFrame getWheelFrame(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, IBallState state) {
        IWheelFrame instance = wheelFramesPool.getItem();
        instance.set(ballFrame, centerFrame, pocketsFrame, turretFrame, state);
        return instance;
    }

    protected void freeWheelFrames(Collection<IWheelFrame> instances) {
        wheelFramesPool.putItems(instances);
    }

    /**
     * All three keys are optional; without them rotationTime stays 0 and ballFallAccuracy stays 2.
     * The wheel animation is created only on the first call, so later calls refresh sprites and
     * counts but keep the existing animation and its frameSpeed.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_ROTATION_TIME)) {
            rotationTime = cfg.getInt(KEY_ROTATION_TIME);
        }
        if (cfg.contains(KEY_ZOOM_ANIMATION)) {
            zoomAnimation = Resources.getAnimation(cfg.getString(KEY_ZOOM_ANIMATION));
        }
        if (cfg.contains(KEY_BALL_FALL_ACCURACY)) {
            ballFallAccuracy = cfg.getInt(KEY_BALL_FALL_ACCURACY);
        }


        initSprites(cfg);

        if (wheelAnimation == null) {
            setupWheelAnimation();
        }
    }

    protected void initSprites(JMObject<JMNode> cfg) {
        pocketsSprite = lookup("pockets_sprite");
        centerSprite = lookup("center_sprite");
        turretSprite = lookup("turret_sprite");

        List<Sprite> sprites = lookupAll("@ball_sprites");
        for (Sprite ballSprite : sprites) {
            ballSprites.put(ballSprite.getId(), ballSprite);
        }

        // Both the fall and circle ball sprites must be present in @ball_sprites; a missing id
        // makes get return null and this call fail.
        ballFallFramesCount = ballSprites.get(BallState.BALL_FALL.id() + fallSuffix).getFramesCount();
        ballCircleFramesCount = ballSprites.get(BallState.BALL_CIRCLE.id()).getFramesCount();
        // Without a pockets sprite the turn length comes from "full_turn_frames_count" in the
        // config. SpriteWheelFrame.show then skips the pockets sprite.
        pocketsFramesCount = pocketsSprite != null
                ? pocketsSprite.getFramesCount()
                : cfg.getInt(FULL_TURN_FRAMES_COUNT);
        // A missing center or turret sprite counts as one frame, so the modulo in
        // calculateCenterFrame and calculateTurretFrame yields 0 instead of dividing by zero.
        centerFramesCount = centerSprite != null ? centerSprite.getFramesCount() : 1;
        turretFramesCount = turretSprite != null ? turretSprite.getFramesCount() : 1;

        // Float so a turn not divisible by the pocket count keeps its fraction: 74 frames over 37
        // pockets gives 2.0, 100 over 37 about 2.7.
        framesPerPocket = pocketsFramesCount * 1f / pocketNumbers.size();
    }

    protected void setupWheelAnimation() {
        // Frames per time unit so one full pockets turn lasts rotationTime: 74 frames over 3700
        // gives 0.02. The start frames go in as the lay list with laying on, so the idle wheel
        // loops them without any fall list.
        float frameSpeed = (pocketsFramesCount * 1f) / rotationTime;
        wheelAnimation = new SpriteNewWheelAnimation(this, frameSpeed);
        wheelAnimation.setup(null, true, null, getStartWheelFrames());
        wheelAnimation.start();
    }

    @Override
    public void setPaused(boolean paused) {
        wheelAnimation.setPaused(paused);
    }

    @Override
    public void stopAt(int pocket, Runnable fallHandler) {
        // Read before stop so the distance is measured from the frame currently on screen.
        int currentPocketsFrame = wheelAnimation.getCurrentPocketsFrame();

        wheelAnimation.stop();

        // The old lists go back to the pool before new frames are taken from it; the fall list may
        // be null after a turbo spin or the idle start.
        freeWheelFrames(wheelAnimation.getBallFallFrames());
        freeWheelFrames(wheelAnimation.getBallLayFrames());

        // Pockets-sprite frame at which the target pocket sits: index 10 with 2.0 frames per
        // pocket gives 20.
        int stopBallFrame = (int)(framesPerPocket * pocketNumbers.indexOf(pocket));
        int distance = computeDistance(currentPocketsFrame, stopBallFrame);

        // With 74 pockets frames, current frame 30, stopBallFrame 20, 30 fall and 40 circle
        // frames, distance is 96, so circlesFrames is 66, circles is ceil(66/40)=2 and
        // currentBallFrame is 40-26=14: the first circle plays frames 14..39 (26 frames) and the
        // second all 40, giving exactly 66 before the fall.
        int circlesFrames = distance - ballFallFramesCount;
        int circles = (int) Math.ceil(1. * circlesFrames / ballCircleFramesCount);
        int currentBallFrame = ballCircleFramesCount - (circlesFrames % ballCircleFramesCount);

        // An exact multiple of the circle length leaves remainder 0 and would start one past the
        // last frame; 0 starts the first circle at its beginning and circles already counts it in
        // full.
        if (currentBallFrame == ballCircleFramesCount) {
            currentBallFrame = 0;
        }

        List<IWheelFrame> ballFallFrames;
        List<IWheelFrame> ballLayFrames;
        // Both paths leave the ball frame ahead of the pockets frame by stopBallFrame +
        // ballFallAccuracy - 1 modulo pocketsFramesCount once the ball lays: 21 in the example,
        // whether reached after the fall (last fall frame at pockets frame 52, lay ball frame 0 at
        // 53) or directly in turbo (ball frame 52 at pockets frame 31).
        if (RouletteGame.settings().isTurbo()) {
            ballFallFrames = null;
            ballLayFrames = getBallLayFramesForTurboMode(stopBallFrame + currentPocketsFrame + ballFallAccuracy);
        } else {
            ballFallFrames = getBallCircleFrames(currentBallFrame, circles);
            // getBallFallFrames appends to the circle list, so the fall list holds the circles
            // then the fall, 96 frames in the example, matching distance.
            ballFallFrames = getBallFallFrames(ballFallFrames);
            ballLayFrames = getBallLayFrames(ballFallFrames);

            // In autoplay the circle sound is looped here when getTotalSpins exceeds getSpinsLeft
            // plus one, or when autoplay runs until a feature; outside autoplay this method starts
            // no sound.
            if (RouletteGame.state().isAutoplay()) {
                AutoplayGameMode autoplayFlow = (AutoplayGameMode) RouletteGame.state().getGameMode();
                if ((autoplayFlow.getTotalSpins() > autoplayFlow.getSpinsLeft() + 1)
                        || autoplayFlow.isAutoplayUntilFeature()) {
                    playBallCircleSound();
                }
            }
        }
        wheelAnimation.setup(fallHandler, RouletteGame.settings().isTurbo(), ballFallFrames, ballLayFrames);
        wheelAnimation.start();
    }

    protected int computeDistance(int currentPocketsFrame, int stopBallFrame) {
        // Frames from the current pockets frame to the target before any wrap: 74 - 30 - 20 = 24
        // in the example, which the loop raises to 98 for a 30-frame fall and a 40-frame circle.
        int distance = pocketsFramesCount - currentPocketsFrame - stopBallFrame;
        // Whole turns are added until there is room for at least one full ball circle plus the
        // fall, plus any extra circle frames. This keeps the circle count in stopAt at 1 or more.
        while (distance < ballFallFramesCount +
                ballCircleFramesCount +
                additionalBallCircleFramesCount
                ) {
            distance += pocketsFramesCount;
        }
        // Shortened by ballFallAccuracy (default 2) so the fall ends slightly before the target
        // frame. Turbo adds the same amount back in stopAt.
        return distance - ballFallAccuracy;
    }

    @Override
    public void playBallCircleSound() {
        // Turbo spins never loop the circle sound.
        if (!RouletteGame.settings().isTurbo()) {
            RouletteSound.BALL_CIRCLE.loop();
        }
    }

    @Override
    public void stopBallCircleSound() {
        RouletteSound.BALL_CIRCLE.stop();
    }

    /**
     * One idle frame per pockets frame with ball frame 0, so looping them turns the wheel once per
     * pass with no ball shown.
     */
    protected List<IWheelFrame> getStartWheelFrames() {
        int ballFrame = 0;
        List<IWheelFrame> wheelFrames = new ArrayList<>(pocketsFramesCount);
        for (int pocketsFrame = 0; pocketsFrame < pocketsFramesCount; pocketsFrame++) {
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            wheelFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BallState.IDLE));
        }
        return wheelFrames;
    }

    /**
     * Ball frame starts at startBallFrame and wraps at pocketsFramesCount while the pockets frame
     * continues from the animation's current one: start 52 with current 30 pairs ball 52 with
     * pockets 31, then 53 with 32.
     */
    protected List<IWheelFrame> getBallLayFramesForTurboMode(int startBallFrame) {
        List<IWheelFrame> ballLayFrames = new ArrayList<IWheelFrame>(pocketsFramesCount);
        for (int i = 0; i < pocketsFramesCount; i++) {
            int ballFrame = (i + startBallFrame) % pocketsFramesCount;
            int pocketsFrame = getNextPocketsFrame(ballLayFrames, wheelAnimation.getCurrentPocketsFrame());
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            ballLayFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_LAY));
        }
        return ballLayFrames;
    }

    protected List<IWheelFrame> getBallLayFrames(List<IWheelFrame> ballFallFrames) {
        List<IWheelFrame> ballLayFrames = new ArrayList<>(pocketsFramesCount);
        for (int ballFrame = 0; ballFrame < pocketsFramesCount; ballFrame++) {
            // The first lay frame continues the pockets frame from the last fall frame, so the
            // fall list must not be empty.
            int pocketsFrame = getNextPocketsFrame(!ballLayFrames.isEmpty() ? ballLayFrames : ballFallFrames);
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            ballLayFrames.add(getWheelFrame(ballFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_LAY));
        }
        return ballLayFrames;
    }

    protected List<IWheelFrame> getBallCircleFrames(int currentBallFrame, int circles) {
        // Capacity hint only; the loop adds circles * ballCircleFramesCount - currentBallFrame
        // frames.
        int totalFramesCount = (circles - 1) * ballCircleFramesCount + ballFallFramesCount;
        List<IWheelFrame> ballCircleFrames = new ArrayList<>(totalFramesCount);
        for (int i = 1; i <= circles; i++) {
            int startBallFrame = 0;
            if (i == 1) {
                startBallFrame = currentBallFrame;
            }
            for (int circleFrame = startBallFrame; circleFrame < ballCircleFramesCount; circleFrame++) {
                // Each frame advances the pockets frame by one, starting one after the animation's
                // current frame while the list is still empty.
                int pocketsFrame = getNextPocketsFrame(ballCircleFrames, wheelAnimation.getCurrentPocketsFrame());
                int centerFrame = calculateCenterFrame(pocketsFrame);
                int turretFrame = calculateTurretFrame(pocketsFrame);
                ballCircleFrames.add(getWheelFrame(circleFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_CIRCLE));
            }
        }
        return ballCircleFrames;
    }

    protected List<IWheelFrame> getBallFallFrames(List<IWheelFrame> ballFallFrames) {
        // Ball frames run from 0 to ballFallFramesCount - 1 while the wheel keeps turning from the
        // last circle frame.
        for (int fallFrame = 0; fallFrame < ballFallFramesCount; fallFrame++) {
            int pocketsFrame = getNextPocketsFrame(ballFallFrames, wheelAnimation.getCurrentPocketsFrame());
            int centerFrame = calculateCenterFrame(pocketsFrame);
            int turretFrame = calculateTurretFrame(pocketsFrame);
            ballFallFrames.add(getWheelFrame(fallFrame, centerFrame, pocketsFrame, turretFrame, BallState.BALL_FALL));
        }
        return ballFallFrames;
    }

    protected int getNextPocketsFrame(List<IWheelFrame> wheelFramesList, int currentPocketsFrame) {
        return !wheelFramesList.isEmpty() ? getNextPocketsFrame(wheelFramesList) : getNextPocketsFrame(currentPocketsFrame);
    }

    protected int getNextPocketsFrame(List<IWheelFrame> wheelFramesList) {
        return getNextPocketsFrame(getLastWheelFrame(wheelFramesList).getPocketsFrame());
    }

    protected int getNextPocketsFrame(int currentPocketsFrame) {
        // Wraps at the turn length: with 74 frames, 73 goes to 0.
        return (currentPocketsFrame + 1) % pocketsFramesCount;
    }

    protected IWheelFrame getLastWheelFrame(List<IWheelFrame> wheelFrames) {
        // Throws on an empty list; callers pass it only lists that already hold frames.
        return wheelFrames.get(wheelFrames.size() - 1);
    }

    protected int calculateCenterFrame(int pocketsFrame) {
        // Center and turret sprites may have fewer frames than the pockets sprite and repeat: 37
        // center frames with pockets frame 50 gives 13.
        return pocketsFrame % centerFramesCount;
    }

    protected int calculateTurretFrame(int pocketsFrame) {
        return pocketsFrame % turretFramesCount;
    }

    @Override
    public TweenAnimation getZoomAnimation() {
        return zoomAnimation;
    }

    /**
     * Non-static so show can reach the outer widget's sprites and currentBallSprite.
     */
    public class SpriteWheelFrame implements IWheelFrame {

        protected int ballFrame;
        protected int centerFrame;
        protected int pocketsFrame;
        protected int turretFrame;
        protected IBallState state;

        @Override
        public void set(int ballFrame, int centerFrame, int pocketsFrame, int turretFrame, IBallState state) {
            this.ballFrame = ballFrame;
            this.centerFrame = centerFrame;
            this.pocketsFrame = pocketsFrame;
            this.turretFrame = turretFrame;
            this.state = state;
        }

        @Override
        public void show() {
            if (pocketsSprite != null) {
                pocketsSprite.setCurrentFrame(pocketsFrame);
            }
            if (centerSprite != null) {
                centerSprite.setCurrentFrame(centerFrame);
            }

            if (!state.isIdle()) {
                Sprite sprite;
                if (state == BallState.BALL_FALL) {
                    sprite = ballSprites.get(state.id() + fallSuffix);
                } else {
                    sprite = ballSprites.get(state.id());
                }
                // The ball sprite is swapped only when the state's sprite differs from
                // currentBallSprite; all ball sprites are hidden first so just the new one is made
                // visible.
                if (currentBallSprite == null || !sprite.equals(currentBallSprite)) {
                    Widgets.setVisible(false, ballSprites.values());
                    currentBallSprite = sprite;
                    currentBallSprite.setVisible(true);
                }
                currentBallSprite.setCurrentFrame(ballFrame);
            } else {
                // Idle hides every ball sprite but leaves currentBallSprite unchanged.
                Widgets.setVisible(false, ballSprites.values());
            }
        }

        @Override
        public int getPocketsFrame() {
            return pocketsFrame;
        }

        @Override
        public IBallState getState() {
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

        public int getBallFrame() {
            return ballFrame;
        }

        public int getCenterFrame() {
            return centerFrame;
        }

        public int getTurretFrame() {
            return turretFrame;
        }
    }
}
