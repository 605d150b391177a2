// Stand-in for playn.core.AbstractPlatform of the project's PlayN fork: the playn-core 1.9 base
// class plus the fork's clock (time, tick), frame-rate cap and stop().
package playn.core;

import playn.core.util.Callback;
import playn.core.util.RunQueue;

/**
 * Base of the platforms: error reporting, the queue of runnables for the game thread, the
 * lifecycle listener, the clock and the frame-rate cap.
 */
public abstract class AbstractPlatform implements Platform {

    protected final PlayN.ErrorReporter DEFAULT_REPORTER = new PlayN.ErrorReporter() {
        @Override
        public void reportError(String message, Throwable cause) {
            log.warn(message, cause);
        }
    };

    protected final RunQueue runQueue;
    protected final Log log;
    private final long start = System.currentTimeMillis();
    private PlayN.LifecycleListener lifecycleListener;
    private PlayN.ErrorReporter errorReporter = DEFAULT_REPORTER;
    private int maxFrameRate = 60;

    protected AbstractPlatform(Log log) {
        this.log = log;
        this.runQueue = new RunQueue(this);
    }

    @Override
    public void reportError(String message, Throwable cause) {
        errorReporter.reportError(message, cause);
    }

    @Override
    public void invokeLater(Runnable runnable) {
        runQueue.add(runnable);
    }

    @Override
    public void setLifecycleListener(PlayN.LifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void setErrorReporter(PlayN.ErrorReporter reporter) {
        errorReporter = reporter != null ? reporter : DEFAULT_REPORTER;
    }

    @Override
    public Log log() {
        return log;
    }

    /** Milliseconds since the epoch. */
    @Override
    public double time() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since the platform was created. */
    @Override
    public int tick() {
        return (int) (System.currentTimeMillis() - start);
    }

    @Override
    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    @Override
    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = Math.max(1, maxFrameRate);
    }

    /** Milliseconds one frame may take at the capped frame rate. */
    public int getMaxFrameBudget() {
        return 1000 / maxFrameRate;
    }

    /** Tells the lifecycle listener the game exits. */
    @Override
    public void stop() {
        onExit();
    }

    public <T> void notifySuccess(final Callback<T> callback, final T result) {
        invokeLater(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void notifyFailure(final Callback<?> callback, final Throwable error) {
        invokeLater(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    /** Runs the runnable on a new thread. */
    public void invokeAsync(Runnable action) {
        new Thread(action).start();
    }

    protected void onPause() {
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    protected void onResume() {
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    protected void onExit() {
        if (lifecycleListener != null) {
            lifecycleListener.onExit();
        }
    }

    /** Tells the lifecycle listener the game failed with an error it cannot go on after. */
    protected void onFatalError(Throwable error) {
        if (lifecycleListener != null) {
            lifecycleListener.onFatalError(error);
        }
    }
}
