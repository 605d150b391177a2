/*
 * Records the reel stops of each finished spin and adds a "Repeat" button to the cheat section
 * that submits those stops again. init must run first. It stores the section, subscribes to
 * SpinFinished so that processSpinResult keeps lastResult current, and adds the button whose click
 * calls repeatLastResult.
 */
package com.bralevo.ngm.games.common4.slot.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;

/**
 * Handler allowing to simply repeat the last result
 */
public class RepeatCheat {

    protected CheatSection cheats;
    /**
     * CSV text of the last spin's reel stops. It is null before any spin and after a spin whose
     * result or stop list was null, and while it is null the Repeat button does nothing.
     */
    protected String lastResult;

    public void init(CheatSection cheats) {
        this.cheats = cheats;
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                processSpinResult(event.getSpinResult());
            }
        });
        cheats.addButton("Repeat", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                repeatLastResult();
            }
        }).setPrefSize(80, 30);
    }

    protected void processSpinResult(ISpinResult spinResult) {
        lastResult = spinResult != null && spinResult.getReelStops() != null ? StringUtils.listToCSV(spinResult.getReelStops()) : null;
    }

    protected void repeatLastResult() {
        if (lastResult != null) {
            // The CSV string goes to the section as a one-element cheat list.
            cheats.handleCheats(Collections.singletonList(lastResult));
        }
    }

}
