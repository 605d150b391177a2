package com.bralevo.ngm.games.common.table.card.ui.widget;

/**
 * The blackjack message line: each message key is a state of the panel, so toggling a key shows
 * the child made for that message; show and hide turn the whole panel on and off.
 */
public class MessagePanel extends StubMessagePanel {

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    @Override
    public void toggle(String text) {
        // The state is set before showing, so the panel never appears with the previous message.
        setState(text);
        show();
    }
}
