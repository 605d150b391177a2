/*
 * A chip selector that builds one Chip per visible coin size and starts with the configured
 * default chip selected.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.games.common.core.context.GameContext;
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
        for (int i = 0, n = config.getVisibleCoinCount(); i < n; i++) {
            Chip chip = initChip(new Chip(GameContext.limits().getCoinSizes().get(i)));
            // Only the chip at the selected index starts selected.
            chip.setSelected(i == getSelectedIndex());
            chips.add(chip);
        }
        chipsContainer.addChildren(chips);
    }

    public void selectDefaultChip() {
        // Clamps the configured index to the last visible chip: index 6 with 5 visible chips gives
        // 4.
        setSelectedIndex(Math.min(config.getCoinIndex(), config.getVisibleCoinCount() - 1));
    }

}
