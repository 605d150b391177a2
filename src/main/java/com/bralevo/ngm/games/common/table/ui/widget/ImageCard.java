/*
 * Shows a playing card as an image region. The image is either a front slice named from the card's
 * suit and rank or a shared back slice, chosen by the opened flag. setCard resolves both slices,
 * setup can take opened, rank and suit from config, and every state change ends in update(), which
 * passes the chosen slice to setSlice.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.Locale;

public class ImageCard extends ImageRegion {

    public static final String BACK_SLICE = "card.back";
    public static final String SLICE_PREFIX = "card.";

    private Card card;
    protected Slice frontSlice;
    private boolean opened;
    protected Slice backSlice;

    public ImageCard() {
        backSlice = Resources.slice(BACK_SLICE);
    }

    /**
     * This constructor does not load the back slice directly; setCard fills it because it is still
     * null.
     */
    public ImageCard(Card.Rank rank, Card.Suit suit) {
        this.setCard(new Card(rank, suit));
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        this.opened = cfg.getBoolean("opened", false);
        // A rank or suit missing from config keeps the current card's value, which is null when no
        // card was set.
        if (cfg.contains("rank") || cfg.contains("suit")) {
            String rank = cfg.getString("rank");
            String suit = cfg.getString("suit");
            setCard(new Card(
                    rank == null ? getRank() : Card.Rank.parse(rank),
                    suit == null ? getSuit() : Card.Suit.parse(suit)));
        } else if (card != null) {
            update();
        }
    }

    public void setCard(Card card) {
        this.card = card;
        if (backSlice == null) {
            this.backSlice = Resources.slice(BACK_SLICE);
        }
        // An incomplete card gets no front slice, so an open card then shows a null slice.
        if (getRank() == null || getSuit() == null) {
            this.frontSlice = null;
        } else {
            // The name is the prefix, the suit's name in lower case (Locale.ROOT avoids
            // locale-specific casing), a dot, and the rank's string form.
            final String name = SLICE_PREFIX + getSuit().name().toLowerCase(Locale.ROOT) + "." + getRank();
            this.frontSlice = Resources.slice(name);
        }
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

    public boolean isOpen() {
        return opened;
    }

    public void setOpen(boolean open) {
        opened = open;
        update();
    }

    public void flip() {
        setOpen(!opened);
    }

    protected void update() {
        setSlice(opened ? frontSlice : backSlice, true);
    }

    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }
}
