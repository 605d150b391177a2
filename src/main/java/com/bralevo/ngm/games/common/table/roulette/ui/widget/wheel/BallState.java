/*
 * The four ball states of the wheel animation, each offering a boolean check and a lowercase
 * string id.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import java.util.Locale;

public enum BallState implements IBallState {

    BALL_CIRCLE, BALL_FALL, BALL_LAY, IDLE;

    public boolean isIdle() {
        return this == IDLE;
    }

    public boolean isBallCircle() {
        return this == BALL_CIRCLE;
    }

    public boolean isBallFall() {
        return this == BALL_FALL;
    }

    public boolean isBallLay() {
        return this == BALL_LAY;
    }

    public String id() {
        // Locale.ROOT keeps the result independent of the default locale. For example, BALL_CIRCLE
        // always gives "ball_circle".
        return name().toLowerCase(Locale.ROOT);
    }

}
