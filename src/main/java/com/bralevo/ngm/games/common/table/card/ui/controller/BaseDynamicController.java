/*
 * Gives controllers a lifecycle state that moves from NEW through INITIALIZED to CLEANED and
 * DESTROYED, with guards that throw IllegalStateException when an operation runs in the wrong
 * state. Subclasses do their setup in initInternal, and init wraps it with the state check and the
 * transition.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

import java.util.Arrays;

/**
 * Base dynamic controller with internal state workflow
 * Allows to require some states in ones implementation
 */
public abstract class BaseDynamicController extends BaseController implements IDynamicController {

    /**
     * CONFIGURED is never set here, so only a subclass can reach it through setState.
     */
    protected enum State {NEW, INITIALIZED, CONFIGURED, CLEANED, DESTROYED}

    protected State state = State.NEW;

    @Override
    public final void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        requireState(State.NEW);
        initInternal(view, animators, controllers);
        setState(State.INITIALIZED);
    }

    protected abstract void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers);

    protected void requireState(State requiredState) {
        if (state != requiredState) {
            String message = "current " + state + " != required " + requiredState;
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns on the first match; with no arguments it always throws, so state NEW gives the
     * message "NEW not in []".
     */
    protected void requireOneOf(State... requiredStates) {
        for (State requiredState : requiredStates) {
            if (state == requiredState) {
                return;
            }
        }
        String message = state + " not in " + Arrays.toString(requiredStates);
        throw new IllegalStateException(message);
    }

    protected void setState(State state) {
        this.state = state;
    }

    @Override
    public void reset() {
        super.reset();
        setState(State.CLEANED);
    }

    @Override
    public void destroy() {
        super.destroy();
        setState(State.DESTROYED);
    }

}
