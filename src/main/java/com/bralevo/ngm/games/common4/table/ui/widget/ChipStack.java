/*
 * A pane that draws a pile of chips for a bet. The regular value is split greedily into configured
 * coin sizes, while golden chips are kept as an explicit list. update renders every regular chip
 * and the last few golden ones into an offscreen cache at the original slice size, each shifted by
 * a configured fraction of the chip size. paint then scales that cache to fit the pane. Position
 * helpers give where the n-th chip sits in scene coordinates. Callers that pass updateView false
 * must call updateView later to redraw.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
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

	private G2D g2dCache;
	/**
	 * Field initializers run before the constructor body, so config is ready when the constructor
	 * calls setRegularValue, which reaches update.
	 */
	protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();
	protected long goldenValue;
	protected long regularValue;
	/**
	 * regularChips is rebuilt from regularValue on every change, whereas goldenChips is edited
	 * directly.
	 */
	protected List<Long> regularChips = new ArrayList<>();
	protected List<Long> goldenChips = new ArrayList<>();

	protected IPoint2D origChipSize;

	public ChipStack() {
		this(0);
	}

	public ChipStack(long value) {
		// This must be set before setRegularValue, because update sizes the cache from it.
		origChipSize = getOrigChipSize();
		setRegularValue(value, true);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// The "value" config key, default 0, replaces any value given to the constructor.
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
		setRegularValue(this.regularValue + chipValue, updateView);
	}

	public void addGolden(long chipValue, boolean updateView) {
		// Golden chips are stored one by one and never split into denominations.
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

	public void setGoldenChips(Collection<Long> goldenChips, boolean updateView) {
		this.goldenChips.clear();
		goldenValue = 0L;
		addGoldenChips(goldenChips, updateView);
	}

	public void addGoldenChips(Collection<Long> goldenChips, boolean updateView) {
		if (goldenChips != null) {
			this.goldenChips.addAll(goldenChips);
			for (Long chip : goldenChips) {
				goldenValue += chip;
			}
			if (updateView) {
				updateView();
			}
		}
	}

	/**
	 * List.remove with a Long removes one matching entry per listed value, so duplicates in the
	 * argument remove duplicates in the stack.
	 */
	public void removeGoldenChip(Collection<Long> goldenChips, boolean updateView) {
		if (goldenChips != null) {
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
		// Passing false skips a redraw while golden chips are still present; a single updateView
		// follows.
		setRegularValue(0, false);
		goldenChips.clear();
		goldenValue = 0L;
		updateView();
	}

	public void updateView() {
		update();
	}

	protected void organize() {
		getChips(regularValue, regularChips);
	}

	protected void update() {
		// An empty stack drops the cache, so paint draws only the pane itself.
		if (regularChips.isEmpty() && goldenChips.isEmpty()) {
			g2dCache = null;
		} else {
			final IPoint2D offset = config.getChips().getStackedChipOffset();
			// The cache holds one chip plus an |offset| fraction for each further chip. For a
			// 100x80 chip, offset (0,-0.1) and 5 chips, cw = 100 and ch = 80 + 80*0.1*4 = 112.
			final float cw = origChipSize.x() + origChipSize.x() * Math.abs(offset.x()) * (getSize() - 1);
			final float ch = origChipSize.y() + origChipSize.y() * Math.abs(offset.y()) * (getSize() - 1);
			setMinSize(origChipSize);

			g2dCache = G2D.createCache((int) cw, (int) ch);

			// With a negative offset the first chip starts at the far edge and later chips step
			// back toward 0. In the example above, y = 112 - 80 = 32, then 24, 16, and so on.
			float x = (offset.x() < 0) ? (cw - origChipSize.x()) : 0;
			float y = (offset.y() < 0) ? (ch - origChipSize.y()) : 0;

			for (int i = 0; i < regularChips.size(); i++) {
				final long chipValue = regularChips.get(i);
				Slice chipSlice = Chip.getSlice(chipValue);
				// Values that are not configured coin sizes, such as a leftover from getChips, are
				// drawn with the first limit coin size's slice.
				if ((chipSlice == null) || (!GameContext.config().getCoinSizes().contains(chipValue))) {
					chipSlice = Chip.getSlice(GameContext.limits().getCoinSizes().get(0));
				}
				if (chipSlice != null) {
					g2dCache.drawSlice(chipSlice, origChipSize.x() * offset.x() * i + x, origChipSize.y() * offset.y() * i + y,
							chipSlice.width(), chipSlice.height());
				}
			}

			// only the last golden chips that fit the stack limit are drawn
			int j = Math.max(goldenChips.size() - config.getChips().getGoldenChipsInStack(), 0);
			for (int i = regularChips.size(); j < goldenChips.size(); j++, i++) {
				Slice chipSlice = GoldenChip.getSlice(goldenChips.get(j));
				if (chipSlice == null) {
					Logger.error("[ChipStack] Cannot find slice for golden chip: " + goldenChips.get(j));
				} else {
					g2dCache.drawSlice(chipSlice, origChipSize.x() * offset.x() * i + x, origChipSize.y() * offset.y() * i + y,
							chipSlice.width(), chipSlice.height());
				}
			}
		}
	}

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		if (g2dCache != null) {
			final IPoint2D offset = config.getChips().getStackedChipOffset();
			final IPoint2D chipSize = getChipSize();
			// The cache is scaled by the fitted chip size over the original one, so with an
			// original width of 100 and a fitted width of 50 it draws at half size. The base chip
			// is centred, and for a negative offset the cache is aligned so the pile grows up or
			// left from it.
			final float firstX = (width() - chipSize.x()) / 2;
			final float firstY = (height() - chipSize.y()) / 2;
			final float w = g2dCache.width() * chipSize.x() / origChipSize.x();
			final float h = g2dCache.height() * chipSize.y() / origChipSize.y();
			final float x = (offset.x() < 0) ? (firstX + chipSize.x() - w) : firstX;
			final float y = (offset.y() < 0) ? (firstY + chipSize.y() - h) : firstY;
			g2d.drawImage(g2dCache.getImage(), x, y, w, h);
		}
	}

	protected IPoint2D getOrigChipSize() {
		return Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();
	}

	protected float getChipRatio() {
		return origChipSize != null ? origChipSize.x() / origChipSize.y() : 0f;
	}

	/**
	 * Returns the largest size with the original ratio that fits the pane. For a 200x100 pane and
	 * ratio 1.25, ch = 160 > 100, so the size is 125x100.
	 */
	public IPoint2D getChipSize() {
		final float w = width();
		final float h = height();

		float ch = w / getChipRatio();
		float cw;
		if (ch > h) {
			ch = h;
			cw = h * getChipRatio();
		} else {
			cw = w;
		}
		return new Point2D(cw, ch);
	}

	/**
	 * Index 0 is the centred base chip, and each further index steps by the offset fraction of the
	 * fitted size. The result is that chip's top-left corner in scene coordinates.
	 */
	public IPoint2D getChipPosition(int index) {
		final IPoint2D offset = config.getChips().getStackedChipOffset();
		final IPoint2D size = getChipSize();
		final IPoint2D pos = new Point2D(
				(width() - size.x()) / 2,
				(height() - size.y()) / 2
		);
		return localToScene(
				pos.x() + size.x() * offset.x() * index,
				pos.y() + size.y() * offset.y() * index
		);
	}

	public IPoint2D getNextChipPosition() {
		// The slot one past the current top, where an added chip would go.
		return getChipPosition(getSize());
	}

	public IPoint2D getTopChipPosition() {
		// An empty stack returns Point2D.ZERO rather than a real position.
		return regularChips.isEmpty() && goldenChips.isEmpty() ? Point2D.ZERO : getChipPosition(getSize() - 1);
	}

	public Chip getTopChip() {
		// Golden chips are drawn above regular ones, so the last golden chip is the top one when
		// any exist.
		return !goldenChips.isEmpty() ? new GoldenChip(goldenChips.get(goldenChips.size() - 1), 0) :
			regularChips.isEmpty() ? null : new Chip(regularChips.get(regularChips.size() - 1));
	}

	public int getSize() {
		// The golden count is capped at the stack limit, matching how many update draws.
		return regularChips.size() + Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
	}

	/**
	 * Returns a copy of the golden chips of this chip stack
	 *
	 * @return a List of the golden chips in this chip stack
	 */
	public List<Long> getGoldenChips() {
		// An empty stack returns Collections.emptyList(), which cannot be modified.
		return goldenChips.isEmpty() ? Collections.emptyList() : new ArrayList<>(goldenChips);
	}


	/**
	 * Splits the specified value into the supported chip denominations.
	 *
	 * @param value value to split
	 * @param list output list. May be {@code null}, in that case,
	 * a new list will be created.
	 * @return chips {@code list}
	 */
	public static List<Long> getChips(long value, List<Long> list) {
		if (list == null) {
			list = new ArrayList<>();
		} else {
			list.clear();
		}
		// The loop walks coin sizes from the last index down, taking each as often as it fits.
		// With coins [5, 25] and 37, the result is 25, 5, 5, and the remainder 2 is added as its
		// own entry. A value of 0 leaves the list empty.
		if (value != 0) {
			long rem = value;
			for (long chip, i = ((TableGameConfiguration)GameContext.config()).getCoinSizes().size() - 1; i >= 0; i--) {
				chip = ((TableGameConfiguration)GameContext.config()).getCoinSizes().get((int)i);

				while (rem >= chip) {
					list.add(chip);
					rem -= chip;
				}
			}
			if (rem > 0) {
				list.add(rem);
			}
		}

		return list;
	}

}
