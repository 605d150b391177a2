/*
 * Shows a card's rank and suit as text in two child labels, both drawn in a red or a black text
 * format chosen by the suit. setup finds the labels, reads optional formats and an optional
 * starting card from the config, and then renders. setCard swaps the card and renders again; the
 * rank and suit getters return null while no card is set.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class DebugCard extends Panel {

    protected Label rank, suit;
    protected TextFormat redFormat, blackFormat;

    private Card card;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The lookup runs only while the field is unset, so a label assigned before setup is kept.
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

        // Either key alone is enough: a missing key falls back to the current card's value, or to
        // null if there is no card yet, so a config with only "suit" keeps the current rank. These
        // locals hide the label fields of the same name.
        if (cfg.contains("rank") || cfg.contains("suit")) {
            String rank = cfg.getString("rank");
            String suit = cfg.getString("suit");
            card = new Card(rank == null ? getRank() : Card.Rank.parse(rank), suit == null ? getSuit() : Card.Suit.parse(suit));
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
        // A null suit or a non-red suit picks blackFormat. Either format is still null if the
        // config did not supply it.
        final TextFormat fmt = getSuit() != null && getSuit().isRed() ? redFormat : blackFormat;

        if (rank != null) {
            rank.setTextFormat(fmt);
            // Text changes only when a value is present, so after clearing the card the labels
            // keep their old text but still take the new format.
            if (getRank() != null) {
                rank.setText(getRank().getLabel());
            }
        }
        if (suit != null) {
            suit.setTextFormat(fmt);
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
