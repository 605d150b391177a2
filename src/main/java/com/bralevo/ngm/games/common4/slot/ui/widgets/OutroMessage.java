/*
 * Message box that presents a game win, a feature win and their sum, picking a layout state before
 * it fills the labels. Its own string property holds the state, and each invalidation re-applies
 * the matching config to this box through ConfigStateManager. show(win, featureWin, callback) sets
 * the state, writes the three labels and then opens the box.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.properties.StringProperty;

public class OutroMessage extends CustomMessageBox {

    protected static final String GROUP_STATE = "outro_state.group";
    protected static final String SINGLE_STATE = "outro_state.single";

    protected Labeled gameWin;
    protected Labeled featureWin;
    protected Labeled totalWin;

    protected StringProperty stateProperty = new StringProperty("") {
        @Override
        protected void invalidate() {
            super.invalidate();
            invalidateState();
        }
    };

    @Override
    protected void init() {
        super.init();
        gameWin = (Labeled) lookup("win.game");
        featureWin = (Labeled) lookup("win.feature");
        totalWin = (Labeled) lookup("win.total");
    }

    public void show(long win, long featureWin, Runnable callback) {
        // The state is set first so the layout for the chosen state is applied before any text is
        // written.
        updateState(win, featureWin);
        long totalWin = win + featureWin;
        updateWinLabel(gameWin, win);
        updateWinLabel(this.featureWin, featureWin);
        updateWinLabel(this.totalWin, totalWin);
        show(callback);
    }

    protected void updateWinLabel(Labeled win, long amount) {
        if (win != null) {
            // A missing label is skipped; the tick-up is set up for the amount and the final
            // formatted amount is written as the text.
            TweenTickup.setupTickup(win, amount);
            win.setText(GameContext.formatAmount(amount));
        }
    }

    protected void updateState(long win, long featureWin) {
        // Group only when both amounts are non-zero; for example 500 and 0 gives single, with a
        // total of 500.
        setState(win != 0 && featureWin != 0 ? GROUP_STATE : SINGLE_STATE);
    }

    protected void invalidateState() {
        ConfigStateManager.applyConfig(getState(), this);
    }

    protected StringProperty getStateProperty() {
        return stateProperty;
    }

    protected String getState() {
        return getStateProperty().getValue();
    }

    protected void setState(String value) {
        getStateProperty().setValue(value);
    }
}
