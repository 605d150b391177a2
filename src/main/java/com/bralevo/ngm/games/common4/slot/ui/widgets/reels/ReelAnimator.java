/*
 * Drives a classic reel by rolling its painter. spin rolls by elapsed time times reel speed,
 * spinToClearpos snaps the painter offset to a symbol boundary, spinToSymbol prepares
 * painter.incut and rolls the stop symbol in, optionally followed by an ease-out tilt, and
 * rollback rolls backwards. The inner RollTarget turns absolute animation values into incremental
 * painter.roll calls, each instance keeping its own previous value. Speeds are in symbol heights
 * per DURATION time units, multiplied by the reel speed.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.utils.MathUtils;

public class ReelAnimator {

    private static final float DURATION = 1000f;

    protected final ReelWidget reel;
    protected final ReelWidget.Painter painter;

    /**
     * Cached symbol height; 0 means not yet read, so a reel reporting 0 is queried again on each
     * call.
     */
    protected float sh;

    public ReelAnimator(ReelWidget reel) {
        this.reel = reel;
        this.painter = reel.painter;
    }

    protected float getSymbolHeight() {
        if (sh == 0) {
            sh = reel.getSymbolHeight();
        }
        return sh;
    }
    
    public static float getDuration() {
        return DURATION;
    }

    public Animation spin() {
        return new Animation() {

            float offset;
            float prevTime;

            @Override
            protected void init(float time, float remain) {
                super.init(time);
                // Distance per time unit at speed 1, e.g. height 200 gives 0.2; apply multiplies
                // it by speed and the time since the previous frame, starting from _start.
                offset = getSymbolHeight() / getDuration();
                prevTime = _start;
            }

            @Override
            protected float apply(float time) {
                float t = time - prevTime;
                float roll = offset * reel.getSpeed() * t;
                painter.roll(roll);
                prevTime = time;
                return 1;
            }
            
            @Override
            public String toString() {
                return getClass().getName();
            }
        };
    }

    public Animation spinToClearpos() {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                painter.setOffsetY(value);
            }
        }) {
            @Override
            protected void init(float time, float remain) {
                // The remain argument is ignored.
                init(time);
            }

            @Override
            protected void init(float time) {
                super.init(time);
                float sh = getSymbolHeight();
                float rOffset = MathUtils.round(painter.getOffsetY());
                // An offset that rounds to 0 cancels the animation.
                if (rOffset == 0) {
                    _canceled = true;
                } else {
                    // Offset lying on the spin direction's side targets one full symbol in that
                    // direction. Duration scales with the remaining fraction, e.g. height 200,
                    // speed 2, offset 50 downward: to 200, rest 150, in 1000 / 2 * 0.75 = 375.
                    if (reel.getDir().isDown() ? painter.getOffsetY() > 0 : painter.getOffsetY() < 0) {
                        to(reel.getDir().isDown() ? sh : -sh);
                    }
                    float rest = Math.abs(_to - painter.getOffsetY());
                    from(painter.getOffsetY()).to(_to).in(getDuration() / reel.getSpeed() * (rest / sh));
                }
            }
        };
    }

    public Animation spinToSymbol(final int stopIndex, float endTiltSize, float endTiltSpeed) {
        Animation.Sequence seq = new Animation.Sequence(
                new Animation.One(new RollTarget() {
                    @Override
                    public void init(Animation animation, float time) {
                        int vis = reel.getVisibleCount();
                        // The incut covers the visible symbols plus two; where it starts and its
                        // offset depend on direction.
                        painter.incut.count = vis + 2;
                        if (reel.getDir().isDown()) {
                            painter.incut.from = painter.getIndex() - vis - 3;
                            painter.incut.offset = stopIndex - painter.getIndex() + vis + 2;
                        } else {
                            painter.incut.from = painter.getIndex() + vis + 1;
                            painter.incut.offset = stopIndex - painter.getIndex() - vis - 2;
                        }
                        // Rolls vis + 2 + shift symbols, one DURATION per symbol at speed 1, e.g.
                        // 3 visible, shift 0, height 200: to 1000 in 5000.
                        float roll = vis + 2 + reel.getShift();
                        ((Animation.One) animation)
                                .to(roll * getSymbolHeight())
                                .in(getDuration() / reel.getSpeed() * roll);
                    }
                }));
        // A tilt of 0 adds no step; otherwise the duration is DURATION / endTiltSpeed per tilt
        // symbol.
        if (endTiltSize != 0) {
            seq.add(new Animation.One(new RollTarget())
                    .to(endTiltSize * getSymbolHeight())
                    .in(getDuration() / endTiltSpeed * endTiltSize)
                    .easeOut());
        }
        return seq;
    }

    public Animation speedChange(float speed, float newSpeed, float timeChange) {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                reel.setSpeed(value);
            }
        }).from(speed).to(newSpeed).in(timeChange);
    }

    public Animation rollback(float offset, int dur) {
        // A 0 offset gives Noop; otherwise the negated value rolls the painter backwards by offset
        // symbol heights over dur.
        return (offset == 0) ? new Animation.Noop() :
                new Animation.One(new RollTarget() {
                    @Override
                    public void set(float value) {
                        super.set(-value);
                    }
                }) {
                    @Override
                    protected void init(float time, float remain) {
                        super.init(time);
                    }
                }.easeOut().to(offset * getSymbolHeight()).in(dur);
    }

    public Animation roll(float size, float speed, int duration) {
        // Unlike the other methods, size is passed as is, without being multiplied by the symbol
        // height.
        return new Animation.One(new RollTarget()).to(size).in(duration);
    }

    protected class RollTarget extends Animation.Value {

        protected float prev;

        @Override
        public void set(float value) {
            // Rolls only by the change since the last value, so a fresh instance starts from 0.
            painter.roll(value - prev);
            prev = value;
        }

    }
}
