/*
 * Draws a pile of chips for a regular value plus a list of golden chips. organize splits the
 * regular value into coin sizes; golden chips are stored one by one with a running total. update
 * renders the drawn chips into an offscreen cache in unscaled slice units, each shifted by the
 * stacked offset. paint scales that cache to the widget's current chip size. Mutators redraw only
 * when updateView is true, so callers can batch changes and call updateView once.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChipStack extends Pane {

    /**
     * Total of the regular chips; organize rebuilds regularChips from it on every set.
     */
    protected long regularValue;
    /**
     * Kept equal to the sum of goldenChips by each golden mutator.
     */
    protected long goldenValue;

    protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();

    protected List<Long> regularChips = new ArrayList<>();
    protected List<Long> goldenChips = new ArrayList<>();

    /**
     * Offscreen image from the last update; it is null when the stack is empty, and paint then
     * draws nothing extra.
     */
    private G2D g2dCache;

    /**
     * Slice size of the first coin size. The cache geometry in update is measured in these
     * unscaled units.
     */
    protected IPoint2D origChipSize;

    public ChipStack() {
        this(0);

    }

    public ChipStack(long value) {
        this.origChipSize = getOrigChipSize();
        setRegularValue(value, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The configured value is read as an int and defaults to 0.
        setRegularValue(cfg.getInt("value", 0), true);
    }

    public void setRegularValue(long value, boolean updateView) {
        this.regularValue = value;
        organize();
        if (updateView) {
            updateView();
        }
    }

    public long getRegularValue() {
        return regularValue;
    }

    public long getGoldenValue() {
        return goldenValue;
    }

    public long getValue() {
        return regularValue + goldenValue;
    }

    public void addRegular(long chipValue, boolean updateView) {
        setRegularValue(regularValue + chipValue, updateView);
    }

    /**
     * Golden chips are stored as given and are not regrouped into denominations the way regular
     * ones are.
     */
    public void addGolden(long chipValue, boolean updateView) {
        goldenChips.add(chipValue);
        goldenValue += chipValue;
        if (updateView) {
            updateView();
        }
    }

    public void addChip(Chip chip, boolean updateView) {
        if (chip instanceof GoldenChip) {
            addGolden(chip.getValue(), updateView);
        } else {
            addRegular(chip.getValue(), updateView);
        }
    }


    /**
     * A null collection empties the golden chips but does not redraw, because only addGoldenChips
     * redraws and only for a non-null collection.
     */
    public void setGoldenChips(Collection<Long> goldenChips, boolean updateView) {
        this.goldenChips.clear();
        this.goldenValue = 0;
        addGoldenChips(goldenChips, updateView);
    }

    public void addGoldenChips(Collection<Long> goldenChips, boolean updateView) {
        if (null != goldenChips) {
            this.goldenChips.addAll(goldenChips);
            for (Long value : goldenChips) {
                this.goldenValue += value;
            }
            if (updateView) {
                updateView();
            }
        }
    }

    /**
     * One equal entry is removed per element given, and the value drops once per element given.
     */
    public void removeGoldenChip(Collection<Long> goldenChips, boolean updateView) {
        if (null != goldenChips) {
            for (Long chip : goldenChips) {
                this.goldenChips.remove(chip);
                goldenValue -= chip;
            }
            if (updateView) {
                updateView();
            }
        }
    }

    public void clear() {
        // Passes false so the stack is redrawn once, at the end.
        setRegularValue(0, false);
        goldenChips.clear();
        goldenValue = 0;
        updateView();
    }

    public void updateView() {
        update();
    }

    protected void organize() {
        getChips(regularValue, regularChips);
    }

    protected void update() {
        if (!regularChips.isEmpty() || !goldenChips.isEmpty()) {

            IPoint2D offset = config.getChips().getStackedChipOffset();

            // The cache fits every drawn chip. With a 100x100 chip, offset (0, -0.1) and 5 chips:
            // cw = 100 and ch = 100 + 100*0.1*4 = 140.
            float cw = origChipSize.x() + origChipSize.x() * Math.abs(offset.x()) * (getSize() - 1);
            float ch = origChipSize.y() + origChipSize.y() * Math.abs(offset.y()) * (getSize() - 1);

            setMinSize(origChipSize);

            g2dCache = G2D.createCache((int) cw, (int) ch);

            // A negative offset starts at the far edge so chips stack back toward 0. In the
            // example, y starts at 40 and chip i sits at 40 - 10i: 40, 30, 20, 10, 0.
            float x = offset.x() < 0 ? cw - origChipSize.x() : 0;
            float y = offset.y() < 0 ? ch - origChipSize.y() : 0;
            // draw regular chips
            for (int i = 0; i < regularChips.size(); i++) {
                long chipValue = regularChips.get(i);
                Slice chipSlice = Chip.getSlice(chipValue);
                // A regular value that is not a configured coin size, such as a remainder from
                // getChips, is drawn with the first limits coin size image.
                if (chipSlice == null || !GameContext.config().getCoinSizes().contains(chipValue)) {
                    chipSlice = Chip.getSlice(GameContext.limits().getCoinSizes().get(0));
                }
                if (chipSlice != null) {
                    g2dCache.drawSlice(chipSlice, origChipSize.x() * offset.x() * i + x, origChipSize.y() * offset.y() * i + y,
                            chipSlice.width(), chipSlice.height());
                }
            }

            // draw golden chips
            int stub = Math.max(goldenChips.size() - config.getChips().getGoldenChipsInStack(), 0);
            int j = regularChips.size();
            for (int i = stub; i < goldenChips.size(); i++, j++) {
                Slice chipSlice = GoldenChip.getSlice(goldenChips.get(i));
                if (chipSlice == null) {
                    Logger.error("[ChipStack] Cannot find slice for golden chip: " + goldenChips.get(i));
                } else {
                    g2dCache.drawSlice(chipSlice, origChipSize.x() * offset.x() * j + x, origChipSize.y() * offset.y() * j + y,
                            chipSlice.width(), chipSlice.height());
                }
            }
        } else {
            g2dCache = null;
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        if (g2dCache != null) {
            IPoint2D offset = config.getChips().getStackedChipOffset();
            IPoint2D chipSize = getChipSize();
            // The cache is scaled by the current chip size over the original size and placed so
            // the first chip is centred. A negative offset lines up the far edge instead, so the
            // pile grows from the centred chip.
            float firstX = (width() - chipSize.x()) / 2;
            float firstY = (height() - chipSize.y()) / 2;
            float w = g2dCache.width() * chipSize.x() / origChipSize.x();
            float h = g2dCache.height() * chipSize.y() / origChipSize.y();
            float x = offset.x() < 0 ? chipSize.x() + firstX - w : firstX;
            float y = offset.y() < 0 ? chipSize.y() + firstY - h : firstY;
            g2d.drawImage(g2dCache.getImage(), x, y, w, h);
        }
    }

    protected IPoint2D getOrigChipSize() {
        return Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();
    }

    protected float getChipRatio() {
        // Returns 0 when there is no original size.
        return origChipSize != null ? origChipSize.x() / origChipSize.y() : 0;
    }

    /**
     * Returns the largest size with the chip's ratio that fits the widget. Widget 200x100 with
     * ratio 1: chipH = 200 > 100, so the result is 100x100.
     */
    public IPoint2D getChipSize() {
        float w, h;
        w = width();
        h = height();
        float chipW, chipH;
        chipH = w / getChipRatio();
        if (chipH > h) {
            chipH = h;
            chipW = h * getChipRatio();
        } else {
            chipW = w;
        }
        return new Point2D(chipW, chipH);
    }

    public IPoint2D getChipPosition(int index) {
        IPoint2D offset = config.getChips().getStackedChipOffset();
        IPoint2D size = getChipSize();
        IPoint2D pos = new Point2D((width() - size.x()) / 2, (height() - size.y()) / 2);
        // Returns scene coordinates.
        return localToScene(pos.x() + offset.x() * index, pos.y() + offset.y() * index);
    }

    public IPoint2D getNextChipPosition() {
        // The next chip's index equals the drawn count, so the cap on golden chips applies here
        // too.
        return getChipPosition(getSize());
    }

    public IPoint2D getTopChipPosition() {
        // Point2D.ZERO stands for an empty stack.
        return regularChips.isEmpty() && goldenChips.isEmpty() ? Point2D.ZERO : getChipPosition(getSize() - 1);
    }

    public Chip getTopChip() {
        // Golden chips come first because they are drawn after the regular ones. Each call builds
        // a new widget, and amount 0 keeps a golden chip's badge hidden.
        return !goldenChips.isEmpty() ?
                new GoldenChip(goldenChips.get(goldenChips.size() - 1), 0) :
                (regularChips.isEmpty() ? null : new Chip(regularChips.get(regularChips.size() - 1)));
    }

    public int getSize() {
        // Golden chips are capped as in update, so the size matches what is drawn.
        return regularChips.size() + Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
    }

    public List<Long> getGoldenChips() {
        // Returns a copy, so callers cannot change the stack's list.
        return goldenChips.isEmpty() ? Collections.emptyList() : new ArrayList<>(goldenChips);
    }

    /**
     * Splits the value greedily, starting from the last configured coin size. With sizes [1, 5,
     * 25], 37 gives 25, 5, 5, 1, 1. Anything left below every size is added as one entry: with [5,
     * 25], 37 gives 25, 5, 5, 2. The given list is cleared and reused, or a new list is made when
     * it is null. A value of 0 gives an empty list.
     */
    public static List<Long> getChips(long value, List<Long> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (value != 0) {
            long sum = value;
            final int count = GameContext.config().getCoinSizes().size();
            for (int i = count - 1; i >= 0; i--) {
                final long coin = GameContext.config().getCoinSizes().get(i);
                while (sum >= coin) {
                    list.add(coin);
                    sum -= coin;
                }
            }
            if (sum > 0) {
                list.add(sum);
            }

        }
        return list;
    }

}
