/*
 * Slides a widget in or out by tweening its translation while clipping it to a fixed rectangle, so
 * only the part inside its resting area stays visible. onInit picks the clip bounds, chooses
 * start, end and duration from the current translation, and installs a hit mask. onApply moves the
 * widget and shifts the clip against the move. onFinish removes clip and mask and zeroes the
 * translation. onApply relies on the fields onInit fills.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.widget.Widget;

public class SlideAbs extends TweenSlide {

	private Bounds gb;
	private float ox, oy;
	private float startTx, startTy, endTx, endTy;
	private float cx, cy, cw, ch;
	
	/**
	 * When true the clip covers the widget's potential graphic bounds, grown to at least the
	 * widget size, so drawing outside the layout box is not cut; when false it is just the
	 * widget's width and height.
	 */
	private boolean realBounds = true;
	
	@Override
	public TweenSlide copy() {
		return new SlideAbs().setProto(this);
	}

	protected <T extends SlideAbs> T setProto(SlideAbs other) {
		super.setProto(other);
		setRealBounds(other.isRealBounds());
		return (T) this;
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("real-bounds")) setRealBounds(cfg.getBoolean("real-bounds", true));
	}
	
	@Override
	protected void onInit(Animation.One animation, float time) {
		Widget w = getWidget();
		float ww = w.width(), wh = w.height();
		if (isRealBounds()) {
			gb = w.getGraphicBounds(Widget.GBType.POTENTIAL);
			gb.setSize(
					Math.max(gb.width(), ww),
					Math.max(gb.height(), wh)
			);
		}
		else {
			gb = new Bounds(0, 0, ww, wh);
		}
		oy = transform().ty();
		ox = transform().tx();

		startTx = endTx = ox;
		startTy = endTy = oy;
		float duration = _duration;
		// At rest on this axis the slide covers one full width: a left slide of a 200 wide widget
		// shows from 200 to 0 and hides from 0 to -200. A non-zero offset instead runs to 0 or one
		// width away, with the duration scaled by the distance left, so showing leftwards from 50
		// takes a quarter of the duration.
		if (ox==0) {
			float dx = 0;
			if (getDir().hasLeft()) dx = ww;
			if (getDir().hasRight()) dx = -ww;
			if (isShow()) startTx += dx;
			else endTx -= dx;
		}
		else {
			if (getDir().hasLeft()) {
				endTx = isShow() ? 0 : -ww;
				duration = Math.abs(ox-endTx) / ww * _duration;
			}
			else if (getDir().hasRight()) {
				endTx = isShow() ? 0 : ww;
				duration = Math.abs(endTx-ox) / ww * _duration;
			}
		}
		// The vertical pass follows the same rules, and when it rescales the duration it replaces
		// any horizontal result.
		if (oy==0) {
			float dy = 0;
			if (getDir().hasUp()) dy = wh;
			if (getDir().hasDown()) dy = -wh;
			if (isShow()) startTy += dy;
			else endTy -= dy;
		}
		else {
			if (getDir().hasUp()) {
				endTy = !isShow() ? -wh : 0;
				duration = Math.abs(oy-endTy) / wh * _duration;
			}
			else if (getDir().hasDown()) {
				endTy = !isShow() ? wh : 0;
				duration = Math.abs(endTy-oy) / wh * _duration;
			}
		}
		animation.in(duration);
		
		// Hit testing follows the current clip, so input is taken only where the widget is
		// visible.
		w.setHitMask(new HitMask(new ClippedMask(w)));
	}

	@Override
	protected void onApply(float t) {
		float tx = startTx + (endTx-startTx)*t;
		float ty = startTy + (endTy-startTy)*t;

		// The clip is in widget coordinates, so subtracting the translation keeps it still in the
		// parent while the content slides beneath it.
		cx = -tx + gb.minX();
		cy = -ty + gb.minY();
		cw = gb.width();
		ch = gb.height();
		
		transform().setTranslation(tx, ty);
		getWidget().setClip(cx, cy, cw, ch);
	}

	@Override
	protected void onFinish(Animation.One animation, float time) {
		getWidget().setClip(null);
		getWidget().setHitMask(null);
		transform().setTranslation(0, 0);
	}

	public boolean isRealBounds() {
		return realBounds;
	}

	public SlideAbs setRealBounds(boolean realBounds) {
		this.realBounds = realBounds;
		return this;
	}


	protected static class ClippedMask extends Rectangle {

		protected Widget w;

		public ClippedMask(Widget w) {
			this.w = w;
		}

		@Override
		public float width() {
			return w.width();
		}

		@Override
		public float height() {
			return w.height();
		}

		@Override
		public boolean contains(float px, float py) {
			Shape clip = w.getClip();
			return clip.contains(px, py);
		}

	}

}
