/*
 * Two-state button that shows and flips whether a named custom cheat is set in the shared roulette
 * game state. Any non-null stored value counts as on. Turning it on stores "enabled" and turning
 * it off stores null. A click flips the state and then repaints via update. The constructor also
 * calls update, so the first label matches a value already in the state.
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

public class ToggleCheatButton extends Button {

    protected static final Background BG = new Background("#90c0");
    protected static final Background BG_TOGGLED = new Background("#90cc");

    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    protected final RouletteGameState state = RouletteGame.state();

    protected final String cheatKey;
    protected final String defaultText;
    protected final String toggledText;

    public ToggleCheatButton(String cheatKey, String defaultText, String toggledText) {
        this.cheatKey = cheatKey;
        this.defaultText = defaultText;
        this.toggledText = toggledText;

        setBackground(BG);
        setPrefSize(BUTTON_SIZE);
        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent clickEvent) {
                toggle(!toggled());
                update();
            }
        });
        update();
    }

    protected boolean toggled() {
        // True for any non-null value under the key, not only "enabled".
        return state.getCustomCheat(cheatKey) != null;
    }

    protected void toggle(boolean toggled) {
        state.setCustomCheat(cheatKey, toggled ? "enabled" : null);
    }

    /**
     * Public, so callers can repaint the button after the same key changes in the state elsewhere.
     */
    public void update() {
        boolean toggled = toggled();
        setBackground(toggled ? BG_TOGGLED : BG);
        setText(toggled ? toggledText : defaultText);
    }
}
