/*
 * Shrinks, slides and shears a card out of its hand onto a clearing pane, then empties the hand.
 * The constructor fixes the target position and size from the current layout. init restores the
 * starting size and plays the slide sound, each set call interpolates position, size and shear,
 * and finish detaches the card and clears the hand.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardClearAnimation extends Animation.Value {

    protected static final float CENTER_PIVOT = 0.5F;

    /**
     * Size always changes linearly, whatever strategy drives the position.
     */
    protected final TranslateStrategy sizeStrategy = new LinearStrategy();

    protected final HandPanel hand;
    protected final ImageCard card;

    protected final IPoint2D toPos;
    protected final IPoint2D fromSize;
    protected final IPoint2D toSize;

    protected final TranslateStrategy translateStrategy;
    protected final float cardPackShear;

    public CardClearAnimation(HandPanel hand, ImageCard card, Pane clearParent, TranslateStrategy translateStrategy, float cardPackShear) {
        this.hand = hand;
        this.card = card;
        this.translateStrategy = translateStrategy;
        this.cardPackShear = cardPackShear;
        // The clearing pane's origin is taken through scene space into the hand's local
        // coordinates; that is where the card ends up.
        toPos = hand.sceneToLocal(clearParent.localToScene(Point2D.ZERO));
        fromSize = card.sizeProperty().getValue();
        Point2D size = clearParent.sizeProperty().getValue();
        // Dividing by the hand's scale makes the card, drawn inside the scaled hand, end at the
        // pane's on-screen size; e.g. a 200x100 pane under a hand scale of 2 gives a 100x50
        // target.
        float divider = hand.transform().uniformScale();
        toSize = UiUtils.divide(size, divider);
    }

    @Override
    public void init(Animation animation, float time) {
        BjSound.CARD_SLIDE_ON_TABLE.play();
        card.resize(fromSize.x(), fromSize.y());
    }

    @Override
    public void finish(Animation animation, float time) {
        card.setVisible(false);
        card.removeFromParent();
        hand.clear();
    }

    @Override
    public void set(float progress) {
        IPoint2D translatePoint = translateStrategy.get(Point2D.ZERO, toPos, progress);
        card.transform().setTranslation(translatePoint.x(), translatePoint.y());

        IPoint2D size = sizeStrategy.get(fromSize, toSize, progress);
        card.resize(size.x(), size.y());


        // Shear grows with progress from none to cardPackShear around the card's centre, e.g. half
        // of cardPackShear at progress 0.5.
        card.transform().setShear(cardPackShear * progress, 0, CENTER_PIVOT, CENTER_PIVOT);

    }
}
