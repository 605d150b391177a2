/*
 * Routes each animation event to an empty callback a subclass may override: START calls onStart,
 * STOP calls onEnd and CANCEL calls onCancel, while other types do nothing.
 */
package com.bralevo.ngm.uicore.animation.events;

import com.bralevo.utils.concurrent.Handler;

public abstract class AnimationHandler implements Handler<AnimationEvent> {

    @Override
    public void handle(AnimationEvent event) {
        switch (event.getType()) {
            case START:
                onStart();
                break;
            case STOP:
                onEnd();
                break;
            case CANCEL:
                onCancel();
                break;
        }
    }

    public void onStart() {
    }

    public void onEnd() {
    }

    /**
     * By default a cancel is handled as an end.
     */
    public void onCancel() {
        onEnd();
    }
}
