package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.ngm.games.common.table.roulette.model.config.SwipeConfig;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;

public class RouletteSwipeRecognizer extends SwipeGestureRecognizer {

    /**
     * Minimum distance from start point to end point of swipe in Landscape orientation to count it.
     */
    protected final float minDistanceLandscape;
    /**
     * Minimum distance from start point to end point of swipe in Portrait orientation to count it.
     */
    protected final float minDistancePortrait;

    /**
     * Maximum allowed distance along the minor axis of the swipe.
     * <code>Math.abs(minorDelta) < maxDeviation</code>
     */
    protected final float maxDeviation;

    /**
     * Maximum time between press and release to count it as swipe.
     */
    protected final long maxTime;

    /**
     * When the Recognizer is disabled, recognize() returns no swipe event.
     */
    protected boolean disabled;

    /**
     * Distances from the config are scaled by the display pixel ratio, so with a ratio of 2 a
     * configured 50 becomes 100. The base class receives the unscaled landscape distance.
     */
    public RouletteSwipeRecognizer(SwipeConfig cfg) {
        super(cfg.getMinDistanceLandscape());
        float ratio = Device.getDisplay().getPixelRatio();
        minDistanceLandscape = cfg.getMinDistanceLandscape() * ratio;
        minDistancePortrait = cfg.getMinDistancePortrait() * ratio;
        maxDeviation = cfg.getMaxDeviation() * ratio;
        maxTime = cfg.getMaxTime();
        disabled = false;
    }

    public boolean isNotSwipe(InteractionEvent startEvent, InteractionEvent endEvent){
        return recognize(startEvent, endEvent) == null;
    }

    /**
     * Returns null when disabled or when any threshold fails. All three checks are strict: time
     * below maxTime, distance above the minimum and deviation below maxDeviation.
     */
    public SwipeEvent recognize(InteractionEvent startEvent, InteractionEvent endEvent) {
        if (disabled) {
            return null;
        }

        float deltaX = endEvent.x() - startEvent.x();
        float deltaY = endEvent.y() - startEvent.y();
        // A drag with equal deltas counts as vertical. For example, (30, 30) yields a distance of
        // 30 on Y and a deviation of 30 on X.
        boolean horizontal = Math.abs(deltaX) > Math.abs(deltaY);
        float distance = horizontal ? Math.abs(deltaX) : Math.abs(deltaY);
        float deviation = horizontal ? Math.abs(deltaY) : Math.abs(deltaX);

        if (getTimeDelta(startEvent, endEvent) < maxTime && (distance > getMinDistance()) && deviation < maxDeviation) {
            return new SwipeEvent(this, deltaX, deltaY, getDirection(deltaX, deltaY), distance);
        }
        return null;
    }

    /**
     * The orientation is read at recognition time, so rotating the stage between press and release
     * applies the new orientation's threshold.
     */
    protected float getMinDistance() {
        return Stage.orientation().isLandscape() ? minDistanceLandscape : minDistancePortrait;
    }

    protected double getTimeDelta(InteractionEvent startEvent, InteractionEvent endEvent) {
        return endEvent.time() - startEvent.time();
    }

    /**
     * Ties go to the vertical axis, matching the horizontal test in recognize, and a zero vertical
     * delta yields N.
     */
    protected Dir getDirection(float deltaX, float deltaY) {
        return Math.abs(deltaX) > Math.abs(deltaY) ? (deltaX > 0 ? Dir.E : Dir.W) : (deltaY > 0 ? Dir.S : Dir.N);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
