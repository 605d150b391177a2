/*
 * Message box announcing free spins; on show it fills the spins-left count and the win multiplier
 * labels from the current free spins mode.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class FreeSpinsIntro extends CustomMessageBox {

    protected Labeled number;
    protected Labeled multiplier;

    @Override
    protected void init() {
        super.init();
        number = (Labeled) lookup("free_spins.number");
        multiplier = (Labeled) lookup("free_spins.multiplier");
    }

    @Override
    public void show(Runnable callback) {
        // The box is shown first and its labels filled afterwards; with no free spins mode both
        // keep their previous text, and a label not found in init is skipped.
        super.show(callback);
        ReelsSpinFeatureMode mode = SlotGame.state().getFreeSpinsMode();
        if(mode!=null){
            if (number!=null) {
                number.setText(String.valueOf(mode.getSpinsLeft()));
            }
            if (multiplier!=null) {
                multiplier.setText(SlotText.formatMultiplier(mode.getWinMultiplier()));
            }
        }
    }

}
