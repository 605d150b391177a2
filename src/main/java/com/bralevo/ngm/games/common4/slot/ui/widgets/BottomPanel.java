/*
 * Shows the player's balance and the current bet (lines, bet per line and total bet) in the bottom
 * panel. On its first setup it caches its widgets by Element ids, refreshes the balance on the two
 * balance events and the bet on any change of the engine's bet, then fills every field once. The
 * registrations made there are all removed again in destroy.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BottomPanel extends Panel {

    protected boolean initialized;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // setup may run more than once; the flag makes init, and with it every handler
        // registration, happen only on the first call.
        if (!initialized) {
            initialized = true;
            init();
        }
    }


    protected void init() {
        for (Element el : Element.values()) {
            // Filled in Element order, so each Element's ordinal indexes its widget for get.
            cache.add((Widget) lookup(el.getId()));
        }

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

        // This listener is not kept in hRegs; destroy removes it separately.
        betListener = new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet property) {
                updateBet();
            }
        };
        SlotGame.engine().getBet().addListener(betListener);

        updateContent();
    }


    protected void updateBalance() {
        // A negative balance blanks the value and hides the title; zero or more is formatted and
        // shown.
        long balance = SlotGame.user().getBalance().getAmount();
        ((Labeled)get(Element.BALANCE_VALUE)).setText(balance >= 0 ? GameContext.formatAmount(balance) : "");
        get(Element.BALANCE_TITLE).setVisible(balance >= 0);
    }


    protected void updateBet() {
        ((Labeled)get(Element.LINES_VALUE)).setText(String.valueOf(SlotGame.engine().getBet().getLines()));
        ((Labeled)get(Element.LINE_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getBetPerLine()));
        ((Labeled)get(Element.TOTAL_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getTotalBet()));
    }


    protected void updateContent() {
        // The title key defaults to demo, and the REAL and GAME_BONUS modes choose their own keys.
        String balanceTitle = "balance.demo";
        if (SlotGame.user().getGameMode() == GameMode.REAL) {
            balanceTitle = "balance.real";
        } else if (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) {
            balanceTitle = "balance.game_bonus";
        }
        ((Labeled)get(Element.BALANCE_TITLE)).setText(balanceTitle);

        updateBalance();
        updateBet();
    }

    private List<Widget> cache = new ArrayList<Widget>(BetControls.Control.values().length);

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Element name) {
        return (T) cache.get(name.ordinal());
    }


    /**
     * Registrations of the event handlers made in init; destroy removes each one and then clears
     * the list.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<HandlerRegistration>();

    private InvalidationListener<Bet> betListener;


    @Override
    public void destroy() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        if (betListener != null) {
            SlotGame.engine().getBet().removeListener(betListener);
            // Cleared to null so a second destroy skips the removal.
            betListener = null;
        }
        super.destroy();
    }


    public enum Element {
        BALANCE_TITLE("balance.title"),
        BALANCE_VALUE("balance.value"),
        LINES_VALUE("lines.value"),
        LINE_BET_VALUE("line_bet.value"),
        TOTAL_BET_VALUE("total_bet.value"),
        FSB_SPINS_LEFT("fsb.spins_left"),
        FSB_WIN_VALUE("fsb.win.value")
        ;

        private String id;

        Element(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
