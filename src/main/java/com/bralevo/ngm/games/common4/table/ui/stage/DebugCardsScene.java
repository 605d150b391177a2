/*
 * Lets the user build an ordered list of cards by clicking card widgets, shows the list as
 * comma-separated text, and passes a copy of it to a result handler when they confirm. Clicking a
 * suit switch gives every card widget the chosen suit while each keeps its rank, so the grid shows
 * one suit at a time. The clear, undo, ok and cancel buttons edit the list or close the scene, and
 * ok and cancel both end by emptying the list and removing the scene from the stage overlay. Each
 * click registration is kept so that destroy can detach all of them.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class DebugCardsScene extends Scene<DebugCardsView> {

    /**
     * Holds the registration of every click handler added in configureView, so destroy can remove
     * them together.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    /**
     * Cards picked so far, in click order; undo removes the most recent one from the end.
     */
    protected List<Card> cards = new ArrayList<>();

    /**
     * Receives a copy of the picked cards when ok is pressed; while it is null, ok just closes the
     * scene.
     */
    protected Handler<List<Card>> resultHandler;

    @Override
    public void init() {
        super.init();
        view().root().setPropagative(false);
        configureView();
    }

    protected void configureView() {
        for (DebugCard suit : view().suitSwitch()) {
            // A suit switch click rewrites each card widget with its own rank and the switch's
            // suit, so a widget showing a rank of one suit then shows the same rank in the chosen
            // suit.
            hRegs.add(suit.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    for (DebugCard card : view().cards()) {
                        card.setCard(new Card(card.getRank(), suit.getCard().getSuit()));
                    }
                }
            }));
        }

        // The card is read at click time, so a card added after a suit change carries the new
        // suit.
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
        // The guard matters because remove(size() - 1) on an empty list would call remove(-1) and
        // throw.
        if (!cards.isEmpty()) {
            cards.remove(cards.size() - 1);
            update();
        }
    }

    public void ok() {
        if (resultHandler != null) {
            // A new list is handed over because cancel, called next, clears this scene's own list.
            resultHandler.handle(new ArrayList<>(cards));
        }
        // Routing through cancel means ok always clears the list and removes the overlay, whether
        // or not a handler is set.
        cancel();
    }

    public void cancel() {
        clear();
        Stage.removeOverlay(this);
    }

    protected void update() {
        // A comma goes in only once something has been written, so two cards give
        // "label+sign,label+sign" with no leading comma, and an empty list sets empty text.
        StringBuffer sb = new StringBuffer();
        for (Card card : cards) {
            if (sb.length() > 0) sb.append(",");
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
        // Each handler is detached and the list emptied, so a second destroy has nothing left to
        // remove.
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

}
