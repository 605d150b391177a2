/*
 * An image showing a card face-up, using a slice named from its suit and rank, or face-down, using
 * the shared back slice. setCard resolves the front slice, setOpen or flip switch sides, and setup
 * can set both the open flag and the card from the config. Each change ends in update, which
 * applies the slice for the current side.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.Locale;

public class ImageCard extends ImageRegion {

    public static final String SLICE_PREFIX = "card.";
    public static final String BACK_SLICE = SLICE_PREFIX + "back";

    protected Slice backSlice, frontSlice;
    private Card card;
    private boolean opened;

    public ImageCard() {
        super();
        // The rank-and-suit constructor does not load the back slice here; setCard loads it on
        // first use instead.
        backSlice = Resources.slice(BACK_SLICE);
    }

    public ImageCard(Card.Rank rank, Card.Suit suit) {
        setCard(new Card(rank, suit));
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The flag is reset on each setup and is false unless the config says otherwise.
        opened = cfg.getBoolean("opened", false);

        if (cfg.contains("rank") || cfg.contains("suit")) {
            String rank = cfg.getString("rank");
            String suit = cfg.getString("suit");
            // A missing key keeps the current rank or suit, as in DebugCard.
            setCard(new Card(rank == null ? getRank() : Card.Rank.parse(rank), suit == null ? getSuit() : Card.Suit.parse(suit)));
        } else if (card != null) {
            // Re-renders an existing card so that a changed open flag takes effect.
            update();
        }
    }

    public void setCard(Card card) {
        this.card = card;
        if (backSlice == null) {
            backSlice = Resources.slice(BACK_SLICE);
        }
        // A card with a missing rank or suit has no front slice, so opening it shows a null slice.
        if (getRank() == null || getSuit() == null) {
            frontSlice = null;
        } else {
            // The key is "card." plus the lowercased suit name, a dot, and the rank's string form.
            // Locale.ROOT keeps the lowercasing the same in every locale.
            frontSlice = Resources.slice(SLICE_PREFIX + getSuit().name().toLowerCase(Locale.ROOT) + "." + getRank());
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

    public void setOpen(boolean opened) {
        this.opened = opened;
        update();
    }

    public void flip() {
        // Turns the card over and re-renders it.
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
