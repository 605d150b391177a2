/*
 * Forwards each animation lifecycle callback (start, end, cancel) to a wrapped handler, so the
 * proxy can stand wherever an AnimationHandler is expected; with a null handler every callback
 * does nothing.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class AnimationHandlerProxy extends AnimationHandler {

    private AnimationHandler handler;

    public AnimationHandlerProxy(AnimationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (handler != null) {
            handler.onStart();
        }
    }

    @Override
    public void onEnd() {
        if (handler != null) {
            handler.onEnd();
        }
    }

    @Override
    public void onCancel() {
        if (handler != null) {
            handler.onCancel();
        }
    }
}
