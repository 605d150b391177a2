/*
 * Cascade reel that shows visibleCount symbols stacked in a column, drops them out on spin, lets
 * new ones fall in on stop, and can blow up chosen positions and refill the gaps with nextWave.
 * displayedSymbols holds the shown cells bottom first, each built from the strip entry at the same
 * index, so positions counted from the top are turned into list indexes by adaptPosition. The
 * animations come from a ReelAnimator, while this class chains them with delays and START, STOP
 * and BlowUpEvent firings and keeps the spinning flag. Painting draws each cell in its slot,
 * optionally ordered by the symbols' order value, clipping art that crosses the reel's top or
 * bottom edge.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Bounds;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import playn.core.Image;

public class CascadeReel extends AbstractReel {

    /**
     * Fired by blowUp together with the start of the blow-up animation.
     */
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

    /**
     * ArrayList that raises a flag in each overridden add, remove, clear, retain and trim call, so
     * paintSymbols re-sorts the draw order only after the list changed; only these overridden
     * mutators raise it, set does not.
     */
    public class TrackableList<E> extends ArrayList<E> {

        private boolean modified;

        protected TrackableList() {}

        // Reports whether the list changed since the last call and resets the flag
        public boolean isModified() {
            boolean result = modified;
            if (modified) {
                modified = false;
            }
            return result;
        }

        @Override
        public boolean add(E e) {
            modified = true;
            return super.add(e);
        }

        @Override
        public void add(int index, E element) {
            modified = true;
            super.add(index, element);
        }

        @Override
        public boolean addAll(Collection<? extends E> c) {
            modified = true;
            return super.addAll(c);
        }

        @Override
        public boolean addAll(int index, Collection<? extends E> c) {
            modified = true;
            return super.addAll(index, c);
        }

        @Override
        public void clear() {
            modified = true;
            super.clear();
        }

        @Override
        public boolean remove(Object o) {
            modified = true;
            return super.remove(o);
        }

        @Override
        public E remove(int index) {
            modified = true;
            return super.remove(index);
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            modified = true;
            return super.removeAll(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            modified = true;
            return super.retainAll(c);
        }

        @Override
        public void trimToSize() {
            modified = true;
            super.trimToSize();
        }
    }


    /**
     * Widget for one displayed cell that draws nothing itself; its position and size are derived
     * from the reel and from its index in displayedSymbols, and paintSymbols reads its visibility,
     * opacity and transform to draw it.
     */
    public class CascadeSymbol extends Widget {

        private boolean canBlur;
        private int symbolId;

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
        public void paint(G2D g2d) {}

        @Override
        public float x() {
            return 0;
        }

        @Override
        public float y() {
            // Index 0 is the bottom cell: with 3 visible and a reel 300 high, index 0 sits at y
            // 200 and index 2 at y 0; a symbol not in the list gets index -1 and lies one cell
            // below the reel.
            return height() * (getVisibleCount() - 1 - displayedSymbols.indexOf(this));
        }

        @Override
        public float width() {
            return CascadeReel.this.width();
        }

        @Override
        public float height() {
            return CascadeReel.this.height() / getVisibleCount();
        }

        /**
         * Adds the symbol slice's own graphic bounds for the cell, so art overhanging the cell is
         * included in the widget's bounds.
         */
        @Override
        public Bounds getGraphicBounds(GBType type) {
            Bounds gb = super.getGraphicBounds(type);
            if (type.isApplicable(this)) {
                Bounds lb = new Bounds(0, 0, width(), height());
                Slice slice = CascadeReel.this.getSymbolSlice(getSymbolId());
                if (slice != null) {
                    gb.merge(slice.getGraphicBounds(lb));
                }
            }
            return gb;
        }

        @Override
        protected String toStringParams() {
            return "symbolId = " + symbolId + ", " + super.toStringParams();
        }
    }


    /**
     * Builds the animations for the three cascade phases; the reel places the returned animations
     * in its own chains, and fireEvent lets an animator raise events on the reel.
     */
    public static abstract class ReelAnimator {

        protected CascadeReel reel;

        public ReelAnimator(CascadeReel reel) {
            this.reel = reel;
        }

        protected void fireEvent(Event event) {
            reel.fireEvent(event);
        }

        public abstract Animation blowUp(List<CascadeSymbol> symbols, List<Integer> positions);

        public abstract Animation dropOut(List<CascadeSymbol> symbols);

        public abstract Animation fallNew(List<CascadeSymbol> oldSymbols, List<CascadeSymbol> newSymbols);
    }


    /**
     * All three fields start as the same empty sequence so cancelAnimation can stop each one
     * before any spin or blow-up has happened.
     */
    protected Animation.Sequence dropAnimation = new Animation.Sequence();
    protected Animation blowUpAnimation = dropAnimation;
    protected Animation fallAnimation = dropAnimation;

    protected ReelAnimator animator = new CascadeReelAnimator(this);
    /**
     * Default until setup or setVisibleCount sets it.
     */
    protected int visibleCount = 3;

    protected TrackableList<CascadeSymbol> displayedSymbols = new TrackableList<>();
    protected List<Integer> displayedIndexes = new ArrayList<>();
    /**
     * Orders indexes into displayedSymbols by the order value of their symbols; after sorting,
     * lower-order symbols are painted first and higher ones over them, and equal orders keep their
     * previous relative order because Collections.sort is stable.
     */
    protected Comparator<Integer> indexComparator = new Comparator<Integer>() {
        @Override
        public int compare(Integer index1, Integer index2) {
            int order1 = symbols.get(displayedSymbols.get(index1).getSymbolId()).getOrder();
            int order2 = symbols.get(displayedSymbols.get(index2).getSymbolId()).getOrder();
            return (order1 < order2) ? -1 : ((order1 == order2) ? 0 : 1);
        }
    };

    /**
     * Supplies further symbol ids once getMoreSymbols reads past the end of the strip; each id it
     * yields is appended to the strip.
     */
    protected Iterator<Integer> symbolProvider;

    protected boolean spinning;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The number of visible cells comes from the "height" key, falling back to the game's
        // display height.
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
    public void spin(Dir direction, int reelId, int startDelay) {
        super.spin(direction, reelId, startDelay);
        spinning = true;
        // A fresh chain on each spin: wait startDelay, fire START, then drop out the shown
        // symbols; stop appends the fall to this same chain.
        dropAnimation = new ImpatientSequence(
                new Animation.Delay(startDelay),
                startEvent(),
                animator.dropOut(displayedSymbols)
        );
        dropAnimation.start();
    }

    public void stop(int stopDelay) {
        stop(0, stopDelay, false);
    }

    @Override
    public void stop(int stopIndex, int stopDelay, boolean anticipation) {
        // If the drop chain has already finished a new one is created and started below; if it is
        // still running, the stop steps are appended and run after the drop-out.
        if (!dropAnimation.isActive()) {
            dropAnimation = new Animation.Sequence();
        }
        dropAnimation.add(new Animation.Delay(stopDelay));
        // The fall is built only when this action runs, after the delay, so it uses the strip
        // staged by then and whatever cells remain in displayedSymbols at that moment; while
        // spinning is true applySequence leaves the display alone, and stopEvent clears the flag
        // at the end.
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

    @Override
    public void stop(int stopIndex, int stopDelay, int anticipationDuration) {
        stop(stopIndex, stopDelay, false);
    }

    /**
     * Positions are counted from the top and converted to list indexes first; the BlowUpEvent and
     * the blow-up animation start together, and the matching strip entries are removed at once,
     * before the animation ends, so the strip already holds the survivors when nextWave asks for
     * more.
     */
    public void blowUp(List<Integer> positions) {
        if (positions != null && !positions.isEmpty()) {
            List<Integer> _positions = new ArrayList<>(positions.size());
            for (Integer pos : positions) {
                _positions.add(adaptPosition(pos));
            }
            blowUpAnimation = new Animation.Group(
                    event(new BlowUpEvent()),
                    animator.blowUp(displayedSymbols, _positions)
            );
            blowUpAnimation.start();
            removeFromSequence(_positions);
        }
    }

    /**
     * getMoreSymbols reads the strip from displayedSymbols.size(), so only as many symbols fall as
     * there are free cells when this is called.
     */
    public void nextWave() {
        List<CascadeSymbol> newSymbols = getMoreSymbols();
        spinning = true;
        fallAnimation = new Animation.Sequence(
                startEvent(),
                animator.fallNew(displayedSymbols, newSymbols),
                stopEvent()
        );
        fallAnimation.start();
    }

    /**
     * Builds cells for the free slots from index displayedSymbols.size() up to visibleCount - 1,
     * taking the strip entry at the same index; e.g. 3 visible, 1 shown, strip [4, 7] and a
     * provider yielding 9: i 1 gives 7, i 2 equals the strip size so 9 is appended to the strip
     * and used, giving [7, 9]. Without a provider, or once it is exhausted, the result stops
     * short; with no strip it is empty.
     */
    protected List<CascadeSymbol> getMoreSymbols() {
        List<CascadeSymbol> symbols = new ArrayList<>();
        List<Integer> sequence = getSequence();
        if (sequence != null) {
            // More shown cells than strip entries cannot be mapped to strip indexes, so this logs
            // and returns an empty list.
            if (displayedSymbols.size() > sequence.size()) {
                Logger.error("[CascadeReel] Invalid sequence state");
            } else {
                for (int i = displayedSymbols.size(); i < getVisibleCount(); i++) {
                    if (i == sequence.size()) {
                        if (symbolProvider != null && symbolProvider.hasNext()) {
                            sequence.add(symbolProvider.next());
                        } else {
                            return symbols;
                        }
                    }
                    symbols.add(new CascadeSymbol(sequence.get(i)));
                }
            }
        }
        return symbols;
    }

    /**
     * Removes in ascending order, shifting later indexes by the count already removed: strip [a,
     * b, c, d] and positions [2, 0] sort to [0, 2]; 0 removes a, then 2 - 1 = 1 removes c, leaving
     * [b, d]. Indexes outside the strip are skipped, and the caller's list is sorted in place.
     */
    protected void removeFromSequence(List<Integer> positions) {
        if (sequence != null && !sequence.isEmpty()) {
            Collections.sort(positions);
            int removed = 0;
            for (Integer pos : positions) {
                int i = pos - removed;
                if (i >= 0 && i < sequence.size()) {
                    sequence.remove(i);
                    ++removed;
                }
            }
        }
    }

    /**
     * When idle the display is rebuilt from the newly applied strip; during a spin the display is
     * left to the stop chain.
     */
    @Override
    public void applySequence() {
        super.applySequence();
        if (!isSpinning()) {
            displayedSymbols.clear();
            displayedSymbols.addAll(getMoreSymbols());
        }
    }

    /**
     * Stops every animation, drops any staged strip and shows the applied strip from the first
     * cell, then fires STOP with spinning already false.
     */
    @Override
    public void cancel() {
        cancelAnimation();

        newSequence = null;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());

        spinning = false;
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    /**
     * Applies the staged strip first, so cancel shows it instead of discarding it.
     */
    @Override
    public void quickStop(int stopIndex) {
        applySequence();
        cancel(stopIndex);
    }

    protected void cancelAnimation() {
        dropAnimation.stop();
        blowUpAnimation.stop();
        fallAnimation.stop();
    }

    @Override
    public void setIndex(int index) {}

    @Override
    protected void paintSymbols(G2D g2d) {
        // The draw order is re-sorted only when the list changed since the last paint, because
        // isModified clears the flag as it reports it.
        if (SlotGame.config().isSymbolsOrdered() && displayedSymbols.isModified()) {
            updateIndexes();
        }
        float symbolHeight = height() / getVisibleCount();
        int w = MathUtils.round(width());
        int h = MathUtils.round(symbolHeight);
        for (int i = 0; i < displayedSymbols.size(); i++) {
            int index;
            if (SlotGame.config().isSymbolsOrdered()) {
                index = displayedIndexes.get(i);
            } else {
                index = i;
            }
            CascadeSymbol symbol = displayedSymbols.get(index);
            if (symbol.isVisible()) {
                // pos is the cell's top relative to the reel and y adds the symbol's own vertical
                // translation; y only drives the clipping decisions in paintSymbol, while drawing
                // happens in the translated and transformed state.
                float pos = symbolHeight * (getVisibleCount() - 1 - index);
                float y = MathUtils.round(symbol.transform().ty() + pos);
                G2DState state = g2d.save();
                state.transform().translate(0, pos);
                state.alpha(symbol.getOpacity());
                if (!symbol.transform().isIdentity()) {
                    state.transform(symbol.transform());
                }
                Slice slice = this.getSymbolSlice(symbol);
                paintSymbol(g2d, slice, 0, y, w, h, symbol.transform());
                g2d.restore();
            }
        }
    }

    /**
     * rx and ry scale the slice's content area, which excludes insets, onto the cell; non-empty
     * insets enlarge the drawn area by the scaled insets so overhanging art is shown, with its top
     * drawn insT above the cell.
     */
    protected void paintSymbol(G2D g2d, Slice slice, float x, float ty, float w, float h, Transform2D xform) {
        Image image = slice.getImage();
        if (!image.isReady() || w <= 0 || h <= 0) return;

        Insets ins = slice.getInsets();
        float y = ty;
        float sy = xform.scaleY();
        float rx = w / (slice.width() - ins.width());
        float ry = h / (slice.height() - ins.height());
        float insT = ins.top() * ry;

        if (!ins.isEmpty()) {
            y -= insT * sy;
            x -= ins.left() * rx;
            w += ins.width() * rx;
            h += ins.height() * ry;
        }

        float xh = h * sy;
        // Nothing is drawn when the scaled symbol lies wholly above the reel or starts below its
        // bottom.
        if (y <= -xh || y > height()) return;

        // The symbol crosses the reel top: cut is the number of source rows to skip, and the
        // remainder is drawn at -ty/sy, which under the translation ty and scale sy lands on the
        // reel's top edge.
        if (y < 0) {
            float cut;
            if (ty > 0) {
                cut = ((insT * sy - ty) / sy) / ry;
            } else {
                cut = ins.top() - (ty / sy) / ry;
            }
            float sw = image.width();
            float sh = MathUtils.ifloor(image.height() - cut);
            float dh = sh * ry;
            if (dh > 0 && sh > 0) {
                g2d.drawImage(image, x,-ty / sy, w, dh, 0, cut, sw, sh);
            }
        } else if (y + xh > height()) {
            float cut = h - (height() - y) / sy;
            float sw = image.width();
            float sh = image.height() - (image.height() * cut / h);
            float dh = h - cut;
            if (dh > 0 && sh > 0) {
                g2d.drawImage(image, x, -insT, w, dh, 0, 0, sw, sh);
            }
        } else {
            g2d.drawImage(image, x, -insT, w, h, 0, 0, image.width(), image.height());
        }
    }

    /**
     * Resets to the identity order only when the count changed; otherwise the previous order is
     * sorted again.
     */
    protected void updateIndexes() {
        if (displayedIndexes.size() != displayedSymbols.size()) {
            displayedIndexes.clear();
            for (int i = 0; i < displayedSymbols.size(); i++) {
                displayedIndexes.add(i);
            }
        }
        Collections.sort(displayedIndexes, indexComparator);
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

    public CascadeSymbol getSymbol(int pos) {
        int adaptPosition = adaptPosition(pos);
        return (adaptPosition >= 0 && adaptPosition < displayedSymbols.size())
                ? displayedSymbols.get(adaptPosition) : null;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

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

    /**
     * Clears spinning at the point the chain reaches this action, so isSpinning stays true until
     * the fall has finished.
     */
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
     * Converts a top-based position to a displayedSymbols index: with 3 visible, position 0
     * becomes 2 and position 2 becomes 0.
     */
    public int adaptPosition(int pos) {
        return getVisibleCount() -1 - pos;
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public CascadeReelsRotationConfig getRotationConfig() {
        return (CascadeReelsRotationConfig) super.getRotationConfig();
    }

    @Override
    public void hideSymbol(int pos) {
        // Positions outside the shown cells are ignored here, as in showSymbol and replaceSymbol.
        int adaptPosition = adaptPosition(pos);
        if (adaptPosition >= 0 && adaptPosition < displayedSymbols.size()) {
            displayedSymbols.get(adaptPosition).setVisible(false);
        }
    }

    @Override
    public void showSymbol(int pos) {
        int adaptPosition = adaptPosition(pos);
        if (adaptPosition >= 0 && adaptPosition < displayedSymbols.size()) {
            displayedSymbols.get(adaptPosition).setVisible(true);
        }
    }

    @Override
    public void showAllSymbols() {
        for (CascadeSymbol symbol : displayedSymbols) {
            symbol.setVisible(true);
        }
    }

    @Override
    public void replaceSymbol(int pos, int symbolId) {
        int adaptPosition = adaptPosition(pos);
        if (adaptPosition >= 0 && adaptPosition < displayedSymbols.size()) {
            displayedSymbols.get(adaptPosition).setSymbolId(symbolId);
        }
    }

    /**
     * Uses the cell's own blur flag, unlike the inherited getSymbolSlice, which follows the reel's
     * flag.
     */
    protected Slice getSymbolSlice(CascadeSymbol cascadeSymbol) {
        Symbol symbol = getSymbols().get(cascadeSymbol.getSymbolId());
        return cascadeSymbol.isCanBlur() ? symbol.getSlice(rotationConfig.getBlurringLevel()) : symbol.getSlice();
    }

    protected int getSymbolWidth() {
        // Symbol id 0 is the size reference; its slice size minus any insets gives the content
        // width, and getSymbolHeight does the same for height.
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
        // Computed once when not already set: content width over the height of visibleCount
        // stacked symbols, e.g. 200 wide and 150 high with 3 visible gives 200 / 450, about 0.44.
        if (super.getAspectRatio() == null) {
            setAspectRatio(getSymbolWidth() / (getSymbolHeight() * (float) getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // A width of -1 asks for the natural height of visibleCount stacked symbols; otherwise the
        // height follows the aspect ratio.
        return width == -1 ? (getSymbolHeight() * getVisibleCount()) : width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth(float height) {
        // A height of -1 asks for the natural width of one symbol; otherwise the width follows the
        // aspect ratio.
        return height == -1 ? getSymbolWidth() : getAspectRatio() * height;
    }
}
