/*
 * Tweens a widget's four AnchorLayout anchors from one set of insets to another. setup reads
 * optional from, to and per-axis interpolators. createAnimation resolves missing interpolators and
 * builds a four-value animation. When started, its target fills any missing end point from the
 * widget's current anchors, then writes each interpolated value back through
 * AnchorLayout.setAnchors.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class TweenAnchor extends TweenAnimation.Interped {

	protected Insets from, to, _from, _to;
	protected Interpolator interpX, interpY;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(CFG.FROM)) from = new Insets(cfg.get(CFG.FROM));
		if (cfg.contains(CFG.TO)) to = new Insets(cfg.get(CFG.TO));
		if (cfg.contains(CFG.INTERP_X)) interpX = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_X));
		if (cfg.contains(CFG.INTERP_Y)) interpY = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_Y));
	}

	@Override
	protected Animation createAnimation() {
		init();
		// Values run top, right, bottom, left, so the vertical interpolator drives top and bottom
		// and the horizontal one drives right and left.
		return new Animation.Four(createValue()).using(interpY, interpX, interpY, interpX).in(duration());
	}

	@Override
	public void init() {
		super.init();
		// An axis left unset falls back to the tween's common interpolator.
		if (interpX==null) interpX = interpolator;
		if (interpY==null) interpY = interpolator;
	}

	protected Animation.Target<Insets> createValue() {
		return new Animation.ValueInsets() {
			@Override
			public void init(Animation animation, float time) {
				// Endpoints are resolved when the animation starts rather than when it is created,
				// so default anchors reflect the widget as it is at that moment.
				TweenAnchor.this.onInit(animation, time);
				((Animation.Four) animation).from(_from).to(_to);
			}
			@Override
			public void set(Insets value) {
				TweenAnchor.this.apply(value);
			}
		};
	}

	protected void onInit(Animation animation, float time) {
		_from = from==null ? getDefaultInsets() : from;
		_to = to==null ? getDefaultInsets() : to;
	}

	/**
	 * A missing anchor, or one with no value, counts as 0; for example a widget with only a top
	 * anchor of 10 yields insets 10, 0, 0, 0.
	 */
	protected Insets getDefaultInsets() {
		Widget w = getWidget();
		UnitValue t = AnchorLayout.getTopAnchor(w);
		UnitValue r = AnchorLayout.getRightAnchor(w);
		UnitValue b = AnchorLayout.getBottomAnchor(w);
		UnitValue l = AnchorLayout.getLeftAnchor(w);
		return new Insets(
				t==null || t.getValue()==null ? 0 : t.getValue(),
				r==null || r.getValue()==null ? 0 : r.getValue(),
				b==null || b.getValue()==null ? 0 : b.getValue(),
				l==null || l.getValue()==null ? 0 : l.getValue()
		);
	}

	protected void apply(Insets ins) {
		AnchorLayout.setAnchors(getWidget(), ins.top(), ins.right(), ins.bottom(), ins.left());
	}

	@Override
	public TweenAnimation copy() {
		return new TweenAnchor().setProto(this);
	}

	/**
	 * The copy refers to the same Insets and Interpolator objects as the source.
	 */
	protected TweenAnchor setProto(TweenAnchor other) {
		super.setProto(other);
		setFrom(other.getFrom());
		setTo(other.getTo());
		setInterpX(other.getInterpX());
		setInterpY(other.getInterpY());
		return this;
	}

	public Insets getFrom() {
		return from;
	}

	public TweenAnchor setFrom(Insets from) {
		this.from = from;
		return this;
	}

	public Insets getTo() {
		return to;
	}

	public TweenAnchor setTo(Insets to) {
		this.to = to;
		return this;
	}

	public Interpolator getInterpX() {
		return interpX;
	}

	public TweenAnchor setInterpX(Interpolator interpX) {
		this.interpX = interpX;
		return this;
	}

	public Interpolator getInterpY() {
		return interpY;
	}

	public TweenAnchor setInterpY(Interpolator interpY) {
		this.interpY = interpY;
		return this;
	}

	/**
	 * Configuration keys read by setup, in addition to those of the interpolated base.
	 */
	public interface CFG extends Interped.CFG {
		String FROM = "from";
		String TO = "to";
		String INTERP_X = "interpolator.x";
		String INTERP_Y = "interpolator.y";
	}

}
