/*
 * Tweens a widget's size on two axes, using its preferred width and height both as the default
 * pixel values and as the X and Y multipliers.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class TweenResize extends TweenAnimation.Two {

	@Override
	public TweenResize copy() {
		return new TweenResize().setProto(this);
	}

	@Override
	protected UnitValue getDefaultX() {
		return new UnitValue(getWidget().prefWidth(-1), Unit.PX);
	}

	@Override
	protected UnitValue getDefaultY() {
		return new UnitValue(getWidget().prefHeight(-1), Unit.PX);
	}

	@Override
	protected float multiplierX() {
		return getWidget().prefWidth(-1);
	}

	@Override
	protected float multiplierY() {
		return getWidget().prefHeight(-1);
	}

	@Override
	protected void onApply(IPoint2D value) {
		Widget w = getWidget();
		// A Region gets a new preferred size; any other widget has the width and height of its
		// layout bounds overwritten directly.
		if (w instanceof Region) {
			((Region) w).setPrefSize(value);
		}
		else {
			getWidget().getLayoutBounds().setSize(value.x(), value.y());
		}
	}


}
