/*
 * Bounces the scale of a set of widgets about their centres between two factors, by default 0.6
 * and 1.3.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

public class ScaleBouncingAnimation extends BouncingAnimation {

	private float from = 0.6f;
	private float to = 1.3f;


	public ScaleBouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
		super(duration, bounceAmount, aimWidgets);
	}

	public ScaleBouncingAnimation(int bounceAmount, Widget... aimWidgets) {
		super(bounceAmount, aimWidgets);
	}

	public ScaleBouncingAnimation(float duration, final float fromScale, final float toScale,
								  final int bounceAmount, Widget... aimWidgets) {
		this(duration, bounceAmount, aimWidgets);

		from = fromScale;
		to = toScale;
	}

	/**
	 * Defaults to 3 bounces, so each bounce gets 1666 and each half gets 833.
	 */
	public ScaleBouncingAnimation(Widget... aimWidgets) {
		this(3, aimWidgets);
	}

	@Override
	protected Animation createBounceAction(float duration) {
		// The bounce is halved into a grow phase and a shrink phase of equal length.
		duration /= 2;

		Animation.Sequence seq = new Animation.Sequence();
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setScale(value);
			}
		}).from(from).to(to).in(duration));
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setScale(value);
			}
		}).from(to).to(from).in(duration));

		return seq;
	}

	/**
	 * Scales around the widget's current centre using half its width and height, so widgets pulse
	 * in place rather than from a corner.
	 */
	protected void setScale(float scale) {
		final int size = this.widgets.size();
		for (int i = 0; i < size; ++i) {
			Widget widget = this.widgets.get(i);
			widget.transform().scaleTo(scale, scale, 
					widget.width() / 2f, widget.height() / 2f);
		}
	}

	/**
	 * Scale is reset to 1 before the base class hides the widgets, so they reappear at normal
	 * size.
	 */
	@Override
	public void onFinish() {
		setScale(1);
		super.onFinish();
	}
}
