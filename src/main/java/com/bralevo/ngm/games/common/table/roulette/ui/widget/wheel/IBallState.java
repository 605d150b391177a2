package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

/**
 * State of the ball in the wheel animation
 */
public interface IBallState {

    /**
     * @return true if state is non ball animation states
     */
    boolean isIdle();

    /**
     * Only one of the four state checks is true for a given state.
     */
    boolean isBallCircle();

    boolean isBallFall();

    boolean isBallLay();

    /**
     * @return string identifier of ball state. Should be implemented as lowercase
     * string of state name
     */
    String id();
}
