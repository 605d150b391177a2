/*
 * Moves chip widgets across a table pane. moveChip drives one animation value that places the chip
 * on a Bezier curve between two points while resizing it linearly, adds the chip to the parent
 * when the animation starts, and removes it at the end. The curve coefficient and the duration
 * come from the table game configuration, which is fetched from the game context at construction.
 */
package com.bralevo.ngm.games.common.table.ui.animation;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class BaseTableAnimator {

    protected Pane parent;
    protected TableGameConfiguration config;

    protected BezierStrategy bezierStrategy;
    protected LinearStrategy linearStrategy;

    public BaseTableAnimator(Pane parent) {
        this.parent = parent;
        config = (TableGameConfiguration) GameContext.config();
        
        bezierStrategy = new BezierStrategy(config.getAnimations().getBezierCoefficient());
        linearStrategy = new LinearStrategy();
    }

    public void moveChip(final IPoint2D from, final IPoint2D to, final Widget chip, final IPoint2D startSize, final IPoint2D endSize, final Runnable callback){
        // With no chip there is nothing to animate, so the callback runs at once and the caller
        // proceeds as if the move had finished.
        if (chip == null) {
            if (callback != null) callback.run();
            return;
        }
        // The chip is made unmanaged and placed at 0,0 so that the translation alone sets its
        // position in parent coordinates.
        chip.setManaged(false);
        chip.relocate(0,0);
        chip.resize(startSize.x(),startSize.y());
        Animation.One translateAnimation = new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                IPoint2D translatePoint = bezierStrategy.get(
                        from,
                        to,
                        v
                );

                chip.transform().setTranslation(
                        translatePoint.x(),
                        translatePoint.y()
                );
                IPoint2D size = linearStrategy.get(
                        startSize,
                        endSize,
                        v
                );
                // Scale is relative to startSize. Going from 40x40 to 20x20, at v = 0.5 the size
                // is 30x30 and the scale is 0.75. A zero start size would divide by zero.
                float scaleX=size.x()/startSize.x();
                float scaleY = size.y()/startSize.y();
                chip.transform().setScale(scaleX,scaleY);
            }
        }).to(1).in(config.getAnimations().getChipsAnimationDuration());
        translateAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                parent.addChildren(chip);
                chip.setVisible(true);
                chip.transform().setTranslation(from.x(),from.y());
            }

            @Override
            public void onEnd() {
                chip.setVisible(false);
                chip.removeFromParent();
                if (callback != null) callback.run();
            }

            @Override
            public void onCancel() {
                // Cancelling takes the same path as ending, so the chip is removed and the
                // callback runs whether or not the move finishes.
                this.onEnd();
            }

        });
        translateAnimation.start();
    }

    public void highlightBet(BetArea bet) {
        //TODO override
    }

    public Pane getParent() {
        return parent;
    }
}
