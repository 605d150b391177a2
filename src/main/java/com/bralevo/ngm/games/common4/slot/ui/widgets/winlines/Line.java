package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.NumberProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.Collection;

/**
 * Runtime view state of one payline: visibility, frames and an optional color override, each held
 * in a bindable property.
 */
public class Line {

	protected Payline payline;
	protected final int lineNumber;

	/**
	 * Lines start hidden.
	 */
	private final BooleanProperty visible = new BooleanProperty(this, null, Boolean.FALSE);
	/**
	 * Starts null, so getFrames returns null until setFrames is called.
	 */
	private final ObjectProperty<Collection<Rectangle>> frames = new ObjectProperty<Collection<Rectangle>>(this, null);
	/**
	 * Starts as null, meaning no override; callers then use the payline color.
	 */
	private final NumberProperty color = new NumberProperty(this, null, null) { };

	/**
	 * A line that is not one of the game's numbered paylines (number 0), e.g. the display line.
	 */
	public Line(Payline payline) {
		this(payline, 0);
	}

	/**
	 * Paylines are numbered from 1 in the order the configuration lists them.
	 */
	public Line(Payline payline, int lineNumber) {
		this.payline = payline;
		this.lineNumber = lineNumber;
	}

	public int getLineNumber() {
		return lineNumber;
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

	public Collection<Rectangle> getFrames() {
		return framesProperty().getValue();
	}

	public void setFrames(Collection<Rectangle> frames) {
		framesProperty().setValue(frames);
	}

	/**
	 * May return null when no override has been set.
	 */
	public Integer getColor() {
		// Only setColor keeps this an Integer. A value set straight through colorProperty must
		// also be an Integer, or this cast fails.
		return (Integer) colorProperty().getValue();
	}
	
	public void setColor(Integer value) {
		colorProperty().setValue(value);
	}

	/**
	 * Exposed for binding; setting through a property has the same effect as the setters.
	 */
	public BooleanProperty visibleProperty() {
		return visible;
	}

	public Property<Collection<Rectangle>> framesProperty() {
		return frames;
	}
	
	public NumberProperty colorProperty() {
		return color;
	}
}
