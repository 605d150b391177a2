package com.bralevo.ngm.uicore.widget.custom.particles.textures;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;

/**
 * Texture inside particle system.
 */
public class Texture {

	private final Widget widget;

	private int currentFrame;
	private float frameDeltaRest;

	/**
	 * Relative probability that this texture can be taken by new particle.
	 */
	private int _weight = 1;
	private IntegerProperty weight;

	/**
	 * To work with texture, wrap desired widget into it.
	 *
	 * @param widget texture.
	 */
	public Texture(Widget widget) {
		this.widget = widget;
	}

	/**
	 * Resize texture to match controller's geometry.
	 *
	 * @param width particle system width.
	 * @param height particle system height.
	 */
	public void resize(float width, float height) {
		widget.resize(width, height);
	}

	/**
	 * Rendering method. Paints the wrapped widget.
	 *
	 * @param g is a reference to graphics object wrapper.
	 */
	public void paint(G2D g) {
		widget.paint(g);
	}

	/**
	 * Get texture's width.
	 *
	 * @return the width
	 */
	public float width() {
		return widget.width();
	}

	/**
	 * Get texture's height.
	 *
	 * @return the height
	 */
	public float height() {
		return widget.height();
	}

	/**
	 * Relative probability that this texture will be chosen by new particle.
	 */
	public IntegerProperty weightProperty() {
		if (weight == null) {
			// The property writes back into _weight on every change, so getWeight stays current
			// whether or not the property was ever created.
			weight = new IntegerProperty(_weight) {
				@Override
				protected void invalidate() {
					_weight = getValue();
					super.invalidate();
				}
			};
		}
		return weight;
	}

	public int getWeight() {
		return _weight;
	}

	public void setWeight(int value) {
		// Until the property exists, the plain field holds the value; afterwards, writes go
		// through the property so listeners are notified.
		if (weight == null) {
			_weight = value;
		} else {
			weight.setValue(value);
		}
	}

	protected int adjustWeight() {
		// A weight below 1 is lifted to 1, so every texture keeps at least some chance of being
		// picked.
		return Math.max(1, getWeight());
	}

	public void invalidateWeight() {
		setWeight(adjustWeight());
	}

	public void setFrameDeltaRest(float frameDeltaRest) {
		this.frameDeltaRest = frameDeltaRest;
	}

	private void updateFrames(final Sprite sprite) {
		// Frames per millisecond, assuming the whole sprite cycle lasts 2500 ms; 50 frames gives
		// 0.02.
		float fpms = sprite.getFramesCount() / 2500f;
		int deltaFrames = MathUtils.ifloor(frameDeltaRest * fpms);
		// Only the time spent on whole frames is removed; with 0.02 fpms and 130 ms, 2 frames
		// advance and 30 ms carry over.
		frameDeltaRest -= deltaFrames / fpms;

		final int framesCount = sprite.getFramesCount();
		// A sprite with no frames is left alone, which also avoids a modulo by zero.
		if (framesCount != 0) {
			currentFrame = (currentFrame + deltaFrames) % framesCount;
			sprite.setCurrentFrame(currentFrame);
		}
	}

}
