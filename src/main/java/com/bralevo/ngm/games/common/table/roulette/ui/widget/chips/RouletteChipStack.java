/*
 * Renders a roulette bet as a stacked pile of chip images. setBet splits the regular bet amount
 * into coin denominations and copies the golden chip values, then update fetches a pre-drawn
 * canvas from a cache shared by every stack. paint scales that canvas to the current chip size and
 * centres it. The maximum number of regular and golden chips shown can be set through setup.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteChipStack extends ChipStack {

    protected static final int DEFAULT_MAX_RC = 15;
    protected static final int DEFAULT_MAX_GC = 5;

    protected static final String KEY_MAX_GC_COUNT = "chips.max_gc_count";
    protected static final String KEY_MAX_RC_COUNT = "chips.max_rc_count";

    /**
     * Cached stack canvases keyed by the visible chip limits and the bet values
     */
    protected static final Map<String, G2D> cachesMap = new HashMap<>();

    protected String cacheKey;
    protected G2D g2dCache;
    protected BetUnit betUnit;
    protected List<Long> coinSizes;

    protected int maxRcCount = DEFAULT_MAX_RC;
    protected int maxGcCount = DEFAULT_MAX_GC;

    public static void clearCache() {
        cachesMap.clear();
    }

    /**
     * Returns whether the stack was rebuilt; the bet is copied, so later changes to the caller's
     * BetUnit do not affect this stack.
     */
    public boolean setBet(BetUnit betUnit) {
        // update chip stack only if bet unit has really changed
        boolean changed = hasDifferentBet(betUnit);
        if (changed) {
            this.betUnit = betUnit != null ? betUnit.createCopy() : null;
            goldenChips.clear();
            regularValue = 0;
            if (betUnit != null) {
                regularValue = betUnit.getRegularBet();
                if (betUnit.getGcValues() != null) {
                    goldenChips.addAll(betUnit.getGcValues());
                }
            }
            // Must follow the regularValue assignment, since roundUp decomposes that value into
            // regularChips.
            roundUp(regularChips);
            update();
        }
        return changed;
    }

    /**
     * Compares cache keys, not bet objects: two nulls count as equal, and bets with the same
     * regular amount and golden values match even if they are different objects.
     */
    public boolean hasDifferentBet(BetUnit betUnit) {
        boolean different = true;
        String newCacheKey = getCacheKey(betUnit);
        if (newCacheKey == null) {
            if (cacheKey == null) {
                different = false;
            }
        } else if (newCacheKey.equals(cacheKey)) {
            different = false;
        }
        return different;
    }

    /**
     * Example with coin sizes [1, 5, 25] and a value of 37: the chips are 25, 5, 5, 1, 1. If the
     * configured sizes leave a remainder, the list is rebuilt from every supported size; any
     * remainder from that second pass is dropped.
     */
    protected void roundUp(List<Long> list) {
        int leftSum = roundUp(list, getCoinSizes(), regularValue);
        if (leftSum > 0) {
            roundUp(list, getAllSupportedCoinSizes(), regularValue);
        }
    }

    /**
     * Greedy decomposition that walks coinSizes from last to first, so with sizes in ascending
     * order it takes the largest coins first. It clears the list and returns the undivided rest.
     */
    protected int roundUp(List<Long> list, List<Long> coinSizes, long sum) {
        list.clear();
        for (int i = coinSizes.size() - 1; i >= 0; i--) {
            Long coin = coinSizes.get(i);
            while (sum >= coin) {
                list.add(coin);
                sum -= coin;
            }
        }
        return (int) sum;
    }

    protected List<Long> getCoinSizes() {
        if (coinSizes == null) {
            // Fetched lazily once and kept for the lifetime of this stack.
            coinSizes = RouletteGame.getCoinSizes();
        }
        return coinSizes;
    }

    protected List<Long> getAllSupportedCoinSizes() {
        return RouletteGame.getSupportedCoinSizes();
    }

    public BetUnit getBetUnit() {
        return betUnit;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each limit keeps its default (15 regular, 5 golden) unless the configuration contains
        // the key.
        if (cfg.contains(KEY_MAX_RC_COUNT)) {
            maxRcCount = cfg.getInt(KEY_MAX_RC_COUNT);
        }
        if (cfg.contains(KEY_MAX_GC_COUNT)) {
            maxGcCount = cfg.getInt(KEY_MAX_GC_COUNT);
        }
    }

    @Override
    protected void update() {
        // A bet with no stake clears the canvas, so paint draws nothing.
        if (betUnit != null && betUnit.hasBet()) {

            cacheKey = getCacheKey(betUnit);

            setMinSize(origChipSize);

            g2dCache = getCanvas(cacheKey);
        } else {
            cacheKey = null;
            g2dCache = null;
        }
    }

    protected String getCacheKey(BetUnit betUnit) {
        String key;
        if (betUnit != null) {
            List<Long> gcValues = betUnit.getGcValues();
            String gcText = gcValues != null ? gcValues.toString() : "null";
            // The limits are part of the key because they change what gets drawn for the same bet.
            key = maxRcCount + "|" + maxGcCount + "|" + betUnit.getRegularBet() + "|" + gcText;
        } else {
            key = null;
        }
        return key;
    }

    /**
     * If the key is missing, a canvas is drawn from the current regularChips and goldenChips, so
     * those lists must already match the key.
     */
    protected G2D getCanvas(String cacheKey) {
        G2D canvas = cachesMap.get(cacheKey);
        if (canvas == null) {
            canvas = createCanvas();
            cachesMap.put(cacheKey, canvas);
        }
        return canvas;
    }

    protected G2D createCanvas() {
        int rcCount = regularChips.size();
        // Only the last maxRcCount regular chips and the last maxGcCount golden chips are drawn.
        int visibleRcCount = Math.min(rcCount, maxRcCount);
        int gcCount = goldenChips.size();
        int visibleGcCount = Math.min(gcCount, maxGcCount);
        int chipsCount = visibleRcCount + visibleGcCount;

        IPoint2D offset = config.getChips().getStackedChipOffset();
        // Example: a 40x40 chip, an offset of (0, -4) and 3 chips give a 40x48 canvas with start
        // at (0, 8). The chips are drawn at y = 8, 4 and 0, so the stack grows toward the offset
        // direction.
        IPoint2D cacheSize = new Point2D(
                origChipSize.x() + Math.abs(offset.x()) * (chipsCount - 1),
                origChipSize.y() + Math.abs(offset.y()) * (chipsCount - 1)
        );
        IPoint2D start = new Point2D(
                offset.x() < 0 ? cacheSize.x() - origChipSize.x() : 0,
                offset.y() < 0 ? cacheSize.y() - origChipSize.y() : 0
        );

        G2D cache = G2D.createCache((int) cacheSize.x(), (int) cacheSize.y());
        Slice chipSlice;

        // regular chips
        if (visibleRcCount > 0) {
            int fromIdx = rcCount - visibleRcCount;
            for (int i = fromIdx; i < rcCount; i++) {
                chipSlice = getChipSlice(regularChips.get(i));
                drawChip(cache, chipSlice, start, offset, i - fromIdx);
            }
        }

        // draw golden chips over regular stack
        if (visibleGcCount > 0) {
            int fromIdx = gcCount - visibleGcCount;
            for (int i = fromIdx; i < gcCount; i++) {
                chipSlice = getGoldenChipSlice(goldenChips.get(i));
                // Golden chip indices continue after the regular ones, so golden chips sit at the
                // top of the stack.
                drawChip(cache, chipSlice, start, offset, visibleRcCount + i - fromIdx);
            }
        }
        return cache;
    }

    protected Slice getChipSlice(long chipValue) {
        return RouletteChip.getSlice(chipValue);
    }

    protected Slice getGoldenChipSlice(long chipValue) {
        return RouletteGoldenChip.getSlice(chipValue);
    }

    protected void drawChip(G2D cache, Slice chipSlice, IPoint2D start, IPoint2D offset, int index) {
        cache.drawSlice(chipSlice,
                start.x() + offset.x() * index,
                start.y() + offset.y() * index,
                chipSlice.width(), chipSlice.height()
        );
    }

    @Override
    public void paint(G2D g2d) {
        if (g2dCache != null) {
            IPoint2D offset = config.getChips().getStackedChipOffset();
            IPoint2D chipSize = getChipSize();
            // Centres the first chip in the widget. Example: a widget width of 100 and a chip
            // width of 40 give a firstX of 30.
            float firstX = (width() - chipSize.x()) / 2;
            float firstY = (height() - chipSize.y()) / 2;
            // Scale the cached canvas to the current chip size
            float w = g2dCache.width() * chipSize.x() / origChipSize.x();
            float h = g2dCache.height() * chipSize.y() / origChipSize.y();
            // With a negative offset the canvas extends toward negative coordinates, so its far
            // edge is aligned with the first chip instead of its origin.
            float x = offset.x() < 0 ? chipSize.x() + firstX - w : firstX;
            float y = offset.y() < 0 ? chipSize.y() + firstY - h : firstY;
            g2d.drawImage(g2dCache.getImage(), x, y, w, h);
        }
    }

}
