/*
 * A debug button bound to a BooleanProperty that flips the value on each click and shows one of
 * two captions and backgrounds for it.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class BjToggleCheatButton extends Button {

    /**
     * Same base color as BG_TOGGLED with a different alpha digit, so only the opacity marks the
     * state.
     */
    protected static final Background BG = new Background("#90c0");
    protected static final Background BG_TOGGLED = new Background("#90cc");

    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    protected final String falseText;
    protected final String trueText;

    protected final BooleanProperty property;

    /**
     * falseText is shown while the property is false, trueText while it is true.
     */
    public BjToggleCheatButton(String falseText, String trueText, BooleanProperty property) {
        this.falseText = falseText;
        this.trueText = trueText;
        this.property = property;

        setBackground(BG);
        setPrefSize(BUTTON_SIZE);
        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle();
                // Refreshes right after toggling so the caption matches the new value.
                update();
            }
        });

        // Syncs the caption and background with the property's value at construction.
        update();
    }

    protected void toggle() {
        property.setValue(!property.getValue());
    }

    /**
     * Reads the property afresh on each call; changes made elsewhere show only once this is
     * called.
     */
    public void update() {
        boolean toggled = property.getValue();
        setBackground(toggled ? BG_TOGGLED : BG);
        setText(toggled ? trueText : falseText);
    }
}
