/*
 * Animates and paints a single vertical slot reel as a strip of symbols moved by a pixel offset
 * smaller than one symbol. Spin, stop, quick stop, roll and cancel each chain ReelAnimator steps
 * with small action steps that set state, toggle blur and fire events, and that state property
 * alone decides isSpinning. The inner Painter turns the current index and offset into the rows to
 * draw. Its Incut decides for each row whether the symbol comes from the new-sequence window, a
 * replacement, the fake spin sequence or the regular sequence. A completed stop sequence and a
 * cancel of a spinning reel both leave the state IDLE and fire STOP.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.core.utils.DrawUtils;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.collections.Loop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.Image;

public class ReelWidget extends AbstractReel {

    /**
     * The three animations start as one shared no-op, so cancelAnimation can stop all of them
     * before any real sequence has been started.
     */
    protected Animation spinAnimation = new Animation.Noop();
    protected Animation stopAnimation = spinAnimation;
    protected Animation rollAnimation = spinAnimation;
    /**
     * Snapshot of fakeSequence taken at spin start; applySequence clears it, and Incut reads it
     * only for rows outside those on screen when the spin began.
     */
    protected List<Integer> spinSequence;

    /**
     * Observable reel state; every value other than IDLE counts as spinning.
     */
    protected ObjectProperty<State> state = new ObjectProperty<State>(State.IDLE);
    protected Dir dir = Dir.DOWN();
    protected float speed = 1;
    protected int visibles = 3;
    /**
     * Resting offset in symbol heights, kept strictly between -1 and 1 by setShift; reset() turns
     * it into the painter's pixel offset.
     */
    protected float shift;

    protected Painter painter = new Painter();
    protected ReelAnimator animator = new ReelAnimator(this);

    /**
     * Hidden row positions as the painter numbers them, where -1 is the partial row just above the
     * visible area.
     */
    protected List<Integer> hidden = new ArrayList<Integer>();
    /**
     * One replacement symbol id per visible row, with -1 meaning none; setVisibleCount reallocates
     * it.
     */
    private int[] replacedSymbols = new int[visibles];


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A configured height overrides the game's display height as the number of visible rows.
        Integer height = cfg.getInt("height");
        if (height == null) {
            height = SlotGame.config().getDisplayHeight();
        }
        setVisibleCount(height);
    }

    @Override
    public void spin(Dir direction, int reelIndex, int startDelay) {
        super.spin(direction, reelIndex, startDelay);
        // Taken before anything moves, so fake symbols never appear in the rows already on screen.
        prepareSpinSequence();
        setState(State.START_TILT);
        setDir(direction);
        setSpeed(getRotationConfig().getSpeed());

        Animation.Sequence seq = new ImpatientSequence();
        // Start tilt: each reel waits startTiltDelay times its index before a short rollback, so a
        // delay of 50 starts reel 2 at 100 ms.
        if(getRotationConfig().getStartTiltSize()>0) {
            seq.add(new Animation.Delay(getRotationConfig().getStartTiltDelay() * reelIndex));
            seq.add(animator.rollback(getRotationConfig().getStartTiltSize(), getRotationConfig().getStartTiltDuration()));
        }
        if(startDelay > 0) {
            seq.add(new Animation.Delay(startDelay));
        }
        // Blur, the SPIN state and the START event come only after the tilt and delay, so a stop
        // that arrives earlier still finds the state START_TILT.
        seq.add(blurAction(true));
        seq.add(stateAction(State.SPIN));
        seq.add(fireEventAction(AnimationEvent.Type.START.getInstance()));
        seq.add(animator.spin());

        (spinAnimation = seq).start();
    }

    @Override
    public void stop(int stopIndex, int stopDelay, boolean anticipation) {
        stop(stopIndex, stopDelay, anticipation ? getRotationConfig().getAnticipationTime() : 0);
    }

    @Override
    public void stop(final int stopIndex, int stopDelay, int anticipationDuration) {
        float timeToStop = getTimeToStop(anticipationDuration > 0);
        Animation.Sequence seq = new Animation.Sequence();

        // With anticipation, the sequence first waits until anticipationDuration before stopDelay.
        // It then speeds up for at most the acceleration time while spinning for
        // anticipationDuration minus timeToStop. For example, stopDelay 3000, anticipation 2000,
        // timeToStop 500 and acceleration 800 give a 1000 wait, then 800 of speed-up inside a 1500
        // group, then the stop.
        if (anticipationDuration > 0) {
            float speedUpDuration = Math.max(0, Math.min(anticipationDuration - timeToStop,
                getRotationConfig().getAnticipationAccDuration()));
            seq.addDelay(Math.max(0, stopDelay - anticipationDuration));
            seq.add(new Animation.Group(
                animator.speedChange(getSpeed() * getRotationConfig().getAnticipationStartSpeed(),
                    getSpeed() * getRotationConfig().getAnticipationEndSpeed(), speedUpDuration),
                new Animation.Delay(anticipationDuration - timeToStop)
            ));
        } else {
            // The stop starts timeToStop before stopDelay, so the reel comes to rest near
            // stopDelay; a delay shorter than timeToStop starts it at once.
            seq.addDelay(Math.max(0, stopDelay - timeToStop));
        }
        seq.add(new Animation.Action() {
            @Override
            public void run() {
                // Ends the endless spin. If the stop came during the start tilt, the skipped blur,
                // SPIN and START steps are done here so listeners still see START before STOP.
                spinAnimation.stop();
                if (ReelWidget.this.getState() == ReelWidget.State.START_TILT) {
                    setCanBlur(true);
                    ReelWidget.this.setState(ReelWidget.State.SPIN);
                    fireEvent(AnimationEvent.Type.START.getInstance());
                }
            }
        });
        seq.add(animator.spinToClearpos());
        seq.add(animator.spinToSymbol(stopIndex, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()));
        // The overridden applySequence also clears spinSequence, so from here on no fake symbols
        // are drawn.
        seq.add(applySequenceAction());
        seq.add(blurAction(false));
        seq.add(stateAction(State.END_TILT));
        seq.add(fireEventAction(ReelRollBackEvent.getInstance()));
        seq.add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()));
        // Resetting to stopIndex restores the resting shift, zeroes the incut window and drops
        // replacements once the tilt is over.
        seq.add(resetPainterAction(stopIndex));
        seq.add(stateAction(State.IDLE));
        seq.add(fireEventAction(AnimationEvent.Type.STOP.getInstance()));

        // Any earlier stop sequence is halted first, so two stop sequences never drive the reel
        // together.
        stopAnimation.stop();
        (stopAnimation = seq).start();
    }

    public void roll (float offset, float speed, int duration) {
        // Only an IDLE reel rolls; ROLL itself counts as spinning, so rolls cannot overlap.
        if (!isSpinning()) {
            (rollAnimation = new Animation.Sequence(
                    stateAction(State.ROLL),
                    animator.roll(offset, speed, duration),
                    stateAction(State.IDLE)
            )).start();
        }
    }

    @Override
    public void cancel() {
        // Does nothing on an idle reel. Otherwise it halts every sequence and returns the painter
        // to its resting offset at the current index.
        if (isSpinning()) {
            cancelAnimation();
            clearReplacements();
            setCanBlur(false);
            painter.reset();
            setState(State.IDLE);
            fireEvent(AnimationEvent.Type.STOP.getInstance());
        }
    }

    @Override
    public void quickStop(int stopIndex) {
        // isForceEndTilt chooses an animated landing with end tilt over an immediate jump to the
        // stop index.
        if (getRotationConfig().isForceEndTilt()) {
            stopWithTilt(stopIndex);
        } else {
            forceStop(stopIndex);
        }
    }

    protected void stopWithTilt(int stopIndex) {
        // Ignored when idle or already in END_TILT, so repeated quick stops do not restart the
        // landing. A reel still in its start tilt first gets blur and a START event, so START
        // still precedes STOP.
        if (isSpinning() && getState() != State.END_TILT) {
            if (getState() == State.START_TILT) {
                setCanBlur(true);
                fireEvent(AnimationEvent.Type.START.getInstance());
            }
            setState(State.END_TILT);
            cancelAnimation();

            Animation.Sequence seq = new Animation.Sequence();
            seq.add(animator.spinToClearpos());
            seq.add(animator.spinToSymbol(stopIndex, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()));
            seq.add(applySequenceAction());
            seq.add(blurAction(false));
            // A quick stop fires ReelQuickStopEvent where a normal stop fires ReelRollBackEvent.
            seq.add(fireEventAction(ReelQuickStopEvent.getInstance()));
            seq.add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()));
            seq.add(resetPainterAction(stopIndex));
            seq.add(stateAction(State.IDLE));
            seq.add(fireEventAction(AnimationEvent.Type.STOP.getInstance()));

            (stopAnimation = seq).start();
        }
    }

    protected void forceStop(int stopIndex) {
        // applySequence runs first, which also clears spinSequence before cancel(stopIndex).
        applySequence();
        cancel(stopIndex);
    }

    protected void cancelAnimation() {
        rollAnimation.stop();
        spinAnimation.stop();
        stopAnimation.stop();
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
        // Out-of-range positions are ignored. The window starts at the painter's current index, so
        // pos counts from that index, and each call moves the window start to the index at that
        // moment.
        if (pos >= 0 && pos < getVisibleCount()) {
            painter.incut.replaceFrom = painter.getIndex();
            replacedSymbols[pos] = symbolId;
        }
    }

    public void clearReplacements() {
        // Incut skips replacements while replaceFrom is negative, and -1 marks an empty slot.
        Arrays.fill(replacedSymbols, -1);
        painter.incut.replaceFrom = -1;
    }

    @Override
    public void hideSymbol(int position) {
        // Duplicates are kept out, so a single showSymbol call unhides the row.
        if (!hidden.contains(position)) {
            hidden.add(position);
        }
    }

    @Override
    public void showSymbol(int position) {
        // The position is boxed so List.remove removes that value rather than the element at that
        // index.
        hidden.remove(Integer.valueOf(position));
    }

    @Override
    public void showAllSymbols() {
        hidden.clear();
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
        return getState() != State.IDLE;
    }

    public int getVisibleCount() {
        return visibles;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibles != visibleCount) {
            visibles = visibleCount;
        }
        // The array is reallocated and cleared even when the count is unchanged, which drops any
        // replacements.
        replacedSymbols = new int[visibleCount];
        clearReplacements();
    }

    public float getShift() {
        // Negated when moving up, so the sign follows the spin direction.
        return getDir().isDown() ? shift : -shift;
    }

    public void setShift(float shift) {
        // Java's remainder keeps the sign, so 1.25 becomes 0.25 and -1.25 becomes -0.25.
        this.shift = shift % 1f;
    }

    protected void prepareSpinSequence() {
        spinSequence = fakeSequence;
        if (spinSequence != null) {
            // Records the index on screen at spin start; Incut keeps the rows around it on the
            // real sequence.
            painter.incut.fakeFrom = painter.index;
        }
    }

    @Override
    public void applySequence() {
        super.applySequence();
        spinSequence = null;
    }

    @Override
    public int getTimeToStop(boolean anticipation, boolean rollback) {
        ReelsRotationConfig cfg = getRotationConfig();
        // Time to pass the visible rows, two extra rows and the shift at cruise speed. For
        // example, duration 100, speed 2, 3 rows and shift 0 give 100 / 2 * 5 = 250. An
        // anticipation end speed of 2 halves that to 125, and end tilt size 0.5 at tilt speed 1
        // adds 50.
        float t = ReelAnimator.getDuration() / cfg.getSpeed() * (getVisibleCount() + 2 + getShift());
        if (anticipation) {
            t = t / (float)cfg.getAnticipationEndSpeed();
        }
        if (rollback && cfg.getEndTiltSize() > 0) {
            t += (ReelAnimator.getDuration() / cfg.getEndTiltSpeed()) *  cfg.getEndTiltSize();
        }
        return (int)t;
    }

    protected int getSymbolWidth() {
        // Slice 0 supplies every symbol's size; insets are excluded, and a null inset counts as
        // zero.
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int)(slice.width() - (ins != null ? ins.width() : 0));
    }

    protected int getSymbolHeight() {
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int)(slice.height() - (ins != null ? ins.height() : 0));
    }

    public ObjectProperty<State> getStateProperty() {
        return state;
    }

    public State getState() {
        return state.getValue();
    }

    protected void setState(State state) {
        this.state.setValue(state);
    }

    public float getSpeed() {
        return speed;
    }

    protected void setSpeed(float speed) {
        this.speed = speed;
    }

    public Dir getDir() {
        return dir;
    }

    protected void setDir(Dir dir) {
        // The painter only moves vertically, so horizontal directions are rejected.
        if (!dir.isVertical()) {
            throw new IllegalArgumentException("Illegal spinning direction [" + dir + "]" );
        }
        this.dir = dir;
    }

    /**
     * Each factory wraps a call in an Animation.Action, so it runs at its place in a sequence
     * instead of when the sequence is built.
     */
    protected Animation.Action stateAction(final State state) {
        return new Animation.Action() {
            @Override
            public void run() {
                ReelWidget.this.setState(state);
            }
        };
    }

    protected Animation.Action blurAction(final boolean blur) {
        return new Animation.Action() {
            @Override
            public void run() {
                setCanBlur(blur);
            }
        };
    }

    protected Animation.Action fireEventAction(final Event event) {
        return new Animation.Action() {
            @Override
            public void run() {
                fireEvent(event);
            }
        };
    }

    protected Animation.Action applySequenceAction() {
        return new Animation.Action() {
            @Override
            public void run() {
                applySequence();
            }
        };
    }

    protected Animation.Action resetPainterAction(final int index) {
        return new Animation.Action() {
            @Override
            public void run() {
                painter.reset(index);
            }
        };
    }

    @Override
    protected void paintSymbols(G2D g2d) {
        painter.paint(g2d);
    }

    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() == null) {
            // Computed once from slice 0 and the visible count, then stored. For example, 200x150
            // symbols over 3 rows give 200 / 450, about 0.44.
            setAspectRatio(getSymbolWidth() / ((float) getSymbolHeight() * getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight (float width) {
        // A width of -1 means unconstrained and gives the natural height of all visible rows;
        // otherwise the height follows the aspect ratio.
        return width == -1 ? getSymbolHeight() * getVisibleCount() : width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth (float height) {
        return height == -1 ? getSymbolWidth() : getAspectRatio() * height;
    }


    public enum State {
        IDLE,
        START_TILT,
        END_TILT,
        SPIN,
        ROLL
    }


    /**
     * Holds the reel position as a sequence index plus a pixel offset of less than one symbol, and
     * paints the rows around that position.
     */
    public class Painter {

        /**
         * Sequence index shown in row 0, the top visible row.
         */
        protected int index;
        /**
         * Offset in unscaled slice pixels; paint scales it to the widget's row height.
         */
        protected float offsetY;

        protected IndexComparator cmp = new IndexComparator();
        protected Incut incut = new Incut();

        /**
         * Scratch lists reused by ordered painting. symbolIds holds one id per row starting at row
         * -1, null when the row is hidden, and indexes holds the row numbers of visible rows.
         */
        protected List<Integer> indexes = new ArrayList<Integer>();
        protected List<Integer> symbolIds = new ArrayList<Integer>();

        public int size () {
            return sequence.size();
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float oy) {
            if (offsetY != oy) {
                int h = getSymbolHeight();
                // Whole symbols move into the index, so the offset stays below one symbol height.
                // With height 100, an offset of 250 steps the index back 2 and leaves 50. An
                // offset of -250 steps it forward 2 and leaves -50, because the cast truncates
                // toward zero.
                if (Math.abs(oy) >= h) {
                    int symbols = (int) (oy / h);
                    setIndex(getIndex() - symbols);
                    oy -= symbols * h;
                }
                offsetY = oy;
            }
        }

        public int getIndex() {
            return index;
        }

        protected void setIndex(int index) {
            this.index = index;
            // Replacements are dropped once the index has moved visibleCount + 1 or more from
            // where they were placed; with 3 rows placed at 10, they clear at 14 or 6.
            if (incut.replaceFrom >= 0 && Math.abs(index - incut.replaceFrom) >= getVisibleCount() + 1) {
                clearReplacements();
            }
        }

        public void reset(int toIndex) {
            setIndex(toIndex);
            reset();
        }

        public void reset() {
            // Restores the resting shift as the offset and turns off the incut window by zeroing
            // its count.
            setOffsetY(shift * getSymbolHeight());
            painter.incut.count = 0;
            painter.incut.offset = 0;
            clearReplacements();
        }

        public void roll(float offset) {
            // Moving up subtracts the offset and moving down adds it; setOffsetY then carries
            // whole symbols into the index.
            setOffsetY(getOffsetY() + (getDir().isUp() ? -offset : offset));
        }

        public void roll(float offset, float speed) {
            roll(offset * speed);
        }

        public void paint(G2D g2d) {
            // Rows are scaled to fit the widget's height, and the stored offset is scaled with
            // them.
            float symbolHeight = height() / getVisibleCount();
            float ratio = symbolHeight / getSymbolHeight();
            float offset = getOffsetY() * ratio;
            // Painting starts one row above the visible area and ends one row below it, so partly
            // visible rows are drawn.
            int from = getIndex() - 1;
            int len = getVisibleCount() + 2;
            int seqIndex;

            int shift = 0;
            // A positive offset moves rows down and leaves a gap at the top, so the offset moves
            // back one row and an extra row is drawn above. shift keeps hidden positions matched
            // to their rows. A negative offset needs an extra row at the bottom instead.
            if (offset > 0) {
                offset -= symbolHeight;
                from--;
                len++;
                shift--;
            } else if (offset < 0) {
                len++;
            }

            // Ordered mode draws visible rows by ascending symbol order, so higher-order symbols
            // overlap lower ones.
            if (SlotGame.config().isSymbolsOrdered()) {
                indexes.clear();
                symbolIds.clear();
                int i = -1;
                int to = from + len;
                for (seqIndex = from; seqIndex < to; seqIndex++) {
                    if (isHidden(i + shift)) {
                        symbolIds.add(null);
                    } else {
                        symbolIds.add(incut.apply(seqIndex));
                        indexes.add(i);
                    }
                    i++;
                }
                Collections.sort(indexes, cmp);

                for (int idx = 0, l = indexes.size(); idx < l; idx++) {
                    int pos = indexes.get(idx);
                    // Row numbers start at -1, hence the +1 when reading symbolIds.
                    Slice slice = getSymbolSlice(symbolIds.get(pos + 1));
                    paintSymbol(g2d, slice, pos, width(), symbolHeight, offset, symbolHeight);
                }
            } else {
                int i = -1;
                int to = from + len;
                // Unordered mode draws rows from top to bottom in sequence order.
                for (seqIndex = from; seqIndex < to; seqIndex++) {
                    if (!isHidden(i + shift)) {
                        Slice slice = getSymbolSlice(incut.apply(seqIndex));
                        paintSymbol(g2d, slice, i, width(), symbolHeight, offset, symbolHeight);
                    }
                    i++;
                }
            }
        }

        public class IndexComparator implements Comparator<Integer> {

            public int compare(Integer i1, Integer i2) {
                // Compares rows by the order of the symbol they show; Collections.sort is stable,
                // so equal orders keep top-to-bottom order.
                int o1 = symbols.get(symbolIds.get(i1 + 1)).getOrder();
                int o2 = symbols.get(symbolIds.get(i2 + 1)).getOrder();
                return o1 < o2 ? -1 : o1 == o2 ? 0 : 1;
            }
        }


        protected boolean isHidden(int pos) {
            return !hidden.isEmpty() && hidden.contains(pos);
        }

        protected void paintSymbol(G2D g2d, Slice slice, int pos, float w, float h, float offset, float symbolHeight) {
            Image image = slice.getImage();
            if (image.isReady()) {
                float tx = 0;
                float ty = pos * symbolHeight + offset;
                float tw = w;
                float th = h;

                // Insets widen the target rectangle so the slice area inside the insets fills the
                // row; rx and ry scale slice pixels to row pixels.
                Insets ins = slice.getInsets();
                if (!ins.isEmpty()) {
                    float rx = w / (slice.width() - ins.width());
                    float ry = h / (slice.height() - ins.height());
                    ty -= ins.top() * ry;
                    tx -= ins.left() * rx;
                    tw += ins.width() * rx;
                    th += ins.height() * ry;
                }

                // Rows lying wholly above or below the widget are skipped.
                if (ty <= -th || ty > height())
                    return;

                // Top clipping uses a negative cut: the source starts -cut pixels down and loses
                // that height, and th + ty pixels are drawn from y 0. For example, th 100, ty -30
                // and a 200 pixel image give cut -60, source 60 to 200 and a drawn height of 70.
                if (ty < 0) {
                    float cut = image.height() * ty / th;
                    float sw = image.width();
                    float sh = image.height() + cut;

                    float dh = th + ty;

                    if (dh > 0 && sh > 0) {
                        ty = 0;
                        DrawUtils.drawImageSnapToPixel(g2d, image, tx, ty, tw, dh, 0, -cut, sw, sh);
                    }
                } else if (ty + th > height()) {
                    float cut = (ty + th) - height();

                    float sw = image.width();
                    float sh = image.height() - image.height() * cut / th;

                    float dh = th - cut;

                    if (dh > 0 && sh > 0) {
                        DrawUtils.drawImageSnapToPixel(g2d, image, tx, ty, tw, dh, 0, 0, sw, sh);
                    }

                } else if (h > 0) {
                    DrawUtils.drawImageSnapToPixel(g2d, image, tx, ty, tw, th, 0, 0, image.width(), image.height());
                }

            }
        }

        /**
         * Maps a sequence index to the symbol id to draw for it.
         */
        public class Incut {

            /**
             * from and count define a window read from newSequence, or from sequence when there is
             * none, with offset added to the index; a count of 0 turns the window off.
             */
            protected int from;
            protected int count;
            protected int offset;
            protected int fakeFrom;
            /**
             * Start index of the replacement window; -1 turns replacements off.
             */
            protected int replaceFrom = -1;

            public int apply(int indexLoc) {
                // Checks run in order: the incut window, then a replacement set for that row, then
                // the fake spin sequence for rows beyond the on-screen rows and their partial
                // neighbour at spin start (above them when moving down, below when moving up), and
                // finally the regular sequence.
                return count > 0 && indexLoc >= from && indexLoc < from + count ?
                        Loop.get(indexLoc + offset, newSequence != null ? newSequence : sequence) :
                        replaceFrom >= 0 && indexLoc >= replaceFrom && indexLoc < replaceFrom + getVisibleCount() && replacedSymbols[indexLoc - replaceFrom] >= 0 ? replacedSymbols[indexLoc - replaceFrom] :
                        spinSequence != null && (dir.isDown() ? indexLoc < fakeFrom - 1 : indexLoc > fakeFrom + visibles) ?
                                Loop.get(indexLoc, spinSequence) :
                                Loop.get(indexLoc, sequence);
            }
        }
    }
}
