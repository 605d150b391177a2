package com.bralevo.ngm.uicore.benchmark;

import com.bralevo.ngm.uicore.BenchmarkModule;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Reflection;

/**
 * Represents benchmark abstraction.
 */
public abstract class Benchmark {

    private BenchmarkLimits limits = new BenchmarkLimits();
    private int currentIteration = 0;

    private BenchmarkTimer timer = BenchmarkModule.createTimer();
    private String title;

    /**
     * frames and iterations are public and can be written from outside, bypassing setTimings.
     */
    public int frames;
    private double elapsed;
    public int iterations;

    private double start;

    /**
     * Overrides default init proc (noop by default)
     */
    public void init() {
    }

    /**
     * Overrides default finish proc (noop by default)
     */
    public void finish() {
    }

    /**
     * Returns timer of the benchmark.
     *
     * @return benchmark timer
     */
    public BenchmarkTimer getTimer() {
        return timer;
    }

    /**
     * Returns benchmark title
     *
     * @return benchmark title
     */
    public String getTitle() {
        if (title == null) {
            title = getDefaultTitle();
        }
        return title;
    }

    /**
     * Sets benchmark title
     *
     * @param title benchmark title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns default title
     *
     * @return default benchmark title
     */
    protected String getDefaultTitle() {
        return Reflection.simpleName(this);
    }

    /**
     * Gets current benchmark iteration
     *
     * @return the currentIteration
     */
    public int getCurrentIteration() {
        return currentIteration;
    }

    /**
     * Gets benchmark limits
     *
     * @return benchmark limits
     */
    public BenchmarkLimits getLimits() {
        return limits;
    }

    /**
     * Sets benchmark limits
     *
     * @return this instance
     */
    public Benchmark setLimits(BenchmarkLimits limits) {
        this.limits = limits;
        return this;
    }

    /**
     * Returns frames (async ticks) count for the test.
     * Note this counter can be invalid or 0, if test is running in sync mode.
     *
     * @return test frames count
     */
    public int getFrames() {
        return frames;
    }

    /**
     * Return elapsed time in test time units.
     *
     * @return elapsed time
     */
    public double getElapsed() {
        return elapsed;
    }

    /**
     * Return test iterations count
     *
     * @return test iterations count
     */
    public int getIterations() {
        return iterations;
    }

    /**
     * Returns test iterations count per second.
     * Note it is not number of updates per frame or something else.
     *
     * @return iterations per second
     */
    public double iterationsPerSecond() {
        // Elapsed is converted from the timer unit to seconds, e.g. 500 MS gives 0.5 s, so 1000
        // iterations give 2000 per second. Returns -1 when no time has passed.
        double esec = getTimer().getUnit().convert(getElapsed(), BenchmarkTimer.Unit.S);
        return esec > 0 ? getIterations() / esec : -1;
    }

    /**
     * Runs this benchmark, with using finish/update/sync callback
     *
     * @param hdl test listener, can be empty
     */
    public void start(final TestHandler hdl) {
        init();
        if (hdl != null) {
            hdl.onInit(this);
        }
        // The async run measures its overall limit from this timestamp, not from the first frame.
        start = getTimer().now();
        startFrame(hdl);
    }

    /**
     * Calls this benchmark synchronously
     *
     * @return this benchmark
     */
    public Benchmark startSync() {
        int iteration = 0;

        init();

        final int maxIterations = getLimits().getMaxIterations();
        final double maxTime = getLimits().getMaxTime();

        BenchmarkTimer marker = getTimer();
        marker.refresh();

        double elapsed;

        // The condition allows one iteration past maxIterations: with a limit of 100, run()
        // executes 101 times. At least one iteration always runs.
        do {
            iteration++;
            setCurrentIteration(iteration);
            run();
            elapsed = marker.getElapsed();
        } while (iteration <= maxIterations && elapsed < maxTime);

        finish();

        setTimings(elapsed, iteration);
        return this;
    }

    /**
     * Runs iterations within one frame; continues in the next frame when the per-frame
     * limits are reached, or finishes when the overall limits are reached.
     */
    protected void startFrame(final TestHandler hdl) {
        final BenchmarkTimer marker = getTimer();
        final BenchmarkLimits limits = getLimits();
        // Counts every scheduled call, including the last one that only finds the time limit used
        // up.
        frames++;

        final int maxIterations = limits.getMaxIterations();
        final double maxTime = limits.getMaxTime();

        final int frameIters = limits.getFrameMaxIterations();
        final double frameTime = limits.getFrameMaxTime();

        int iteration = 0;
        int allIterations = getCurrentIteration();
        // Elapsed from earlier frames is carried over, so the time spent between frames is left
        // out of the per-iteration total.
        double allElapsed = getElapsed();
        double initElapsed = allElapsed;

        double totalTime = marker.now() - start;

        // The wall-clock check includes time spent between frames, unlike the iteration time
        // checked in the loop below.
        if (totalTime > maxTime) {
            finish();
            if (hdl != null) {
                hdl.onFinish(this);
            }
            return;
        }

        // The timer restarts for each frame, so elapsed below covers only this frame.
        marker.refresh();

        while (true) {
            iteration++;
            allIterations++;
            setCurrentIteration(allIterations);
            run();
            double elapsed = marker.getElapsed();
            allElapsed = initElapsed + elapsed;

            setTimings(allElapsed, allIterations);

            // The overall limits are checked before the per-frame limits, so the finishing frame
            // never schedules another one.
            if (allIterations > maxIterations || allElapsed >= maxTime) {
                finish();
                if (hdl != null) {
                    hdl.onFinish(this);
                }
                return;
            }

            if (iteration >= frameIters || elapsed >= frameTime) {
                break;
            }
        }

        // Continues on a later frame tick so the benchmark does not block updates; the handler is
        // carried along to reach onFinish.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                startFrame(hdl);
            }
        });
    }

    /**
     * Sets current iteration
     */
    protected void setCurrentIteration(int currentIteration) {
        this.currentIteration = currentIteration;
    }

    /**
     * Sets timings info.
     */
    protected void setTimings(final double elapsed, final int iterations) {
        this.elapsed = elapsed;
        this.iterations = iterations;
    }

    /**
     * This method is called to exec internal iterations.
     * It may contain internal loop as needed by iteration.
     */
    public abstract void run();

    @Override
    public String toString() {
        return getTitle() +
                "\t{frames: " + getFrames()
                + " time:" + getElapsed()
                + " ops: " + getIterations()
                + " ops/sec: " + iterationsPerSecond() + "}";
    }

}
