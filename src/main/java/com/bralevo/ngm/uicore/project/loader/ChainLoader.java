/*
 * Runs a queue of loader tasks one after another. Each task is taken from the head of the list,
 * becomes the active task, and is started with a Runnable that advances the chain when the task
 * runs it. An epoch counter, incremented by every start, is captured in each Runnable, so a
 * continuation from an earlier run does nothing once the chain has been started again. stop
 * cancels the active task and every queued task and returns the state to IDLE.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class ChainLoader {

    private LoaderTask activeTask;

    /**
     * Bumped by each start; runNext compares it with the value captured by a continuation and
     * ignores callbacks from a superseded run.
     */
    private int epoch = 0;

    private State state = State.IDLE;

    private List<LoaderTask> tasks = new IdentityArrayList<>();

    public <T extends LoaderTask> T addTask(T task) {
        tasks.add(task);
        return task;
    }

    public <T extends LoaderTask> T addTask(int idx, T task) {
        tasks.add(idx, task);
        return task;
    }

    public boolean isLoading() {
        return getState().isLoading();
    }

    public void start() {
        setState(State.LOADING);
        epoch++;
        // The first task is started directly; with an empty queue this sets the state straight
        // back to IDLE.
        runNextTask(getEpoch()).run();
    }

    public void stop() {
        if (getState() == State.LOADING) {
            setState(State.STOPS);
            LoaderTask current = getActiveTask();
            if (current != null) {
                current.cancel();
                setActiveTask(null);
            }
            List<LoaderTask> tasks = getTasks();
            // Queued tasks are removed as they are cancelled, so a later start runs only tasks
            // added after this stop.
            while (!tasks.isEmpty()) {
                LoaderTask task = tasks.remove(0);
                task.cancel();
            }
            setState(State.IDLE);
        }
    }

    public void startLoading() {
        start();
    }

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        this.state = state;
    }

    protected int getEpoch() {
        return epoch;
    }

    protected List<LoaderTask> getTasks() {
        return tasks;
    }

    protected LoaderTask getActiveTask() {
        return activeTask;
    }

    protected void setActiveTask(LoaderTask task) {
        activeTask = task;
    }

    protected void runNext(int taskEpoch) {
        if (getEpoch() == taskEpoch) {
            List<LoaderTask> tasks = getTasks();
            // An empty queue ends the run and clears the active task.
            if (tasks.isEmpty()) {
                setActiveTask(null);
                setState(State.IDLE);
            } else {
                LoaderTask task = tasks.remove(0);
                setActiveTask(task);
                // The task gets the continuation bound to the same epoch; the chain advances only
                // when the task runs it.
                task.start(runNextTask(taskEpoch), this);
            }
        }
    }

    private Runnable runNextTask(int taskEpoch) {
        return new Runnable() {
            @Override
            public void run() {
                runNext(taskEpoch);
            }
        };
    }

    /**
     * IDLE before start and after completion or stop, LOADING while tasks run, STOPS only while
     * stop is cancelling tasks.
     */
    public static enum State {
        IDLE, LOADING, STOPS;

        public boolean isIdle() {
            return this == IDLE;
        }
        public boolean isLoading() {
            return this == LOADING;
        }
        public boolean isStops() {
            return this == STOPS;
        }
    }
}
