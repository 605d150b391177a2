/*
 * Bottom bar that fills its titles once setup has run: a balance title chosen by the user's game
 * mode, and the game title from build info. It then shows balance values whenever updateBalance is
 * called.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.IUiElement;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.Locale;

public class BjBottomPanel extends BottomPanel {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        updateContent();
    }

    /**
     * A negative balance blanks the value and hides the title; zero or more is formatted and the
     * title is shown.
     */
    public void updateBalance(long balance) {
        getLabel(Element.BALANCE_VALUE).setText(balance >= 0 ? GameContext.formatAmount(balance) : "");
        getLabel(Element.BALANCE_TITLE).setVisible(balance >= 0);
    }

    protected void updateContent() {
        getLabel(Element.BALANCE_TITLE).setText(getBalanceTitle());
        getLabel(Element.GAME_TITLE).setText(getGameTitle());
    }

    /**
     * REAL and GAME_BONUS have their own keys; any other mode falls back to the demo title.
     */
    protected String getBalanceTitle() {
        switch (GameContext.user().getGameMode()) {
            case REAL: return "balance.real";
            case GAME_BONUS: return "balance.game_bonus";
            default: return "balance.demo";
        }
    }

    protected String getGameTitle() {
        return Project.buildInfo().getString("game.title");
    }

    protected Labeled getLabel(Element element) {
        return (Labeled) lookup(element.id());
    }

    public static enum Element implements IUiElement {
        BALANCE_TITLE, BALANCE_VALUE, GAME_TITLE;

        @Override
        public String id() {
            // Ids are lowercased names, so BALANCE_VALUE becomes "balance_value"; Locale.ROOT
            // keeps the result the same whatever the default locale is.
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
