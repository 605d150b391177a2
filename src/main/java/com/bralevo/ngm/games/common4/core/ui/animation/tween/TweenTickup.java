/*
 * Counts a label's text up toward a win amount: setupTickup stores the amount as a widget
 * property, onInit reads it when the tween starts, and each onApply writes the amount times the
 * current value, so 1000 at value 0.5 shows formatAmount(500.0).
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class TweenTickup extends TweenAnimation.One {

	protected static final String KEY = "@tickup_value";
	protected Long win;

	@Override
	protected void onInit(Animation.One animation, float time) {
		super.onInit(animation, time);
		Widget w = getWidget();
		// A null or non-Labeled widget leaves win null, and onApply then changes nothing.
		if (w!=null && w instanceof Labeled) win = (Long) w.getProperty(KEY);
		else win = null;
	}

	@Override
	protected void onApply(float value) {
		if (win!=null) ((Labeled) getWidget()).setText(GameContext.formatAmount((double) win.longValue() * value));
	}

	@Override
	public TweenTickup copy() {
		return new TweenTickup().setProto(this);
	}

	public static void setupTickup(Labeled label, long winValue) {
		if (label!=null) label.setProperty(KEY, winValue);
	}

}
