/*
 * Chip selector contract: init takes chip values and a starting index, then callers show, hide,
 * reset and select by index and read the selected chip's data, a copy, or the orientation.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ui.device.Orientation;

import java.util.List;

public interface IChipsPanel {

    IChipsPanel init(List<Long> availableChipsValues, int selected);

    ChipData getSelectedChipData();

    void show();

    void hide();

    void reset();

    void selectChip(int index, boolean animated);

    void selectChip(int index);

    Chip getSelectedChipCopy();

    Orientation getOrientation();
}
