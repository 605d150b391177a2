/*
 * Holds the display state of one drawn payline: its Payline definition plus bindable properties
 * for visibility, highlight frames and a color override. Visibility starts false, and callers can
 * bind to each property through its accessor.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.NumberProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class Line {

	protected Payline payline;

	private final BooleanProperty visible = new BooleanProperty(this, null, Boolean.FALSE);
	private final ObjectProperty<List<Rectangle>> frames = new ObjectProperty<List<Rectangle>>(this, null);
	private final NumberProperty color = new NumberProperty(this, null, null) { };

	public Line(Payline payline) {
		this.payline = payline;
	}

	public Payline getPayline() {
		return payline;
	}

	public void setVisible(boolean visible) {
		visibleProperty().setValue(visible);
	}

	public boolean isVisible() {
		return visibleProperty().getValue();
	}

	public List<Rectangle> getFrames() {
		return framesProperty().getValue();
	}

	public void setFrames(List<Rectangle> frames) {
		framesProperty().setValue(frames);
	}

	/**
	 * Returns null when no override is set; LineWinPanel then falls back to the payline's own
	 * color.
	 */
	public Integer getColor() {
		return (Integer) colorProperty().getValue();
	}
	
	public void setColor(Integer value) {
		colorProperty().setValue(value);
	}

	public BooleanProperty visibleProperty() {
		return visible;
	}

	public Property<List<Rectangle>> framesProperty() {
		return frames;
	}
	
	public NumberProperty colorProperty() {
		return color;
	}
}
