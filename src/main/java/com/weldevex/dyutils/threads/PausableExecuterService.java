package com.weldevex.dyutils.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A fixed pool that runs scheduled tasks in order and can be paused: while paused, tasks queue up
 * and a worker waits before starting the next one (a task already running finishes).
 */
public class PausableExecuterService extends ThreadPoolExecutor {
    private final ReentrantLock mPauseLock = new ReentrantLock();
    private final Condition mUnpaused = mPauseLock.newCondition();
    private boolean mPaused;

    public PausableExecuterService(int poolSize, ThreadFactory threadFactory, boolean startPaused) {
        // The queue is unbounded, so execute does not reject while running, and tasks start in
        // submission order. Core equals max, so the threads stay alive.
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        mPaused = startPaused;
    }

    public void schedule(Runnable task) {
        execute(task);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // Runs on the worker just before the task, so a pause holds back tasks that have not
        // started.
        super.beforeExecute(t, r);
        mPauseLock.lock();
        try {
            // The loop guards against spurious wakeups.
            while (mPaused) {
                mUnpaused.await();
            }
        } catch (InterruptedException e) {
            // The interrupt status is restored, and the task then runs even though the pool is
            // still paused.
            t.interrupt();
        } finally {
            mPauseLock.unlock();
        }
    }

    public void pause() {
        mPauseLock.lock();
        try {
            mPaused = true;
        } finally {
            mPauseLock.unlock();
        }
    }

    public void resume() {
        mPauseLock.lock();
        try {
            mPaused = false;
            // signalAll wakes every worker waiting in beforeExecute.
            mUnpaused.signalAll();
        } finally {
            mPauseLock.unlock();
        }
    }

    /**
     * Drops the tasks still waiting in the queue.
     */
    public void clear() {
        // Does not touch a running task, or a task a worker has already taken while waiting on the
        // pause. Both still run.
        getQueue().clear();
    }
}
