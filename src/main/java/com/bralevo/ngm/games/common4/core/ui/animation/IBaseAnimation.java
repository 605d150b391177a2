package com.bralevo.ngm.games.common4.core.ui.animation;

/**
 * A widget that plays an animation from loaded frames; it can be shown only once they are ready.
 */
public interface IBaseAnimation {

    /**
     * True once every frame is loaded; the widget should not be shown before.
     */
    boolean isReady();
}
