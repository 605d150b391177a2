/*
 * Builds the animations that move one reel: an endless spin, a snap to a whole-symbol boundary, a
 * landing on a stop index with an eased overshoot, speed ramps and tilts. Each animation reads
 * speed and direction from the reel's shared State and moves the reel through the Painter's roll
 * or offset, so index changes happen inside the Painter. Every duration is scaled from DURATION.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.utils.MathUtils;

public class ReelAnimator {

    /**
     * Time to travel one symbol height at speed 1; durations divide it by speed and multiply it by
     * the symbols travelled.
     */
    private static final float DURATION = 1000;

	protected final ReelWidget reel;
	protected final ReelWidget.State state;
	protected final ReelWidget.Painter painter;
	protected float cachedSymbolHeight;

	public ReelAnimator(ReelWidget reel) {
		this.reel = reel;
		this.state = reel.state;
		this.painter = reel.painter;
	}

	/**
	 * Reads the reel's symbol height once and caches it; while the reel reports 0 the lookup
	 * repeats on every call.
	 */
	protected float getSymbolHeight() {
		if (cachedSymbolHeight == 0) {
			cachedSymbolHeight = reel.getSymbolHeight();
		}
		return cachedSymbolHeight;
	}

	public static float getDuration() {
		return DURATION;
	}

    /**
     * Endless animation. Each frame rolls symbol height / DURATION * speed * elapsed time, so with
     * height 100 and speed 2, 10 time units move 2 units. Speed is read every frame, so
     * speedChange affects a running spin.
     */
    public Animation spin() {
		return new Animation() {
			float offset, prevTime;

			@Override
			protected void init(float time, float remain) {
				super.init(time);
				offset = getSymbolHeight() / ReelAnimator.getDuration();
				prevTime = _start;
			}

			@Override
			protected float apply(float time) {
				float dt = time - prevTime;

                float roll = offset * state.getSpeed()* dt;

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
				super.init(time);

				float sh = getSymbolHeight();
				float rOffset = MathUtils.round(painter.getOffsetY()) ;

				if (rOffset == 0){
				    _canceled = true;
				}else {
					// When the offset already points along the spin direction, the target becomes
					// one full symbol, which setOffsetY turns into an index step.
					if ((state.getDir().isDown() ? (painter.getOffsetY() > 0) : (painter.getOffsetY() < 0)))
						to(state.getDir().isDown() ? sh : -sh);

					float rest = Math.abs(_to - painter.getOffsetY());
					// Duration follows the distance left. With height 100, speed 2 and a downward
					// offset of 40, the target is 100, rest is 60 and the duration is 1000/2*0.6 =
					// 300.
					from(painter.getOffsetY()).to(_to).in((ReelAnimator.getDuration() / state.getSpeed()) * (rest / sh));
				}
			}
		};
	}

    /**
     * First rolls exactly onto stopIndex, then overshoots by endTiltSize symbols with easeOut; the
     * caller adds the rollback that undoes the overshoot.
     */
    public Animation spinToSymbol(final int stopIndex, final float endTiltSize, final float endTiltSpeed) {
		return new Animation.Sequence(
			new Animation.One(new RollTarget() {
				@Override
				public void init(Animation animation, float time) {
					int vis = reel.getVisibleCount();
					painter.incut.count = vis + 2;

					if (state.getDir().isDown()) {
						// Down example with vis 3 and index 10: incut rows 4..8 read
						// stopIndex-1..stopIndex+3. Rolling 5 symbols drops the index to 5, so
						// rows 5..7 show stopIndex..stopIndex+2.
						painter.incut.from = painter.getIndex() - vis - 3;
						painter.incut.offset = stopIndex - painter.getIndex() + (vis + 2);
					} else {
						// Up mirror: the index climbs from 10 to 15, and rows 14..18 read
						// stopIndex-1..stopIndex+3.
						painter.incut.from = painter.getIndex() + vis + 1;
						painter.incut.offset = stopIndex - painter.getIndex() - (vis + 2);
					}

					float roll = vis + 2 + reel.getShift();
					((Animation.One) animation).to(getSymbolHeight() * roll).in((getDuration() / state.getSpeed()) * roll);
				}
			}),
			// end tilt
			new Animation.One(new RollTarget())
				.to( getSymbolHeight() * endTiltSize)
				.in( (getDuration() / endTiltSpeed) * endTiltSize)
				.easeOut()
		);
	}

	public Animation speedChange(float from, float to, float duration) {
		return new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				state.setSpeed(value);
			}
		})
		.from(from)
		.to(to)
		.in(duration);
	}

    /**
     * Rolls against the spin direction by tiltSize symbol heights, because the target negates
     * every value.
     */
    public Animation rollback(float tiltSize, int duration) {
		return new Animation.One(new RollTarget() {
			@Override
			public void set(float value) {
				super.set(-value);
			}
		}) {
			@Override
			protected void init(float time, float remain) {
				super.init(time);
			}
		}.easeOut()
		.to(getSymbolHeight() * tiltSize)
		.in(duration);
	}

	public Animation roll(float offset, float speed, int duration) {
		return new Animation.One(new RollTarget()).to(offset).in(duration);
	}

	/**
	 * Turns the absolute values an animation sets into per-frame deltas for painter.roll. prev
	 * starts at 0 and is never reset, so each instance serves one run.
	 */
	protected class RollTarget extends Animation.Value {

		protected float prev;

		@Override
		public void set(float value) {
			painter.roll(value - prev);
			prev = value;
		}
	}
}
