/*
 * Moves a card from a start pane to the next slot of a hand, resizing it and turning it from the
 * shoe angle to upright. Target size and position are fixed at construction. init plays the sound
 * through the overridable playCardSound and shows the card, set interpolates with the two supplied
 * strategies, and finish detaches the card and gives it to the hand with addCard.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardDealAnimation extends Animation.Value {

    protected static final float CENTER_PIVOT = 0.5F;
    protected final ImageCard card;
    protected final HandPanel toHand;

    protected final TranslateStrategy translateStrategy;
    protected final TranslateStrategy sizeStrategy;
    protected final float cardShoeAngle;
    /**
     * Kept for subclasses; CardFlipDealAnimation compares progress with it to decide when to flip.
     */
    protected final float flipPoint;

    protected final IPoint2D fromSize;
    protected final IPoint2D toSize;
    protected final IPoint2D toPos;

    public CardDealAnimation(ImageCard card, HandPanel toHand, Pane startParent,
                             TranslateStrategy translateStrategy, TranslateStrategy sizeStrategy,
                             float cardShoeAngle, float flipPoint) {
        this.card = card;
        this.toHand = toHand;
        this.translateStrategy = translateStrategy;
        this.sizeStrategy = sizeStrategy;
        this.cardShoeAngle = cardShoeAngle;
        this.flipPoint = flipPoint;

        fromSize = startParent.sizeProperty().getValue();
        // The hand's card size is multiplied by the hand's scale, so the moving card ends at the
        // size the hand will show it.
        toSize = UiUtils.multiply(toHand.getCardSize(), toHand.transform().uniformScale());
        //convert to start parent coordinates
        toPos = startParent.sceneToLocal(toHand.getNextCardPosition());
    }

    protected void playCardSound() {
        BjSound.CARD_SLIDE_ON_TABLE.play();
    }

    @Override
    public void init(Animation animation, float time) {
        playCardSound();
        card.setVisible(true);
    }

    @Override
    public void set(float progress) {
        IPoint2D translatePoint = translateStrategy.get(Point2D.ZERO, toPos, progress);
        card.transform().setTranslation(translatePoint.x(), translatePoint.y());

        IPoint2D size = sizeStrategy.get(fromSize, toSize, progress);
        card.resize(size.x(), size.y());

        // Rotation falls linearly from cardShoeAngle to zero; with an angle of 30, progress 0.5
        // gives 15 and progress 1 gives 0.
        float rotate = cardShoeAngle - cardShoeAngle * progress;
        card.transform().rotateTo(rotate, CENTER_PIVOT, CENTER_PIVOT);
    }

    @Override
    public void finish(Animation animation, float time) {
        card.setVisible(false);
        card.removeFromParent();
        // The card is detached from the start pane before the hand takes it, so it is not left
        // under two parents.
        toHand.addCard(card);
    }
}
