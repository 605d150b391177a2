/*
 * Draws a blackjack bet as a stack of regular chips topped by golden chips. The stack is rendered
 * once into an offscreen G2D image that all instances share through a static map, keyed by the
 * bet's contents and the visible-chip limits. setBet compares the new bet's key with the current
 * one and, only when it differs, copies the bet and rebuilds the chip lists, with the regular
 * value broken into chips by ChipsSorter. It then calls update, which looks up or creates the
 * cached image. paint scales that image from the original chip size to the current chip size and
 * aligns it with the first chip.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.chip;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.ui.utils.ChipsSorter;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BjChipStack extends ChipStack {
	
	protected static final String CHIP_PREFIX = "chips.";
	protected static final String GOLDEN_CHIP_PREFIX = "golden_chips.";

	protected static final int DEFAULT_MAX_RC = 15;
	protected static final int DEFAULT_MAX_GC = 5;

	protected static final String KEY_MAX_RC_COUNT = CHIP_PREFIX + "max_rc_count";
	protected static final String KEY_MAX_GC_COUNT = CHIP_PREFIX + "max_gc_count";

	/**
	 * Shared by every instance; in this class only clearCache removes entries.
	 */
	static protected final Map<String, G2D> cachesMap = new HashMap<String, G2D>();

	static public void clearCache() {
		cachesMap.clear();
	}

	protected int maxRcCount = DEFAULT_MAX_RC;
	protected int maxGcCount = DEFAULT_MAX_GC;

	protected BetUnit betUnit;
	protected String cacheKey;
	protected G2D chipsCache;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(KEY_MAX_RC_COUNT)) {
			maxRcCount = cfg.getInt(KEY_MAX_RC_COUNT);
		}
		if (cfg.contains(KEY_MAX_GC_COUNT)) {
			maxGcCount = cfg.getInt(KEY_MAX_GC_COUNT);
		}
	}

	public boolean setBet(BetUnit betUnit) {
		boolean changed;
		if (hasDifferentBet(betUnit)) {
			// Stores the result of createCopy rather than the caller's object.
			this.betUnit = betUnit != null ? betUnit.createCopy() : null;
			goldenChips.clear();
			regularValue = 0;
			if (betUnit != null) {
				regularValue = betUnit.getRegularBet();
				if (betUnit.getGcValues() != null) {
					goldenChips.addAll(betUnit.getGcValues());
				}
			}
			// Regular chips are derived from the value, while golden chips are taken as listed.
			regularChips = ChipsSorter.roundUpChips(regularValue);
			update();
			changed = true;
		} else {
			changed = false;
		}
		return changed;
	}

	public boolean hasDifferentBet(BetUnit betUnit) {
		// Two null keys (no bet on either side) count as the same; null against non-null counts as
		// different.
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

	protected String getCacheKey(BetUnit betUnit) {
		String key;
		if (betUnit == null) {
			key = null;
		} else {
			List<Long> gcValues = betUnit.getGcValues();
			String gcText = gcValues != null ? gcValues.toString() : "null";
			// The limits are part of the key because the same bet draws a different image under
			// other limits, e.g. "15|5|250|[100, 500]".
			key = maxRcCount + "|" + maxGcCount + "|" + betUnit.getRegularBet() + "|" + gcText;
		}
		return key;
	}

	/**
	 * Unlike setBet, this neither compares keys nor calls update, so cacheKey and chipsCache keep
	 * their old values until update runs.
	 */
	public void updateBetUnit(final BetUnit betUnit) {
		this.betUnit = betUnit != null ? betUnit.createCopy() : null;

		goldenChips.clear();
		goldenValue = 0;
		regularValue = 0;
		if (betUnit != null) {
			regularValue = betUnit.getRegularBet();
			if (betUnit.getGcValues() != null) {
				addGoldenChips(betUnit.getGcValues(), false);
			}
		}
		regularChips = ChipsSorter.roundUpChips(regularValue);
	}

	@Override
	protected void update() {
		// A missing or empty bet drops the image, so paint draws nothing and the next key
		// comparison is against null.
		if (betUnit == null || !betUnit.hasBet()) {
			cacheKey = null;
			chipsCache = null;
		} else {
			cacheKey = getCacheKey(betUnit);
			setMinSize(origChipSize);
			// The image is built from the chip lists as they are now, so the lists must already
			// match cacheKey, as setBet ensures.
			chipsCache = getChipsCache(cacheKey);
		}
	}

	@Override
	public IPoint2D getChipPosition(int index) {
		IPoint2D offsets = config.getChips().getStackedChipOffset();
		float origOffsetX = offsets.x() * index;
		float origOffsetY = offsets.y() * index;
		IPoint2D currChipSize = getChipSize();
		// The ratio between the current and original chip size is applied to the configured
		// per-chip offset.
		float scaleX = currChipSize.x() / origChipSize.x();
		float scaleY = currChipSize.y() / origChipSize.y();
		float firstChipX = (width() - currChipSize.x()) / 2;
		float firstChipY = (height() - currChipSize.y()) / 2;
		// The result is converted to scene coordinates.
		return localToScene(firstChipX + origOffsetX * scaleX, firstChipY + origOffsetY * scaleY);
	}

	protected G2D getChipsCache(String cacheKey) {
		G2D cache = cachesMap.get(cacheKey);
		if (cache == null) {
			cache = createChipsCache(regularChips, goldenChips, maxRcCount, maxGcCount);
			cachesMap.put(cacheKey, cache);
		}
		return cache;
	}

	protected G2D createChipsCache(List<Long> regularChips, List<Long> goldenChips, int maxRcCount, int maxGcCount) {
		int rcCount = regularChips.size();
		// Only the last chips up to each limit are drawn: 20 regular chips with a limit of 15 draw
		// indices 5 to 19.
		int visibleRcCount = Math.min(rcCount, maxRcCount);
		int gcCount = goldenChips.size();
		int visibleGcCount = Math.min(gcCount, maxGcCount);
		int chipsCount = visibleRcCount + visibleGcCount;

		IPoint2D offset = BjGame.config().getChips().getStackedChipOffset();
		// The canvas is sized from the slice of the first configured coin size.
		IPoint2D sliceSize = Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();

		// One chip plus one offset per further chip: 4 chips, a 60x40 slice and offset (0,-5) give
		// 60x55.
		IPoint2D cacheSize = new Point2D(
				sliceSize.x() + Math.abs(offset.x()) * (chipsCount - 1),
				sliceSize.y() + Math.abs(offset.y()) * (chipsCount - 1));

		// A negative offset starts the first chip at the far edge, so the stack grows toward zero:
		// start y 15, then chips at 15, 10, 5, 0.
		IPoint2D start = new Point2D(offset.x() < 0 ? (cacheSize.x() - sliceSize.x()) : 0,
				offset.y() < 0 ? (cacheSize.y() - sliceSize.y()) : 0);

		G2D cache = G2D.createCache((int) cacheSize.x(), (int) cacheSize.y());

		if (visibleRcCount > 0) {
			int fromIdx = rcCount - visibleRcCount;
			for (int i=fromIdx; i<rcCount; i++) {
				Slice chipSlice = getChipSlice(regularChips.get(i), false);
				drawChip(cache, chipSlice, start, offset, i-fromIdx);
			}
		}

		if (visibleGcCount > 0) {
			int fromIdx = gcCount - visibleGcCount;
			for (int i=fromIdx; i<gcCount; i++) {
				Slice chipSlice = getChipSlice(goldenChips.get(i), true);
				// Golden chips continue the index after the regular ones, so they are drawn last
				// and appear on top.
				drawChip(cache, chipSlice, start, offset, visibleRcCount+(i-fromIdx));
			}
		}
		return cache;
	}

	protected void drawChip(G2D cache, Slice chipSlice, IPoint2D start, IPoint2D offset, int index) {
		cache.drawSlice(chipSlice,
				start.x() + offset.x() * index,
				start.y() + offset.y() * index,
				chipSlice.width(), chipSlice.height());
	}

	protected Slice getChipSlice(long chipValue, boolean golden) {
		Slice slice = Resources.slice((golden ? GOLDEN_CHIP_PREFIX : CHIP_PREFIX) + chipValue);
		if (slice == null) {
			// avoid NPE
			Logger.error("[BjChipStack] Cannot find slice for chip with value " + chipValue + "; golden: " + golden);
			// Logs the missing resource and draws the error slice in its place.
			slice = Chip.getErrorSlice();
		}
		return slice;
	}

	@Override
	public Chip getTopChip() {
		// Returns the last golden chip if there is one, else the last regular chip, else null.
		return !goldenChips.isEmpty() ? new RouletteGoldenChip(goldenChips.get(goldenChips.size()-1), 0) :
			regularChips.isEmpty() ? null : new Chip(regularChips.get(regularChips.size()-1));
	}

	@Override
	public void paint(G2D g2d) {
		if (chipsCache != null) {
			IPoint2D offset = config.getChips().getStackedChipOffset();
			IPoint2D chipSize = getChipSize();
			float firstX = (width() - chipSize.x()) / 2;
			float firstY = (height() - chipSize.y()) / 2;
			// The image is scaled by the same ratio as the chip size.
			float w = chipsCache.width() * chipSize.x() / origChipSize.x();
			float h = chipsCache.height() * chipSize.y() / origChipSize.y();
			// With a negative offset the first chip sits at the image's far edge, so that edge is
			// aligned with the first chip's far edge.
			float x = (offset.x() < 0) ? (firstX + chipSize.x() - w) : firstX;
			float y = (offset.y() < 0) ? (firstY + chipSize.y() - h) : firstY;
			g2d.drawImage(chipsCache.getImage(), x, y, w, h);
		}
	}

	public BetUnit getBetUnit() {
		return betUnit;
	}
}
