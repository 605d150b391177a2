/*
 * Shows a chip for each of the first visible-count limit coin sizes and marks the selected one.
 * The default selection is the configured coin index, capped to the last visible chip. The expand
 * toggle is set from configuration before the base init runs.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Toggle;

public class ChipsPanel extends AbstractChipsPanel {

	public ChipsPanel() {
		selectDefaultChip();
	}

	@Override
	protected void init() {
		((Toggle)lookup("toggle")).selectedProperty().setValue(config.getChips().isChipsPanelExpanded());
		super.init();
	}

	@Override
	protected void initChips() {
		chips.clear();
		final int visibleCount = config.getVisibleCoinCount();
		for (int i = 0; i < visibleCount; i++) {
			final Chip chip = initChip(new Chip(GameContext.limits().getCoinSizes().get(i)));
			chip.setSelected(i == getSelectedIndex());
			chips.add(chip);
		}
		chipsContainer.addChildren(chips);
	}

	public void selectDefaultChip() {
		setSelectedIndex(Math.min(config.getCoinIndex(), config.getVisibleCoinCount() - 1));
	}

}
