/*
 * Debug helper that remembers the reel stops of the last spin as comma-separated text. When its
 * Repeat button is pressed, it hands that text back to the cheat section as a single cheat.
 */
package com.bralevo.ngm.games.common.slot.ui.debug;

import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;

public class RepeatCheat {

    protected CheatSection cheats;
    protected String lastResult;

    public void init(CheatSection cheats) {
        this.cheats = cheats;
        cheats.addButton("Repeat", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                repeatLastResult();
            }
        }).setPrefSize(80, 30);
    }

    public void processSpinResult(ISpinResult spinResult) {
        // A null result or a null stop list clears the stored text, so Repeat then does nothing
        // until the next spin that has stops.
        lastResult = (spinResult == null || spinResult.getReelStops() == null) ?
                null :
                CheatSection.intsToCSV(spinResult.getReelStops().toArray(new Integer[spinResult.getReelStops().size()]));
    }

    protected void repeatLastResult() {
        if (lastResult != null) {
            cheats.handleCheats(Collections.singletonList(lastResult));
        }
    }
}
