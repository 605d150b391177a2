package com.bralevo.ngm.uicore.project.loader.tasks;

import com.bralevo.ngm.uicore.project.loader.ChainLoader;

/**
 * One step of a {@link ChainLoader}: start() does the work and runs onEnd when it is done, which
 * starts the next step. A canceled task must not run onEnd.
 */
public abstract class LoaderTask {

    /**
     * Only ever set, never cleared: a canceled task stays canceled.
     */
    private boolean canceled;

    /**
     * queue is the chain that runs this task; onEnd runs once, when the work is done.
     */
    public abstract void start(Runnable onEnd, ChainLoader queue);

    /** Marks the task as canceled; the chain has dropped it. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
