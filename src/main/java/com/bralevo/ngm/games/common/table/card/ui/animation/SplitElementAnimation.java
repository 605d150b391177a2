/*
 * Moves a widget between two points with a given strategy while scaling it uniformly from full
 * size to toScale.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.core.utils.TranslateStrategy;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class SplitElementAnimation extends Animation.Value {

    protected final Widget element;
    protected final IPoint2D fromPoint;
    protected final IPoint2D toPoint;
    protected final TranslateStrategy translateStrategy;
    /**
     * Final uniform scale; a value above 1 makes the element grow instead of shrink.
     */
    protected final float toScale;

    public SplitElementAnimation(Widget element, IPoint2D fromPoint, IPoint2D toPoint,
                                 TranslateStrategy translateStrategy, float toScale) {
        this.element = element;
        this.fromPoint = fromPoint;
        this.toPoint = toPoint;
        this.translateStrategy = translateStrategy;
        this.toScale = toScale;
    }

    @Override
    public void set(float progress) {

        IPoint2D translatePoint = translateStrategy.get(fromPoint, toPoint, progress);
        Transform2D transform = element.transform();

        transform.setTranslation(translatePoint.x(), translatePoint.y());

        // Scale falls linearly from 1 at progress 0 to toScale at progress 1; with toScale 0.5,
        // progress 0.5 gives 1 - 0.5 * 0.5 = 0.75.
        transform.setUniformScale(1F - (1F - toScale) * progress);
    }
}
