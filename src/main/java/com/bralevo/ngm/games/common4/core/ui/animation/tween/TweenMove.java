/*
 * Tweens a widget's layout position on two axes: by default it starts from the current layout X
 * and Y in pixels, the widget's width and height serve as the X and Y multipliers, and each value
 * is applied with setLayoutPos.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenMove extends TweenAnimation.Two {

	@Override
	public TweenMove copy() {
		return new TweenMove().setProto(this);
	}

	@Override
	protected UnitValue getDefaultX() {
		return new UnitValue(getWidget().getLayoutX(), Unit.PX);
	}

	@Override
	protected UnitValue getDefaultY() {
		return new UnitValue(getWidget().getLayoutY(), Unit.PX);
	}

	@Override
	protected float multiplierX() {
		return getWidget().width();
	}
	
	@Override
	protected float multiplierY() {
		return getWidget().height();
	}

	@Override
	protected void onApply(IPoint2D value) {
		getWidget().setLayoutPos(value);
	}


}
