/*
 * Message box that, once shown, fills its "more_free_spins.number" label with the count of extra
 * free spins from the current free spins mode.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class MoreFreeSpinsIntro extends CustomMessageBox {

    protected Labeled number;

    @Override
    protected void init() {
        super.init();
        number = (Labeled) lookup("more_free_spins.number");
    }

    @Override
    public void show(Runnable callback) {
        super.show(callback);
        FreeSpinsMode mode = SlotGame.state().getFreeSpinsMode();
        // Skipped when no free spins mode is present or the label is missing from the layout.
        if (mode != null && number != null) {
            number.setText(String.valueOf(mode.getMoreFreeSpins()));
        }
    }
}
