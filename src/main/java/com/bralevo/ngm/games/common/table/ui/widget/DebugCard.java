/*
 * Shows a card as two text labels, rank and suit, using a red or black text format chosen by the
 * suit. setup finds the labels, reads optional formats and an optional card from config, then
 * calls update. setCard replaces the card and calls update, which writes it to the labels.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class DebugCard extends Panel {

    private Card card;
    protected Label rank, suit;
    protected TextFormat redFormat, blackFormat;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Labels are looked up only when still unset, so values that are already set are kept.
        if (rank == null) {
            rank = (Label) lookup("rank");
        }
        if (suit == null) {
            suit = (Label) lookup("suit");
        }

        if (cfg.contains("red-format")) {
            redFormat = JMM.textFormat(cfg.get("red-format"));
        }

        if (cfg.contains("black-format")) {
            blackFormat = JMM.textFormat(cfg.get("black-format"));
        }

        if (cfg.contains("rank") || cfg.contains("suit")) {
            // These locals shadow the label fields. A missing key keeps the current card's rank or
            // suit, so config can change just one of them.
            String rank = cfg.getString("rank");
            String suit = cfg.getString("suit");
            card = new Card(rank != null ? Card.Rank.parse(rank) : getRank(), suit != null ? Card.Suit.parse(suit) : getSuit());
        }
        update();
    }

    public void setCard(Card card) {
        this.card = card;
        update();
    }

    public Card getCard() {
        return card;
    }

    public Card.Rank getRank() {
        return card == null ? null : card.getRank();
    }

    public Card.Suit getSuit() {
        return card == null ? null : card.getSuit();
    }

    protected void update() {
        // Without a red suit the black format is used. Either format stays null when not
        // configured.
        TextFormat format = getSuit() != null && getSuit().isRed() ? redFormat : blackFormat;
        if (rank != null) {
            rank.setTextFormat(format);
            // A null rank or suit keeps the label's previous text while still setting the format.
            if (getRank() != null) {
                rank.setText(getRank().getLabel());
            }
        }
        if (suit != null) {
            suit.setTextFormat(format);
            if (getSuit() != null) {
                suit.setText(getSuit().getSign());
            }
        }
    }

    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }
}
