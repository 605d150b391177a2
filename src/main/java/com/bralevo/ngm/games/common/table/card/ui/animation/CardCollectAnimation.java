/*
 * Slides a card by the offset to its hand's origin, then either removes the card from the hand or
 * only hides the hand's score. The offset is fixed at construction, but the start point is read
 * from the card's translation in init, so set must not run before init.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class CardCollectAnimation extends Animation.Value {

    protected final TranslateStrategy linearStrategy = new LinearStrategy();

    protected final HandPanel hand;
    protected final Widget card;
    protected final boolean removeCard;

    protected IPoint2D from;
    protected IPoint2D to;
    protected final IPoint2D handPos;

    public CardCollectAnimation(HandPanel hand, Widget card, boolean removeCard) {
        this.hand = hand;
        this.card = card;
        this.removeCard = removeCard;
        // The hand's origin in the card's local coordinates; adding it to the current translation
        // gives the end point.
        handPos = card.sceneToLocal(hand.localToScene(Point2D.ZERO));
    }

    @Override
    public void init(Animation animation, float time) {
        from = new Point2D(card.transform().tx(), card.transform().ty());
        to = new Point2D(handPos.x() + from.x(), handPos.y() + from.y());
    }

    @Override
    public void finish(Animation animation, float time) {
        // With removeCard the hand drops its first card and the widget is hidden and detached;
        // otherwise the card stays and only the score is hidden.
        if (removeCard) {
            hand.removeFirstCard();
            card.setVisible(false);
            card.removeFromParent();
        } else {
            hand.hideScore();
        }
    }

    @Override
    public void set(float progress) {
        IPoint2D translatePoint = linearStrategy.get(from, to, progress);
        card.transform().setTranslation(translatePoint.x(), translatePoint.y());
    }
}
