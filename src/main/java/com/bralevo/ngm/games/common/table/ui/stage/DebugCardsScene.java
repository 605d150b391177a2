/*
 * Runs an overlay where a user builds a list of cards by clicking. Suit buttons change the suit of
 * every card button, card buttons append to the list, undo and clear edit it, and the text field
 * shows the current list after each change. OK passes a copy of the list to the result handler and
 * then, like cancel, clears the list and removes the overlay. destroy detaches every click handler
 * recorded during configureView.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.ngm.games.common.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class DebugCardsScene extends Scene<DebugCardsView> {

    protected Handler<List<Card>> resultHandler;

    /**
     * Collects every click registration so destroy can remove them all.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    protected List<Card> cards = new ArrayList<>();

    @Override
    public void init() {
        super.init();

        view().root().setPropagative(false);

        configureView();
    }

    protected void configureView() {

        for (DebugCard suit : view().suitSwitch()) {
            hRegs.add(suit.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    for (DebugCard card : view().cards()) {
                        // Each card keeps its rank and takes the suit of the clicked suit button.
                        card.setCard(new Card(card.getRank(), suit.getCard().getSuit()));
                    }
                }
            }));
        }
        for (final DebugCard card : view().cards()) {
            hRegs.add(card.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    addCard(card.getCard());
                }
            }));
        }

        hRegs.add(view().btnClear().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clear();
            }
        }));
        hRegs.add(view().btnUndo().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                undo();
            }
        }));
        hRegs.add(view().btnOk().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                ok();
            }
        }));
        hRegs.add(view().btnCancel().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                cancel();
            }
        }));
    }

    public void addCard(Card card) {
        cards.add(card);
        update();
    }

    public void clear() {
        cards.clear();
        update();
    }

    public void undo() {
        if (!cards.isEmpty()) {
            // Removes the most recently added card. On an empty list nothing changes and the text
            // is not refreshed.
            cards.remove(cards.size() - 1);
            update();
        }
    }

    public void ok() {
        if (resultHandler != null) {
            // A copy is handed over because cancel, called right after, clears this list.
            resultHandler.handle(new ArrayList<>(cards));
        }
        cancel();
    }

    public void cancel() {
        clear();
        Stage.removeOverlay(this);
    }

    protected void update() {
        // Builds a comma-separated string of each card's rank label followed by its suit sign,
        // with a comma placed before every entry but the first. Two cards give
        // label1sign1,label2sign2, and an empty list gives an empty field.
        StringBuffer sb = new StringBuffer();
        for (Card card : cards) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(card.getRank().getLabel()).append(card.getSuit().getSign());
        }
        view().textField().setText(sb.toString());
    }

    public void setResultHandler(Handler<List<Card>> resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Removes handlers in registration order, then empties the list so the same registrations
        // are not removed twice.
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }
}
