/*
 * Moves a Value from `from` toward `to` with an initial speed and constant acceleration, x = from
 * + speed*t + acc*t²/2, where t is measured from _start and the result is clamped at `to`. The
 * fluent setters configure the move before it starts. Each apply call writes the current position
 * into the target.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {

    protected Value target;
    protected float from;
    protected float to;
    protected float speed;
    protected float acc;

    public MoveAccAnimation(Value target) {
        this.target = target;
    }

    @Override
    protected float apply(float time) {
        var tm = (time - _start);
        // Example: from 0, speed 10 and acc 4 after 2 time units give 0 + 20 + 8 = 28.
        var dest = from + speed*tm + tm*tm/2*acc;
        if (dest>to)
            dest = to;
        target.set(dest);
        // Exact equality holds once the clamp above has assigned `to`, so the result turns 0 on
        // the first frame that reaches or passes `to` and is 1 before that.
        return dest==to ? 0 : 1;
    }

    public MoveAccAnimation from(float from) {
        this.from = from;
        return this;
    }
    public MoveAccAnimation to(float to) {
        this.to = to;
        return this;
    }
    public MoveAccAnimation speed(float speed) {
        this.speed = speed;
        return this;
    }
    public MoveAccAnimation acc(float acc) {
        this.acc = acc;
        return this;
    }
}
