/*
 * Wheel operations used by the animation: a visibility check, pausing, a zoom tween, stopping at a
 * position and ball-circle sound control.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;

public interface IWheelWidget {

    boolean isGraphicVisible();


    void setPaused(boolean value);

    TweenAnimation getZoomAnimation();

    void stopAt(int winPos, Runnable afterCyclyCorrection);

    void playBallCircleSound();

    void stopBallCircleSound();

}
