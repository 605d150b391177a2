/*
 * Three-state button that cycles a Boolean custom cheat in the shared roulette game state, from
 * null (default) to true (on) to false (off) and back to null. Each click advances the stored
 * value and then repaints via update. The constructor sets no background of its own and relies on
 * its update call to pick the colour and text for the value already stored.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;

public class TriplexCheatButton extends Button {

    protected static final Background BG_DEFAULT = new Background("#90c0");
    protected static final Background BG_ON = new Background("#90cc");
    protected static final Background BG_OFF = new Background("#9fcc");

    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    protected final RouletteGameState state = RouletteGame.state();

    protected final String key;
    protected final String defaultText;
    protected final String onText;
    protected final String offText;

    public TriplexCheatButton(String key, String defaultText, String onText, String offText) {
        this.key = key;
        this.defaultText = defaultText;
        this.onText = onText;
        this.offText = offText;
        setPrefSize(BUTTON_SIZE);
        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle();
                update();
            }
        });
        update();
    }

    protected void toggle() {
        // The value under the key must be null or a Boolean, or this cast throws
        // ClassCastException.
        Boolean value = (Boolean) state.getCustomCheat(key);
        if (value == null) {
            state.setCustomCheat(key, true);
        } else if (value) {
            state.setCustomCheat(key, false);
        } else {
            state.setCustomCheat(key, null);
        }
    }

    protected void update() {
        // Maps null, true and false to the default, on and off background and text respectively,
        // using the same cast as toggle.
        Boolean value = (Boolean) state.getCustomCheat(key);
        if (value == null) {
            setBackground(BG_DEFAULT);
            setText(defaultText);
        } else if (value) {
            setBackground(BG_ON);
            setText(onText);
        } else {
            setBackground(BG_OFF);
            setText(offText);
        }
    }


}
