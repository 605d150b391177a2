/*
 * Wraps another LoadHandler and feeds it a smoothly advancing fake progress instead of the raw
 * values. onStart records the start time, and each onProgress call stores the real fraction and an
 * average speed. The first onProgress call also schedules a repeating task that advances the fake
 * value and forwards it to the wrapped handler. onFinish is deferred while that task runs, and
 * onCancel stops it.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.common.LoadHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

/**
 * Style loading progress to seem more fluent
 */
public class InterpedLoadHandler<T> implements LoadHandler<T> {

    public static final int DEFAULT_UPDATE_INTERVAL = 20;
    public static final float DEFAULT_SPEED_RATIO = 0.8f;

    /**
     * Divided by 1000 before use as a speed cap, so 1.0 limits progress to 0.001 per time unit.
     */
    public static final float DEFAULT_MAX_SPEED = 1.0f;
    public static final float DEFAULT_INTERRUPTIONS_FROM = 0.95f; // from this point on fake progress can't run ahead of real progress

    private LoadHandler<T> realHandler;

    private int updateInterval = DEFAULT_UPDATE_INTERVAL;
    private float speedRatio = DEFAULT_SPEED_RATIO;
    private float maxSpeed = DEFAULT_MAX_SPEED;
    private float interruptionsFrom = DEFAULT_INTERRUPTIONS_FROM;

    private double startTime;
    private double lastTickTime;

    private float realProgress;
    private float fakeProgress;
    private float averageSpeed;

    private Timer.Handle animatorHandle;

    /**
     * Set by onFinish while animating, so the timer task knows it may finish once both progress
     * values reach 1.
     */
    private boolean finished;

    public InterpedLoadHandler(LoadHandler<T> realHandler) {
        this.realHandler = realHandler;
    }

    public InterpedLoadHandler(LoadHandler<T> realHandler, int updateInterval, float speedRatio) {
        this(realHandler);
        this.updateInterval = updateInterval;
        this.speedRatio = speedRatio;
    }

    public float getSpeedRatio() {
        return speedRatio;
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getInterruptionsFrom() {
        return interruptionsFrom;
    }

    public void setInterruptionsFrom(float interruptionsFrom) {
        this.interruptionsFrom = interruptionsFrom;
    }

    @Override
    public void onStart(final T item) {
        realHandler.onStart(item);
        startTime = Project.now();
    }

    @Override
    public void onProgress(final T item, float done, final float total) {
        realProgress = done / total;
        float dt = (float) (Project.now() - startTime);
        if (dt != 0) {
            // Real progress of 0.5 after 1000 time units gives 0.0005, which is below the default
            // cap of 0.001.
            averageSpeed = Math.min(realProgress / dt, maxSpeed / 1000);
        } else {
            // No elapsed time yet, so the cap stands in to avoid dividing by zero.
            averageSpeed = maxSpeed / 1000;
        }
        // Only the first call schedules the task; later calls just refresh realProgress and
        // averageSpeed, which the task reads.
        if (animatorHandle == null) {
            lastTickTime = Project.now();
            animatorHandle = Project.runEvery(updateInterval, new Runnable() {
                @Override
                public void run() {
                    double currentTime = Project.now();
                    // With averageSpeed 0.0005, 20 units elapsed and ratio 0.8, fake progress
                    // grows by 0.008.
                    float delta = averageSpeed * (float) (currentTime - lastTickTime) * speedRatio;
                    lastTickTime = currentTime;
                    float newFakeProgress = fakeProgress + delta;
                    newFakeProgress = Math.min(1, newFakeProgress);
                    // Below interruptionsFrom the fake value may overtake the real one, so real
                    // 0.6 with fake 0.7 still advances.
                    if (newFakeProgress > realProgress && newFakeProgress > interruptionsFrom) {
                        // Past interruptionsFrom, wait for the real progress to catch up
                        return;
                    }
                    fakeProgress = newFakeProgress;
                    // The wrapped onFinish is followed by one last onProgress at full total in the
                    // same tick.
                    if (fakeProgress == 1 && realProgress == 1 && finished) {
                        animatorHandle.cancel();
                        realHandler.onFinish(item);
                    }
                    // The item and total come from the onProgress call that created the task.
                    realHandler.onProgress(item, fakeProgress * total, total);
                }
            });
        }
    }

    @Override
    public void onFinish(final T item) {
        // Without any reported progress there is nothing to animate, so finish passes straight
        // through.
        if (animatorHandle == null) {
            realHandler.onFinish(item);
        } else {
            finished = true;
        }
    }

    @Override
    public void onCancel(final T item) {
        if (animatorHandle != null) {
            animatorHandle.cancel();
        }
        realHandler.onCancel(item);
    }

}
