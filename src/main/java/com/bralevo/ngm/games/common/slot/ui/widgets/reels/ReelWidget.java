/*
 * A slot reel widget that runs spinning and stopping as animation sequences and paints a scrolling
 * window of its symbol sequence. spin() queues an optional start tilt, delays, the START event and
 * an endless spin. stop() times its sequence so the reel lands once stopDelay has passed: it snaps
 * to a symbol boundary, lands on the stop index, calls applySequence, tilts back, resets the
 * painter and fires STOP. State holds the action, direction and speed that ReelAnimator reads.
 * Painter holds the index and the sub-symbol offset, and its Incut lets rows be read from the stop
 * target or from per-row replacements.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.collections.Loop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.Image;

public class ReelWidget extends AbstractReel {

    /**
     * isSpinning treats every value except IDLE as spinning.
     */
    enum Action {
        IDLE, START_TILT, SPIN_STOP, SPIN_START
    }

    /**
     * All three start as the same Noop, so cancel, cancelAnimation and the stop action can call
     * stop() before any real animation exists.
     */
    protected Animation spinAnimation = new Animation.Noop();
    protected Animation stopAnimation = spinAnimation;
	protected Animation rollAnimation = spinAnimation;

	protected int visibles = 3;
	protected State state = new State();
	protected Painter painter = new Painter();
	protected ReelAnimator animator = new ReelAnimator(this);

    protected List<Integer> hidden = new ArrayList<Integer>();

    /**
     * Replacement symbol id per visible row, with -1 meaning none; setVisibleCount reallocates it.
     */
    private int[] replacedSymbols = new int[visibles];

    /**
     * Fraction of a symbol height at which the reel rests; setShift keeps it strictly between -1
     * and 1.
     */
    protected float shift;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Reel height in symbols, taken from the game's display height when the config gives none.
        Integer height = cfg.getInt("height");
        if (height == null) {
            height = SlotGame.config().getDisplayHeight();
        }
        setVisibleCount(height);
    }

    @Override
	public void spin(Dir direction, final int reelIndex, int startDelay) {
    	super.spin(direction, reelIndex, startDelay);
        // The reel counts as spinning from this call on, through the start tilt and delays. setDir
        // throws for a direction that is not vertical.
        state.setAction(Action.START_TILT);
        state.setDir(direction);
        state.setSpeed(getRotationConfig().getSpeed());

		Animation.Sequence seq = new Animation.Sequence();

		if (getRotationConfig().getStartTiltDuration() > 0) {
			// Staggered start: with a tilt delay of 50, reel 2 waits 100 before its tilt.
			seq.add(new Animation.Delay(getRotationConfig().getStartTiltDelay() * reelIndex));
			seq.add(animator.rollback(getRotationConfig().getStartTiltSize(), getRotationConfig().getStartTiltDuration()));
		}

		if (startDelay > 0){
			seq.add(new Animation.Delay(startDelay));
		}

		// START fires only after the tilt and delays, right before the endless spin.
		seq.add(startEvent());
        seq.add(animator.spin());

		spinAnimation = seq;
		seq.start();
    }

    public void clearReplacements() {
        Arrays.fill(replacedSymbols, -1);
        painter.incut.replaceFrom = -1;
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
        if (!isSpinning() && pos >= 0 && pos < getVisibleCount()) {
            painter.incut.replaceFrom = painter.getIndex();
            replacedSymbols[pos] = symbolId;
        }
    }

    @Override
	public void stop(int stopIndex, int stopDelay, boolean anticipation) {
		// stopDelay counts from this call; the part of it not needed for landing is spent still
		// spinning.
		float timeToStop = getTimeToStop(anticipation);

		Animation.Sequence seq = new Animation.Sequence();

        if (anticipation) {
            // Acceleration lasts at most AnticipationAccDuration and never longer than the
            // anticipation window before landing; a negative result clamps to 0.
            float speedUpDuration = Math.max(0, Math.min(getRotationConfig().getAnticipationTime() - timeToStop, getRotationConfig().getAnticipationAccDuration()));

            // Example: stopDelay 3000, anticipation time 1000, timeToStop 400. The reel waits
            // 2000, changes speed within a 600 window, then lands.
            seq.addDelay(stopDelay - getRotationConfig().getAnticipationTime());

            seq.add(new Animation.Group(
                animator.speedChange(
                    state.getSpeed() * getRotationConfig().getAnticipationStartSpeed(),
                    state.getSpeed() * getRotationConfig().getAnticipationEndSpeed(),
                    speedUpDuration),
                new Animation.Delay(getRotationConfig().getAnticipationTime() - timeToStop)
            ));

        } else {
            seq.addDelay(stopDelay - timeToStop);
        }

        seq.add(new Animation.Action() {
            public void run() {
                // Ends the endless spin. A reel still in its start tilt has not fired START yet,
                // so START fires here and listeners see it before STOP.
                spinAnimation.stop();
                if (state.getAction()!= ReelWidget.Action.SPIN_START){
                	startEvent().run();
                }
            }
        })

        .add(animator.spinToClearpos())

        .add(animator.spinToSymbol(stopIndex, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()))
        .add(applySequenceEvent())

        .add(afterSpinEvent())
        .add(beforeRollbackEvent())

        .add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()))

        .add(resetPainterEvent(stopIndex))
        .add(stopEvent());

        stopAnimation = seq;
        seq.start();
	}

	public void roll(float offset, float speed, int duration) {
		// Runs apart from spin and stop; cancel stops it.
		rollAnimation = animator.roll(offset, speed, duration);
		rollAnimation.start();
	}

	@Override
	public void cancel() {
		rollAnimation.stop();

		// A spinning reel is returned to rest at its current index. Replacements are cleared,
		// animations stopped, blur disabled and the offset set back to shift, then IDLE is set and
		// STOP fires.
		if (isSpinning()) {
            clearReplacements();
			cancelAnimation();
            canBlur = false;
            painter.reset();
			state.setAction(Action.IDLE);
            fireEvent(AnimationEvent.Type.STOP.getInstance());
		}
	}

	protected void cancelAnimation() {
		spinAnimation.stop();
		stopAnimation.stop();
	}

    @Override
    public void setIndex(int idx) {
        painter.reset(idx);
    }

	public int getIndex() {
		return painter.getIndex();
	}

    @Override
	public boolean isSpinning() {
		return state.getAction() != Action.IDLE;
	}

	public int getVisibleCount() {
		return visibles;
	}

    public void setVisibleCount(int visibleCount) {
        if (visibles != visibleCount) {
            visibles = visibleCount;
        }
        // Reallocated and cleared even when the count is unchanged, so old replacements are always
        // dropped.
        replacedSymbols = new int[visibleCount];
        clearReplacements();
    }

    public float getShift() {
        // Signed so that the shift points along the spin direction.
        return state.getDir().isDown() ? shift : -shift;
    }

    public void setShift(float shift) {
        // Java's % keeps the sign: 1.25 becomes 0.25, and -1.25 becomes -0.25.
        this.shift = shift % 1.0f;
    }

	// calculated
	@Override
	public int getTimeToStop(boolean anticipation) {
		// Time to roll vis+2+shift+endTilt symbols at the configured speed. With speed 2, 3
		// visible, shift 0 and end tilt 0.25 it is 500*5.25 = 2625. Anticipation divides this by
		// the end speed factor, so 0.5 doubles it.
		float t = (ReelAnimator.getDuration() / getRotationConfig().getSpeed()) * (getVisibleCount() + 2 + getShift() + getRotationConfig().getEndTiltSize());

        if (anticipation) {
            t /= getRotationConfig().getAnticipationEndSpeed();
        }

        return (int) t;
	}

    @Override
    public void hideSymbol(int position) {
        Integer pos = position;
        // Positions stay unique, so a single showSymbol call unhides them.
        if (!hidden.contains(pos)) {
            hidden.add(pos);
        }
    }

    @Override
    public void showSymbol(int position) {
        // Boxed so that remove(Object) removes the value, not the element at that list index.
        hidden.remove(Integer.valueOf(position));
    }

    @Override
    public void showAllSymbols() {
        hidden.clear();
    }

	public State getState() {
		return state;
	}

	// size

    protected int getSymbolWidth() {
        // Natural symbol size comes only from slice 0, minus its insets.
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int) (slice.width() - (ins != null ? ins.width() : 0));
    }

    protected int getSymbolHeight() {
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int) (slice.height() - (ins != null ? ins.height() : 0));
    }

	// events

    protected Animation.Action startEvent(){
		return new Animation.Action() {
			@Override
			public void run() {
                // Blur stays enabled from START until beforeRollbackEvent.
                canBlur = true;
				state.setAction(ReelWidget.Action.SPIN_START);
				fireEvent(AnimationEvent.Type.START.getInstance());
			}
        };
	}
	
	protected Animation.Action stopEvent(){
		return new Animation.Action() {
			@Override
			public void run() {
				state.setAction(ReelWidget.Action.IDLE);
				fireEvent(AnimationEvent.Type.STOP.getInstance());
			}
		};
	}

	protected Animation.Action beforeRollbackEvent(){
		return new Animation.Action() {
			@Override
			public void run() {
                canBlur = false;
				fireEvent(ReelRollBackEvent.getInstance());
			}
		};
	}

	protected Animation.Action afterSpinEvent(){
		return new Animation.Action() {
			@Override
			public void run() {
				fireEvent(new AfterReelSpinEvent(ReelWidget.this));
			}
		};
	}

	protected Animation.Action applySequenceEvent(){
		return new Animation.Action() {
			@Override
			public void run() {
                applySequence();
			}
		};
	}

	protected Animation.Action resetPainterEvent(final int index){
		return new Animation.Action() {
			@Override
			public void run() {
				// Moves the painter to stopIndex on the plain sequence, drops the incut mapping
				// and puts the offset back to shift.
				painter.reset(index);
			}
		};
	}
	
	// state
	public class State {

        protected Action action = Action.IDLE;
        protected Dir dir = Dir.DOWN();
        protected float speed = 1.0f;

        public Action getAction() {
			return action;
		}

        public void setAction(Action action) {
			this.action = action;
		}

		public float getSpeed() {
			return speed;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}

        public Dir getDir() {
            return dir;
        }

        public void setDir(Dir dir) {
            if (!dir.isVertical()) {
                throw new IllegalArgumentException("Illegal spinning direction [" + dir + "]");
            }
            this.dir = dir;
        }
    }

	// painter

	public class Painter {

		/**
		 * index is the sequence position drawn in the top visible row. offsetY is the displacement
		 * in source pixels, kept smaller than one symbol height in magnitude.
		 */
		protected int index;
		protected float offsetY;
		protected IndexComparator cmp = new IndexComparator();
		protected Incut incut = new Incut();

		/**
		 * Buffers reused by ordered painting so that paint allocates no new lists.
		 */
		protected List<Integer> indexes = new ArrayList<Integer>();
		protected List<Integer> symbolIds = new ArrayList<Integer>();

		public int size(){
			return sequence.size();
		}

		public float getOffsetY() {
			return offsetY;
		}

		public void setOffsetY(float oy){
			if (offsetY != oy){
				int h = getSymbolHeight();
				// Whole symbols become index steps. With h 100, 250 moves the index back 2 and
				// leaves 50, and -250 moves it forward 2 and leaves -50. The cast truncates toward
				// zero, so the remainder keeps its sign.
				if (Math.abs(oy) >= h){
					int symbols = (int)( oy/h);
					setIndex(getIndex()-symbols);
					oy -=(symbols*h);
				}
				offsetY = oy;
			}
		}

    	public int getIndex() {
			return index;
		}

		private void setIndex(int index) {
			this.index = index;

            // Replacements belong to the rows that were shown when replaceSymbol ran; they are
            // dropped once the index drifts vis+1 or more away.
            if (incut.replaceFrom >= 0 && Math.abs(index - incut.replaceFrom) >= getVisibleCount() + 1) {
                clearReplacements();
            }
		}

    	public void reset(int toIndex) {
			setIndex(toIndex);
			reset();
		}
		
		public void reset() {
			// Rests at the shift and clears the incut mapping but keeps replacements.
			setOffsetY(shift * getSymbolHeight());
			painter.incut.count = 0;
			painter.incut.offset = 0;
		}
		
        public void roll(float offset) {
			// Up runs reverse the offset, so the index increases.
			setOffsetY(getOffsetY() + (state.getDir().isUp() ? -offset : offset));
		}
		
        public void roll(float offset, float speed) {
            roll(offset * speed);
		}

        public void paint(G2D g2d) {
            // On-screen row height and its scale from source pixels; offsetY is kept in source
            // units.
            float symbolHeight = height() / (float) getVisibleCount();
            float ratio = symbolHeight / getSymbolHeight();
            float offset = getOffsetY() * ratio;
            // Draws one row above and one below the visible rows. With 3 visible and index 10 that
            // is rows 9..13 at positions -1..3.
            int from = getIndex() - 1;
            int len = getVisibleCount() + 2;

            int shift = 0;

            // Content pushed down exposes a row at the top, so drawing starts one row earlier and
            // the offset is taken from that row. shift turns the loop counter i back into a
            // visible row for the hidden check.
            if (offset > 0) {
                offset -= symbolHeight;
                --from;
                ++len;
                --shift;
            } else if (offset < 0) {
                ++len;
            }

            // Calculate ids for all seq positions
            if (ordered) {
                indexes.clear();
                symbolIds.clear();

                int i = -1;
                int to = from + len;
                for (int seqIndex = from; seqIndex < to; ++seqIndex) {
                    if (isHidden(i + shift)) {
                        // The null keeps positions aligned: the entry for row i sits at i+1, which
                        // is why the lookup below adds 1.
                        symbolIds.add(null);
                    } else {
                        symbolIds.add(incut.apply(seqIndex));
                        indexes.add(i);
                    }
                    ++i;
                }

                // Rows are painted by ascending symbol order, so higher-order symbols land on top.
                // The sort is stable, so equal orders keep their top-to-bottom order.
                Collections.sort(indexes, cmp); // Sorting positions for ids

                for (int idx = 0, indexesSize = indexes.size(); idx < indexesSize; idx++) {
                    int pos = indexes.get(idx);
                    Slice slice = getSymbolSlice(symbolIds.get(pos + 1));
                    paintSymbol(g2d, slice, pos, width(), symbolHeight, offset, symbolHeight);
                }
            } else {
                int i = -1;
                int to = from + len;
                for (int seqIndex = from; seqIndex < to; seqIndex++) {
                    if (!isHidden(i + shift)) {
                        Slice slice = getSymbolSlice(incut.apply(seqIndex));
                        paintSymbol(g2d, slice, i, width(), symbolHeight, offset, symbolHeight);
                    }

                    ++i;
                }
            }

		}

        protected boolean isHidden(int pos) {
            return !hidden.isEmpty() && hidden.contains(pos);
        }

        protected void paintSymbol(G2D g2d, Slice slice, int pos, float w, float h, float offset, float symbolHeight) {
            Image image = slice.getImage();
            if (image.isReady()) {
                float tx = 0, ty = pos * symbolHeight + offset, tw = w, th = h;
                Insets ins = slice.getInsets();
                // Insets widen the drawn rectangle so that the inset-free area fills the row.
                if (!ins.isEmpty()) {
                    float rx = w / (slice.width() - ins.width());
                    float ry = h / (slice.height() - ins.height());
                    tx = tx - ins.left() * rx;
                    ty = ty - ins.top() * ry;
                    tw = tw + ins.width() * rx;
                    th = th + ins.height() * ry;
                }

                // Skips rows lying wholly above or below the widget.
                if (ty <= -th || ty > height()) {
                    return;
                }

                if (ty < 0) {
                    // Top clip example: with th 100, ty -30 and an image 200 high, cut is -60, so
                    // source rows 60..200 fill destination height 70.
                    float cut = image.height() * ty / th;
                    float sx = 0, sy = -cut, sw = image.width(), sh = image.height() + cut;
                    float dx = tx, dy = 0, dw = tw, dh = th + ty;
                    if (!(dh <= 0 || sh <= 0)) {
                        g2d.drawImage(image, dx, dy, dw, dh, sx, sy, sw, sh);
                    }
                } else if ((ty + th) > height()) {
                    // Bottom clip drops the overflow from the destination and the matching share
                    // of source rows.
                    float cut = (ty + th) - height();
                    float sx = 0, sy = 0, sw = image.width(), sh = image.height() - image.height() * cut / th;
                    float dx = tx, dy = ty, dw = tw, dh = th - cut;
                    if (!(dh <= 0 || sh <= 0)) {
                        g2d.drawImage(image, dx, dy, dw, dh, sx, sy, sw, sh);
                    }
                } else {
                    if (h > 0) {
                        g2d.drawImage(image, tx, ty, tw, th, 0, 0, image.width(), image.height());
                    }
                }
            }
		}

        public class IndexComparator implements Comparator<Integer> {

            @Override
            public int compare(Integer first, Integer second) {
                // Both entries are looked up by position+1, matching the layout of symbolIds.
                int o1 = symbols.get(symbolIds.get(first + 1)).getOrder();
                int o2 = symbols.get(symbolIds.get(second + 1)).getOrder();
                return (o1 < o2 ? -1 : (o1 == o2 ? 0 : 1));
            }
        }

        public class Incut {

            protected int count;
            protected int from;
            protected int offset;

            protected int replaceFrom = -1;

            protected int apply(int indexLoc) {
                // Precedence: the landing incut, which reads newSequence when set, comes first,
                // then a replacement id of 0 or more, then the plain sequence.
                if (count > 0 && indexLoc >= from && indexLoc < (from + count)) {
                    return Loop.get(indexLoc + offset, newSequence != null ? newSequence : sequence);
                } else if (replaceFrom >= 0 && indexLoc >= replaceFrom && indexLoc < (replaceFrom + getVisibleCount())
                        && replacedSymbols[indexLoc - replaceFrom] >= 0) {
                    return replacedSymbols[indexLoc - replaceFrom];
                }
                return Loop.get(indexLoc, sequence);
            }
        }
    }
	
	@Override
	protected void paintSymbols(G2D g2d) {
        painter.paint(g2d);
    }

    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() == null) {
            // Computed once from the natural symbol size and stored, so later calls return the
            // stored value.
            setAspectRatio(getSymbolWidth() / ((float) getSymbolHeight() * getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // -1 means no width constraint, so the natural height of all visible rows is used.
        return width == -1 ? (getSymbolHeight() * getVisibleCount()) : width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth(float height) {
        return height == -1 ? getSymbolWidth() : getAspectRatio() * height;
    }

}
