/*
 * Draws a value clamped to a min-to-max range (0 to 100 by default) as a filled bar. The bar grows
 * left to right when the orientation is horizontal and bottom to top otherwise. Each paint draws
 * an optional background fill, then an optional slice image cropped to the filled fraction with an
 * optional glow slice at its leading edge, then moves an optional indicator child widget to the
 * value's point. setup reads these parts from config, getGraphicBounds widens the bounds to hold
 * the indicator, and progressPropertyConverted offers a scaled view of the progress property.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import playn.core.Image;

public class ProgressBar extends Control {

	private Slice bar;
	private Slice glow;
	private Image.Region region;

	private final FloatProperty progress = new FloatProperty(this, "progress", 0f);
	
	private final Property<Orientation> orientation = new ObjectProperty<>(Orientation.LANDSCAPE);
	private Background barBackground;
	private Region indicator;
	
	private float min = 0;
	private float max = 100;

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		drawBackground(g2d, barBackground, getProgress());
		drawSlices(g2d, getProgress());
		updateIndicator(getProgress());
	}
	
	/**
	 * Moves the indicator through its transform so its center sits on the value's point. For
	 * example, with width 200, fraction 0.5 and indicator width 20, tx is 100 - 10 = 90. Across
	 * the bar the indicator is centered, and in vertical mode the point is measured up from the
	 * bottom edge.
	 */
	private void updateIndicator(float value) {
		if (indicator != null) {
			// The fraction is the value's place between min and max. For example, with min 0, max
			// 100 and value 50 the fraction is 0.5.
			float percent = (value - getMin()) / (getMax() - getMin());
			if (getOrientation().isHorizontal()) {
				indicator.transform().setTx(width() * percent - indicator.width() * 0.5f);
				indicator.transform().setTy((height() - indicator.height()) * 0.5f);
			} else {
				indicator.transform().setTy(height() - height() * percent - indicator.height() * 0.5f);
				indicator.transform().setTx((width() - indicator.width()) * 0.5f);
			}
		}
	}

	/**
	 * Fills only when value is above min. The vertical fill starts at the bottom edge, at y =
	 * height - h.
	 */
	private void drawBackground(G2D g2d, Background background, float value) {
		if (background != null && value > getMin()) {
			float percent = (value - getMin()) / (getMax() - getMin());
			if (getOrientation().isHorizontal()) {
				float w = width() * percent;
				if (w > 0) {
					background.paint(g2d, 0, 0, w, height());
				}
			} else {
				float h = height() * percent;
				if (h > 0) {
					background.paint(g2d, 0, height() - h, width(), h);
				}
			}
		}
	}

	/**
	 * The slice image is cropped from its left edge when horizontal and from its bottom edge when
	 * vertical, so the shown part grows the same way as the fill. The glow is drawn first,
	 * centered on the leading edge, and the bar image is drawn over it.
	 */
	private void drawSlices(G2D g2d, float value) {
		if (bar != null && value > getMin()) {
			float percent = (getProgress() - getMin()) / (getMax() - getMin());
			// Both lengths have a 1 px minimum. bw (bh when vertical) crops the slice image in
			// proportion to progress, and that crop is then drawn scaled to w (h when vertical).
			if (getOrientation().isHorizontal()) {
				float w = Math.max(1, width() * percent);
				float bw = Math.max(1, bar.width() * percent);
				region.setBounds(bar.x(), bar.y(), bw, bar.height());
				if (glow != null) {
					g2d.drawSlice(glow, w - glow.width() / 2, 0);
				}
				g2d.drawImage(region, 0, 0, w, height());
			} else {
				float h = Math.max(1, height() * percent);
				float bh = Math.max(1, bar.height() * percent);
				region.setBounds(bar.x(), bar.y() + bar.height() - bh, bar.width(), bh);
				if (glow != null) {
					g2d.drawSlice(glow, 0, height() - h - glow.height() / 2);
				}
				g2d.drawImage(region, 0, height() - h, width(), h);
			}
		}
	}

	/**
	 * min and max are read before value so that the configured value is clamped to the configured
	 * range; setMin and setMax do not re-clamp a value already set.
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.isValue("min")) {
			setMin(cfg.getFloat("min", 0f));
		}
		if (cfg.isValue("max")) {
			setMax(cfg.getFloat("max", 100f));
		}
		if (cfg.contains("bar-background")) {
			barBackground = new Background((JMNode) cfg.get("bar-background"));
		}
		if (cfg.isValue("slice")) {
			setBarSlice(Resources.slice(cfg.getString("slice")));
		}
		if (cfg.isValue("glow")) {
			setGlowSlice(Resources.slice(cfg.getString("glow")));
		}
		if (cfg.isValue("value")) {
			setProgress(cfg.getFloat("value", 0f));
		}
		// A failure to create the indicator, or a widget that is not a Region, is reported through
		// error instead of ending setup.
		if (cfg.contains("indicator")) {
			JMObject<JMNode> config = JMM.toObject(cfg.get("indicator"));
			try {
				indicator = (Region) Widgets.createAndSetupWidget(config);
				setIndicator(indicator);
			} catch (Exception e) {
				error("Can't setup progress indicator " + config, e);
			}
		}
	}

	/**
	 * Keeps a sub-image of the slice's image in region; drawSlices resets its bounds on every
	 * paint to crop it. The slice must not be null.
	 */
	public void setBarSlice(Slice slice) {
		bar = slice;
		region = bar.getImage().subImage(0f, 0f, bar.width(), bar.height());
		invalidateCache();
	}
	
	public Slice getBarSlice() {
		return bar;
	}

	public void setGlowSlice(Slice slice) {
		glow = slice;
		invalidateCache();
	}
	
	public Slice getGlowSlice() {
		return glow;
	}

	public Property<Orientation> orientationProperty() {
		return orientation;
	}

	public Orientation getOrientation() {
		return orientation.getValue();
	}

	public void setOrientation(Orientation newOrientation) {
		orientation.setValue(newOrientation);
		invalidateCache();
	}

	public FloatProperty progressProperty() {
		return progress;
	}
	
	public FloatProperty progressPropertyConverted(float multiplier) {
		return new PropertyConverted(progressProperty(), multiplier);
	}

	public float getProgress() {
		return progress.getValue();
	}

	/**
	 * Clamps through limit before storing. Setting the value through progressProperty() skips both
	 * the clamp and invalidateCache.
	 */
	public void setProgress(float newValue) {
		progress.setValue(limit(newValue));
		invalidateCache();
	}

	@Deprecated
	public FloatProperty valueProperty() {
		return progressProperty();
	}

	@Deprecated
	public float getValue() {
		return getProgress();
	}

	@Deprecated
	public void setValue(float newValue) {
		setProgress(newValue);
	}

	public Background getBarBackground() {
		return barBackground;
	}

	public void setBarBackground(Background barBackground) {
		this.barBackground = barBackground;
		invalidateCache();
	}

	public Region getIndicator() {
		return indicator;
	}

	/**
	 * Adds the indicator as a child on each call. paint then positions it, and getGraphicBounds
	 * grows to hold it.
	 */
	public void setIndicator(Region indicator) {
		this.indicator = indicator;
		addChildren(indicator);
		invalidateCache();
	}

	public float getMin() {
		return min;
	}

	/**
	 * Neither setMin nor setMax re-clamps the current progress or invalidates the cache.
	 */
	public void setMin(float min) {
		this.min = min;
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * With the default range, 150 becomes 100 and -5 becomes 0.
	 */
	private float limit(float value) {
		if (value > getMax()) {
			value = getMax();
		} else if (value < getMin()) {
			value = getMin();
		}
		return value;
	}
	
	/**
	 * Releases the bar and glow slice images before the base teardown.
	 */
	@Override
	public void destroy() {
		if (bar != null) {
			bar.releaseImage();
		}
		if (glow != null) {
			glow.releaseImage();
		}
		super.destroy();
	}

	@Override
	public Bounds getGraphicBounds(Widget.GBType type) {
		// With an indicator, the bounds are enlarged by half its size past each end of the bar,
		// and widened to its size across the bar, so it stays inside them at min and at max.
		float x = 0;
		float y = 0;
		float w;
		float h;
		Bounds bounds = super.getGraphicBounds(type);
		if (indicator != null) {
			// Example, horizontal: a 200 x 10 bar with a 20 x 20 indicator gives x -10, y -5, w
			// 220 and h 20.
			if (getOrientation().isHorizontal()) {
				x = -indicator.width() * 0.5f;
				if (height() > indicator.height()) {
					y = 0;
				} else {
					y = (height() - indicator.height()) * 0.5f;
				}
				w = width() + indicator.width();
				h = Math.max(height(), indicator.height());
			} else {
				x = width() > indicator.width() ? 0 : (width() - indicator.width()) * 0.5f;
				y = -indicator.height() * 0.5f;
				w = Math.max(width(), indicator.width());
				h = height() + indicator.height();
			}
			bounds = new Bounds(x, y, w, h);
		}
		return bounds;
	}
	
	/** 
	 * Helper class for progressPropertyConverted(float multiplier)
	 * Allow to transform values between ProgressBar of [0, max] and
	 * real property, which is expected in some range [0, X].
	 */	
	private static class PropertyConverted extends FloatProperty {
		FloatProperty parent;
		float multiplier;
		
		/**
		 * Forwards each invalidation of the parent, so listeners on this converted property are
		 * told when the progress changes.
		 */
		public PropertyConverted(FloatProperty parent, float m) {
			this.parent = parent;
			multiplier = m;
			parent.addListener(new InvalidationListener() {
				@Override
				public void invalidated(Observable o) {
					invalidate();
				}
			});
		}
		/**
		 * Stores v times multiplier in the parent, and getValue divides by it. With multiplier
		 * 100, setting 0.3 stores 30, and a parent value of 50 reads back as 0.5. Writes go
		 * straight to the progress property, so they are not clamped to min and max.
		 */
		@Override
		public void setValue(Number v) {
			parent.setValue(v.floatValue() * multiplier);
		}
		@Override
		public Float getValue() {
			return parent.getValue() / multiplier;
		}
	}
}
