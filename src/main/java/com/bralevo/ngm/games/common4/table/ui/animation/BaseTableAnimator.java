/*
 * Animates chips flying between points on a table pane. moveChip takes the chip out of layout,
 * adds it to the parent when the animation starts and moves it along a Bezier curve while scaling
 * it from its start size to its end size. On end or cancel it hides and detaches the chip and runs
 * the callback.
 */
package com.bralevo.ngm.games.common4.table.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class BaseTableAnimator {

	protected TableGameConfiguration config;
	protected BezierStrategy bezierStrategy;
	protected LinearStrategy linearStrategy;
	protected Pane parent;

	public BaseTableAnimator(Pane parent) {
		this.parent = parent;

		config = GameContext.config();
		bezierStrategy = new BezierStrategy(config.getAnimations().getBezierCoefficient());
		linearStrategy = new LinearStrategy();
	}

	public void moveChip(final IPoint2D from, final IPoint2D to, final Widget chip,
						 final IPoint2D startSize, final IPoint2D endSize,
						 final Runnable callback) {
		// With no chip there is nothing to animate, but the callback still runs so callers
		// proceed.
		if (chip == null) {
			if (callback != null) {
				callback.run();
			}
			return;
		}

		// Unmanaged at the origin, the chip is placed only by its translation transform.
		chip.setManaged(false);
		chip.relocate(0, 0);
		chip.resize(startSize.x(), startSize.y());
		Animation.One translateAnimation = new Animation.One(new Animation.Value() {
			@Override
			public void set(float current) {
				IPoint2D translatePoint = bezierStrategy.get(from, to, current);
				chip.transform().setTranslation(translatePoint.x(), translatePoint.y());

				IPoint2D size = linearStrategy.get(startSize, endSize, current);
				// Scale is relative to startSize because the chip was resized to it; for example,
				// a size of 30 against a start of 40 gives 0.75.
				float scaleX = size.x() / startSize.x();
				float scaleY = size.y() / startSize.y();
				chip.transform().setScale(scaleX, scaleY);
			}
		})
			.to(1f)
		 	.in(config.getAnimations().getChipsAnimationDuration());
		translateAnimation.setAnimationHandler(new AnimationHandler() {
			@Override
			public void onStart() {
				parent.addChildren(chip);
				chip.setVisible(true);
				chip.transform().setTranslation(from.x(), from.y());
			}

			@Override
			public void onEnd() {
				chip.setVisible(false);
				chip.removeFromParent();

				if (callback != null) {
					callback.run();
				}
			}

			@Override
			public void onCancel() {
				// Cancelling cleans up and runs the callback just like finishing.
				onEnd();
			}
		});

		translateAnimation.start();
	}

	public void highlightBet(BetArea bet) {
		// should be overridden in child
	}

	public Pane getParent() {
		return parent;
	}
}
