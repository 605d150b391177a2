/*
 * Guards animator setup with a small state machine. init runs initInternal once and moves the
 * state from NEW to INITIALIZED, and subclasses check states before acting.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

import java.util.Arrays;

public abstract class BaseAnimator implements IAnimator {

    private State state = State.NEW;


    @Override
    public void init(BjView view, DynamicFactory<IAnimator> factory) {
        // A second init call fails here; if initInternal throws, the state stays NEW.
        requireState(State.NEW);
        initInternal(view, factory);
        setState(State.INITIALIZED);
    }

    protected void requireState(State requiredState) {
        if (state != requiredState) {
            throw new IllegalStateException("Current state " + state + " != required " + requiredState);
        }
    }

    /**
     * Passes if the current state matches any given state; with no states given it always throws.
     */
    protected void requireOneOfStates(State... requiredStates) {
        for (State requiredState : requiredStates) {
            if (state == requiredState) {
                return;
            }
        }
        throw new IllegalStateException("Current state " + state + " not in " + Arrays.toString(requiredStates));
    }

    protected void setState(State state) {
        this.state = state;
    }

    protected abstract void initInternal(BjView view, DynamicFactory<IAnimator> factory);

    protected enum State {
        /**
         * CONFIGURED is never set here; subclasses move to it through setState.
         */
        NEW, INITIALIZED, CONFIGURED
    }
}
