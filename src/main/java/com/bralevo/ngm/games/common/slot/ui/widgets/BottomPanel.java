/*
 * Status bar showing the balance, line count, line bet and total bet. The constructor subscribes
 * to game resets, and setup adds handlers for the two balance events plus a listener on the
 * engine's bet. invalidateState rebuilds the panel through the superclass and refills its content,
 * putting back the balance text shown before the rebuild. Event-bus registrations are collected so
 * reset can remove them.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BottomPanel extends MergeStatePanel {

    public enum Element {
        BALANCE_TITLE("balance.title"),
        BALANCE_VALUE("balance.value"),
        LINES_VALUE("lines.value"),
        LINE_BET_VALUE("line_bet.value"),
        TOTAL_BET_VALUE("total_bet.value"),
        FSB_SPINS_LEFT("fsb.spins_left"),
        FSB_WIN_VALUE("fsb.win.value");

        private String id;

        Element(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Holds the registrations from the constructor and setup. reset removes them all, including
     * the reset handler itself, so later GameResetEvents are no longer handled.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    public BottomPanel() {
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        hRegs.add(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                updateBalance();
            }
        }));
        hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance();
            }
        }));
        // Any bet change rewrites all three bet labels at once through updateBet.
        SlotGame.engine().getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet bet) {
                updateBet();
            }
        });
    }

    /**
     * A negative balance blanks the value and hides the title; e.g. -1 shows empty text with no
     * title.
     */
    protected void updateBalance() {
        long balance = SlotGame.user().getBalance().getAmount();
        ((Labeled) get(Element.BALANCE_VALUE)).setText(balance >= 0 ? GameContext.formatAmount(balance) : "");
        get(Element.BALANCE_TITLE).setVisible(balance >= 0);
    }

    protected void updateBet() {
        ((Labeled) get(Element.LINES_VALUE)).setText(String.valueOf(SlotGame.engine().getBet().getLines()));
        ((Labeled) get(Element.LINE_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getBetPerLine()));
        ((Labeled) get(Element.TOTAL_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getTotalBet()));
    }

    /**
     * The title key defaults to demo and is replaced only for REAL and GAME_BONUS modes.
     */
    protected void updateContent() {
        String balanceTitle = "balance.demo";
        if (SlotGame.user().getGameMode() == GameMode.REAL) {
            balanceTitle = "balance.real";
        } else if (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) {
            balanceTitle = "balance.game_bonus";
        }
        ((Labeled) get(Element.BALANCE_TITLE)).setText(balanceTitle);
        updateBet();
    }

    /**
     * Looks the widget up by id on every call, with no cache as in the controls panels.
     */
    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Element element) {
        return (T) lookup(element.getId());
    }

    @Override
    protected void invalidateState() {
        // keep the displayed balance across the state rebuild
        String balance = children().isEmpty() ? null : ((Labeled) get(Element.BALANCE_VALUE)).getText();
        super.invalidateState();
        updateContent();
        if (balance != null) {
            ((Labeled) get(Element.BALANCE_VALUE)).setText(balance);
        } else {
            updateBalance();
        }
    }

    /**
     * Clearing after removal keeps a second call from removing the same registrations again.
     */
    protected void reset() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

}
