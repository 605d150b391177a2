/*
 * Deal animation that also turns the card face up partway through, playing a flip sound followed
 * by a deal sound.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardFlipDealAnimation extends CardDealAnimation {

    public CardFlipDealAnimation(ImageCard card, HandPanel toHand, Pane startParent,
                                 TranslateStrategy translateStrategy, TranslateStrategy sizeStrategy,
                                 float cardShoeAngle, float flipPoint) {
        super(card, toHand, startParent, translateStrategy, sizeStrategy, cardShoeAngle, flipPoint);
    }

    @Override
    protected void playCardSound() {
        // The deal sound starts from the flip sound's end callback, so the two play one after the
        // other.
        BjSound.CARD_FLIP.play(new SoundHandler() {
            @Override
            public void onEnd(Sound caller) {
                BjSound.CARD_DEAL.play();
            }
        });
    }

    @Override
    public void set(float progress) {
        super.set(progress);
        // The card flips on the first frame past flipPoint; e.g. with 0.5, progress 0.4 leaves it
        // closed and 0.6 flips it, and the isOpen check stops it being flipped again on later
        // frames.
        if (!card.isOpen() && progress > flipPoint) {
            card.flip();
        }
    }
}
