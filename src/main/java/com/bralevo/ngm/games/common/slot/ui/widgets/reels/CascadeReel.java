/*
 * Draws and animates one column of a cascade slot reel: instead of scrolling, the symbols drop
 * out, removed ones blow up, and the survivors and new symbols fall down into place.
 * displayedSymbols holds the drawn symbols bottom-first and lines up index for index with the
 * reel's sequence. getMoreSymbols tops the column up from that sequence and pulls extra ids from
 * symbolProvider when the sequence runs short. A ReelAnimator builds the motions, and the reel
 * chains them into Animation sequences that fire START and STOP events and clear the spinning flag
 * at the end. Public positions count from the top and are mapped by adaptPosition.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import playn.core.Image;

public class CascadeReel extends AbstractReel {

    protected ReelAnimator animator;
    /**
     * Symbols currently drawn, with index 0 on the bottom row. It can be shorter than visibleCount
     * during a cascade, and the animator adds to and removes from this list directly.
     */
    protected List<CascadeSymbol> displayedSymbols;
    /**
     * Optional source of further symbol ids, used only when the sequence is shorter than the
     * column needs. If it is null or exhausted, the column stays partly empty.
     */
    protected Iterator<Integer> symbolProvider;
    protected int visibleCount;
    /**
     * Set when a spin or wave starts and cleared by the stop event at the end of the animation or
     * by cancel; applySequence checks it.
     */
    protected boolean spinning;

    /**
     * All three start as the same empty sequence, so cancelAnimation can stop them before anything
     * has played. Each is replaced by the method that plays it.
     */
    protected Animation.Sequence dropAnimation = new Animation.Sequence();
    protected Animation blowUpAnimation = dropAnimation;
    protected Animation fallAnimation = dropAnimation;

    public CascadeReel() {
        animator = new CascadeReelAnimator(this);
        // Default row count until setup reads the configured height.
        visibleCount = 3;
        displayedSymbols = new ArrayList<>();
    }

    public static class BlowUpEvent extends Event {}
    public static class SymbolBumpEvent extends Event {
        protected int position;
        public SymbolBumpEvent(int position) {
            this.position = position;
        }
        public int getPosition() {
            return position;
        }
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The configured height is a number of visible rows; without it the game-wide display
        // height is used.
        Integer height = cfg.getInt("height");

        if (height == null) {
            height = SlotGame.config().getDisplayHeight();
        }

        setVisibleCount(height);
    }

    public void spin() {
        spin(null, 0, 0);
    }

    @Override
    public void spin(Dir direction, int reelIndex, int startDelay) {
        super.spin(direction, reelIndex, startDelay);
        spinning = true;

        // In RANDOM animation mode the start delay is used as is. Otherwise it is multiplied by
        // the reel index so the reels start one after another, e.g. a delay of 100 on reel 2 waits
        // 200.
        dropAnimation = new Animation.Sequence(new Animation.Delay(startDelay * (SlotGame.config().getReelsConfig().getAnimationMode()==ReelsConfiguration.ReelsAnimationMode.RANDOM ? 1 : reelIndex)),
            startEvent(), animator.dropOut(displayedSymbols)
        ) {
            @Override
            public void start() {
                super.start();
                // Marking the sequence active at once lets a stop() that arrives during the start
                // delay append its steps to this sequence instead of starting a new one.
                setState(Animation.State.ACTIVE);
            }
        };
        dropAnimation.start();
    }

    @Override
    public void stop(int stopIndex, int stopDelay, boolean anticipation) {
        // If the drop-out has already finished, the stop steps get a fresh sequence of their own.
        // Otherwise they are appended so they run after the drop-out.
        if (!dropAnimation.isActive()) {
            dropAnimation = new Animation.Sequence();
        }
        dropAnimation.add(new Animation.Delay(stopDelay));
        // The new symbols are read only when this step runs, after dropOut has cleared
        // displayedSymbols, so the whole column is rebuilt from the sequence applied here. fallNew
        // and the stop event are then appended to the same running sequence.
        dropAnimation.add(new Animation.Action() {
            @Override
            public void run() {
                applySequence();

                List<CascadeSymbol> newSymbols = getMoreSymbols();
                dropAnimation.add(animator.fallNew(displayedSymbols, newSymbols));
                dropAnimation.add(stopEvent());
            }
        });
        if (!dropAnimation.isActive()) {
            dropAnimation.start();
        }
    }

    public void stop(int stopDelay) {
        stop(0, stopDelay, false);
    }

    public void blowUp(List<Integer> positions) {
        if(positions != null && !positions.isEmpty()) {
            // Top-based positions become bottom-first indexes, e.g. with 3 rows position 0 becomes
            // 2. The animator removes those symbols from displayedSymbols while it builds the
            // animation, and the same indexes are then taken out of the sequence so both stay
            // aligned. Null or empty input does nothing.
            List<Integer> _positions = new ArrayList<>(positions.size());
            for(Integer pos : positions) {
                _positions.add(adaptPosition(pos));
            }

            blowUpAnimation = new Animation.Group(event(new BlowUpEvent()), animator.blowUp(displayedSymbols, _positions));
            blowUpAnimation.start();

            // This sorts the list only after the animator has used it; the animator just tests
            // membership, so order does not matter there.
            removeFromSequence(_positions);
        }
    }

    public void nextWave() {
        // Fills the rows left free above the survivors after a blow-up, lets the new symbols fall
        // in, and ends with the stop event.
        List<CascadeSymbol> newSymbols = getMoreSymbols();
        spinning = true;

        fallAnimation = new Animation.Sequence(
            startEvent(), animator.fallNew(displayedSymbols, newSymbols),
            stopEvent()
        );
        fallAnimation.start();
    }

    /**
     * Builds symbols for rows from displayedSymbols.size() up to visibleCount, taking ids from the
     * same indexes of the sequence and appending provider ids when the sequence ends. It does not
     * add them to displayedSymbols. E.g. with 3 rows, 1 displayed and a sequence of length 2, row
     * 1 uses sequence[1] and row 2 draws a new id, or the loop stops if there is none. A null
     * sequence, or one shorter than the displayed list, yields an empty list.
     */
    protected List<CascadeSymbol> getMoreSymbols() {
        List<CascadeSymbol> symbols = new ArrayList<>();

        List<Integer> sequence = getSequence();
        if (sequence == null) {
            return symbols;
        }

        if (displayedSymbols.size() > sequence.size()) {
            Logger.error("[CascadeReel] Invalid sequence state");
            return symbols;
        } else {
            for (int i = displayedSymbols.size(); i < getVisibleCount(); i++) {
                if (i == sequence.size()) {
                    if (symbolProvider == null || !symbolProvider.hasNext()) {
                        break;
                    }

                    sequence.add(symbolProvider.next());
                }
                symbols.add(new CascadeSymbol(sequence.get(i)));
            }
        }

        return symbols;
    }

    /**
     * Removes bottom-first indexes in ascending order, shifting each later index down by the
     * number already removed. E.g. [0, 2] removes index 0 and then index 1, which held the former
     * index 2. Out-of-range indexes are skipped, and the list passed in is sorted in place.
     */
    protected void removeFromSequence(List<Integer> positions) {
        if (sequence == null || sequence.isEmpty()) {
            return;
        }

        Collections.sort(positions);
        int removed = 0;
        for (Integer pos : positions) {
            int i = pos - removed;
            if (i < 0 || i >= sequence.size()) {
                continue;
            }
            sequence.remove(i);
            removed++;
        }
    }

    @Override
    public void applySequence() {
        // While spinning, the displayed symbols are left as they are: the stop step rebuilds them
        // after the drop-out, and a wave or blow-up keeps working on the current ones.
        super.applySequence();

        // when idle, show the new sequence at once
        if (!isSpinning()) {
            displayedSymbols.clear();
            displayedSymbols.addAll(getMoreSymbols());
        }
    }

    @Override
    public void cancel() {
        // Stops every animation, drops the pending sequence and redraws the full column from the
        // current sequence at once, then fires STOP as a finished spin would.
        cancelAnimation();
        newSequence = null;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
        // Cleared here because the stopped animations never reach their own stop event.
        spinning = false;
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    protected void cancelAnimation() {
        dropAnimation.stop();
        blowUpAnimation.stop();
        fallAnimation.stop();
    }

    @Override
    public void setIndex(int index) { /*method not applied in this class*/ }

    @Override
    protected void paintSymbols(G2D g2d) {
        // Rows are equal slices of the reel height, with index 0 drawn lowest. E.g. 3 rows in 300
        // px put index 0 at 200 and index 2 at 0.
        float symbolHeight = height() / getVisibleCount();
        int w = MathUtils.round(width());
        int h = MathUtils.round(symbolHeight);

        for (int i = 0; i < displayedSymbols.size(); i++) {
            CascadeSymbol symbol = displayedSymbols.get(i);
            if (!symbol.isVisible()) {
                continue;
            }
            float pos = symbolHeight * (getVisibleCount() - 1 - i);
            // y is the symbol's top inside the reel, including its animated offset. paintSymbol
            // uses it to clip against the reel edges, while drawing happens in the translated and
            // transformed state.
            float y = MathUtils.round(symbol.transform().ty() + pos);

            G2DState state = g2d.save();
            state.transform().translate(0, pos);
            state.alpha(symbol.getOpacity());
            if (!symbol.transform().isIdentity()) {
                state.transform(symbol.transform());
            }

            Slice slice = getSymbolSlice(symbol);
            paintSymbol(g2d, slice, 0, y, w, h, symbol.transform());

            g2d.restore();
        }
    }

    /**
     * Scales the slice so its content, without insets, fills the w by h row; the insets are scaled
     * by the same ratios and widen the drawn area beyond the row. The image is clipped at the
     * reel's top and bottom edges by shrinking both source and destination rectangles. Nothing is
     * drawn while the image is not loaded, for an empty row, or when the symbol lies fully outside
     * the reel.
     */
    protected void paintSymbol(G2D g2d, Slice slice, float x, float ty, float w, float h, Transform2D xform) {
        Image image = slice.getImage();
        if(!image.isReady() || w <= 0 || h <= 0)
            return;

        Insets ins = slice.getInsets();
        float y = ty;
        float sy = xform.scaleY();
        // Ratios from slice pixels to row pixels, e.g. a 120 px slice with 10 px insets on each
        // side drawn 200 px wide gives rx = 2.
        float rx = w / (slice.width() - ins.width());
        float ry = h / (slice.height() - ins.height());
        float insT = ins.top() * ry;

        if(!ins.isEmpty()) {
            y -= insT * sy;
            x -= ins.left() * rx;
            w += ins.width() * rx;
            h += ins.height() * ry;
        }

        // On-screen height after the symbol's vertical scale, used for the visibility tests.
        float xh = h * sy;

        if(y <= -xh || y > height())
            return;

        // Crossing the top edge: cut is the number of source rows hidden above the reel. Only the
        // rows below the edge are drawn, starting at the point that maps to the reel top.
        if(y < 0) {
            float cut = ty > 0 ? ((insT * sy - ty) / sy / ry) : (ins.top() - (ty / sy) / ry);
            float sw = image.width();
            float sh = MathUtils.ifloor(image.height() - cut);
            float dh = sh * ry;
            if(!(dh > 0 && sh > 0))
                return;
            g2d.drawImage(image, x, -ty / sy, w, dh,
                    0, cut, sw, sh);
        }
        else if(y + xh > height()) {
            // Crossing the bottom edge: cut is the part of the row that falls below the reel, and
            // the source height is shortened in proportion so only the upper part is drawn.
            float cut = h - (height() - y) / sy;
            float sw = image.width();
            float sh = image.height() - image.height() * cut / h;
            float dh = h - cut;
            if(!(dh > 0 && sh > 0))
                return;
            g2d.drawImage(image, x, -insT, w, dh,
                    0, 0, sw, sh);
        }
        else {
            // Fully inside: the whole image, shifted up by the scaled top inset.
            g2d.drawImage(image, x, -insT, w, h,
                    0, 0, image.width(), image.height());
        }
    }

    public void setSymbolProvider(Iterator<Integer> symbolProvider) {
        this.symbolProvider = symbolProvider;
    }

    public void setAnimator(CascadeReelAnimator animator) {
        this.animator = animator;
    }

    public List<CascadeSymbol> getDisplayedSymbols() {
        return displayedSymbols;
    }

    /**
     * Takes a top-based position and returns null when that row holds no symbol, as during a
     * cascade.
     */
    public CascadeSymbol getSymbol(int pos) {
        int adaptPosition = adaptPosition(pos);
        return adaptPosition >= 0 && adaptPosition < displayedSymbols.size() ? displayedSymbols.get(adaptPosition) : null;
    }

    public int getVisibleCount() { return visibleCount; }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
    }

    protected Animation.Action event(final Event event) {
        return new Animation.Action() {
            @Override
            public void run() {
                CascadeReel.this.fireEvent(event);
            }
        };
    }

    protected Animation.Action startEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                CascadeReel.this.fireEvent(AnimationEvent.Type.START.getInstance());
            }
        };
    }

    protected Animation.Action stopEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                spinning = false;
                CascadeReel.this.fireEvent(AnimationEvent.Type.STOP.getInstance());
            }
        };
    }

    /**
     * Converts between top-based row positions and bottom-first indexes. The mapping is its own
     * inverse, e.g. with 3 rows 0 maps to 2 and 1 maps to 1.
     */
    public int adaptPosition(int pos) { return getVisibleCount() - 1 - pos; }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public CascadeReelsRotationConfig getRotationConfig() {
        // Requires the reel to be configured with cascade rotation settings; any other config type
        // makes this cast throw ClassCastException.
        return (CascadeReelsRotationConfig) super.getRotationConfig();
    }

    @Override
    public void hideSymbol(int pos) {
        int adaptPosition = adaptPosition(pos);
        if(adaptPosition >= 0 && adaptPosition < displayedSymbols.size())
            displayedSymbols.get(adaptPosition).setVisible(false);
    }

    @Override
    public void showSymbol(int pos) {
        int adaptPosition = adaptPosition(pos);
        if(adaptPosition >= 0 && adaptPosition < displayedSymbols.size())
            displayedSymbols.get(adaptPosition).setVisible(true);
    }

    @Override
    public void showAllSymbols() {
        for(CascadeSymbol symbol : displayedSymbols) {
            symbol.setVisible(true);
        }
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
        int adaptPosition = adaptPosition(pos);
        if(adaptPosition >= 0 && adaptPosition < displayedSymbols.size()) {
            displayedSymbols.get(adaptPosition).setSymbolId(symbolId);
        }
    }

    /**
     * Moving symbols use the blurred slice at the configured blur level, and resting ones use the
     * plain slice.
     */
    protected Slice getSymbolSlice(CascadeSymbol cascadeSymbol) {
        Symbol symbol = getSymbols().get(cascadeSymbol.getSymbolId());
        return cascadeSymbol.isCanBlur() ? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
    }

    protected int getSymbolWidth() {
        // Symbol 0's slice, minus its insets, is the reference size for layout.
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int) (slice.width() - (ins != null ? ins.width() : 0));
    }

    protected int getSymbolHeight() {
        Slice slice = getSymbolSlice(0);
        Insets ins = slice.getInsets();
        return (int) (slice.height() - (ins != null ? ins.height() : 0));
    }

    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() != null) {
            return super.getAspectRatio();
        }

        // Computed once from the symbol content size when none is set, then kept through
        // setAspectRatio. E.g. 200 by 150 symbols in 3 rows give 200 / 450, about 0.44.
        setAspectRatio(getSymbolWidth() / ((float)getSymbolHeight() * getVisibleCount()));

        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // A width of -1 means no constraint, so the natural height of visibleCount symbols is
        // used.
        return width == -1.0F ? getSymbolHeight() * getVisibleCount() : width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth(float height) {
        return height == -1.0F ? getSymbolWidth() : getAspectRatio() * height;
    }

    /**
     * Builds the motions for a CascadeReel. It receives the reel's live displayed list, which
     * dropOut, fallNew and blowUp each change.
     */
    public abstract static class ReelAnimator {
        protected CascadeReel reel;

        public ReelAnimator(CascadeReel reel) {
            this.reel = reel;
        }

        protected void fireEvent(Event event) {
            reel.fireEvent(event);
        }

        public abstract Animation blowUp(List<CascadeSymbol> symbols, List<Integer> positions);

        public abstract Animation dropOut(List<CascadeSymbol> symbols);

        public abstract Animation fallNew(List<CascadeSymbol> displayed, List<CascadeSymbol> newSymbols);
    }

    /**
     * One symbol in the column. It paints nothing itself; the reel draws it from its visibility,
     * opacity, transform and blur flag. Its size is one row of the enclosing reel, so animations
     * created for it see row-sized bounds.
     */
    public class CascadeSymbol extends Widget {

        private int symbolId;
        /**
         * True while the symbol moves, which selects the blurred slice.
         */
        private boolean canBlur;

        public CascadeSymbol(int symbolId) {
            this.symbolId = symbolId;
        }

        public int getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(int symbolId) {
            this.symbolId = symbolId;
        }

        public void setCanBlur(boolean canBlur) {
            this.canBlur = canBlur;
        }

        public boolean isCanBlur() {
            return canBlur;
        }

        @Override
        public void paint(G2D g2d) { /*paint in reel*/ }

        @Override
        public float width() {
            return CascadeReel.this.width();
        }

        @Override
        public float height() {
            return CascadeReel.this.height()/CascadeReel.this.getVisibleCount();
        }

        @Override
        protected String toStringParams() {
            return "symbolId = " + symbolId + ", " + super.toStringParams();
        }
    }
}
