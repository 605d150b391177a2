package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;

/**
 * Animates the bonus symbols that triggered a bonus, before the bonus starts.
 */
public class BonusSymbolsAnimation extends FeatureSymbolAnimation {

    public BonusSymbolsAnimation(IWinAnimatorData data) {
        // The symbol id is read from the config when the section is built, so the config must be
        // loaded by then.
        super(data, SlotGame.config().getBonusSymbolId());
    }

    @Override
    public boolean isActive() {
        // The bonus state is checked first, so super.isActive() runs only while a bonus is
        // pending.
        return winData.getGameState().isBeforeBonus() && super.isActive();
    }

    @Override
    protected void switchMsg() {
        winData.getUI().getMessages().toggle(MessagePanel.Message.WIN_BONUS);
        winData.getUI().getWinPanel().hide();
    }
}
